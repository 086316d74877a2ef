/*
 * Turns "ifgt" into a GreaterThanExpression built from four stack entries. It is ranked at
 * unary-function priority, the same as the single-argument functions.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.comparison.GreaterThanExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class IfGreaterFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // The last-pushed argument is popped first. A stack of a, b, x, y (y on top) becomes
            // GreaterThanExpression(a, b, x, y). Fewer than four entries makes a pop fail, and
            // that failure becomes a ParseException.
            final Expression param_if_not_greater_than = expressionStack.pop();
            final Expression param_if_greater_than = expressionStack.pop();
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new GreaterThanExpression(param_1, param_2, param_if_greater_than, param_if_not_greater_than);
        } catch (Exception e) {
            throw new ParseException("If greater than parameters missing");
        }
    }

    @Override
    public String getSymbol() {
        return "ifgt";
    }
}
