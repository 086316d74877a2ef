package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;
import app.expr.Expression;
import app.expr.FormulaReference;
import java.util.List;

/**
 * Leaf node for a reference to another formula. The name goes into the text while label and value
 * stay null, which is the reverse of Variable.
 */
public class FormulaOutput implements NodeOperator<FormulaReference> {
    @Override
    public Operator getKind() {
        return Operator.FORMULA_OUTPUT;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    /**
     * Dereferences reference with no check, so a FormulaReference without one throws
     * NullPointerException here.
     */
    @Override
    public String toText(FormulaReference fr) {
        return fr.reference.name;
    }

    @Override
    public String toLabel(FormulaReference fr) {
        return NodeDefaults.defaultLabel(this, fr);
    }

    @Override
    public boolean matches(Expression expression) {
        return expression instanceof FormulaReference;
    }

    /**
     * Terminal, so the operand list is empty and the referenced formula is not expanded into this
     * tree.
     */
    @Override
    public List<ExpressionNode> getOperands(FormulaReference fr) {
        return NodeDefaults.defaultOperands(this, fr);
    }

    @Override
    public Double evaluate(FormulaReference fr) {
        return NodeDefaults.defaultEvaluate(this, fr);
    }
}
