package app.selnetra;

import app.expr.Identifier;

import com.google.common.base.Optional;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds formulas keyed by name, and one variable setting per variable, ordered by identifier name.
 */
public class CalculationGroup {

    public final String name;

    public Map<String, Formula> formulas;
    public TreeMap<Identifier, VariableSetting> variableSettings;
    public String note;

    /**
     * Creates a new calculation group with the given data.
     */
    public CalculationGroup(String name, Map<String, Formula> formulas, List<VariableSetting> variableSettings, String note) {
        this.name = name;
        this.formulas = formulas;
        // The TreeMap compares only Identifier names, so two identifiers with the same name share
        // one entry whatever their other fields.
        this.variableSettings = new TreeMap<>(Comparator.comparing(IdentifierNameFunction.INSTANCE));

        for(VariableSetting variableSetting : variableSettings) {
            // A later setting whose variable has the same name replaces an earlier one.
            this.variableSettings.put(variableSetting.variable, variableSetting);
        }

        this.note = note;
    }

    /**
     * Used as the flatMap step in collectVariables.
     */
    public static Stream<Identifier> streamVariables(Formula formula) {
        return formula.expression.getIdentifiers().stream();
    }

    /**
     * Creates a new calculation group with an empty list of variable settings.
     */
    public CalculationGroup(String name, Map<String, Formula> formulas) {
        // No note. The formulas map is stored as given, so later changes through the group also
        // change the caller's map.
        this(name, formulas, new ArrayList<>(), null);
    }

    /**
     * Gets the formula with the given name.
     * @param formulaName Unique name of the formula, case-sensitive.
     * @return The formula, if found.
     */
    public Formula getFormula(String formulaName)
    {
        // Checking the key, not a null result, means an absent name always throws instead of
        // returning null.
        if(!formulas.containsKey(formulaName)) {
            throw new FormulaNotFoundException(String.format("%s is not a formula in %s", formulaName, name));
        }

        return formulas.get(formulaName);
    }

    /**
     * Gets the list of formula models that are contained in this calculation group. The order
     * of this list is not guaranteed to be stable, and should not be relied upon.
     * @return A list of formulas contained in this calculation group.
     */
    public List<Formula> listFormulas()
    {
        // Return a copy of the list
        return new LinkedList<>(formulas.values());
    }

    /**
     * Adds a new formula to the calculation group. This method will ensure that
     * a variable setting exists for all necessary variables.
     */
    public void addFormula(Formula newFormula) {
        // The duplicate check comes before any change, so a rejected add leaves the group as it
        // was.
        if (formulas.containsKey(newFormula.name)) {
            throw new DuplicateFormulaException(String.format(
                    "A formula called '%s' already exists in the calculation group!", newFormula.name));
        }

        formulas.put(newFormula.name, newFormula);

        // Ensure a variable setting exists for all necessary variables
        for (Identifier variable : newFormula.expression.getIdentifiers()) {
            // Existing settings are kept, so values and units already set survive.
            if (!variableSettings.containsKey(variable)) {
                variableSettings.put(variable, new VariableSetting(variable));
            }
        }
    }

    /**
     * Replaces the formula with the given name with the new formula specified. The prior list of
     * variable definitions is recalculated to remove variables that were previously needed but no longer
     * are, and vice versa for variables that are required but were previously not needed.
     * @param oldFormulaName Name of the formula to be replaced.
     * @param newFormula Representation of the formula that will replace it.
     */
    public void replaceFormula(String oldFormulaName, Formula newFormula)
    {
        // An unknown old name does nothing and throws nothing.
        if(formulas.containsKey(oldFormulaName)) {
            // As in addFormula, a new name that another formula has is rejected before any change.
            if (!newFormula.name.equals(oldFormulaName) && formulas.containsKey(newFormula.name)) {
                throw new DuplicateFormulaException(String.format(
                        "A formula called '%s' already exists in the calculation group!", newFormula.name));
            }

            // Keep a copy of the variables before the formula is replaced
            List<Identifier> oldVariables = formulas.get(oldFormulaName)
                    .expression
                    .getIdentifiers();

            // Replace the formula
            formulas.remove(oldFormulaName);
            // The new name may differ from the old one, and the formula is stored under the new
            // name.
            formulas.put(newFormula.name, newFormula);

            // Ensure a variable setting exists for all new variables
            for (Identifier variable : newFormula.expression.getIdentifiers()) {
                variableSettings.putIfAbsent(variable, new VariableSetting(variable));
            }

            // Check if any variables can safely be removed
            Set<Identifier> remainingVariables = collectVariables();
            // Only variables of the old formula are candidates. Any that the new formula or
            // another formula still uses are kept.
            List<Identifier> removeCandidates = new ArrayList<>();

            for(Identifier oldVariable : oldVariables) {
                if(!remainingVariables.contains(oldVariable)) {
                    removeCandidates.add(oldVariable);
                }
            }

            // Remove variable settings
            for(Identifier candidate : removeCandidates) {
                variableSettings.remove(candidate);
            }
        }
    }

    /**
     * Gathers the identifiers of every formula and relies on Identifier's equals and hashCode to
     * drop repeats.
     */
    public final Set<Identifier> collectVariables()
    {
        return formulas.values()
                .stream()
                .flatMap(CalculationGroup::streamVariables)
                .collect(Collectors.toSet());
    }

    public Optional<String> getNote() { return Optional.fromNullable(note); }

    public List<VariableSetting> getVariableSettings() {
        // Returns a copy in identifier-name order; changing it does not change the group.
        return new ArrayList<>(variableSettings.values());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CalculationGroup that = (CalculationGroup) o;

        return new EqualsBuilder()
                .append(name, that.name)
                .append(formulas, that.formulas)
                .append(variableSettings, that.variableSettings)
                .append(note, that.note)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(name)
                .append(formulas)
                .append(variableSettings)
                .append(note)
                .toHashCode();
    }

    @Override
    public String toString() {
        // Variable settings and note are left out of the printed form.
        return new ToStringBuilder(this)
                .append("name", name)
                .append("formulas", formulas)
                .toString();
    }
}
