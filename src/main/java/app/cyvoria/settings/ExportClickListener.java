/*
 * Handles the export preference. It lists the group names in a picker, and once a name is chosen
 * it registers a result callback and opens the system save-document screen for a JSON file titled
 * with that name. The request code returned by activityResults.register routes the eventual result
 * to SettingsFragment.handleExportResult together with the chosen name.
 */
package app.cyvoria.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

public class ExportClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public ExportClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        // The names are copied into an array once, so the index the dialog reports maps to exactly
        // the list that was shown.
        String[] calculationGroupNames = this.fragment.selneTraRepository.getGroupNames().toArray(new String[0]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
        builder.setTitle("Select Calculation Group to Export");
        builder.setItems(calculationGroupNames, (dlg, index) -> {
            // dismiss the dialog
            dlg.dismiss();

            String calculationGroupName = calculationGroupNames[index];

            // register the callback handling the export result
            int requestCode = this.fragment.activityResults.register((requestCodeParam, resultCode, resultData) ->
                    SettingsFragment.handleExportResult(this.fragment, calculationGroupName, resultCode, resultData));
            // launch the file save dialog
            Intent intentForFileSave = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intentForFileSave.addCategory(Intent.CATEGORY_OPENABLE);
            intentForFileSave.setType("application/json");
            intentForFileSave.putExtra(Intent.EXTRA_TITLE, calculationGroupName);
            Bundle bundle = new Bundle();
            bundle.putString("calculationGroupName", calculationGroupName);
            this.fragment.startActivityForResult(intentForFileSave, requestCode);
        });

        builder.show();
        // Returning true marks the click as handled.
        return true;
    }
}
