/*
 * Turns "^" into a Power node at exponential priority, built from the top two entries of the
 * expression stack.
 */
package parser.operation;

import app.expr.Expression;
import app.expr.Power;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class PowerOperator implements StackOperation {

    @Override
    public int getPriority() {
        return TokenType.EXPONENTIAL.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // The top entry is the exponent, so pushing 2 then 3 gives Power(2, 3), not Power(3,
            // 2). Fewer than two entries raise a ParseException.
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new Power(param_1, param_2);
        } catch (Exception e) {
            throw new ParseException("Parameters missing for exponent!");
        }
    }

    @Override
    public String getSymbol() {
        return "^";
    }
}
