/*
 * Exposes result expressions looked up by name, plus a map from names to numeric values.
 */
package data.calc;

import app.expr.Expression;

import java.util.Map;

public interface CalcResultSource {
    Expression getResult(String name);

    Map<String, Double> getValues();
}
