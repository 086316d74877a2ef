package app.expr;

import e.b.b.a.a;
import e.b.b.a.c_2;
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
    public c_2<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        // Resolve arguments
        c_2<Double> rArg = this.operand.evaluate(parameters, cellReferences);

        // A failed operand gives the same return as any other failure. Otherwise -3.5 becomes 3.5,
        // -0.0 becomes 0.0, and NaN stays NaN.
        if (!rArg.c()) {
            return (c_2<Double>) (c_2) a.b;
        }

        // Do expression math
        return c_2.d(Math.abs(rArg.b()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }
}
