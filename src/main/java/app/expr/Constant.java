/*
 * Holds a fixed number that evaluates to itself whatever parameters or cell values are passed, and
 * adds no identifiers or variable names to the tree.
 */
package app.expr;

import com.google.common.base.Optional;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Constant implements Expression {

    /**
     * The constant value used in this expression.
     */
    public final double value;

    /**
     * Handles {@code Constant} expression creation.
     *
     * @param value The value of this constant
     */
    public Constant(final double value) {
        this.value = value;
    }

    @Override
    public boolean isEvaluable() {
        // Reported as not evaluable, like a bare cell reference.
        return false;
    }

    @Override
    public List<Identifier> getIdentifiers() {
        return new LinkedList<>();
    }

    @Override
    public Optional<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        return Optional.of(this.value);
    }

    @Override
    public Set<String> getVariableNames() {
        return new HashSet<>();
    }

    @Override
    public String toString() {
        // %s formats the boxed double through Double.toString, so new Constant(2) prints as 2.0.
        return String.format("%s", this.value);
    }
}
