package d.a.c.b.function;

import app.expr.Expression;

import e.b.b.a.a;
import e.b.b.a.c_2;

/**
 * Expression to determine the inverse cosine of an expression in radians.
 */
public class ArcCosineExpression extends FunctionExpression {
    public ArcCosineExpression(Expression operand) {
        super(operand);
    }

    /**
     * Math.acos gives NaN for NaN input or input outside [-1, 1], and that becomes a.b. Results
     * lie in [0, π].
     */
    @Override
    public c_2<Double> compute(double value) {
        double radians = Math.acos(value);
        return Double.isNaN(radians) ? (c_2<Double>) (c_2) a.b : c_2.d(radians);
    }

    @Override
    public String getName() {
        return "arccos";
    }
}
