/*
 * Unchecked error whose message quotes the calculation group name that was not found.
 */
package app.selnetra;

public class CalculationGroupNotFoundException extends RuntimeException {
    public CalculationGroupNotFoundException(String name) {
        super(String.format("Calculation group '%s' does not exist!", name));
    }
}
