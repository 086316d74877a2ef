package d.a.c.b.function;

import app.expr.Expression;

import e.b.b.a.a;
import e.b.b.a.c_2;

/**
 * Expression to apply a reciprocal function to an expression.
 */
public abstract class ReciprocalFunctionExpression extends FunctionExpression {
    public ReciprocalFunctionExpression(Expression operand) {
        super(operand);
    }

    @Override
    public final c_2<Double> compute(double value) {
        double denominator = base(value);
        if (isZero(denominator)) {
            return (c_2<Double>) (c_2) a.b;
        }
        return c_2.d(1 / denominator);
    }

    public abstract double base(double value);
}
