/*
 * Converts a CalculationGroup into an editable model holding formulas, variables, a note and the
 * display order of formula and variable names, and converts that model back. The constructor
 * copies the group's data first and computes the two orderings last, because both read name,
 * formulas and variables. Each ordering merges the names the provider has stored for this sheet
 * with the names that actually exist. toSheetData rebuilds each formula's expression from its text
 * through a CalcResultSource and keys the formulas by name.
 */
package app.sheet.model;

import data.calc.SelneTraNameProvider;
import data.calc.CalcResultSource;
import data.calc.VariableNameProvider;
import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import app.selnetra.VariableSetting;
import app.expr.Expression;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SheetModel {
    /**
     * Both providers are transient, so Java serialization skips them; they are used only while the
     * constructor computes the orderings.
     */
    public final transient SelneTraNameProvider formulaOrderingFacade;
    public final transient VariableNameProvider variableOrderingFacade;
    public String name;
    public List<FormulaModel> formulas;
    public List<VariableModel> variables;
    public String note;
    public List<String> formulaOrdering;
    public List<String> variableOrdering;

    public SheetModel(SelneTraNameProvider selneTraNameProvider, VariableNameProvider variableNameProvider, CalculationGroup calculationGroup) {
        this.formulaOrderingFacade = selneTraNameProvider;
        this.variableOrderingFacade = variableNameProvider;
        this.name = calculationGroup.name;
        this.formulas = calculationGroup.listFormulas().stream().map(FormulaModel::new).collect(Collectors.toList());
        this.variables = calculationGroup.getVariableSettings().stream().map(VariableModel::new).collect(Collectors.toList());
        this.note = calculationGroup.getNote().orNull();
        // Must stay after the assignments of name, formulas and variables, which both ordering
        // methods read.
        this.formulaOrdering = this.computeFormulaOrdering();
        this.variableOrdering = this.computeVariableOrdering();
    }

    /**
     * The Expression is not carried in the model; it is obtained again by handing the stored
     * formula text to calcResultSource.
     */
    public static Formula toFormulaDefinition(CalcResultSource calcResultSource, FormulaModel formulaModel) {
        Expression expression = calcResultSource.getResult(formulaModel.formula);
        return new Formula(formulaModel.name, expression, formulaModel.formula, formulaModel.prefix, formulaModel.suffix, formulaModel.decimalPrecision, formulaModel.intermediateFormula);
    }

    // Keeps the stored order of names that still exist and appends the new names at the end.
    public final List<String> computeFormulaOrdering() {
        List list = this.formulas.stream().map(FormulaNameExtractor.INSTANCE).collect(Collectors.toList());
        List<String> ordering = this.formulaOrderingFacade.getNames(this.name);
        ordering.removeIf(string -> list.contains(string) == false);
        ordering.addAll((List<String>) list.stream().filter(string -> ordering.contains(string) == false).collect(Collectors.toList()));
        return ordering;
    }

    // Keeps the stored order of names that still exist and appends the new names at the end.
    public final List<String> computeVariableOrdering() {
        List list = this.variables.stream().map(VariableNameExtractor.INSTANCE).collect(Collectors.toList());
        List<String> ordering = this.variableOrderingFacade.getNames(this.name);
        ordering.removeIf(string -> list.contains(string) == false);
        ordering.addAll((List<String>) list.stream().filter(string -> ordering.contains(string) == false).collect(Collectors.toList()));
        return ordering;
    }

    public CalculationGroup toSheetData(CalcResultSource calcResultSource) {
        // Collectors.toMap throws IllegalStateException if two formulas share a name, so formula
        // names must be unique before this is called.
        Map map = this.formulas.stream().map(formulaModel -> SheetModel.toFormulaDefinition(calcResultSource, formulaModel)).collect(Collectors.toMap(FormulaKeyExtractor.INSTANCE, FormulaDefinitionCaster.INSTANCE));
        List<VariableSetting> list = this.variables.stream().map(VariableModel::toVariableDefinition).collect(Collectors.toList());
        return new CalculationGroup(this.name, map, list, this.note);
    }
}
