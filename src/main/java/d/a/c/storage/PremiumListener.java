package d.a.c.storage;

import i.a.a.a.d.a;
import i.a.a.a.d.b_2;

import java.security.SecureRandom;

/**
 * A random token of 16 upper-case letters.
 */
public class PremiumListener {
    private static final SecureRandom RANDOM = new SecureRandom();

    public String value;

    public PremiumListener() {
        StringBuilder sb = new StringBuilder();
        // Each of the 16 positions draws one of 26 letters, A to Z, giving 26^16 possible values.
        for (int i = 1; i <= 16; i++) {
            sb.append((char) ('A' + RANDOM.nextInt(26)));
        }
        this.value = sb.toString();
    }

    /**
     * Equality and hashCode both read only value, so equal tokens always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PremiumListener.class != o.getClass()) {
            return false;
        }

        PremiumListener that = (PremiumListener) o;
        a builder = new a();
        builder.c(value, that.value);
        return builder.a;
    }

    @Override
    public int hashCode() {
        b_2 builder = new b_2(17, 37);
        builder.b(value);
        return builder.b;
    }
}
