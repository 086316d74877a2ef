package d.a.c.b.function;

import app.expr.Expression;

import com.google.common.base.Optional;

/**
 * Evaluates the tangent of an expression in radians.
 */
public class TangentExpression extends FunctionExpression {
    public TangentExpression(Expression operand) {
        super(operand);
    }

    @Override
    public Optional<Double> compute(double value) {
        // Math.cos(Math.PI / 2) is about 6.1E-17 rather than 0, and the EPSILON check turns that
        // pole into absent.
        double denominator = Math.cos(value);
        if (isZero(denominator)) {
            return Optional.<Double>absent();
        }
        return Optional.of(Math.sin(value) / denominator);
    }

    @Override
    public String getName() {
        return "tan";
    }
}
