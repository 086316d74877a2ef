/*
 * Binds d.a.c.b.function.SecantExpression, written fully qualified rather than imported, to
 * NodeOperator as a non-terminal SECANT node with one child. matches is the instanceof gate for
 * that type, and label, text and value defer to NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class Secant implements NodeOperator<d.a.c.b.function.SecantExpression> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof d.a.c.b.function.SecantExpression;
    }

    @Override
    public List<ExpressionNode> getOperands(d.a.c.b.function.SecantExpression s) {
        // Only s.operand is wrapped, in a fresh ExpressionNode, and passed to c.u.x.a.
        return c.u.x.a(new ExpressionNode(s.operand));
    }

    @Override
    public String toLabel(d.a.c.b.function.SecantExpression s) {
        return NodeDefaults.defaultLabel(this, s);
    }

    @Override
    public Operator getKind() {
        return Operator.SECANT;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(d.a.c.b.function.SecantExpression s) {
        return NodeDefaults.defaultToText(this, s);
    }

    @Override
    public Double evaluate(d.a.c.b.function.SecantExpression s) {
        // NodeDefaults returns null, so no secant value is produced.
        return NodeDefaults.defaultEvaluate(this, s);
    }
}
