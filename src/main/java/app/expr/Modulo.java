package app.expr;

import com.google.common.base.Optional;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Remainder of left divided by right. It is always evaluable, even for two constants.
 */
public class Modulo implements Expression {

    /**
     * The left side of the expression.
     */
    public final Expression left;

    /**
     * The right side of the expression.
     */
    public final Expression right;

    /**
     * Handles {@code Modulo} expression creation.
     *
     * @param left  The left side of the expression
     * @param right The right side of the expression
     */
    public Modulo(final Expression left, final Expression right) {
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

        // Both sides are evaluated before this check, so a failing left side still evaluates the
        // right.
        if (!lhs.isPresent() || !rhs.isPresent()) {
            return Optional.<Double>absent();
        }

        // Do expression math
        if (rhs.get() == 0) {
            // A zero divisor, including -0.0, gives the failure return. Without this, the double %
            // would return NaN.
            return Optional.<Double>absent();
        } else {
            // The sign follows the dividend: -7 % 3 is -1.0 and 7 % -3 is 1.0. Fractions work too,
            // e.g. 5.5 % 2 is 1.5.
            return Optional.of(lhs.get() % rhs.get());
        }
    }

    @Override
    public Set<String> getVariableNames() {
        Set<String> set = this.left.getVariableNames();
        set.addAll(this.right.getVariableNames());
        return set;
    }

    @Override
    public String toString() {
        // "%%" prints a literal percent sign, giving e.g. "(7.0 % 3.0)".
        return String.format("(%s %% %s)", this.left.toString(), this.right.toString());
    }
}
