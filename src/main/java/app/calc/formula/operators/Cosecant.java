/*
 * Binds CosecantExpression from d.a.c.b.function to NodeOperator as a COSECANT node with one
 * child. matches tells whether an Expression is a CosecantExpression, getOperands wraps its
 * operand, and the label, text and value methods defer to NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.CosecantExpression;
import java.util.List;

public class Cosecant implements NodeOperator<CosecantExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof CosecantExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(CosecantExpression cosecantExpression) {
        // A single fresh ExpressionNode around cosecantExpression.operand is passed to c.u.x.a.
        return c.u.x.a(new ExpressionNode(cosecantExpression.operand));
    }

    @Override
    public String toLabel(CosecantExpression cosecantExpression) {
        return NodeDefaults.defaultLabel(this, cosecantExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.COSECANT;
    }

    @Override
    public boolean isTerminal() {
        // Returns false because the node has an operand below it.
        return false;
    }

    @Override
    public String toText(CosecantExpression cosecantExpression) {
        return NodeDefaults.defaultToText(this, cosecantExpression);
    }

    @Override
    public Double evaluate(CosecantExpression cosecantExpression) {
        // The NodeDefaults fallback returns null, so no cosecant value is produced.
        return NodeDefaults.defaultEvaluate(this, cosecantExpression);
    }
}
