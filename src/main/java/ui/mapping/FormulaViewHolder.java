/*
 * Shows one formula of a calculation group in a RecyclerView row. bind indexes the group's
 * formulas and variable settings by name, then evaluates the chosen formula. To do so it first
 * evaluates every formula its expression names and passes the variable values in as a second map.
 * It writes the formatted result, "N/A", "Circular dependency" or "Premium required" to the value
 * view. The delete button confirms in a dialog, then removes the formula through the repository
 * and from the cached name list, and the edit button opens EditFormulaActivity. Both handlers read
 * state set by bind, so bind must run first.
 */
package ui.mapping;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.formulaone.R;
import app.cyvoria.adapter.ui.EditFormulaActivity;

import app.holder.RepositoryHolder;
import app.editor.adapter.CalcException;
import app.cyvoria.ui.NumberFormatter;

import app.selnetra.Formula;
import app.selnetra.VariableSetting;
import app.expr.Expression;
import app.expr.Identifier;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;

import com.google.common.base.Optional;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class FormulaViewHolder extends RecyclerView.ViewHolder {
    public final SelneTraNameProvider formulaService;
    public final NumberFormatter formatter;
    public final RepositoryHolder callback;
    public final View itemView;
    public TextView nameView;
    public final TextView valueView;
    public final SelneTraRepository groupRepo;
    public final String groupName;
    /**
     * Set by bind and read by the delete and edit handlers; it is null until the first bind.
     */
    public String selectedFormulaName;
    public Formula selectedFormula;
    /**
     * Rebuilt on each bind and read by evaluateFormula to resolve formula dependencies.
     */
    public Map<String, Formula> formulasByName;
    public Map<String, VariableSetting> itemsByName;

    public FormulaViewHolder(SelneTraRepository groupRepo, SelneTraNameProvider formulaService, NumberFormatter formatter, RepositoryHolder callback, View itemView, String groupName) {
        super(itemView);
        this.formulaService = formulaService;
        this.formatter = formatter;
        this.callback = callback;
        this.itemView = itemView;
        this.groupRepo = groupRepo;
        this.groupName = groupName;
        nameView = itemView.findViewById(R.id.lblFormulaName);
        valueView = itemView.findViewById(R.id.lblFormulaValue);
        View edit = itemView.findViewById(R.id.editFormula);
        View delete = itemView.findViewById(R.id.deleteFormula);
        delete.setOnClickListener(this::onDeleteClick);
        edit.setOnClickListener(view -> openEditor());
    }

    public static VariableSetting itemIdentity(VariableSetting it) {
        return it;
    }

    public static Formula formulaIdentity(Formula it) {
        return it;
    }

    public void bind(String name, List<Formula> formulas, List<VariableSetting> items) {
        selectedFormulaName = name;
        // Collectors.toMap throws IllegalStateException if two formulas share a name. The settings
        // map below does the same for two settings with one variable name.
        formulasByName = (Map<String, Formula>) formulas.stream()
                .collect(Collectors.toMap(FormulaNameKey.INSTANCE, FormulaIdentity.INSTANCE));
        selectedFormula = formulasByName.get(name);
        itemsByName = (Map<String, VariableSetting>) items.stream()
                .collect(Collectors.toMap(FormulaViewHolder::getItemName, FormulaItemIdentity.INSTANCE));
        nameView.setText(name);
        // The value is computed when premium is unlocked, or, because && binds tighter than ||,
        // when the expression has at most one identifier and isEvaluable is false. Example: locked
        // with two identifiers shows "Premium required" without evaluating anything.
        boolean premium = callback.delegate.premiumUnlocked;
        Expression result = selectedFormula.expression;
        if (premium || result.getIdentifiers().size() <= 1 && !result.isEvaluable()) {
            try {
                Collection<VariableSetting> itemSettings = itemsByName.values();
                HashMap<Identifier, Double> itemValues = new HashMap<>();
                for (VariableSetting item : itemSettings) {
                    // Only settings whose value is present become inputs. The rest are absent
                    // from itemValues.
                    if (item.getValue().isPresent()) {
                        itemValues.put(item.variable, item.getValue().get());
                    }
                }
                // A fresh visited set on each bind, so a cycle found in an earlier bind leaves
                // nothing behind.
                Optional<Double> output = evaluateFormula(selectedFormulaName, itemValues, new HashSet<>());
                String resultString;
                if (output.isPresent()) {
                    Double out = output.get();
                    String numberStr = formatter.format(out, selectedFormula.precision);
                    String preStr = selectedFormula.prefix == null ? "" : selectedFormula.prefix;
                    String unitStr = selectedFormula.units == null ? "" : selectedFormula.units;
                    // A null prefix or null units becomes empty, and the space before the units is
                    // always written. Example: prefix "x=", number "3.5", units "m" gives "x=3.5 m".
                    resultString = String.format("%s%s %s", preStr, numberStr, unitStr);
                } else {
                    resultString = "N/A";
                }
                valueView.setText(resultString);
            } catch (CalcException ignored) {
                // Any CalcException raised during evaluation, including the cycle check, shows
                // this text. Other exceptions propagate out of bind.
                valueView.setText("Circular dependency");
            }
        } else {
            valueView.setText("Premium required");
        }
    }

    public static String getItemName(VariableSetting item) {
        return item.variable.name;
    }

    /**
     * visited holds the chain of formulas now being evaluated, not every formula seen, so a shared
     * dependency is allowed but a loop throws. Example: A uses B and C, and both use D, so D is
     * evaluated twice with no error. A uses B and B uses A: A is marked, B is evaluated and
     * marked, then A is reached again and found in visited, so CalcException is thrown.
     */
    public final Optional<Double> evaluateFormula(String currentName, Map<Identifier, Double> itemValues, Set<String> visited) {
        Formula currentFormula = formulasByName.get(currentName);
        if (visited.contains(currentName)) {
            throw new CalcException("Circular dependency on " + currentName);
        }
        // Names that match no formula are dropped here and left for itemValues when the expression
        // is evaluated.
        List<Formula> formulas = currentFormula.expression.getVariableNames().stream()
                .map(formulasByName::get)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        Map<String, Double> inputValues = new HashMap<>();
        for (Formula formula : formulas) {
            String name = formula.name;
            // Marked before each recursive call and unmarked after, so only ancestors stay marked.
            // If the call throws, the unmarking is skipped, but the exception ends the whole
            // evaluation.
            visited.add(currentName);
            Optional<Double> output = evaluateFormula(name, itemValues, visited);
            visited.remove(currentName);
            // Dependencies whose result is absent are left out of inputValues.
            if (output.isPresent()) {
                inputValues.put(name, output.get());
            }
        }
        // Formula results go in keyed by name and variable values keyed by Identifier, as two
        // separate maps.
        return currentFormula.expression.evaluate(inputValues, itemValues);
    }

    public final void onDeleteClick(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        String message = String.format("Delete formula '%s'?", selectedFormulaName);
        builder.setTitle(message);
        DialogInterface.OnClickListener l = this::onDeleteConfirmed;
        builder.setPositiveButton("Yes", l);
        builder.setNegativeButton("No", null);
        builder.show();
    }

    public void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Removes the formula, and any variables it orphans, in the repository first. getNames may
        // then return the cached list or one rebuilt from the repository after the delete. remove
        // needs that list to be modifiable and does nothing when the name is already absent.
        groupRepo.deleteFormula(groupName, selectedFormulaName);
        List<String> formulaNames = formulaService.getNames(groupName);
        formulaNames.remove(selectedFormulaName);
        formulaService.groupStore.setGroup(groupName, formulaNames);
    }

    public final void openEditor() {
        Intent editIntent = new Intent(itemView.getContext(), EditFormulaActivity.class);
        editIntent.putExtra("calculationGroupName", groupName);
        editIntent.putExtra("formulaName", selectedFormulaName);
        itemView.getContext().startActivity(editIntent);
    }
}
