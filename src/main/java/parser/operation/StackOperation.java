package parser.operation;

import app.expr.Expression;
import java.util.Stack;

/**
 * Basic interface for accessing basic mathematics builder.
 */
public interface StackOperation {
    public int getPriority();

    /**
     * Implementations pop their operands, top first, and return the combined expression.
     */
    public Expression apply(Stack<Expression> expressionStack);

    public String getSymbol();
}
