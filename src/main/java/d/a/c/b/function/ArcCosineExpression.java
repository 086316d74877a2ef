package d.a.c.b.function;

import app.expr.Expression;

import com.google.common.base.Optional;

/**
 * Expression to determine the inverse cosine of an expression in radians.
 */
public class ArcCosineExpression extends FunctionExpression {
    public ArcCosineExpression(Expression operand) {
        super(operand);
    }

    /**
     * Math.acos gives NaN for NaN input or input outside [-1, 1], and that becomes absent. Results
     * lie in [0, π].
     */
    @Override
    public Optional<Double> compute(double value) {
        double radians = Math.acos(value);
        return Double.isNaN(radians) ? Optional.<Double>absent() : Optional.of(radians);
    }

    @Override
    public String getName() {
        return "arccos";
    }
}
