package app.expr;

import com.google.common.base.Optional;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rounds one operand up, e.g. 1.2 to 2.0 and -1.5 to -1.0. It is always evaluable, even around a
 * constant.
 */
public class Ceil implements Expression {

    /**
     * The operand of the expression.
     */
    public Expression operand;

    /**
     * Handles {@code Ceil} expression creation
     *
     * @param operand the operand of the expression
     */
    public Ceil(final Expression operand) {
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

        // Any failed operand gives the same return. Math.ceil(-0.5) yields -0.0, not 0.0.
        if (!rArg.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(Math.ceil(rArg.get()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }
}
