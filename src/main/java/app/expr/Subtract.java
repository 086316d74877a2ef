package app.expr;

import com.google.common.base.Optional;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Left minus right, so operand order matters. It is evaluable only when one side is.
 */
public class Subtract implements Expression {

    /**
     * The left side of the expression.
     */
    public final Expression left;

    /**
     * The right side of the expression.
     */
    public final Expression right;

    /**
     * Handles {@code Subtract} expression creation.
     *
     * @param left  The left side of the expression
     * @param right The right side of the expression
     */
    public Subtract(final Expression left, final Expression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean isEvaluable() {
        return this.left.isEvaluable() || this.right.isEvaluable();
    }

    @Override
    public List<Identifier> getIdentifiers() {
        // Left identifiers keep their order, and right ones are appended unless an equal name is
        // already present.
        List<Identifier> l = new LinkedList<Identifier>(this.left.getIdentifiers());
        for(Identifier id : this.right.getIdentifiers()) {
            if(!l.contains(id)) {
                l.add(id);
            }
        }

        return l;
    }

    @Override
    public Optional<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        // Resolve arguments
        Optional<Double> lhs = this.left.evaluate(parameters, cellReferences);
        // Both sides are evaluated before either result is checked.
        Optional<Double> rhs = this.right.evaluate(parameters, cellReferences);

        if (!lhs.isPresent() || !rhs.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do expression math
        return Optional.of(lhs.get() - rhs.get());
    }

    @Override
    public Set<String> getVariableNames() {
        // Adds into the left side's returned set. Each getVariableNames must return a new mutable
        // set.
        Set<String> set = this.left.getVariableNames();
        set.addAll(this.right.getVariableNames());
        return set;
    }

    @Override
    public String toString() {
        return String.format("(%s - %s)", this.left.toString(), this.right.toString());
    }
}
