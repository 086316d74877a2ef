/*
 * Binds SineExpression from d.a.c.b.function to NodeOperator as a SINE node with a single child.
 * matches tells whether an Expression is a SineExpression, getOperands wraps its operand, and the
 * label, text and value methods fall back to NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.SineExpression;
import java.util.List;

public class Sine implements NodeOperator<SineExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof SineExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(SineExpression sine) {
        // A new ExpressionNode around sine.operand is made on each call and passed alone to
        // c.u.x.a.
        return c.u.x.a(new ExpressionNode(sine.operand));
    }

    @Override
    public String toLabel(SineExpression sineExpression) {
        return NodeDefaults.defaultLabel(this, sineExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.SINE;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(SineExpression sineExpression) {
        return NodeDefaults.defaultToText(this, sineExpression);
    }

    @Override
    public Double evaluate(SineExpression sineExpression) {
        // Comes back null from NodeDefaults, so no sine is evaluated here.
        return NodeDefaults.defaultEvaluate(this, sineExpression);
    }
}
