/*
 * Mutable copy of a Formula's fields that keeps only the formula text, not a parsed expression.
 * SheetModel.toFormulaDefinition turns it back into a Formula by obtaining a new Expression for
 * that text from a CalcResultSource.
 */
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
     * Field names differ from the source: suffix takes units, intermediateFormula takes intermediate.
     */
    public FormulaModel(Formula formula) {
        this.name = formula.name;
        this.formula = formula.formulaText;
        this.decimalPrecision = formula.precision;
        this.prefix = formula.prefix;
        this.suffix = formula.units;
        this.intermediateFormula = formula.intermediate;
    }
}
