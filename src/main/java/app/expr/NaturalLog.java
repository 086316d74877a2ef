/*
 * Applies the natural logarithm to the value of its single operand, passing on an absent result
 * when the operand cannot be resolved. Its identifiers and variable names are exactly the
 * operand's, and it always reports itself as evaluable.
 */
package app.expr;

import com.google.common.base.Optional;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NaturalLog implements Expression {

    /**
     * The operand of the expression.
     */
    public Expression operand;

    /**
     * Handles {@code NaturalLog} expression creation
     *
     * @param operand the operand of the expression
     */
    public NaturalLog(final Expression operand) {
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

        // Only an absent operand gives absent: Math.log turns 0 into negative infinity and a
        // negative input into NaN, both returned as present; Math.E gives 1.0.
        if (!rArg.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(Math.log(rArg.get()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }

    @Override
    public String toString() {
        return String.format("ln(%s)", this.operand.toString());
    }
}
