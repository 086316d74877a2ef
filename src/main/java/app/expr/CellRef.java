/*
 * Represents a reference to another cell: it reports its identifier as its one dependency and
 * evaluates by looking that identifier up in the cell-value map, ignoring the variable parameters.
 * A missing key or a null value gives absent.
 */
package app.expr;

import com.google.common.base.Optional;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CellRef implements Expression {

    public Identifier identifier;

    @Override
    public String toString()  {
        return String.format("$%s", this.identifier.name);
    }

    public CellRef(final Identifier identifier) {
        this.identifier = identifier;
    }

    @Override
    public boolean isEvaluable() {
        // A lone cell reference counts as not evaluable, so it leaves the OR in the binary nodes
        // unchanged.
        return false;
    }

    @Override
    public List<Identifier> getIdentifiers() {
        LinkedList<Identifier> identifiers = new LinkedList<>();
        identifiers.add(this.identifier);
        return identifiers;
    }

    @Override
    public Optional<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences) {
        // Absent when the referenced cell has no value
        return Optional.fromNullable(cellReferences.get(this.identifier));
    }

    @Override
    public Set<String> getVariableNames() {
        // Returned fresh and mutable because the binary nodes add the right operand's names into
        // the set the left operand returns.
        return new HashSet<>();
    }
}
