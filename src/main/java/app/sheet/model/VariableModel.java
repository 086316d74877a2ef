/*
 * Editable string form of a VariableSetting. The value is kept as its toString text and parsed
 * back with ValueParser.parse when toVariableDefinition rebuilds the setting under an Identifier
 * made from the name.
 */
package app.sheet.model;

import app.selnetra.VariableSetting;
import app.expr.Identifier;

import lib.common.lang.util.number.ValueParser;

public class VariableModel {
    public String variableName;
    public String units;
    public String value;

    public VariableModel(VariableSetting variableSetting) {
        this.variableName = variableSetting.variable.name;
        this.units = variableSetting.getUnits().orNull();
        this.value = variableSetting.getValue().transform(Object::toString).orNull();
    }

    public VariableSetting toVariableDefinition() {
        return new VariableSetting(new Identifier(this.variableName), ValueParser.parse(this.value), this.units);
    }
}
