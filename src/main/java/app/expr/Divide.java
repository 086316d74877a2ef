package app.expr;

import com.google.common.base.Optional;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Quotient of left over right. It is evaluable only when one side is, so constant over constant
 * stays non-evaluable.
 */
public class Divide implements Expression {

    /**
     * The left side of the expression.
     */
    public final Expression left;

    /**
     * The right side of the expression.
     */
    public final Expression right;

    /**
     * Handles {@code Divide} expression creation.
     *
     * @param left  The left side of the expression
     * @param right The right side of the expression
     */
    public Divide(final Expression left, final Expression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean isEvaluable() {
        return this.left.isEvaluable() || this.right.isEvaluable();
    }

    @Override
    public List<Identifier> getIdentifiers() {
        // Left identifiers keep their order, and right ones are appended only when no equal name
        // is already listed.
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
        // The right side is evaluated even if the left side already failed.
        Optional<Double> rhs = this.right.evaluate(parameters, cellReferences);

        // The || order means b() is read only after both c() checks pass. A zero divisor,
        // including -0.0, returns like a failure, so 5/0 never yields Infinity. A NaN divisor is
        // not equal to 0 and still divides.
        if (!lhs.isPresent() || !rhs.isPresent() || rhs.get() == 0) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(lhs.get() / rhs.get());
    }

    @Override
    public Set<String> getVariableNames() {
        // Mutates and returns the left side's set. This relies on each getVariableNames returning
        // a new set.
        Set<String> set = this.left.getVariableNames();
        set.addAll(this.right.getVariableNames());
        return set;
    }

    @Override
    public String toString() {
        return String.format("(%s / %s)", this.left.toString(), this.right.toString());
    }
}
