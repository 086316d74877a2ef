package app.expr;

import com.google.common.base.Optional;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Absolute value of one operand. isEvaluable is always true, so even the absolute value of a
 * constant is reported as needing evaluation.
 */
public class Abs implements Expression {

    /**
     * The operand of the expression.
     */
    public Expression operand;

    /**
     * Handles {@code Abs} expression creation
     *
     * @param operand the operand of the expression
     */
    public Abs(final Expression operand) {
        this.operand = operand;
    }

    @Override
    public boolean isEvaluable() {
        return true;
    }

    @Override
    public List<Identifier> getIdentifiers() {
        return this.operand.getIdentifiers();
    }

    @Override
    public Optional<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        // Resolve arguments
        Optional<Double> rArg = this.operand.evaluate(parameters, cellReferences);

        // A failed operand gives the same return as any other failure. Otherwise -3.5 becomes 3.5,
        // -0.0 becomes 0.0, and NaN stays NaN.
        if (!rArg.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(Math.abs(rArg.get()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }
}
