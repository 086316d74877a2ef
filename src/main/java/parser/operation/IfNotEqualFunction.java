/*
 * Turns "ifneq" into an IfNotEqualExpression built from four stack entries. It is ranked at
 * unary-function priority, the same as the single-argument functions.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.comparison.IfNotEqualExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class IfNotEqualFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // The pops undo push order. A stack of a, b, x, y (y on top) yields
            // IfNotEqualExpression(a, b, x, y), so the third pushed argument goes third. With
            // fewer than four entries, a ParseException is raised.
            final Expression param_if_equal = expressionStack.pop();
            final Expression param_if_not_equal = expressionStack.pop();
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new IfNotEqualExpression(param_1, param_2, param_if_not_equal, param_if_equal);
        } catch (Exception e) {
            throw new ParseException("If not equal parameters missing");
        }
    }

    @Override
    public String getSymbol() {
        return "ifneq";
    }
}
