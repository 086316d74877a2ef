/*
 * Turns "iflte" into an IfLessThanOrEqualExpression built from four stack entries. It is ranked at
 * unary-function priority, the same as the single-argument functions.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.comparison.IfLessThanOrEqualExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class IfLessOrEqualFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Arguments are popped last-first. A stack of a, b, x, y (y on top) is rebuilt in
            // source order as IfLessThanOrEqualExpression(a, b, x, y). A missing entry makes a pop
            // fail, which is rethrown as a ParseException.
            final Expression param_if_greater_than = expressionStack.pop();
            final Expression param_if_less_or_equal = expressionStack.pop();
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new IfLessThanOrEqualExpression(param_1, param_2, param_if_less_or_equal, param_if_greater_than);
        } catch (Exception e) {
            throw new ParseException("If less than or equal parameters missing");
        }
    }

    @Override
    public String getSymbol() {
        return "iflte";
    }
}
