/*
 * Builds the settings screen from an XML preference resource and wires each entry to an action:
 * opening a web page, an instructions screen, an email chooser or a terms dialog, starting a
 * purchase, and importing or exporting calculation groups through the system document picker.
 * Dependencies are pulled from the application's component in onAttach, which the fragment
 * lifecycle runs before onCreate, so the click handlers set up there can use them. Picker results
 * come back through onActivityResult, which hands each one to a one-shot listener registered in
 * the shared ActivityResultRegistry under the request code that launched the picker. File work
 * runs on background threads and reports through callbacks that post to the UI thread to dismiss
 * progress dialogs and show toasts or alerts. A premium-change callback keyed by a PremiumListener
 * object hides the premium category once premium is unlocked, and onDestroy removes it again.
 */
package app.cyvoria.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.formulaone.R;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.adapter.ui.AppInstructionsActivity;
import app.main.ActivityResultListener;
import app.main.ActivityResultRegistry;
import app.billing.purchase.PurchaseListener;
import app.billing.purchase.PurchaseManager;
import app.cyvoria.android.di.DaggerAppComponent;
import app.calc.io.CalculationGroupService;
import app.calc.io.ParseResult;
import app.calc.io.XmlCalculationParser;
import app.selnetra.io.SelneTraExporter;
import app.selnetra.io.SelneTraImporter;
import data.calc.SelneTraRepository;
import app.transfer.Exporter;
import app.transfer.Importer;
import d.a.c.storage.PremiumListener;
import app.selnetra.CalculationGroup;

import c.u.x;

import com.google.common.io.Closeables;

import org.apache.commons.lang3.StringUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Key for this fragment's entry in premiumManager.listeners; onDestroy removes the entry by
     * this key, so it must stay the object stored in onCreate.
     */
    public PremiumListener premiumListener;
    public SelneTraRepository selneTraRepository;
    public PurchaseManager premiumManager;
    /**
     * Maps request codes to pending result listeners; each picker launch registers one, and
     * onActivityResult consumes it once.
     */
    public ActivityResultRegistry activityResults;
    public XmlCalculationParser goCalcImporter;
    public CalculationGroupService selneTraTransfer;
    public SelneTraExporter exportHandler;
    public SelneTraImporter importHandler;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // rootKey lets a nested screen of the same resource be shown as the root.
        setPreferencesFromResource(R.xml.settings, rootKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate makes PreferenceFragmentCompat call onCreatePreferences, so the hierarchy
        // exists before the lookups below; each key must be in R.xml.settings or the listener
        // calls throw NullPointerException.
        super.onCreate(savedInstanceState);

        final Preference viewInstructions = this.findPreference("viewInstructions");
        final Preference displayInitialInstructions = this.findPreference("displayInitialInstructions");
        final Preference purchasePremium = this.findPreference("purchasePremium");
        final Preference goCalcImport = this.findPreference("goCalcImport");
        final Preference importPreference = this.findPreference("import");
        final Preference exportPreference = this.findPreference("export");
        final Preference feedback = this.findPreference("feedback");
        final Preference appTerms = this.findPreference("appTerms");
        final Preference exportAll = this.findPreference("exportAll");
        final Preference importAll = this.findPreference("importAll");

        // Returning true from a click listener marks the click as handled.
        viewInstructions.setOnPreferenceClickListener(preference -> {
            final String url = this.getContext().getString(R.string.userGuideUrl);
            final Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            final Intent chooser = Intent.createChooser(urlIntent, "Choose an app to open the instruction web page:");
            startActivity(chooser);
            return true;
        });
        displayInitialInstructions.setOnPreferenceClickListener(preference -> {
            final Intent initialInstructionsIntent = new Intent(this.getContext(), AppInstructionsActivity.class);
            startActivity(initialInstructionsIntent);
            return true;
        });
        purchasePremium.setOnPreferenceClickListener(preference -> {
            premiumManager.startPurchase(getActivity());
            return true;
        });
        goCalcImport.setOnPreferenceClickListener(preference -> {
            final Intent importFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            importFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            importFileIntent.setType("text/xml");
            // The id returned by register is used as the request code, so onActivityResult can
            // route the picked file back to this lambda; a cancelled picker delivers null data,
            // which onActivityResult drops, so importGoCalcFile is only reached with data.
            final int requestId = activityResults.register((requestCode, resultCode, data) -> {
                this.importGoCalcFile(data);
            });
            this.startActivityForResult(importFileIntent, requestId);
            return true;
        });
        importPreference.setOnPreferenceClickListener(preference -> {
            final Intent importFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            importFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // Any file type may be picked here, unlike the XML-only filter above.
            importFileIntent.setType("*/*");
            final int requestId = activityResults.register((requestCode, resultCode, data) -> {
                this.importSelneTra(data);
            });
            this.startActivityForResult(importFileIntent, requestId);
            return true;
        });
        exportPreference.setOnPreferenceClickListener(new ExportClickListener(this));
        feedback.setOnPreferenceClickListener(preference -> {
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // Both parts are URI-encoded, so the space in the subject becomes "%20", as in
            // "CyvoRia%20Feedback".
            String uri = "mailto:" + Uri.encode("feedback@support.example") +
                    "?subject=" + Uri.encode("CyvoRia Feedback");
            emailIntent.setData(Uri.parse(uri));

            final Intent chooser = Intent.createChooser(emailIntent, "Select an email client:");
            startActivity(chooser);
            return true;
        });
        appTerms.setOnPreferenceClickListener(preference -> {
            final TextView termsText = new TextView(this.getContext());
            // Html.fromHtml turns the markup into styled text for the TextView.
            termsText.setText(Html.fromHtml(x.z()));

            // The text sits in a ScrollView so long content can scroll inside the dialog instead
            // of being cut off.
            final ScrollView scrollView = new ScrollView(this.getContext());
            scrollView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollView.setLayoutParams(layoutParams);
            scrollView.addView(termsText);
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.termsTitle)
                    .setView(scrollView)
                    .setNeutralButton("Close", null)
                    .show();
            return true;
        });
        exportAll.setOnPreferenceClickListener(preference -> {
            this.startExport(preference);
            return true;
        });
        importAll.setOnPreferenceClickListener(preference -> {
            this.startImport(preference);
            return true;
        });

        // Only an unlock acts; a false value leaves the premium category in place.
        final PurchaseListener onPremiumChanged = premiumUnlocked -> {
            if (premiumUnlocked) {
                this.removePremiumCategory();
            }
        };
        // A fresh key object per fragment, so each instance's callback is a separate map entry and
        // removing one leaves others registered.
        final PremiumListener listenerKey = new PremiumListener();
        premiumManager.listeners.put(listenerKey, onPremiumChanged);
        this.premiumListener = listenerKey;
        // Checked after registering, so a screen opened when premium was already unlocked hides
        // the category too, and an unlock after this point still reaches the callback.
        if (premiumManager.premiumUnlocked) {
            removePremiumCategory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the callback keeps the manager from calling back into this destroyed fragment
        // and from holding a reference to it.
        premiumManager.listeners.remove(this.premiumListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts require the application context to be CyvoRiaApplication with a
        // DaggerAppComponent; anything else throws ClassCastException here, before any preference
        // is set up.
        DaggerAppComponent appComponent = (DaggerAppComponent) ((CyvoRiaApplication) this.getActivity().getApplicationContext()).component;
        this.selneTraRepository = appComponent.calculationService.get();
        this.premiumManager = appComponent.expressionEvaluator.get();
        this.activityResults = appComponent.activityResultRegistry.get();
        this.goCalcImporter = new XmlCalculationParser(appComponent.expressionParser.get());
        this.selneTraTransfer = new CalculationGroupService(appComponent.expressionParser.get(), appComponent.calculationService.get(), appComponent.createFormulaService(), appComponent.createVariableService());
        this.exportHandler = new SelneTraExporter(new Exporter(appComponent.calculationService.get(), appComponent.createFormulaService(), appComponent.createVariableService()), appComponent.activityResultRegistry.get());
        this.importHandler = new SelneTraImporter(new Importer(appComponent.expressionParser.get(), appComponent.calculationService.get(), appComponent.createFormulaService(), appComponent.createVariableService()), appComponent.activityResultRegistry.get());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data only unregisters the pending listener
        final ActivityResultRegistry registry = activityResults;
        if (data == null) {
            registry.listeners.remove(Integer.valueOf(requestCode));
        } else if (registry.listeners.containsKey(requestCode)) {
            final ActivityResultListener listener = registry.listeners.get(requestCode);
            // The entry is removed before the listener runs, so each registration fires at most
            // once; for example, a listener registered as 7 runs for the first result with code 7,
            // and a later result with 7 finds nothing.
            registry.listeners.remove(Integer.valueOf(requestCode));
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the picked file on the UI thread, shows a progress dialog, then starts the parse on a
     * new thread; handleImportResult or handleImportError later dismiss that dialog.
     */
    public final void importGoCalcFile(Intent data) {
        try {
            final Uri fileUri = data.getData();
            final InputStream input = this.getContext().getContentResolver().openInputStream(fileUri);
            final AlertDialog importDialog = this.buildProgressDialog("Importing GoCalc file");
            importDialog.show();
            final XmlCalculationParser.ParseResultCallback onImport = result -> handleImportResult(importDialog, result);
            final XmlCalculationParser.ParseErrorCallback onError = e -> handleImportError(importDialog, e);
            final Thread goCalcParser = new Thread(() -> {
                goCalcImporter.parseAsync(input, onImport, onError);
            });
            goCalcParser.start();
        } catch (final FileNotFoundException e) {
            getActivity().runOnUiThread(() -> {
                new AlertDialog.Builder(this.getContext())
                        .setMessage("Error importing GoCalc calculations, please try again.")
                        .setNeutralButton("OK", null)
                        .show();
            });
        }
    }

    /**
     * Opens the file first and then asks for a group name; the stream stays open while the dialog
     * is up and is handed to importGroup once Import is tapped.
     */
    public final void importSelneTra(Intent data) {
        final Uri fileUri = data.getData();
        try {
            final InputStream input = this.getContext().getContentResolver().openInputStream(fileUri);
            AlertDialog.Builder nameDialog = new AlertDialog.Builder(this.getContext());
            nameDialog.setTitle("What should we call this calculation group?");
            final EditText input1 = new EditText(this.getContext());
            nameDialog.setView(input1);
            final DialogInterface.OnClickListener onImport = (dialog, which) -> {
                // The name is read at tap time and passed on as typed, including an empty string.
                final String groupName = input1.getText().toString();
                final AlertDialog progressDialog = this.buildProgressDialog("Importing calculation group");
                progressDialog.show();
                // Both callbacks post to the UI thread because the service reports back off it and
                // dialogs and toasts must be touched on the UI thread.
                final CalculationGroupService.CompletionCallback importComplete = () -> getActivity().runOnUiThread(() -> {
                    progressDialog.dismiss();
                    Toast toast = Toast.makeText(this.getContext(), "Calculation group imported", Toast.LENGTH_SHORT);
                    toast.show();
                });
                final CalculationGroupService.ErrorCallback errorImporting = e -> getActivity().runOnUiThread(() -> {
                    progressDialog.dismiss();
                    new AlertDialog.Builder(this.getContext())
                            .setMessage(String.format("Error importing calculation group: %s", e.getMessage()))
                            .setNeutralButton("OK", null)
                            .show();
                });
                this.selneTraTransfer.importGroup(input, groupName, importComplete, errorImporting);
            };
            nameDialog.setPositiveButton("Import", onImport);
            // Cancelling, by the button or otherwise, closes the file that no import will read.
            nameDialog.setNegativeButton("Cancel Import", (dialog, which) -> dialog.cancel());
            nameDialog.setOnCancelListener(dialog -> Closeables.closeQuietly(input));
            nameDialog.show();
        } catch (final FileNotFoundException e) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this.getContext());
            alert.setMessage("Error importing calculation group, please try again.");
            alert.setNeutralButton("OK", null);
            alert.show();
        }
    }

    public void startExport(Preference preference) {
        // The listener is registered before the picker starts so its id can serve as the request
        // code.
        final int resultRequestId = this.exportHandler.activityResults.register((requestCode, resultCode, data) -> {
            this.exportHandler.onActivityResult(this, requestCode, resultCode, data);
        });
        // ACTION_CREATE_DOCUMENT lets the user choose where a new JSON file is created; the
        // returned URI is the write target.
        Intent createFileIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        createFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        createFileIntent.setType("application/json");
        this.startActivityForResult(createFileIntent, resultRequestId);
    }

    public void startImport(Preference preference) {
        final Intent openFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        openFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        openFileIntent.setType("application/json");
        this.startActivityForResult(openFileIntent, this.importHandler.activityResults.register((requestCode, resultCode, data) -> {
            this.importHandler.onActivityResult(this, requestCode, resultCode, data);
        }));
    }

    /**
     * Static and given the fragment explicitly; only RESULT_OK proceeds, so any other result code
     * does nothing.
     */
    public static void handleExportResult(SettingsFragment fragment, String groupName, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                final Uri fileUri = data.getData();
                final OutputStream output = fragment.getContext().getContentResolver().openOutputStream(fileUri);
                final AlertDialog exportDialog = fragment.buildProgressDialog("Exporting calculation group");
                exportDialog.show();
                final CalculationGroupService selneTraTransfer = fragment.selneTraTransfer;
                final CalculationGroupService.CompletionCallback exportComplete = () -> fragment.getActivity().runOnUiThread(() -> {
                    exportDialog.dismiss();
                    Toast.makeText(fragment.getContext(), String.format("'%s' was successfully exported", groupName), Toast.LENGTH_SHORT).show();
                });
                final CalculationGroupService.ErrorCallback errorExporting = e -> fragment.getActivity().runOnUiThread(() -> {
                    exportDialog.dismiss();
                    new AlertDialog.Builder(fragment.getContext())
                            .setMessage("Error exporting calculation group, please try again.")
                            .setNeutralButton("OK", null)
                            .show();
                });
                // Writing happens on a new thread so the export does not block the UI; its outcome
                // arrives through exportComplete or errorExporting.
                new Thread(() -> selneTraTransfer.exportGroup(groupName, output, exportComplete, errorExporting)).start();
            } catch (final Exception e) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getContext());
                alert.setMessage("Error exporting calculation group, please try again.");
                alert.setNeutralButton("OK", null);
                alert.show();
            }
        }
    }

    /**
     * Returns the dialog unshown; callers show it before starting work and dismiss it from their
     * completion or error callback.
     */
    public final AlertDialog buildProgressDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(message);
        final ProgressBar progress = new ProgressBar(this.getContext());
        // An indeterminate spinner is used because none of the callers report how far the work has
        // got.
        progress.setIndeterminate(true);
        builder.setView(progress);
        return builder.create();
    }

    /**
     * Returns a builder rather than a dialog so each caller shows a fresh copy; saveGroup builds a
     * new one to ask again after a name clash.
     */
    public final AlertDialog.Builder buildNameDialog(CalculationGroup group) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this.getContext());
        dialog.setTitle(String.format("%s: What should we call this calculation group?", group.name));
        final EditText input = new EditText(this.getContext());
        // Prefilled with the group's own name, so accepting it unchanged keeps that name.
        input.setText(group.name);
        dialog.setView(input);
        final DialogInterface.OnClickListener saveListener = (saveDialog, saveWhich) -> {
            this.saveGroup(input, group, saveDialog, saveWhich);
        };
        dialog.setPositiveButton("Save", saveListener);
        // A null listener just closes the dialog, so that group is skipped and nothing is saved.
        dialog.setNegativeButton("Don't Import", null);
        return dialog;
    }

    public final void removePremiumCategory() {
        // Both keys must exist in the inflated hierarchy, and the casts assume their preference
        // types.
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("settingsScreen");
        Preference category = (PreferenceCategory) findPreference("premiumCategory");
        preferenceScreen.removePreference(category);
    }

    /**
     * Called from the parser thread; the two posts run on the UI thread in order, so the progress
     * dialog is gone before the name dialogs appear.
     */
    public void handleImportResult(AlertDialog importDialog, ParseResult result) {
        getActivity().runOnUiThread(importDialog::dismiss);
        getActivity().runOnUiThread(() -> {
            // One name dialog per parsed group; for two groups, two dialogs are shown, each saved
            // or skipped on its own.
            for (CalculationGroup calculationGroup : result.getCalculationGroups()) {
                AlertDialog.Builder dialog = this.buildNameDialog(calculationGroup);
                dialog.show();
            }
            // Errors are shown after the name dialogs and joined by newlines; for example, three
            // errors give a three-line list in one alert.
            if (!result.getErrors().isEmpty()) {
                new AlertDialog.Builder(this.getContext())
                        .setMessage(String.format("The following errors were encountered during import: %s", StringUtils.join(result.getErrors(), "\n")))
                        .setNeutralButton("OK", null)
                        .show();
            }
        });
    }

    /**
     * The exception's message is not shown; the user only sees the generic retry text.
     */
    public void handleImportError(AlertDialog importDialog, Exception e) {
        getActivity().runOnUiThread(importDialog::dismiss);
        getActivity().runOnUiThread(() -> {
            new AlertDialog.Builder(this.getContext())
                    .setMessage("Error importing GoCalc calculations, please try again.")
                    .setNeutralButton("OK", null)
                    .show();
        });
    }

    /**
     * Saves a parsed group under the name typed in its name dialog, after checking that no group
     * with that name exists.
     */
    public void saveGroup(EditText input, CalculationGroup group, DialogInterface saveDialog, int saveWhich) {
        final FragmentActivity activity = this.getActivity();
        final String groupName = input.getText().toString();
        // A taken name, for example "Rates" when "Rates" exists, shows a retry message whose OK
        // reopens the name dialog for the same group, so the loop ends only with an unused name or
        // with Don't Import.
        if (this.selneTraRepository.groupExists(groupName)) {
            AlertDialog.Builder retryDialog = new AlertDialog.Builder(activity);
            retryDialog.setMessage(String.format("A calculation group called '%s' already exists, please enter a different name", groupName));
            final DialogInterface.OnClickListener onOkay = (OKDialog, OKWhich) -> {
                this.buildNameDialog(group).show();
            };
            retryDialog.setNeutralButton("OK", onOkay);
            retryDialog.show();
        } else {
            // With an unused name, the group, name and activity are handed to ImportCallback,
            // which runs with a progress title.
            ImportCallback saveAndImport = new ImportCallback(this, groupName, group, activity);
            x.runWithProgress(this.getContext(), "Saving calculation group", saveAndImport);
        }
    }
}
