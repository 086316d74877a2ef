/*
 * Term that wraps a stack operation; its equality and hash code follow the wrapped operation, and
 * its printed form is that operation's symbol.
 */
package app.expression.terms;

import parser.operation.StackOperation;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A term that wraps an operation.
 */
public class NestedTerm extends Term {

    public StackOperation inner;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NestedTerm that = (NestedTerm) o;

        // EqualsBuilder accepts a null operation on either side, so two terms that both wrap null
        // compare equal.
        return new EqualsBuilder()
                .append(inner, that.inner)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(inner)
                .toHashCode();
    }

    public NestedTerm(StackOperation inner) {
        this.inner = inner;
    }

    @Override
    public String toString() {
        return inner.getSymbol();
    }
}
