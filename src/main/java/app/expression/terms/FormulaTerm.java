package app.expression.terms;

/**
 * A term that refers to a formula.
 */
public class FormulaTerm extends Term {

    public String text;

    public FormulaTerm(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // The suffix keeps a formula apart in output from a variable with the same text.
        return text + " (formula)";
    }
}
