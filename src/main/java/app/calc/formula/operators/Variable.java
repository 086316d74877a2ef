/*
 * Maps CellRef expressions to terminal NUMERIC_VARIABLE nodes with no children. The label is the
 * reference's identifier name, and text and value come back null from NodeDefaults. Despite its
 * name, this class targets CellRef, while app.expr.Variable is handled by FormulaOutput.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.CellRef;
import app.expr.Expression;
import java.util.List;

public class Variable implements NodeOperator<CellRef> {
    @Override
    public Operator getKind() {
        return Operator.NUMERIC_VARIABLE;
    }

    @Override
    public String toText(CellRef cellRef) {
        return NodeDefaults.defaultToText(this, cellRef);
    }

    @Override
    public Double evaluate(CellRef cellRef) {
        return NodeDefaults.defaultEvaluate(this, cellRef);
    }

    @Override
    public boolean matches(Expression expression) {
        return expression instanceof CellRef;
    }

    @Override
    public List<ExpressionNode> getOperands(CellRef cellRef) {
        // Passes through the empty operands fallback, which fits isTerminal returning true.
        return NodeDefaults.defaultOperands(this, cellRef);
    }

    @Override
    public String toLabel(CellRef cellRef) {
        // Reads identifier.name with no check, so a CellRef whose identifier is null throws
        // NullPointerException here.
        return cellRef.identifier.name;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }
}
