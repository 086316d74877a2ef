/*
 * Declares the contract for each expression type. matches tests a plain Expression, and the typed
 * methods take a T to give its kind, label, child nodes, text and value.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public interface NodeOperator<T extends Expression> {
    Operator getKind();

    /**
     * Takes the base Expression type, unlike the other methods, so it can be asked before the
     * expression is known to be a T.
     */
    boolean matches(Expression expression);

    String toLabel(T expression);

    List<ExpressionNode> getOperands(T expression);

    boolean isTerminal();

    String toText(T expression);

    Double evaluate(T expression);
}
