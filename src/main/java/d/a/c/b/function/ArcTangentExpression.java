package d.a.c.b.function;

import app.expr.Expression;

import com.google.common.base.Optional;

/**
 * Expression to determine the inverse tangent of an expression in radians.
 */
public class ArcTangentExpression extends FunctionExpression {
    public ArcTangentExpression(Expression operand) {
        super(operand);
    }

    /**
     * Accepts any finite input, with the result in (-π/2, π/2). A NaN operand passes through as
     * NaN.
     */
    @Override
    public Optional<Double> compute(double value) {
        return Optional.of(Math.atan(value));
    }

    @Override
    public String getName() {
        return "arctan";
    }
}
