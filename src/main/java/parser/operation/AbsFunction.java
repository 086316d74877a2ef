/*
 * Turns the "abs" token into an Abs expression node, ranked at unary-function priority, by popping
 * one operand off the parser's expression stack and wrapping it.
 */
package parser.operation;

import app.expr.Abs;
import app.expr.Expression;
import calc.parser.ParseException;
import calc.parser.TokenType;
import java.util.Stack;

public class AbsFunction implements StackOperation {
    @Override
    public int getPriority() {
        return TokenType.UNARY_FUNCTION.precedence;
    }

    @Override
    public Expression apply(Stack<Expression> expressionStack) {
        try {
            // If the stack is empty, pop throws and the catch below reports it as a ParseException
            // about the missing parameter.
            final Expression param_1 = expressionStack.pop();
            return new Abs(param_1);
        } catch (Exception e) {
            throw new ParseException("Absolute value parameter missing!");
        }
    }

    @Override
    public String getSymbol() {
        return "abs";
    }
}
