package d.a.c.b.function;

import app.expr.Expression;

import e.b.b.a.a;
import e.b.b.a.c_2;

/**
 * Evaluates the tangent of an expression in radians.
 */
public class TangentExpression extends FunctionExpression {
    public TangentExpression(Expression operand) {
        super(operand);
    }

    @Override
    public c_2<Double> compute(double value) {
        // Math.cos(Math.PI / 2) is about 6.1E-17 rather than 0, and the EPSILON check turns that
        // pole into a.b.
        double denominator = Math.cos(value);
        if (isZero(denominator)) {
            return (c_2<Double>) (c_2) a.b;
        }
        return c_2.d(Math.sin(value) / denominator);
    }

    @Override
    public String getName() {
        return "tan";
    }
}
