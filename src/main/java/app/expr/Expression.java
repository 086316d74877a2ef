package app.expr;

import com.google.common.base.Optional;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This represents a single expression.
 */
public interface Expression {

    /**
     * Whether this expression needs to be evaluated rather than being a constant or a plain cell reference.
     *
     * @return true if this expression needs to be evaluated, false otherwise
     */
    boolean isEvaluable();

    /**
     * Gets all expression identifiers in this expression tree.
     *
     * @return A {@code List} of all {@link Identifier}s in the expression tree
     */
    List<Identifier> getIdentifiers();

    /**
     * Evaluates the expression with the provided variables.
     *
     * @param parameters     the values of the included variables
     * @param cellReferences the values of the referenced cells
     * @return a {@link Optional} containing the evaluated result.
     */
    Optional<Double> evaluate(Map<String, Double> parameters, Map<Identifier, Double> cellReferences);

    /**
     * Gets the names of all the variables in the expression.
     *
     * @return a {@code Set} of all the variable names
     */
    Set<String> getVariableNames();
}
