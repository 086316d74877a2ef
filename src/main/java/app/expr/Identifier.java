package app.expr;

import i.a.a.a.d.a;
import i.a.a.a.d.b_2;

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

        // The exact class must match, so an instance of a subclass never equals an Identifier.
        if (obj == null || Identifier.class != obj.getClass()) {
            return false;
        }

        final Identifier rhs = (Identifier) obj;
        a eb = new a();
        eb.c(this.name, rhs.name);
        return eb.a;
    }

    /**
     * Reads only name, like equals. Do not change name while this is a map key, or lookups by this
     * Identifier will miss.
     */
    @Override
    public int hashCode() {
        b_2 hb = new b_2(17, 37);
        hb.b(this.name);
        return hb.b;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
