/*
 * Turns the "rad" token into a ToRadiansExpression at unary-function priority, wrapping one
 * operand popped from the expression stack.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.function.ToRadiansExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class RadiansFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Only the top entry is consumed. An empty stack makes pop throw, and this is turned
            // into a ParseException.
            final Expression param_1 = expressionStack.pop();
            return new ToRadiansExpression(param_1);
        } catch (Exception e) {
            throw new ParseException("To Radians (rad) parameter missing!");
        }
    }

    @Override
    public String getSymbol() {
        return "rad";
    }
}
