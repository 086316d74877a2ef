/*
 * Binds CosineExpression from d.a.c.b.function to NodeOperator as a non-terminal COSINE node with
 * one child. matches is the type check for CosineExpression. getOperands wraps its operand, and
 * the label, text and value methods use the NodeDefaults fallbacks.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.CosineExpression;
import java.util.List;

public class Cosine implements NodeOperator<CosineExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof CosineExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(CosineExpression cosineExpression) {
        // Wraps only the operand, as a new ExpressionNode on each call, and passes it to c.u.x.a.
        return c.u.x.a(new ExpressionNode(cosineExpression.operand));
    }

    @Override
    public String toLabel(CosineExpression cosineExpression) {
        return NodeDefaults.defaultLabel(this, cosineExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.COSINE;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(CosineExpression cosineExpression) {
        return NodeDefaults.defaultToText(this, cosineExpression);
    }

    @Override
    public Double evaluate(CosineExpression cosineExpression) {
        // NodeDefaults.defaultEvaluate returns null, so no cosine is computed here.
        return NodeDefaults.defaultEvaluate(this, cosineExpression);
    }
}
