/*
 * Turns a subclass's base function into its reciprocal: compute calls base, returns absent when
 * the result is within EPSILON of zero, and otherwise returns 1 divided by it.
 */
package d.a.c.b.function;

import app.expr.Expression;

import com.google.common.base.Optional;

/**
 * Expression to apply a reciprocal function to an expression.
 */
public abstract class ReciprocalFunctionExpression extends FunctionExpression {
    public ReciprocalFunctionExpression(Expression operand) {
        super(operand);
    }

    @Override
    public final Optional<Double> compute(double value) {
        double denominator = base(value);
        if (isZero(denominator)) {
            return Optional.<Double>absent();
        }
        return Optional.of(1 / denominator);
    }

    public abstract double base(double value);
}
