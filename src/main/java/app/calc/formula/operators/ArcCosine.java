/*
 * Binds ArcCosineExpression from d.a.c.b.function to the NodeOperator contract as an ARCCOS node
 * with one child. matches is the type test that tells whether the typed methods apply to an
 * Expression. Every remaining typed method except getOperands defers to NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.ArcCosineExpression;
import java.util.List;

public class ArcCosine implements NodeOperator<ArcCosineExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof ArcCosineExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(ArcCosineExpression arcCose) {
        // Only the single operand field is wrapped in a new ExpressionNode, which is then passed
        // to c.u.x.a.
        return c.u.x.a(new ExpressionNode(arcCose.operand));
    }

    @Override
    public String toLabel(ArcCosineExpression arcCosineExpression) {
        return NodeDefaults.defaultLabel(this, arcCosineExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.ARCCOS;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(ArcCosineExpression arcCosineExpression) {
        return NodeDefaults.defaultToText(this, arcCosineExpression);
    }

    @Override
    public Double evaluate(ArcCosineExpression arcCosineExpression) {
        // Returns null through NodeDefaults, so no arc cosine value is produced for the node.
        return NodeDefaults.defaultEvaluate(this, arcCosineExpression);
    }
}
