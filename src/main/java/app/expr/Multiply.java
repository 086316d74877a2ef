package app.expr;

import e.b.b.a.a;
import e.b.b.a.c_2;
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
    public c_2<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellRefs) {
        // Resolve arguments
        c_2<Double> lhs = this.left.evaluate(parameters, cellRefs);
        // The right side is evaluated even when the left already failed.
        c_2<Double> rhs = this.right.evaluate(parameters, cellRefs);

        if (!lhs.c() || !rhs.c()) {
            return (c_2<Double>) (c_2) a.b;
        }

        // Do math
        return c_2.d(lhs.b() * rhs.b());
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
