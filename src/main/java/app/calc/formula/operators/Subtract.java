/*
 * Adapts app.expr.Subtract expressions to NodeOperator as a non-terminal SUBTRACT node with two
 * children. The class shares the name Subtract with its target, so the target is written fully
 * qualified. Label, text and value come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class Subtract implements NodeOperator<app.expr.Subtract> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof app.expr.Subtract;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Subtract sub) {
        // Order is left then right: sub.left becomes the first ExpressionNode and sub.right the
        // second.
        return c.u.x.a(
                new ExpressionNode(sub.left),
                new ExpressionNode(sub.right)
        );
    }

    @Override
    public String toLabel(app.expr.Subtract sub) {
        return NodeDefaults.defaultLabel(this, sub);
    }

    @Override
    public Operator getKind() {
        return Operator.SUBTRACT;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(app.expr.Subtract sub) {
        return NodeDefaults.defaultToText(this, sub);
    }

    @Override
    public Double evaluate(app.expr.Subtract sub) {
        // NodeDefaults.defaultEvaluate returns null, so no difference is computed.
        return NodeDefaults.defaultEvaluate(this, sub);
    }
}
