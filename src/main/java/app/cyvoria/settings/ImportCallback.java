/*
 * Receives the outcome of an import. onConfirm rebuilds the imported group under the chosen name
 * and saves it through the settings fragment's repository. onSuccess shows a toast and onError
 * shows an error dialog; which one runs is decided by the caller.
 */
package app.cyvoria.settings;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import ui.callback.SelneTraCallback;

import java.util.Map;
import java.util.stream.Collectors;

public class ImportCallback implements SelneTraCallback {
    public final CalculationGroup calculationGroupData;
    public final FragmentActivity context;
    public final String groupName;
    public final SettingsFragment fragment;

    public ImportCallback(SettingsFragment fragment, String groupName, CalculationGroup data, FragmentActivity context) {
        this.fragment =fragment;
        this.groupName = groupName;
        this.calculationGroupData = data;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // The group is rebuilt with groupName instead of the imported data's own name, so the
        // import is saved under the chosen name. Formulas are re-keyed by name, and a duplicate
        // formula name makes toMap throw. orNull turns an absent note into null.
        CalculationGroup group = new CalculationGroup(
                this.groupName,
                (Map<String, Formula>) this.calculationGroupData.listFormulas().stream().collect(Collectors.toMap(FormulaNameFunction.INSTANCE, CastFunction.INSTANCE)),
                this.calculationGroupData.getVariableSettings(),
                this.calculationGroupData.getNote().orNull()
        );

        this.fragment.selneTraRepository.saveGroup(group);
    }

    @Override
    public void onSuccess() {
        Toast.makeText(this.context, String.format("'%s' imported", this.groupName), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e) {
        // show the message
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
        // For example, "Error importing calculation group: " followed by the exception's message,
        // which can be "null" if the exception has none.
        dialogBuilder.setMessage(String.format("Error importing calculation group: %s", e.getMessage()));
        dialogBuilder.setNeutralButton("OK", null);
        dialogBuilder.show();
    }

}
