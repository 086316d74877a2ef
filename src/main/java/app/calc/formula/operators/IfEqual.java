/*
 * Exposes IfEqualExpression as a four-child IF_EQUAL node: the two compared sides come first, then
 * the true and false branches. matches checks the type and getKind names the node. Text, label and
 * value come back null from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.comparison.IfEqualExpression;
import java.util.List;

public class IfEqual implements NodeOperator<IfEqualExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof IfEqualExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(IfEqualExpression ifeq) {
        // The order is fixed as left, right, ifTrue, ifFalse. Positions 0 and 1 hold the compared
        // values and positions 2 and 3 hold the branches, each in a new ExpressionNode.
        return c.u.x.a(
                new ExpressionNode(ifeq.left),
                new ExpressionNode(ifeq.right),
                new ExpressionNode(ifeq.ifTrue),
                new ExpressionNode(ifeq.ifFalse));
    }

    @Override
    public String toLabel(IfEqualExpression ifEqualExpression) {
        return NodeDefaults.defaultLabel(this, ifEqualExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.IF_EQUAL;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(IfEqualExpression ifEqualExpression) {
        return NodeDefaults.defaultToText(this, ifEqualExpression);
    }

    @Override
    public Double evaluate(IfEqualExpression ifEqualExpression) {
        // NodeDefaults returns null, so the comparison is not evaluated and neither branch is
        // chosen here.
        return NodeDefaults.defaultEvaluate(this, ifEqualExpression);
    }
}
