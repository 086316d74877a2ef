/*
 * Unchecked error raised when a formula name is already taken.
 */
package app.selnetra;

public class DuplicateFormulaException extends RuntimeException {
    public DuplicateFormulaException(String message) {
        super(message);
    }
}
