package app.expr;

import com.google.common.base.Optional;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sum of two operands. It is evaluable only when one side is, so the sum of two constants stays
 * non-evaluable.
 */
public class Add implements Expression {

    /**
     * The left side of the expression.
     */
    public final Expression left;

    /**
     * The right side of the expression.
     */
    public final Expression right;

    /**
     * Handles {@code Add} expression creation.
     *
     * @param left  The left side of the expression
     * @param right The right side of the expression
     */
    public Add(final Expression left, final Expression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean isEvaluable() {
        return this.left.isEvaluable() || this.right.isEvaluable();
    }

    @Override
    public List<Identifier> getIdentifiers() {
        // Keeps the left side's order and appends right-side identifiers not already present,
        // matched by name. For example, left [A, B] and right [B, C] give [A, B, C].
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
        // Both sides are evaluated before either result is checked, so the right side runs even
        // when the left one failed.
        Optional<Double> rhs = this.right.evaluate(parameters, cellReferences);

        if (!lhs.isPresent() || !rhs.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(lhs.get() + rhs.get());
    }

    @Override
    public Set<String> getVariableNames() {
        // Adds into the set the left side returned, so every getVariableNames must hand back a new
        // mutable set.
        Set<String> set = this.left.getVariableNames();
        set.addAll(this.right.getVariableNames());
        return set;
    }

    @Override
    public String toString() {
        return String.format("(%s + %s)", this.left.toString(), this.right.toString());
    }
}
