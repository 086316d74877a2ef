package d.a.c.b.comparison;

import app.expr.Expression;

/**
 * Expression to compare two expressions for inequality and return one of the expressions based on the comparison.
 */
public class IfNotEqualExpression extends ToleranceComparisonExpression {
    public IfNotEqualExpression(Expression left, Expression right, Expression ifTrue, Expression ifFalse) {
        super(left, right, ifTrue, ifFalse);
    }

    /**
     * This is the complement of the equality test except for NaN. There both tests return false
     * and ifFalse is chosen.
     */
    @Override
    public boolean compare(double leftValue, double rightValue) {
        return Math.abs(leftValue - rightValue) > 1E-9;
    }
}
