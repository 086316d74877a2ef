package app.expression.terms;

/**
 * A term that names a variable.
 */
public class VariableTerm extends Term {

    public String name;

    public VariableTerm(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The suffix sets a variable apart from a constant or formula with the same text.
        return name + " (variable)";
    }
}
