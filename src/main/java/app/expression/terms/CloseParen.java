/*
 * Term that stands for a closing parenthesis and prints as ')'.
 */
package app.expression.terms;

public class CloseParen extends Term {

    @Override
    public String toString() {
        return ")";
    }
}
