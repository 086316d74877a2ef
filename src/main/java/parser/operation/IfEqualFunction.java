/*
 * Turns "ifeq" into an IfEqualExpression built from four stack entries. It is ranked at
 * unary-function priority, the same as the single-argument functions.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.comparison.IfEqualExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class IfEqualFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Entries come off in reverse order. With a stack of a, b, x, y (y on top), the node
            // is built as IfEqualExpression(a, b, x, y). If any of the four pops fails, a
            // ParseException is raised.
            final Expression param_if_not_equal = expressionStack.pop();
            final Expression param_if_equal = expressionStack.pop();
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new IfEqualExpression(param_1, param_2, param_if_equal, param_if_not_equal);
        } catch (Exception e) {
            throw new ParseException("If greater than parameters missing");
        }
    }

    @Override
    public String getSymbol() {
        return "ifeq";
    }
}
