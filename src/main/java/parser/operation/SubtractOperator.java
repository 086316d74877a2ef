/*
 * Turns "-" into a Subtract node at add/subtract priority, built from the top two entries of the
 * expression stack.
 */
package parser.operation;

import app.expr.Expression;
import app.expr.Subtract;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class SubtractOperator implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.ADD_SUBTRACT.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // The order matters here: the top entry is the subtrahend, so pushing 5 then 3 gives
            // Subtract(5, 3). With fewer than two entries, a ParseException is raised.
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new Subtract(param_1, param_2);
        } catch (Exception e) {
            throw new ParseException("Parameters missing for subtract!");
        }
    }

    @Override
    public String getSymbol() {
        return "-";
    }
}
