/*
 * Term that stands for an opening parenthesis and prints as '('.
 */
package app.expression.terms;

public class OpenParen extends Term {

    @Override
    public String toString() {
        return "(";
    }
}
