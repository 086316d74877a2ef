/*
 * Turns the "sin" token into a SineExpression at unary-function priority, wrapping the single
 * operand popped from the expression stack.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.function.SineExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class SineFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Only the top entry is consumed. An empty stack makes pop throw, and that becomes a
            // ParseException.
            final Expression param_1 = expressionStack.pop();
            return new SineExpression(param_1);
        } catch (Exception e) {
            throw new ParseException("Sine parameter missing!");
        }
    }

    @Override
    public String getSymbol() {
        return "sin";
    }
}
