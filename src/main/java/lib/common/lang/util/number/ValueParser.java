package lib.common.lang.util.number;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Reads a stored value text back into a number.
 */
public final class ValueParser {

    private ValueParser() {
    }

    /**
     * Null stays null; any other text goes through Double.valueOf, so text that is no number throws
     * NumberFormatException.
     */
    public static Double parse(String value) {
        return NumberUtils.createDouble(value);
    }
}
