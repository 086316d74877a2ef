/*
 * Immutable setting for one variable: the identifier plus a value and units, either of which may
 * be null. The getters wrap those nullable fields in Guava Optionals, and equality and hashing use
 * all three fields.
 */
package app.selnetra;

import app.expr.Identifier;

import com.google.common.base.Optional;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class VariableSetting {
    public final Identifier variable;
    /**
     * Boxed so that null can mean no value has been set; getValue reports that case as absent.
     */
    public final Double value;
    public final String units;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VariableSetting that = (VariableSetting) o;

        // Nulls compare equal here, so two settings for the same variable with neither value nor
        // units set are equal.
        return new EqualsBuilder()
                .append(value, that.value)
                .append(variable, that.variable)
                .append(units, that.units)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(variable)
                .append(units)
                .append(value)
                .toHashCode();
    }

    public VariableSetting(Identifier variable, Double value, String units) {
        this.variable = variable;
        this.value = value;
        this.units = units;
    }

    /**
     * Creates a new variable with no specified value or units.
     */
    public VariableSetting(Identifier variable) {
        // CalculationGroup creates these when a newly added formula needs a variable that has no
        // setting yet.
        this.variable = variable;
        this.value = null;
        this.units = null;
    }

    public Optional<String> getUnits() { return Optional.fromNullable(units); }
    public Optional<Double> getValue() { return Optional.fromNullable(value); }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("variableName", variable)
                .append("units", units)
                .append("value", value)
                .toString();
    }
}
