package app.expr;

import com.google.common.base.Optional;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rounds one operand down, e.g. 1.8 to 1.0 and -1.5 to -2.0. It is always evaluable.
 */
public class Floor implements Expression {

    /**
     * The operand of the expression.
     */
    public Expression operand;

    /**
     * Handles {@code Floor} expression creation
     *
     * @param operand the operand of the expression
     */
    public Floor(final Expression operand) {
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

        // A failed operand gives the same return. NaN and infinities pass through Math.floor
        // unchanged.
        if (!rArg.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(Math.floor(rArg.get()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }
}
