package d.a.c.b.comparison;

import app.expr.Expression;

/**
 * Expression to compare left <= right and return one of the expressions based on the comparison.
 */
public class IfLessThanOrEqualExpression extends ComparisonExpression {
    public IfLessThanOrEqualExpression(Expression left, Expression right, Expression ifTrue, Expression ifFalse) {
        super(left, right, ifTrue, ifFalse);
    }

    /**
     * No tolerance here: 0.1 + 0.2 <= 0.3 is false, because the sum comes out as
     * 0.30000000000000004.
     */
    @Override
    public boolean compare(double left, double right) {
        return left <= right;
    }
}
