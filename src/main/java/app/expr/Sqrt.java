package app.expr;

import com.google.common.base.Optional;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Square root of one operand. It is always evaluable.
 */
public class Sqrt implements Expression {

    /**
     * The operand of the expression.
     */
    public Expression operand;

    /**
     * Handles {@code Sqrt} expression creation
     *
     * @param operand the operand of the expression
     */
    public Sqrt(final Expression operand) {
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

        // Negative operands give the failure return instead of NaN. -0.0 is not below 0 and yields
        // -0.0. A NaN operand passes through and stays NaN.
        if (!rArg.isPresent() || rArg.get() < 0) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(Math.sqrt(rArg.get()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }
}
