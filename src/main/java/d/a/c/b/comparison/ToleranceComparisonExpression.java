package d.a.c.b.comparison;

import app.expr.Expression;

/**
 * Expression to compare two expressions in regard to an amount of tolerance and return one of the expressions based on the comparison.
 */
public abstract class ToleranceComparisonExpression extends ComparisonExpression {
    /**
     * Groups the comparisons that judge closeness within a tolerance rather than by exact
     * ordering.
     */
    public ToleranceComparisonExpression(Expression left, Expression right, Expression ifTrue, Expression ifFalse) {
        super(left, right, ifTrue, ifFalse);
    }
}
