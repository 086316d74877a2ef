/*
 * Converts the operand's value from radians to degrees by scaling it, and implements Expression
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
 * Converts an {@link Expression} from radians to degrees.
 */
public class ToDegreesExpression implements Expression {
    public final Expression operand;

    public ToDegreesExpression(Expression operand) {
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
        // The factor 180/π is about 57.2958, so an input of π gives 180 up to rounding and 1
        // radian gives about 57.3.
        return Optional.of(result.get().doubleValue() * (180 / Math.PI));
    }
}
