package d.a.c.b.comparison;

import app.expr.Expression;

/**
 * Expression to compare left >= right and return one of the expressions based on the comparison.
 */
public class GreaterThanOrEqualExpression extends ComparisonExpression {
    public GreaterThanOrEqualExpression(Expression left, Expression right, Expression ifTrue, Expression ifFalse) {
        super(left, right, ifTrue, ifFalse);
    }

    /**
     * Exact comparison with no tolerance. NaN on either side gives false and picks ifFalse.
     */
    @Override
    public boolean compare(double left, double right) {
        return left >= right;
    }
}
