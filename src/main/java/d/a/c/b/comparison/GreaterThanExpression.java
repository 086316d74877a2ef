package d.a.c.b.comparison;

import app.expr.Expression;

/**
 * Expression to compare left > right and return one of the expressions based on the comparison.
 */
public class GreaterThanExpression extends ComparisonExpression {
    public GreaterThanExpression(Expression left, Expression right, Expression ifTrue, Expression ifFalse) {
        super(left, right, ifTrue, ifFalse);
    }

    /**
     * NaN on either side makes this false, so evaluation falls through to ifFalse.
     */
    @Override
    public boolean compare(double left, double right) {
        return left > right;
    }
}
