/*
 * Treats app.expr.Variable as a terminal FORMULA_OUTPUT node. isTerminal is true, and getOperands
 * passes an empty ExpressionNode array through NodeDefaults. toText yields the identifier's name,
 * while label and evaluate return null from NodeDefaults.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import java.util.List;

public class FormulaOutput implements NodeOperator<app.expr.Variable> {
    @Override
    public Operator getKind() {
        return Operator.FORMULA_OUTPUT;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    /**
     * Dereferences identifier with no check, so an app.expr.Variable without one throws
     * NullPointerException here.
     */
    @Override
    public String toText(app.expr.Variable fr) {
        return fr.identifier.name;
    }

    @Override
    public String toLabel(app.expr.Variable fr) {
        // The label is null even though toText gives the name; the Variable operator in this
        // package does the reverse for CellRef.
        return NodeDefaults.defaultLabel(this, fr);
    }

    @Override
    public boolean matches(Expression expression) {
        return expression instanceof app.expr.Variable;
    }

    @Override
    public List<ExpressionNode> getOperands(app.expr.Variable fr) {
        // Yields no children, which fits isTerminal returning true.
        return NodeDefaults.defaultOperands(this, fr);
    }

    @Override
    public Double evaluate(app.expr.Variable fr) {
        return NodeDefaults.defaultEvaluate(this, fr);
    }
}
