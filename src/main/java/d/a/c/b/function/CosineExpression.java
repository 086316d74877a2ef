package d.a.c.b.function;

import app.expr.Expression;

import com.google.common.base.Optional;

/**
 * Expression to determine the cosine of an expression in radians.
 */
public class CosineExpression extends FunctionExpression {
    public CosineExpression(Expression operand) {
        super(operand);
    }

    /**
     * Defined for every finite input. Infinite or NaN input yields NaN, not absent.
     */
    @Override
    public Optional<Double> compute(double value) {
        return Optional.of(Math.cos(value));
    }

    @Override
    public String getName() {
        return "cos";
    }
}
