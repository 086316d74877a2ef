/*
 * Turns the "deg" token into a ToDegreesExpression at unary-function priority, wrapping one
 * operand taken off the expression stack.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.function.ToDegreesExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class DegreesFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Only the top entry is consumed. If nothing is on the stack, the pop failure is
            // reported as a ParseException.
            final Expression param_1 = expressionStack.pop();
            return new ToDegreesExpression(param_1);
        } catch (Exception e) {
            throw new ParseException("To Degrees (deg) parameter missing!");
        }
    }

    @Override
    public String getSymbol() {
        return "deg";
    }
}
