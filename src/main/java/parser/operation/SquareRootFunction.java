/*
 * Turns the "sqrt" token into a Sqrt node at unary-function priority, wrapping one operand popped
 * from the expression stack.
 */
package parser.operation;

import app.expr.Expression;
import app.expr.Sqrt;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class SquareRootFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Only the top entry is consumed. Popping an empty stack throws, and this is rethrown
            // as a ParseException.
            final Expression param_1 = expressionStack.pop();
            return new Sqrt(param_1);
        } catch (Exception e) {
            throw new ParseException("Square root parameter missing!");
        }
    }

    @Override
    public String getSymbol() {
        return "sqrt";
    }
}
