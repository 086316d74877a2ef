/*
 * Wraps a name used as a cell key; instances with equal names compare equal and hash alike, so
 * they match as keys in the cell-value maps and in the duplicate checks of getIdentifiers.
 */
package app.expr;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Identifier {

    /**
     * The name of this identifier.
     */
    public String name;

    /**
     * Begins an {@code Identifier} instantiation.
     *
     * @param name The name of the identifier.
     */
    public Identifier(final String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact same class, so an instance of a subclass never equals an Identifier.
        if (obj == null || Identifier.class != obj.getClass()) {
            return false;
        }

        final Identifier rhs = (Identifier) obj;
        EqualsBuilder eb = new EqualsBuilder();
        eb.append(this.name, rhs.name);
        return eb.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hb = new HashCodeBuilder(17, 37);
        hb.append(this.name);
        return hb.toHashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
