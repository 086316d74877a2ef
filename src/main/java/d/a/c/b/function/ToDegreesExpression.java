package d.a.c.b.function;

import app.expr.Expression;
import app.expr.Identifier;

import e.b.b.a.a;
import e.b.b.a.c_2;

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
    public c_2<Double> evaluate(Map<String, Double> variables, Map<Identifier, Double> groupVariables) {
        c_2<Double> result = operand.evaluate(variables, groupVariables);
        // A failed operand short-circuits to a.b without converting anything.
        if (!result.c()) {
            return (c_2<Double>) (c_2) a.b;
        }
        // The factor 180 / π is about 57.2958, so Math.PI / 2 gives about 90 and 1 radian about
        // 57.3 degrees.
        return c_2.d(result.b().doubleValue() * (180 / Math.PI));
    }
}
