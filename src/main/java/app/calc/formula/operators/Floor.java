/*
 * Adapts app.expr.Floor expressions to NodeOperator as a FLOOR node with one child. The class
 * shares the name Floor with its target, so the target is written fully qualified. Label, text and
 * value come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class Floor implements NodeOperator<app.expr.Floor> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof app.expr.Floor;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Floor flr) {
        // Only flr.operand is wrapped, in a new ExpressionNode, before being passed to c.u.x.a.
        return c.u.x.a(new ExpressionNode(flr.operand));
    }

    @Override
    public String toLabel(app.expr.Floor floor) {
        return NodeDefaults.defaultLabel(this, floor);
    }

    @Override
    public Operator getKind() {
        return Operator.FLOOR;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(app.expr.Floor floor) {
        return NodeDefaults.defaultToText(this, floor);
    }

    @Override
    public Double evaluate(app.expr.Floor floor) {
        // NodeDefaults returns null, so no rounding down happens here.
        return NodeDefaults.defaultEvaluate(this, floor);
    }
}
