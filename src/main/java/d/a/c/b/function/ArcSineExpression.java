package d.a.c.b.function;

import app.expr.Expression;

import com.google.common.base.Optional;

/**
 * Expression to determine the inverse sine of an expression in radians.
 */
public class ArcSineExpression extends FunctionExpression {
    public ArcSineExpression(Expression operand) {
        super(operand);
    }

    /**
     * NaN input or input outside [-1, 1] gives NaN, which is returned as absent. Valid results lie in
     * [-π/2, π/2].
     */
    @Override
    public Optional<Double> compute(double value) {
        double radians = Math.asin(value);
        return Double.isNaN(radians) ? Optional.<Double>absent() : Optional.of(radians);
    }

    @Override
    public String getName() {
        return "arcsin";
    }
}
