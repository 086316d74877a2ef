/*
 * Binds ArcTangentExpression from d.a.c.b.function to NodeOperator as a non-terminal ARCTAN node
 * with a single child. matches is the instanceof check for that type, getOperands wraps the
 * operand, and the label, text and value methods hand the work to NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.ArcTangentExpression;
import java.util.List;

public class ArcTangent implements NodeOperator<ArcTangentExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof ArcTangentExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(ArcTangentExpression arcTangentExpression) {
        // Only arcTangentExpression.operand is wrapped; a fresh ExpressionNode is made each time
        // and passed to c.u.x.a.
        return c.u.x.a(new ExpressionNode(arcTangentExpression.operand));
    }

    @Override
    public String toLabel(ArcTangentExpression arcTangentExpression) {
        return NodeDefaults.defaultLabel(this, arcTangentExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.ARCTAN;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(ArcTangentExpression arcTangentExpression) {
        return NodeDefaults.defaultToText(this, arcTangentExpression);
    }

    @Override
    public Double evaluate(ArcTangentExpression arcTangentExpression) {
        // Comes back null from NodeDefaults, so no arc tangent is evaluated here.
        return NodeDefaults.defaultEvaluate(this, arcTangentExpression);
    }
}
