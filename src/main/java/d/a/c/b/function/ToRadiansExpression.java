/*
 * Converts the operand's value from degrees to radians by scaling it, and implements Expression
 * directly rather than through FunctionExpression. The identifier and variable queries pass
 * through to the operand, and an absent operand yields absent.
 */
package d.a.c.b.function;

import app.expr.Expression;
import app.expr.Identifier;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converts an {@link Expression} from degrees to radians.
 */
public class ToRadiansExpression implements Expression {
    public final Expression operand;

    public ToRadiansExpression(Expression operand) {
        this.operand = operand;
    }

    @Override
    public boolean isEvaluable() {
        return true;
    }

    @Override
    public List<Identifier> getIdentifiers() {
        return operand.getIdentifiers();
    }

    @Override
    public Set<String> getVariableNames() {
        return operand.getVariableNames();
    }

    @Override
    public Optional<Double> evaluate(Map<String, Double> variables, Map<Identifier, Double> groupVariables) {
        Optional<Double> result = operand.evaluate(variables, groupVariables);
        // A failed operand short-circuits to absent without converting anything.
        if (!result.isPresent()) {
            return Optional.<Double>absent();
        }
        // The factor π/180 is about 0.0174533, so 180 maps to π and 90 to about 1.5708.
        return Optional.of(result.get().doubleValue() * (Math.PI / 180));
    }
}
