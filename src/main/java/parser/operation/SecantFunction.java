/*
 * Turns the "sec" token into a SecantExpression at unary-function priority, wrapping one operand
 * popped from the expression stack.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.function.SecantExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class SecantFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Only the top entry is consumed. If nothing is there to pop, the failure is reported
            // as a ParseException.
            final Expression param_1 = expressionStack.pop();
            return new SecantExpression(param_1);
        } catch (Exception e) {
            throw new ParseException("Secant parameter missing!");
        }
    }

    @Override
    public String getSymbol() {
        return "sec";
    }
}
