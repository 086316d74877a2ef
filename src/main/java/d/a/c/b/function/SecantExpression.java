package d.a.c.b.function;

import app.expr.Expression;

/**
 * Evaluates the secant of an expression in radians.
 */
public class SecantExpression extends ReciprocalFunctionExpression {
    public SecantExpression(Expression operand) {
        super(operand);
    }

    @Override
    public String getName() {
        return "sec";
    }

    /**
     * cos(Math.PI / 2) ≈ 6.1E-17 is within EPSILON, so the secant there gives absent.
     */
    @Override
    public double base(double value) {
        return Math.cos(value);
    }
}
