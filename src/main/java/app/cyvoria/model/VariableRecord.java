package app.cyvoria.model;

/**
 * Plain data holder; value is a boxed Double, so it can be null.
 */
public class VariableRecord {
    public int id;
    public String name;
    public String units;
    public Double value;
    public int calculationGroupId;
}
