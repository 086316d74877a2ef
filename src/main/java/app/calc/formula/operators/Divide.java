/*
 * Adapts app.expr.Divide expressions to NodeOperator as a non-terminal DIVIDE node with two
 * children. The class shares the name Divide with its target type, so the target is fully
 * qualified throughout. Label, text and value come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class Divide implements NodeOperator<app.expr.Divide> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof  app.expr.Divide;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Divide div) {
        // Order is left then right: div.left becomes the first ExpressionNode and div.right the
        // second.
        return c.u.x.a(
                new ExpressionNode(div.left),
                new ExpressionNode(div.right)
        );
    }

    @Override
    public String toLabel(app.expr.Divide div) {
        return NodeDefaults.defaultLabel(this, div);
    }

    @Override
    public Operator getKind() {
        return Operator.DIVIDE;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(app.expr.Divide div) {
        return NodeDefaults.defaultToText(this, div);
    }

    @Override
    public Double evaluate(app.expr.Divide div) {
        // NodeDefaults returns null here, so no division is performed and a zero divisor is never
        // reached.
        return NodeDefaults.defaultEvaluate(this, div);
    }
}
