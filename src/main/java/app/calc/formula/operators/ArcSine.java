/*
 * Binds ArcSineExpression from d.a.c.b.function to NodeOperator as an ARCSIN node whose one child
 * is the expression's operand. matches decides whether an Expression is an ArcSineExpression.
 * Label, text and value are delegated to NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.ArcSineExpression;
import java.util.List;

public class ArcSine implements NodeOperator<ArcSineExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof ArcSineExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(ArcSineExpression arcSineExpression) {
        // A new ExpressionNode wraps the operand on every call and is passed alone to c.u.x.a.
        return c.u.x.a(new ExpressionNode(arcSineExpression.operand));
    }

    @Override
    public Operator getKind() {
        return Operator.ARCSIN;
    }

    @Override
    public String toLabel(ArcSineExpression arcSineExpression) {
        return NodeDefaults.defaultLabel(this, arcSineExpression);
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(ArcSineExpression arcSineExpression) {
        return NodeDefaults.defaultToText(this, arcSineExpression);
    }

    @Override
    public Double evaluate(ArcSineExpression arcSineExpression) {
        // NodeDefaults.defaultEvaluate returns null, so no arc sine value is computed here.
        return NodeDefaults.defaultEvaluate(this, arcSineExpression);
    }
}
