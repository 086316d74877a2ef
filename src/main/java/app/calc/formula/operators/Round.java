/*
 * Adapts app.expr.Round expressions to NodeOperator as a ROUND node with one child. The class
 * shares the name Round with its target, so the target is fully qualified. Label, text and value
 * use the NodeDefaults fallbacks.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class Round implements NodeOperator<app.expr.Round> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof app.expr.Round;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Round r) {
        // A single new ExpressionNode around r.operand is passed to c.u.x.a.
        return c.u.x.a(new ExpressionNode(r.operand));
    }

    @Override
    public String toLabel(app.expr.Round r) {
        return NodeDefaults.defaultLabel(this, r);
    }

    @Override
    public Operator getKind() {
        return Operator.ROUND;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(app.expr.Round r) {
        return NodeDefaults.defaultToText(this, r);
    }

    @Override
    public Double evaluate(app.expr.Round r) {
        // Returns null from NodeDefaults, so no rounding is done here.
        return NodeDefaults.defaultEvaluate(this, r);
    }
}
