/*
 * Unchecked error raised when a formula gets a negative precision.
 */
package app.selnetra;

public class InvalidPrecisionException extends RuntimeException {
    public InvalidPrecisionException(String message) {
        super(message);
    }
}
