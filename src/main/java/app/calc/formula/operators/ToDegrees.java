/*
 * Binds ToDegreesExpression from d.a.c.b.function to NodeOperator as a non-terminal TO_DEGREES
 * node with one child. matches accepts only that type, and getOperands wraps its operand. Text,
 * label and value come back null from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.ToDegreesExpression;
import java.util.List;

public class ToDegrees implements NodeOperator<ToDegreesExpression> {
    @Override
    public Operator getKind() {
        return Operator.TO_DEGREES;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(ToDegreesExpression todeg) {
        return NodeDefaults.defaultToText(this, todeg);
    }

    @Override
    public String toLabel(ToDegreesExpression todeg) {
        return NodeDefaults.defaultLabel(this, todeg);
    }

    @Override
    public boolean matches(Expression expression) {
        return expression instanceof ToDegreesExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(ToDegreesExpression todeg) {
        // A new ExpressionNode around todeg.operand is the only argument passed to c.u.x.a.
        return c.u.x.a(new ExpressionNode(todeg.operand));
    }

    @Override
    public Double evaluate(ToDegreesExpression todeg) {
        // NodeDefaults returns null, so no conversion is done here.
        return NodeDefaults.defaultEvaluate(this, todeg);
    }

}
