/*
 * Immutable description of one named formula: its parsed expression, source text, prefix and units
 * strings, decimal precision and an intermediate flag. The constructor rejects a negative
 * precision, and equality and hashing cover every field except the parsed expression.
 */
package app.selnetra;

import app.expr.Expression;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Formula {
    public final String name;
    public final Expression expression;
    public final String formulaText;
    public final int precision;
    public final String prefix;
    public final String units;
    public final boolean intermediate;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Formula formula = (Formula) o;

        // Two formulas with the same text but different parsed expressions still compare equal,
        // because the expression is left out here and in hashCode.
        return new EqualsBuilder()
                .append(precision, formula.precision)
                .append(name, formula.name)
                .append(prefix, formula.prefix)
                .append(units, formula.units)
                .append(formulaText, formula.formulaText)
                .append(intermediate, formula.intermediate)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(name)
                .append(precision)
                .append(prefix)
                .append(units)
                .append(formulaText)
                .append(intermediate)
                .toHashCode();
    }

    public Formula(String name, Expression expression, String formulaText, String prefix, String units, int precision, boolean intermediate) {
        this.prefix = prefix;
        this.units = units;
        // Zero is accepted; any value below it throws before the remaining fields are set, so no
        // Formula object is returned.
        if(precision < 0) {
            throw new InvalidPrecisionException("Decimal precision can't be negative");
        }
        this.name = name;
        this.expression = expression;
        this.formulaText = formulaText;
        this.precision = precision;
        this.intermediate = intermediate;
    }

    @Override
    public String toString() {
        // Prints the name, then the source text in brackets, e.g. a formula 'area' with text 'w*h'
        // shows as 'area [w*h]'.
        return String.format("%s [%s]", name, formulaText);
    }
}
