package d.a.c.b.function;

import app.expr.Expression;

import e.b.b.a.a;
import e.b.b.a.c_2;

/**
 * Expression to determine the cotangent of an expression in radians.
 */
public class CotangentExpression extends FunctionExpression {
    public CotangentExpression(Expression operand) {
        super(operand);
    }

    @Override
    public c_2<Double> compute(double value) {
        // sin(Math.PI) is about 1.2E-16 rather than 0, so the EPSILON check is what returns a.b at
        // π and at 0.
        double denominator = Math.sin(value);
        if (isZero(denominator)) {
            return (c_2<Double>) (c_2) a.b;
        }
        return c_2.d(Math.cos(value) / denominator);
    }

    @Override
    public String getName() {
        return "cot";
    }
}
