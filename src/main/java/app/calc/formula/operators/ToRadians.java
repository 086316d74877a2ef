/*
 * Binds ToRadiansExpression from d.a.c.b.function to NodeOperator as a TO_RADIANS node with one
 * child. matches is the instanceof check for that type, and getOperands wraps its operand. getKind
 * and isTerminal describe the node, while label, text and value use the NodeDefaults fallbacks.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.ToRadiansExpression;
import java.util.List;

public class ToRadians implements NodeOperator<ToRadiansExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof ToRadiansExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(ToRadiansExpression toRadiansExpression) {
        // Only toRadiansExpression.operand is wrapped, in a fresh ExpressionNode, and handed to
        // c.u.x.a.
        return c.u.x.a(new ExpressionNode(toRadiansExpression.operand));
    }

    @Override
    public String toLabel(ToRadiansExpression toRadiansExpression) {
        return NodeDefaults.defaultLabel(this, toRadiansExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.TO_RADIANS;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(ToRadiansExpression toRadiansExpression) {
        return NodeDefaults.defaultToText(this, toRadiansExpression);
    }

    @Override
    public Double evaluate(ToRadiansExpression toRadiansExpression) {
        // NodeDefaults.defaultEvaluate returns null, so no conversion to radians is computed.
        return NodeDefaults.defaultEvaluate(this, toRadiansExpression);
    }
}
