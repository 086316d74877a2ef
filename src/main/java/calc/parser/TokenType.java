/*
 * Bracket and operator categories, each ranked from 0 for opening brackets to 5 for closing
 * brackets.
 */
package calc.parser;

public enum TokenType {
    OPENING_BRACKET(0),
    ADD_SUBTRACT(1),
    MULTIPLY_DIVIDE(2),
    EXPONENTIAL(3),
    UNARY_FUNCTION(4),
    CLOSING_BRACKET(5);

    public int precedence;

    TokenType(int precedence) {
        this.precedence = precedence;
    }
}
