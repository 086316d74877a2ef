package d.a.c.b.function;

import app.expr.Expression;

import e.b.b.a.c_2;

/**
 * Expression to determine the cosine of an expression in radians.
 */
public class CosineExpression extends FunctionExpression {
    public CosineExpression(Expression operand) {
        super(operand);
    }

    /**
     * Defined for every finite input. Infinite or NaN input yields NaN, not a.b.
     */
    @Override
    public c_2<Double> compute(double value) {
        return c_2.d(Math.cos(value));
    }

    @Override
    public String getName() {
        return "cos";
    }
}
