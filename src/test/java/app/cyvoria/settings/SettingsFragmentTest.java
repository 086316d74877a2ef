/*
 * Drives the settings tab through Robolectric from a real MainActivity start, as a user would.
 * Each test clicks a preference by key and answers any file picker that click started with a file
 * in a temporary folder. It then waits for the toast or dialog that follows. The app's own
 * repository is the shared state the assertions read, and before any test adds to it, it holds
 * only "Example Group". Steps must go click, then answer, then await, because results can arrive
 * later than one pass of the main looper, so the await helpers poll instead of checking once.
 */
package app.cyvoria.settings;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.Ui;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.adapter.ui.AppInstructionsActivity;
import app.cyvoria.adapter.ui.MainActivity;
import app.cyvoria.android.di.DaggerAppComponent;
import app.formulaone.R;
import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import app.selnetra.VariableSetting;
import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The settings tab, driven as a user does from the app's start; file pickers are answered as the system would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * One calculation with names, notes and suffixes percent-encoded as the import expects; Area
     * is marked hidden and has a dp, Cost has no dp and refers to Area by name, so
     * importCalculatorXmlAsOneGroupPerCalculation can check how each of these is mapped.
     */
    static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<calculations><calculation>\n"
            + "  <name>Room%20area</name><notes>Floor%20area%20of%20a%20room</notes>\n  <variables>\n"
            + "    <variable><name>room%20width</name><value>2.5</value><suffix>m</suffix></variable>\n"
            + "    <variable><name>length</name><value>4</value></variable>\n  </variables>\n  <results>\n"
            + "    <result><name>Area</name><formula>room%20width*length</formula><dp>2</dp><suffix>m%C2%B2</suffix><hidden>on</hidden></result>\n"
            + "    <result><name>Cost</name><formula>Area*12</formula><prefix>%24</prefix></result>\n"
            + "  </results>\n</calculation></calculations>";
    /**
     * Three calculations, each with its own fault: Area has no formula, Broken has a variable
     * value that is not a number, and the last has no name. Only "Room area" with its Double
     * result gets through, as the error list asserted in the faulty-XML test shows.
     */
    static final String FAULTY_XML = "<calculations>\n"
            + "  <calculation><name>Room%20area</name>\n"
            + "    <variables><variable><name>length</name><value>4</value></variable></variables>\n"
            + "    <results><result><name>Area</name><dp>2</dp></result>\n"
            + "             <result><name>Double</name><formula>length*2</formula></result></results></calculation>\n"
            + "  <calculation><name>Broken</name>\n"
            + "    <variables><variable><name>x</name><value>four</value></variable></variables><results/></calculation>\n"
            + "  <calculation><variables/><results/></calculation>\n</calculations>";

    /**
     * Gives each test fresh files to answer pickers with; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private SettingsFragment settings;
    /**
     * The same repository the settings screen writes to, so assertions see exactly what an import
     * saved.
     */
    private SelneTraRepository groups;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its fragments, the
        // settings one among them, are added before the loop below looks for them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity(); // the intro of the first start
        // The settings fragment is found by type among the added fragments; every click goes
        // through it, so it must be there.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                settings = (SettingsFragment) fragment;
            }
        }
        // calculationService is read with get(), so it is a provider on the component, the same
        // one the app uses.
        groups = ((DaggerAppComponent) ((CyvoRiaApplication) activity.getApplication()).component).calculationService.get();
    }

    @Test
    public void helpEntriesOpenGuideIntroFeedbackAndTerms() {
        // viewInstructions opens a chooser around a VIEW intent for the user guide string
        // resource, so the real target is read from EXTRA_INTENT.
        Intent guide = click("viewInstructions");
        assertEquals(Intent.ACTION_CHOOSER, guide.getAction());
        Intent view = guide.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.userGuideUrl), view.getDataString());

        assertEquals(AppInstructionsActivity.class.getName(), click("displayInitialInstructions").getComponent().getClassName());

        // Feedback is a chooser around a SENDTO mailto intent; the subject travels in the
        // scheme-specific part after the address.
        Intent feedback = click("feedback");
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@support.example?subject=CyvoRia Feedback", mail.getData().getSchemeSpecificPart());

        // appTerms starts no activity, so click returns null and the terms show in a dialog
        // instead; its neutral button, labelled Close, dismisses it.
        assertNull(click("appTerms"));
        AlertDialog terms = (AlertDialog) Ui.dialog();
        assertTrue(Ui.texts(terms.getWindow().getDecorView()).contains(activity.getString(R.string.termsTitle)));
        assertEquals("Close", terms.getButton(BUTTON_NEUTRAL).getText().toString());
        Ui.press(terms, BUTTON_NEUTRAL);
        assertFalse(terms.isShowing());
    }

    @Test
    public void exportOneGroupAndImportItBackUnderANewName() throws Exception {
        // createFormulaService gives a name provider whose groupStore keeps the order of formula
        // names per group; the export is expected to carry that order.
        SelneTraNameProvider formulaOrder = ((DaggerAppComponent) ((CyvoRiaApplication) activity.getApplication()).component).createFormulaService();
        List<String> order = Arrays.asList("Miles", "Meters", "Kilometers", "Centimeters", "Millimeters");
        formulaOrder.groupStore.setGroup("Example Group", order); // as dragging the formulas would
        File file = folder.newFile("group.json");
        // Export first shows a list dialog of groups; item 0 is "Example Group", the only group at
        // this point.
        assertNull(click("export"));
        AlertDialog pick = (AlertDialog) Ui.dialog();
        shadowOf(pick.getListView()).performItemClick(0);
        Ui.idle();
        // Choosing a group leads to a CREATE_DOCUMENT request whose suggested title is the group's
        // name.
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals("Example Group", save.getStringExtra(Intent.EXTRA_TITLE));
        answer(save, file);
        awaitToast("'Example Group' was successfully exported");

        // Import reads the file just written and then asks for a name; "Copy" is chosen because
        // the original name is still taken.
        answer(click("import"), file);
        AlertDialog name = (AlertDialog) Ui.dialog();
        Ui.find(name.getWindow().getDecorView(), EditText.class).setText("Copy");
        Ui.press(name, BUTTON_POSITIVE);
        awaitToast("Calculation group imported");
        CalculationGroup original = groups.getGroup("Example Group");
        CalculationGroup copy = groups.getGroup("Copy");
        // Fields are compared one by one because the two groups differ in name.
        assertEquals(original.formulas, copy.formulas);
        assertEquals(original.variableSettings, copy.variableSettings);
        assertEquals(original.note, copy.note);
        assertEquals(order, formulaOrder.getNames("Copy"));
    }

    @Test
    public void exportAllAndImportAllIntoAnEmptyApp() throws Exception {
        // A second group makes the export cover more than one group and gives the later refusal
        // two names to list.
        groups.saveGroup(new CalculationGroup("Second", new HashMap<>(), new ArrayList<>(), "note")); // as the add button would
        CalculationGroup example = groups.getGroup("Example Group");
        File file = folder.newFile("all.json");
        // exportAll goes straight to the save picker, without a choice dialog.
        answer(click("exportAll"), file);
        awaitToast("All calculation groups successfully exported");

        // Importing while both groups still exist is refused as a whole, naming every clash; the
        // count below shows nothing was added.
        answer(click("importAll"), file);
        awaitDialog("Error importing calculation groups: The following groups already exist: 'Example Group', 'Second'");
        assertEquals(2, groups.getGroupNames().size());

        // the user deletes both groups in the groups tab
        RecyclerView list = activity.findViewById(R.id.calculationGroupListView);
        // Each pass deletes the top row and confirms it, so after the first delete the remaining
        // group has moved up to child 0.
        for (int i = 0; i < 2; i++) {
            list.getChildAt(0).findViewById(R.id.deleteElement).performClick();
            Ui.press((AlertDialog) Ui.dialog(), BUTTON_POSITIVE);
        }
        assertTrue(groups.getGroupNames().isEmpty());
        // With no groups left, exporting reports an error dialog instead of a success toast.
        answer(click("exportAll"), folder.newFile("none.json"));
        awaitDialog("Error exporting calculation groups, please try again.");

        // Into the now empty app the same file imports, and the first group reads back equal to
        // the copy taken before the export.
        answer(click("importAll"), file);
        awaitToast("All calculation groups successfully imported");
        assertEquals(example, groups.getGroup("Example Group"));
        assertEquals("note", groups.getGroup("Second").note);
    }

    @Test
    public void importCalculatorXmlAsOneGroupPerCalculation() throws Exception {
        // goCalcImport asks the picker for text/xml.
        Intent open = click("goCalcImport");
        assertEquals("text/xml", open.getType());
        answer(open, write("calc.xml", XML));
        // Each calculation gets its own name dialog, headed by its name and prefilled with it.
        AlertDialog name = awaitDialog("Room area: What should we call this calculation group?");
        assertEquals("Room area", Ui.find(name.getWindow().getDecorView(), EditText.class).getText().toString());
        Ui.press(name, BUTTON_POSITIVE);
        awaitToast("'Room area' imported");

        CalculationGroup group = groups.getGroup("Room area");
        assertEquals("Floor area of a room", group.note);
        VariableSetting length = group.getVariableSettings().get(0);
        VariableSetting width = group.getVariableSettings().get(1);
        // Variables come back with length first; "room width" loses its space and becomes
        // roomwidth, and a variable with no suffix gets "" as units.
        assertEquals(Arrays.asList("length", 4.0, "", "roomwidth", 2.5, "m"), Arrays.asList(length.variable.name, length.value, length.units, width.variable.name, width.value, width.units));
        Formula area = group.getFormula("Area");
        // A variable name in a formula gains a $ prefix, the suffix becomes units, dp becomes
        // precision, and hidden "on" becomes intermediate true.
        assertEquals(Arrays.asList("$roomwidth*$length", "m²", 2, true), Arrays.asList(area.formulaText, area.units, area.precision, area.intermediate));
        Formula cost = group.getFormula("Cost");
        // A reference to another result becomes ${Area}, the prefix becomes "$", and a result with
        // no dp gets precision 8; Cost is not hidden, so intermediate is false.
        assertEquals(Arrays.asList("${Area}*12", "$", 8, false), Arrays.asList(cost.formulaText, cost.prefix, cost.precision, cost.intermediate));
    }

    /** Errors of the XML import are listed; a name that exists is refused and asked again. */
    @Test
    public void faultyXmlListsItsErrorsAndATakenNameIsAskedAgain() throws Exception {
        // All parse errors are listed in one dialog, one per line, and its neutral button goes on
        // with the calculation that survived.
        answer(click("goCalcImport"), write("faulty.xml", FAULTY_XML));
        Ui.press(awaitDialog("The following errors were encountered during import: Failed to parse formula 'Area'\n"
                + "Error parsing calculation group 'Broken'\nA calculation group is missing the 'name' node, cannot parse"), BUTTON_NEUTRAL);
        AlertDialog name = awaitDialog("Room area: What should we call this calculation group?");
        // Taking a name that exists shows a refusal; its neutral button leads back to the same
        // name dialog, and the negative button there cancels, so the repository is left unchanged.
        Ui.find(name.getWindow().getDecorView(), EditText.class).setText("Example Group");
        Ui.press(name, BUTTON_POSITIVE);
        Ui.press(awaitDialog("A calculation group called 'Example Group' already exists, please enter a different name"), BUTTON_NEUTRAL);
        Ui.press(awaitDialog("Room area: What should we call this calculation group?"), BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Example Group"), groups.getGroupNames());
    }

    /** Import errors are shown and nothing is saved: a JSON file that is not a group, a taken name, a file that is not JSON, a missing or malformed XML file. */
    @Test
    public void importErrorsAreShown() throws Exception {
        // "[1, 2]" is valid JSON but not a group, so the failure shows only after a name is given.
        // Its detail after the colon is not fixed, hence the prefix match.
        File notAGroup = write("list.json", "[1, 2]");
        answer(click("import"), notAGroup);
        AlertDialog name = (AlertDialog) Ui.dialog();
        Ui.find(name.getWindow().getDecorView(), EditText.class).setText("Other");
        Ui.press(name, BUTTON_POSITIVE);
        awaitDialog("Error importing calculation group: ", true);

        // The same file under a taken name fails on the name before its content matters.
        answer(click("import"), notAGroup);
        name = (AlertDialog) Ui.dialog();
        Ui.find(name.getWindow().getDecorView(), EditText.class).setText("Example Group");
        Ui.press(name, BUTTON_POSITIVE);
        awaitDialog("Error importing calculation group: A calculation group called 'Example Group' already exists");

        // Text that is not JSON fails at parsing, before any name is asked.
        answer(click("importAll"), write("text.json", "not json"));
        awaitDialog("Error importing calculation groups: Failed to parse input");

        // A file that does not exist and a malformed XML file both give the same general error.
        answer(click("goCalcImport"), new File(folder.getRoot(), "missing.xml"));
        Ui.press(awaitDialog("Error importing GoCalc calculations, please try again."), BUTTON_NEUTRAL);
        answer(click("goCalcImport"), write("bad.xml", "<calculations>"));
        awaitDialog("Error importing GoCalc calculations, please try again.");
        assertEquals(Arrays.asList("Example Group"), groups.getGroupNames());
    }

    /**
     * Idles the main looper after the click so dialogs and started activities are in place. It
     * returns the next started intent, or null when the click only showed a dialog.
     */
    private Intent click(String key) {
        settings.findPreference(key).performClick();
        Ui.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Answers the picker the request started, with a file:// Uri, as the system would. */
    private void answer(Intent request, File file) {
        // Delivers RESULT_OK, with the file's Uri as data, to whatever started the request, then
        // idles so the result is handled.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Ui.idle();
    }

    /**
     * newFile fails if the name already exists in the folder, so each call in a test needs its own
     * name.
     */
    private File write(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, idling the looper between
     * checks. On timeout the assertion message lists the latest toast and the texts of each
     * showing dialog.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        // The message is built after the loop so it shows the screen as it was when the wait
        // ended.
        StringBuilder shown = new StringBuilder("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).forEach(d -> shown.append(", dialog: ").append(Ui.texts(d.getWindow().getDecorView())));
        assertTrue(shown.toString(), done.getAsBoolean());
    }

    /**
     * Only the latest toast is compared, so a matching toast followed by a different one does not
     * count.
     */
    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AlertDialog awaitDialog(String text) throws InterruptedException {
        return awaitDialog(text, false);
    }

    /** Waits until a showing dialog shows the text (or, with prefix, a text that starts with it). */
    private static AlertDialog awaitDialog(String text, boolean prefix) throws InterruptedException {
        // A one-element array lets the lambda hand back the dialog; since the loop does not stop
        // at a match, the last matching dialog in the shown list is returned.
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            // Idling inside the check lets dialogs posted during the wait appear before the
            // search.
            Ui.idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && Ui.texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> prefix ? t.startsWith(text) : t.equals(text))) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
