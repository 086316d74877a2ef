/*
 * Adapts app.expr.Sqrt expressions to NodeOperator as a SQUARE_ROOT node with one child. Sqrt is
 * imported, yet some signatures still spell out app.expr.Sqrt, and both name the same type. Label,
 * text and value come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import app.expr.Sqrt;
import java.util.List;

public class SquareRoot implements NodeOperator<app.expr.Sqrt> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof app.expr.Sqrt;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Sqrt s) {
        // Only s.operand is wrapped, in a new ExpressionNode, and passed to c.u.x.a.
        return c.u.x.a(new ExpressionNode(s.operand));
    }

    @Override
    public String toLabel(Sqrt sqrt) {
        return NodeDefaults.defaultLabel(this, sqrt);
    }

    @Override
    public Operator getKind() {
        return Operator.SQUARE_ROOT;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(Sqrt sqrt) {
        return NodeDefaults.defaultToText(this, sqrt);
    }

    @Override
    public Double evaluate(Sqrt sqrt) {
        // NodeDefaults returns null, so no root is taken and a negative operand is never reached
        // here.
        return NodeDefaults.defaultEvaluate(this, sqrt);
    }
}
