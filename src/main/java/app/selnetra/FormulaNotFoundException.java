/*
 * Unchecked error raised when a formula name is not in a group.
 */
package app.selnetra;

public class FormulaNotFoundException extends RuntimeException {
    public FormulaNotFoundException(String message) {
        super(message);
    }
}
