/*
 * Wraps Math.sin as the function named "sin". Every operand value gives a present result,
 * including NaN for infinite or NaN input.
 */
package d.a.c.b.function;

import app.expr.Expression;

import com.google.common.base.Optional;

/**
 * Evaluates the sine of an expression in radians.
 */
public class SineExpression extends FunctionExpression {
    public SineExpression(Expression operand) {
        super(operand);
    }

    @Override
    public Optional<Double> compute(double value) {
        return Optional.of(Math.sin(value));
    }

    @Override
    public String getName() {
        return "sin";
    }
}
