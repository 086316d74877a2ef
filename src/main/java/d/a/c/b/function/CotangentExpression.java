package d.a.c.b.function;

import app.expr.Expression;

import com.google.common.base.Optional;

/**
 * Expression to determine the cotangent of an expression in radians.
 */
public class CotangentExpression extends FunctionExpression {
    public CotangentExpression(Expression operand) {
        super(operand);
    }

    @Override
    public Optional<Double> compute(double value) {
        // sin(Math.PI) is about 1.2E-16 rather than 0, so the EPSILON check is what returns absent at
        // π and at 0.
        double denominator = Math.sin(value);
        if (isZero(denominator)) {
            return Optional.<Double>absent();
        }
        return Optional.of(Math.cos(value) / denominator);
    }

    @Override
    public String getName() {
        return "cot";
    }
}
