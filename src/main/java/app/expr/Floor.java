package app.expr;

import e.b.b.a.a;
import e.b.b.a.c_2;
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
    public c_2<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        // Resolve arguments
        c_2<Double> rArg = this.operand.evaluate(parameters, cellReferences);

        // A failed operand gives the same return. NaN and infinities pass through Math.floor
        // unchanged.
        if (!rArg.c()) {
            return (c_2<Double>) (c_2) a.b;
        }

        // Do expression math
        return c_2.d(Math.floor(rArg.b()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }
}
