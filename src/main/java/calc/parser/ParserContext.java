/*
 * Holds no state; the parser keeps an instance without reading anything from it.
 */
package calc.parser;

public class ParserContext {
}
