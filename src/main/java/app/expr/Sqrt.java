package app.expr;

import e.b.b.a.a;
import e.b.b.a.c_2;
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
    public c_2<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        // Resolve arguments
        c_2<Double> rArg = this.operand.evaluate(parameters, cellReferences);

        // Negative operands give the failure return instead of NaN. -0.0 is not below 0 and yields
        // -0.0. A NaN operand passes through and stays NaN.
        if (!rArg.c() || rArg.b() < 0) {
            return (c_2<Double>) (c_2) a.b;
        }

        // Do expression math
        return c_2.d(Math.sqrt(rArg.b()));
    }

    @Override
    public Set<String> getVariableNames() {
        return this.operand.getVariableNames();
    }
}
