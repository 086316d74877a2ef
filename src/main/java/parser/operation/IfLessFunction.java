/*
 * Turns "iflt" into an IfLessThanExpression built from four stack entries. It is ranked at
 * unary-function priority, the same as the single-argument functions.
 */
package parser.operation;

import app.expr.Expression;
import d.a.c.b.comparison.IfLessThanExpression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class IfLessFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // The top of the stack is the last argument. Stack contents a, b, x, y (y on top)
            // produce IfLessThanExpression(a, b, x, y). If fewer than four entries are present, a
            // ParseException is thrown.
            final Expression param_if_not_less_than = expressionStack.pop();
            final Expression param_if_less_than = expressionStack.pop();
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new IfLessThanExpression(param_1, param_2, param_if_less_than, param_if_not_less_than);
        } catch (Exception e) {
            throw new ParseException("If less than parameters missing");
        }
    }

    @Override
    public String getSymbol() {
        return "iflt";
    }
}
