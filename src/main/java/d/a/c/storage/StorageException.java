/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package d.a.c.storage;

public class StorageException extends RuntimeException {
    public StorageException(String message) {
        super(message);
    }
}
