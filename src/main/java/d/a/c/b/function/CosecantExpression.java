package d.a.c.b.function;

import app.expr.Expression;

/**
 * Expression to determine the cosecant of an expression in radians.
 */
public class CosecantExpression extends ReciprocalFunctionExpression {
    public CosecantExpression(Expression operand) {
        super(operand);
    }

    @Override
    public String getName() {
        return "csc";
    }

    /**
     * The superclass takes the reciprocal. Since sin(Math.PI) ≈ 1.2E-16 counts as zero, the result
     * there is absent.
     */
    @Override
    public double base(double value) {
        return Math.sin(value);
    }
}
