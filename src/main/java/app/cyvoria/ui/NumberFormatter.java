/*
 * Turns a number into display text with the requested count of decimal places.
 */
package app.cyvoria.ui;

public interface NumberFormatter {
    String format(double value, int decimalPlaces);
}
