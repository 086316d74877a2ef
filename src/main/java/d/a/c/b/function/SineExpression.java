package d.a.c.b.function;

import app.expr.Expression;

import e.b.b.a.c_2;

/**
 * Evaluates the sine of an expression in radians.
 */
public class SineExpression extends FunctionExpression {
    public SineExpression(Expression operand) {
        super(operand);
    }

    /**
     * No guard is needed, because finite inputs always give a value in [-1, 1].
     */
    @Override
    public c_2<Double> compute(double value) {
        return c_2.d(Math.sin(value));
    }

    @Override
    public String getName() {
        return "sin";
    }
}
