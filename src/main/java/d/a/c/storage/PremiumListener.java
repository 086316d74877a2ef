/*
 * Holds a random token of 16 upper-case letters, created at construction. Equality and the hash
 * code depend only on that string, so two instances with equal values behave as the same map key.
 */
package d.a.c.storage;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.security.SecureRandom;

/**
 * A random token of 16 upper-case letters.
 */
public class PremiumListener {
    /**
     * A single SecureRandom is shared by every instance.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public String value;

    public PremiumListener() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 16; i++) {
            // nextInt(26) returns 0 to 25, so 'A' plus that value spans 'A' to 'Z', which gives
            // 26^16 possible tokens.
            sb.append((char) ('A' + RANDOM.nextInt(26)));
        }
        this.value = sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check compares exact classes, so an instance of a subclass never equals a
        // PremiumListener.
        if (o == null || PremiumListener.class != o.getClass()) {
            return false;
        }

        PremiumListener that = (PremiumListener) o;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(value, that.value);
        return builder.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        builder.append(value);
        return builder.toHashCode();
    }
}
