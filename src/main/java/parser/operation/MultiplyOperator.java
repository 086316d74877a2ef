/*
 * Turns "*" into a Multiply node at multiply/divide priority, built from the top two entries of
 * the expression stack.
 */
package parser.operation;

import app.expr.Expression;
import app.expr.Multiply;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class MultiplyOperator implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.MULTIPLY_DIVIDE.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Operands are popped right-first, so pushing 4 then 5 gives Multiply(4, 5) and keeps
            // source order. A stack with under two entries raises a ParseException.
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new Multiply(param_1, param_2);
        } catch (Exception e) {
            throw new ParseException("Parameters missing for multiply!");
        }
    }

    @Override
    public String getSymbol() {
        return "*";
    }
}
