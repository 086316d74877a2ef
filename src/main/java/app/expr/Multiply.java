package app.expr;

import com.google.common.base.Optional;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Product of two operands. It is evaluable only when one side is, so constant times constant stays
 * non-evaluable.
 */
public class Multiply implements Expression {

    /**
     * The left side of the expression tree.
     */
    public final Expression left;

    /**
     * The right side of the expression tree.
     */
    public final Expression right;

    /**
     * Handles {@code Multiply} expression creation.
     *
     * @param left  The left side of the expression
     * @param right The right side of the expression
     */
    public Multiply(final Expression left, final Expression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean isEvaluable() {
        return this.left.isEvaluable() || this.right.isEvaluable();
    }

    @Override
    public List<Identifier> getIdentifiers() {
        // Merges identifiers by name. Left order is kept, and right-only ones are appended, e.g.
        // [A] and [A, B] give [A, B].
        List<Identifier> l = new LinkedList<>(this.left.getIdentifiers());
        for (Identifier id : this.right.getIdentifiers()) {
            if (!l.contains(id)) {
                l.add(id);
            }
        }

        return l;
    }

    @Override
    public Optional<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellRefs) {
        // Resolve arguments
        Optional<Double> lhs = this.left.evaluate(parameters, cellRefs);
        // The right side is evaluated even when the left already failed.
        Optional<Double> rhs = this.right.evaluate(parameters, cellRefs);

        if (!lhs.isPresent() || !rhs.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do math
        return Optional.of(lhs.get() * rhs.get());
    }

    @Override
    public Set<String> getVariableNames() {
        // Adds into the left side's returned set. Every getVariableNames must return a newly
        // created mutable set.
        Set<String> set = this.left.getVariableNames();
        set.addAll(this.right.getVariableNames());
        return set;
    }

    @Override
    public String toString() {
        return String.format("(%s * %s)", this.left.toString(), this.right.toString());
    }
}
