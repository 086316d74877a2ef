/*
 * Formats with grouping separators and a fixed number of decimals; in an English locale, 1234.5
 * with 2 places gives "1,234.50".
 */
package app.cyvoria.ui;

public class DefaultNumberFormatter implements NumberFormatter {

    @Override
    public String format(double value, int decimalPlaces) {
        return String.format("%,." + decimalPlaces + "f", value);
    }

}
