/*
 * Adapts app.expr.Add expressions to NodeOperator as an ADD node with two children. The class
 * shares the simple name Add with its target type, so the target is written fully qualified
 * throughout. Label, text and value are taken from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class Add implements NodeOperator<app.expr.Add> {
    @Override
    public boolean matches(Expression expression) {
        return expression instanceof app.expr.Add;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Add add) {
        // Order is left then right: the first ExpressionNode wraps add.left and the second wraps
        // add.right.
        return c.u.x.a(
                new ExpressionNode(add.left),
                new ExpressionNode(add.right)
        );
    }

    @Override
    public String toLabel(app.expr.Add add) {
        return NodeDefaults.defaultLabel(this, add);
    }

    @Override
    public Operator getKind() {
        return Operator.ADD;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public String toText(app.expr.Add add) {
        return NodeDefaults.defaultToText(this, add);
    }

    @Override
    public Double evaluate(app.expr.Add add) {
        // NodeDefaults.defaultEvaluate returns null, so no sum is computed here.
        return NodeDefaults.defaultEvaluate(this, add);
    }
}
