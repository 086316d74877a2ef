package app.expr;

import com.google.common.base.Optional;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Raises left to the power of right. Unlike Add, it is always evaluable, even for two constants.
 */
public class Power implements Expression {

    /**
     * The left side of the expression.
     */
    public final Expression left;

    /**
     * The right side of the expression.
     */
    public final Expression right;

    /**
     * Handles {@code Power} expression creation.
     *
     * @param left  The left side of the expression
     * @param right The right side of the expression
     */
    public Power(final Expression left, final Expression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean isEvaluable() {
        return true;
    }

    @Override
    public List<Identifier> getIdentifiers() {
        List<Identifier> l = new LinkedList<>(this.left.getIdentifiers());
        for (Identifier id : this.right.getIdentifiers()) {
            if (!l.contains(id)) {
                l.add(id);
            }
        }

        return l;
    }

    @Override
    public Optional<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        // Resolve arguments
        Optional<Double> lhs = this.left.evaluate(parameters, cellReferences);
        Optional<Double> rhs = this.right.evaluate(parameters, cellReferences);

        // There is no range guard after this check. Math.pow(0, -1) gives Infinity, and
        // Math.pow(-8, 1.0/3) gives NaN.
        if (!lhs.isPresent() || !rhs.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(Math.pow(lhs.get(), rhs.get()));
    }

    @Override
    public Set<String> getVariableNames() {
        // Adds the right side's names into the left side's set, which must therefore be newly
        // created.
        Set<String> set = this.left.getVariableNames();
        set.addAll(this.right.getVariableNames());
        return set;
    }

    @Override
    public String toString() {
        // The exponent gets its own parentheses: 2.0 and 3.0 print as "(2.0^(3.0))".
        return String.format("(%s^(%s))", this.left.toString(), this.right.toString());
    }
}
