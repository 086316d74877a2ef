/*
 * Term holding one numeric value, which alone decides its equality, hash code and printed form.
 */
package app.expression.terms;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class NumberTerm extends Term {
    public final double value;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NumberTerm that = (NumberTerm) o;

        // EqualsBuilder compares doubles by their bit patterns, so NaN equals NaN while 0.0 and
        // -0.0 are unequal.
        return new EqualsBuilder()
                .append(value, that.value)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)        .append(value)
                .toHashCode();
    }

    public NumberTerm(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Double.toString prints whole numbers with a fraction, e.g. 3 becomes '3.0'.
        return Double.toString(value);
    }
}
