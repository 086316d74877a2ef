/*
 * Turns the "log" token into a Log10 node at unary-function priority, wrapping one operand popped
 * from the expression stack.
 */
package parser.operation;

import app.expr.Expression;
import app.expr.Log10;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class LogFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // Only the top entry is consumed. An empty stack makes pop throw, and that is reported
            // as a ParseException.
            final Expression param_1 = expressionStack.pop();
            return new Log10(param_1);
        } catch (Exception e) {
            throw new ParseException("Log parameter missing!");
        }
    }

    @Override
    public String getSymbol() {
        return "log";
    }
}
