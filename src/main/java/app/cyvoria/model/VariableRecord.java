package app.cyvoria.model;

/**
 * Plain data holder; numericValue is a boxed Double, so it can be null.
 */
public class VariableRecord {
    public int order;
    public String name;
    public String text;
    public Double numericValue;
    public int precision;
}
