package d.a.c.b.comparison;

import app.expr.Expression;

/**
 * Expression to compare two expressions for equality and return one of the expressions based on the comparison.
 */
public class IfEqualExpression extends ToleranceComparisonExpression {
    public IfEqualExpression(Expression left, Expression right, Expression ifTrue, Expression ifFalse) {
        super(left, right, ifTrue, ifFalse);
    }

    /**
     * Absolute tolerance of 1E-9, so 0.1 + 0.2 and 0.3 count as equal. NaN on either side never
     * does.
     */
    @Override
    public boolean compare(double leftValue, double rightValue) {
        return Math.abs(leftValue - rightValue) <= 1E-9;
    }
}
