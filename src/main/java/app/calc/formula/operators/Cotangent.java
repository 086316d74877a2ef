/*
 * Binds CotangentExpression from d.a.c.b.function to NodeOperator as a COTANGENT node with one
 * child. matches accepts only CotangentExpression instances, and getOperands wraps the operand.
 * getKind and isTerminal describe the node, while label, text and value come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import d.a.c.b.function.CotangentExpression;
import java.util.List;

public class Cotangent implements NodeOperator<CotangentExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof CotangentExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(CotangentExpression cotangentExpression) {
        // A fresh ExpressionNode around cotangentExpression.operand is the only argument passed to
        // c.u.x.a.
        return c.u.x.a(new ExpressionNode(cotangentExpression.operand));
    }

    @Override
    public String toLabel(CotangentExpression cotangentExpression) {
        return NodeDefaults.defaultLabel(this, cotangentExpression);
    }

    @Override
    public Operator getKind() {
        return Operator.COTANGENT;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(CotangentExpression cotangentExpression) {
        return NodeDefaults.defaultToText(this, cotangentExpression);
    }

    @Override
    public Double evaluate(CotangentExpression cotangentExpression) {
        // Returns null from NodeDefaults, so no cotangent value is produced.
        return NodeDefaults.defaultEvaluate(this, cotangentExpression);
    }
}
