/*
 * Turns "+" into an Add node at add/subtract priority, built from the top two entries of the
 * expression stack.
 */
package parser.operation;

import app.expr.Add;
import app.expr.Expression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class AddOperator implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.ADD_SUBTRACT.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // The top of the stack is the right operand, so pushing 2 then 3 gives Add(2, 3). A
            // stack with fewer than two entries raises a ParseException.
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new Add(param_1, param_2);
        } catch (Exception e) {
            throw new ParseException("Parameters missing for add!");
        }
    }

    @Override
    public String getSymbol() {
        return "+";
    }
}
