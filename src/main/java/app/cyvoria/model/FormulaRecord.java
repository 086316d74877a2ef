package app.cyvoria.model;

/**
 * Plain data holder for one row of the Formula table; fields are named after its columns.
 */
public class FormulaRecord {
    public int id;
    public String name;
    public int calculationGroupId;
    public String serializedFormula;
    public int decimalPrecision;
    public String prefixUnits;
    public String suffixUnits;
    public String enteredFormula;
    public boolean intermediate;
}
