package d.a.c.b.function;

import app.expr.Expression;

import e.b.b.a.a;
import e.b.b.a.c_2;

/**
 * Expression to determine the inverse sine of an expression in radians.
 */
public class ArcSineExpression extends FunctionExpression {
    public ArcSineExpression(Expression operand) {
        super(operand);
    }

    /**
     * NaN input or input outside [-1, 1] gives NaN, which is returned as a.b. Valid results lie in
     * [-π/2, π/2].
     */
    @Override
    public c_2<Double> compute(double value) {
        double radians = Math.asin(value);
        return Double.isNaN(radians) ? (c_2<Double>) (c_2) a.b : c_2.d(radians);
    }

    @Override
    public String getName() {
        return "arcsin";
    }
}
