/*
 * Adapts app.expr.Power expressions to NodeOperator as a non-terminal node whose kind is EXPONENT,
 * with two children. The class shares the name Power with its target, so the target is fully
 * qualified. Label, text and value come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class Power implements NodeOperator<app.expr.Power> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof app.expr.Power;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Power pow) {
        // Order is left then right: pow.left is wrapped first and pow.right second.
        return c.u.x.a(
                new ExpressionNode(pow.left),
                new ExpressionNode(pow.right)
        );
    }

    @Override
    public String toLabel(app.expr.Power power) {
        return NodeDefaults.defaultLabel(this, power);
    }

    @Override
    public Operator getKind() {
        return Operator.EXPONENT;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(app.expr.Power power) {
        return NodeDefaults.defaultToText(this, power);
    }

    @Override
    public Double evaluate(app.expr.Power power) {
        // NodeDefaults.defaultEvaluate returns null, so no exponentiation is computed.
        return NodeDefaults.defaultEvaluate(this, power);
    }
}
