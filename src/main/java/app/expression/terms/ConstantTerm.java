/*
 * Term holding a constant's text, which it prints with a '(constant)' suffix.
 */
package app.expression.terms;

public class ConstantTerm extends Term {

    public String value;

    public ConstantTerm(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value + " (constant)";
    }
}
