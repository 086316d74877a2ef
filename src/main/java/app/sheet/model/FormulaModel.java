package app.sheet.model;

import app.selnetra.Formula;

public class FormulaModel {
    public String name;
    public String formula;
    public int decimalPrecision;
    public String prefix;
    public String suffix;
    public boolean intermediateFormula;

    /**
     * Field names differ from the source: prefix takes note, suffix takes units,
     * intermediateFormula takes enabled.
     */
    public FormulaModel(Formula formula) {
        this.name = formula.name;
        this.formula = formula.formulaText;
        this.decimalPrecision = formula.precision;
        this.prefix = formula.note;
        this.suffix = formula.units;
        this.intermediateFormula = formula.enabled;
    }
}
