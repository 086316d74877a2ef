package d.a.c.storage;

/**
 * Thrown when a calculation group would take a name that another group already has.
 */
public class CalculationGroupAlreadyExistsException extends StorageException {
    public CalculationGroupAlreadyExistsException(String message) {
        super(message);
    }
}
