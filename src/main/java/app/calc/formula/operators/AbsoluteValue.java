/*
 * Adapts Abs expressions to the NodeOperator contract as an ABSOLUTE_VALUE node with one child.
 * matches is the type test for Abs, getOperands exposes the single operand, and label, text and
 * value all come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Abs;
import app.expr.Expression;
import java.util.List;

public class AbsoluteValue implements NodeOperator<Abs> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof Abs;
    }

    @Override
    public List<ExpressionNode> getOperands(Abs a) {
        // Only the operand field is wrapped, as a fresh ExpressionNode on each call, before it is
        // handed to c.u.x.a.
        return c.u.x.a(new ExpressionNode(a.operand));
    }

    @Override
    public String toLabel(Abs a) {
        // NodeDefaults.defaultLabel returns null, so the label, like toText and evaluate below, is
        // null.
        return NodeDefaults.defaultLabel(this, a);
    }

    @Override
    public Operator getKind() {
        return Operator.ABSOLUTE_VALUE;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(Abs a) {
        return NodeDefaults.defaultToText(this, a);
    }

    @Override
    public Double evaluate(Abs a) {
        return NodeDefaults.defaultEvaluate(this, a);
    }
}
