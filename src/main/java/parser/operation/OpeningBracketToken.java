/*
 * Stands for "(" so the parser can rank it by bracket priority. It is only a marker and never
 * builds an expression.
 */
package parser.operation;

import app.expr.Expression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class OpeningBracketToken implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.OPENING_BRACKET.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        // Calling apply on this marker always throws a ParseException, and nothing is popped from
        // the stack.
        throw new ParseException("Trying to build formula with opening bracket!");
    }

    @Override
    public String getSymbol() {
        return "(";
    }
}
