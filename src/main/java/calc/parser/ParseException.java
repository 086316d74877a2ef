/*
 * Unchecked exception the parser throws for text, brackets or stacks it cannot process.
 */
package calc.parser;

public class ParseException extends RuntimeException {
    public ParseException(String message) {
        super(message);
    }
}
