/*
 * Turns "/" into a Divide node at multiply/divide priority, built from the top two entries of the
 * expression stack.
 */
package parser.operation;

import app.expr.Divide;
import app.expr.Expression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class DivideOperator implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.MULTIPLY_DIVIDE.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // The first pop yields the divisor, so pushing 6 then 2 gives Divide(6, 2). A stack
            // with fewer than two entries raises a ParseException.
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new Divide(param_1, param_2);
        } catch (Exception e) {
            throw new ParseException("Parameters missing for divide!");
        }
    }

    @Override
    public String getSymbol() {
        return "/";
    }
}
