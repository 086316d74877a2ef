/*
 * Base for single-operand functions: evaluate runs the operand first, then hands its double to the
 * subclass's compute, which may return absent for inputs where the function is undefined. toString
 * prints getName() followed by the operand in parentheses, and the identifier and variable queries
 * pass straight to the operand.
 */
package d.a.c.b.function;

import app.expr.Expression;
import app.expr.Identifier;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Applies a function to an {@link Expression}.
 */
public abstract class FunctionExpression implements Expression {
    /**
     * This threshold lies above the rounding residues of sin(π), about 1.2E-16, and cos(π/2),
     * about 6.1E-17, so isZero treats those poles as zero.
     */
    public static final Double EPSILON = 1E-15;

    public final Expression operand;

    public FunctionExpression(Expression operand) {
        this.operand = operand;
    }

    @Override
    public final boolean isEvaluable() {
        return true;
    }

    @Override
    public final List<Identifier> getIdentifiers() {
        return operand.getIdentifiers();
    }

    @Override
    public final Set<String> getVariableNames() {
        return operand.getVariableNames();
    }

    /**
     * The bound is inclusive, so a magnitude exactly equal to EPSILON also counts as zero.
     */
    public boolean isZero(double value) {
        return Math.abs(value) <= EPSILON;
    }

    public abstract Optional<Double> compute(double value);

    public abstract String getName();

    /**
     * A failed operand yields absent and compute is skipped, so subclasses only ever receive plain
     * doubles.
     */
    @Override
    public final Optional<Double> evaluate(Map<String, Double> variables, Map<Identifier, Double> groupVariables) {
        Optional<Double> result = operand.evaluate(variables, groupVariables);
        return result.isPresent() ? compute(result.get().doubleValue()) : Optional.<Double>absent();
    }

    @Override
    public final String toString() {
        return String.format("%s(%s)", getName(), operand.toString());
    }
}
