/*
 * Turns "%" into a Modulo node from the top two stack entries. It shares multiply/divide priority,
 * so it binds like "*" and "/".
 */
package parser.operation;

import app.expr.Expression;
import app.expr.Modulo;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class ModulusOperator implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.MULTIPLY_DIVIDE.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // The first pop is the right operand, so pushing 7 then 3 gives Modulo(7, 3). Fewer
            // than two entries produce a ParseException.
            final Expression param_2 = expressionStack.pop();
            final Expression param_1 = expressionStack.pop();
            return new Modulo(param_1, param_2);
        } catch (Exception e) {
            throw new ParseException("Parameters missing for modulus!");
        }
    }

    @Override
    public String getSymbol() {
        return "%";
    }
}
