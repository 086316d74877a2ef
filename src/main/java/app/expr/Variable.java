/*
 * Stands for a named parameter whose value comes from the parameters map, keyed by the
 * identifier's name rather than by the identifier itself. It adds its name to getVariableNames but
 * no identifiers, so the dependency lists built through getIdentifiers never include variables.
 */
package app.expr;

import com.google.common.base.Optional;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Variable implements Expression {

    /**
     * The identifier naming the variable.
     */
    public Identifier identifier;

    /**
     * Handles {@code Variable} expression creation.
     *
     * @param identifier The identifier naming the variable
     */
    public Variable(final Identifier identifier) {
        this.identifier = identifier;
    }

    @Override
    public boolean isEvaluable() {
        return true;
    }

    @Override
    public List<Identifier> getIdentifiers() {
        return new ArrayList<>();
    }

    @Override
    public Optional<Double> evaluate(final Map<String, Double> parameters, final Map<Identifier, Double> cellReferences) {
        // A name missing from parameters yields absent, and each enclosing operator passes that on
        // as its own absent result.
        if (parameters.containsKey(identifier.name)) {
            return Optional.of(parameters.get(identifier.name));
        }

        return Optional.<Double>absent();
    }

    @Override
    public Set<String> getVariableNames() {
        Set<String> set = new HashSet<>();
        set.add(this.identifier.name);
        return set;
    }

    @Override
    public String toString()  {
        return String.format("${%s}", this.identifier.name);
    }
}
