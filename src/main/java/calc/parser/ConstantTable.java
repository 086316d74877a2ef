/*
 * Holds the name-to-value map that "$$NAME" references in formulas are resolved against.
 */
package calc.parser;

import java.util.Map;

public class ConstantTable {

    public final Map<String, Double> constants;

    public ConstantTable(Map<String, Double> constants) {
        this.constants = constants;
    }
}
