/*
 * Binds TangentExpression from d.a.c.b.function to NodeOperator as a TANGENT node with one child.
 * matches is the type check for TangentExpression, and getOperands wraps its operand. isTerminal
 * returns false, and the label, text and value methods defer to NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.TangentExpression;
import java.util.List;

public class Tangent implements NodeOperator<TangentExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof TangentExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(TangentExpression tangent) {
        // Only tangent.operand is wrapped, as a fresh ExpressionNode, before being passed to
        // c.u.x.a.
        return c.u.x.a(new ExpressionNode(tangent.operand));
    }

    @Override
    public String toLabel(TangentExpression tangentExpression) {
        return NodeDefaults.defaultLabel(this, tangentExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.TANGENT;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(TangentExpression tangentExpression) {
        return NodeDefaults.defaultToText(this, tangentExpression);
    }

    @Override
    public Double evaluate(TangentExpression tangentExpression) {
        // Returns null from NodeDefaults, so no tangent value is produced.
        return NodeDefaults.defaultEvaluate(this, tangentExpression);
    }
}
