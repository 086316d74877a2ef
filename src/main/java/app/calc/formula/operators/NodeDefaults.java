/*
 * Holds static fallbacks that the operator classes call instead of computing results themselves.
 * Each fallback takes the calling operator and its expression but reads neither argument.
 */
package app.calc.formula.operators;

import app.formula.tree.ExpressionNode;
import app.expr.Expression;
import java.util.List;

/**
 * Default implementations shared by the {@link NodeOperator} implementations.
 */
public final class NodeDefaults {
    /**
     * Passes an empty ExpressionNode array to c.u.x.a; the terminal operators FormulaOutput and
     * Variable use this as their operand result.
     */
    public static List defaultOperands(NodeOperator thiz, Expression expression) {
        return c.u.x.a(new ExpressionNode[0]);
    }

    public static String defaultToText(NodeOperator thiz, Expression expression) {
        // Always null; the label and evaluate fallbacks below return null too, so any operator
        // that delegates to them yields null.
        return null;
    }

    public static String defaultLabel(NodeOperator thiz, Expression expression) {
        return null;
    }

    public static Double defaultEvaluate(NodeOperator thiz, Expression expression) {
        return null;
    }
}
