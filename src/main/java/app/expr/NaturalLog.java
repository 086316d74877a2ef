package app.expr;

import e.b.b.a.a;
import e.b.b.a.c_2;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Natural logarithm of one operand. It is always evaluable.
 */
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
    public c_2<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        // Resolve arguments
        c_2<Double> rArg = this.operand.evaluate(parameters, cellReferences);

        // There is no domain guard after this check. 0 gives negative infinity, negatives give
        // NaN, and Math.E gives 1.0.
        if (!rArg.c()) {
            return (c_2<Double>) (c_2) a.b;
        }

        // Do expression math
        return c_2.d(Math.log(rArg.b()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }

    @Override
    public String toString() {
        // Prints as "ln(...)", while Log10 prints "log(...)".
        return String.format("ln(%s)", this.operand.toString());
    }
}
