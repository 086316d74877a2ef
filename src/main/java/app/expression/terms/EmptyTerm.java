package app.expression.terms;

/**
 * A blank term.
 */
public class EmptyTerm extends Term {
}
