/*
 * Adapts app.expr.Ceil expressions to NodeOperator as a non-terminal CEILING node with one child.
 * The class is named Ceiling, while its target type is written fully qualified as app.expr.Ceil.
 * Label, text and value come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class Ceiling implements NodeOperator<app.expr.Ceil> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof app.expr.Ceil;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Ceil ceil) {
        // The ceil operand is wrapped in a new ExpressionNode, and that single node is passed to
        // c.u.x.a.
        return c.u.x.a(new ExpressionNode(ceil.operand));
    }

    @Override
    public String toLabel(app.expr.Ceil ceil) {
        return NodeDefaults.defaultLabel(this, ceil);
    }

    @Override
    public Operator getKind() {
        return Operator.CEILING;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(app.expr.Ceil ceil) {
        return NodeDefaults.defaultToText(this, ceil);
    }

    @Override
    public Double evaluate(app.expr.Ceil ceil) {
        // NodeDefaults returns null here, so no rounding up takes place.
        return NodeDefaults.defaultEvaluate(this, ceil);
    }
}
