/*
 * Turns the "round" token into a Round node at unary-function priority, wrapping one operand
 * popped from the expression stack.
 */
package parser.operation;

import app.expr.Expression;
import app.expr.Round;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class RoundFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Popping an empty stack throws, and the catch below rethrows it as a ParseException.
            final Expression param_1 = expressionStack.pop();
            return new Round(param_1);
        } catch (Exception e) {
            throw new ParseException("Round parameter missing!");
        }
    }

    @Override
    public String getSymbol() {
        return "round";
    }
}
