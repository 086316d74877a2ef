/*
 * Robolectric tests of the calculation group screen, with its formula and variable tabs, run
 * against the example group that a first MainActivity start stores. open builds the screen from
 * the calculationGroupName extra. formulas pairs the texts read from the formula list as name and
 * value, so each row must show exactly those two texts in that order. addFormula writes straight
 * to the repository, bypassing the add screen; the premium test shows an already open screen
 * picking up such writes. The tests cover result text for premium-gated, circular and failing
 * formulas, variable edits, drag reordering, the intermediate toggle, deletion and the menu
 * actions.
 */
package app.cyvoria.adapter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.Ui;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.android.di.DaggerAppComponent;
import app.cyvoria.settings.FormulaReorderCallback;
import app.cyvoria.settings.VariableReorderCallback;
import app.formulaone.R;
import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import data.calc.SelneTraRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ViewCalculationGroupActivityTest {

    /**
     * This name is shared with EditFormulaActivityTest; it is the group the first MainActivity
     * start stores.
     */
    static final String GROUP = "Example Group";
    DaggerAppComponent graph;
    SelneTraRepository repository;

    @Before
    public void startApp() {
        // This first start seeds Example Group; the intro intent it starts is never read here.
        Robolectric.buildActivity(MainActivity.class).setup();
        graph = (DaggerAppComponent) ((CyvoRiaApplication) RuntimeEnvironment.getApplication()).component;
        repository = graph.calculationService.get();
    }

    /** Opens the group screen as a row click of the groups tab does. */
    static ActivityController<ViewCalculationGroupActivity> open() {
        // The extra key must match the one ViewCalculationGroupActivity reads, or the screen opens
        // with no group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCalculationGroupActivity.class)
                .putExtra("calculationGroupName", GROUP);
        ActivityController<ViewCalculationGroupActivity> controller =
                Robolectric.buildActivity(ViewCalculationGroupActivity.class, intent).setup();
        Ui.idle();
        return controller;
    }

    /** Formula rows shown, name to value, in list order. */
    static Map<String, String> formulas(Activity activity) {
        Ui.idle();
        List<String> texts = Ui.texts(activity.findViewById(R.id.formulaListView));
        Map<String, String> rows = new LinkedHashMap<>();
        // Texts are taken two at a time, and i + 1 < size drops a trailing odd text instead of
        // throwing. For example, [Meters, 100.00 m, Kilometers, 0.10 km] gives Meters→100.00 m and
        // Kilometers→0.10 km, kept in list order by LinkedHashMap. A repeated name keeps only its
        // last value.
        for (int i = 0; i + 1 < texts.size(); i += 2) {
            rows.put(texts.get(i), texts.get(i + 1));
        }
        return rows;
    }

    void addFormula(String name, String text, String units, boolean intermediate) {
        CalculationGroup group = repository.getGroup(GROUP);
        // The parsed expression comes from the app's parser. The prefix is null, the precision is
        // 2, and units may be null too.
        group.addFormula(new Formula(name, graph.expressionParser.get().getResult(text), text, null, units, 2, intermediate));
        repository.saveGroup(group);
        Ui.idle();
    }

    @Test
    public void formulasTabShowsEachResult() {
        // Both sides go through TreeMap, so only names and values are compared, not row order.
        Map<String, String> rows = formulas(open().get());
        Map<String, String> expected = new TreeMap<>();
        expected.put("Meters", "100.00 m");
        expected.put("Kilometers", "0.10 km");
        // 100 m gives 10,000.00 cm and 100,000.00 mm, with grouping separators, and 100/1609 gives
        // 0.06 mi.
        expected.put("Centimeters", "10,000.00 cm");
        expected.put("Millimeters", "100,000.00 mm");
        expected.put("Miles", "0.06 mi");
        assertEquals(expected, new TreeMap<>(rows));
    }

    @Test
    public void premiumCircularAndMissingResults() {
        ViewCalculationGroupActivity activity = open().get();
        // Double and A refer to other formulas and Ratio brings in a second variable, feet; each
        // shows Premium required until unlocked. 5 / 0 uses neither and shows N/A.
        addFormula("Double", "${Kilometers} * 2", "km", false);
        addFormula("Ratio", "$meters / $feet", null, false);
        addFormula("Nothing", "5 / 0", null, false);
        addFormula("A", "${B} + 1", null, false);
        addFormula("B", "${A} + 1", null, false);
        Map<String, String> rows = formulas(activity);
        assertEquals("Premium required", rows.get("Double"));
        assertEquals("Premium required", rows.get("Ratio"));
        assertEquals("Premium required", rows.get("A"));
        assertEquals("N/A", rows.get("Nothing"));

        // The evaluator's flag is set directly, and a new screen is opened to read the results
        // with it on.
        graph.expressionEvaluator.get().premiumUnlocked = true;
        activity = open().get();
        rows = formulas(activity);
        // Double is 0.10 km × 2 = 0.20 km. Ratio still has no value for feet, so it shows N/A, and
        // A and B refer to each other.
        assertEquals("0.20 km", rows.get("Double"));
        assertEquals("N/A", rows.get("Ratio"));
        assertEquals("Circular dependency", rows.get("A"));
    }

    @Test
    public void variablesTabSavesTypedValueAndUnits() {
        ViewCalculationGroupActivity activity = open().get();
        RecyclerView variables = activity.findViewById(R.id.variableListView);
        Ui.idle();
        // The single variable row shows the name with its units and then the value: "meters (m)"
        // and "100.0".
        assertEquals(Arrays.asList("meters (m)", "100.0"), Ui.texts(variables));

        ((EditText) variables.getChildAt(0).findViewById(R.id.txtVariableValue)).setText("2500");
        Ui.idle();
        assertEquals(Double.valueOf(2500), repository.getGroup(GROUP).getVariableSettings().get(0).getValue().get());
        assertEquals("2.50 km", formulas(activity).get("Kilometers"));

        // The units button opens a dialog whose text field replaces the variable's units.
        variables.getChildAt(0).findViewById(R.id.editFormulaUnits).performClick();
        AlertDialog dialog = (AlertDialog) Ui.dialog();
        Ui.find(dialog.getWindow().getDecorView(), EditText.class).setText("ft");
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("ft", repository.getGroup(GROUP).getVariableSettings().get(0).getUnits().get());
        assertEquals("meters (ft)", Ui.texts(variables).get(0));
        assertEquals("2500", Ui.texts(variables).get(1));
        // Setting the units keeps the typed value, in the store and in the results.
        assertEquals(Double.valueOf(2500), repository.getGroup(GROUP).getVariableSettings().get(0).getValue().get());
        assertEquals("2.50 km", formulas(activity).get("Kilometers"));

        // Text that is no number stores no value, and the results show N/A.
        ((EditText) variables.getChildAt(0).findViewById(R.id.txtVariableValue)).setText("");
        // Empty text leaves the value absent, and every formula reading meters then shows N/A.
        Ui.idle();
        assertFalse(repository.getGroup(GROUP).getVariableSettings().get(0).getValue().isPresent());
        assertEquals("N/A", formulas(activity).get("Kilometers"));
    }

    @Test
    public void dragReordersFormulasAndVariablesAndTheOrderIsKept() {
        // The Feet formula brings in a second variable, feet, so the variables tab has two rows to
        // reorder; feet has no value and shows empty text.
        addFormula("Feet", "$feet", "ft", false);
        ViewCalculationGroupActivity activity = open().get();
        List<String> before = Arrays.asList(formulas(activity).keySet().toArray(new String[0]));
        RecyclerView list = activity.findViewById(R.id.formulaListView);
        // The callbacks are built on the screen's fragments and driven by hand, with one onMove
        // per step and clearView as the drop. Moving row 0 past rows 1 and 2 turns [a, b, c, …]
        // into [b, c, a, …].
        FormulaReorderCallback formulaDrag = new FormulaReorderCallback(activity.pagerAdapter.formulaFragment);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        formulaDrag.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        formulaDrag.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        formulaDrag.clearView(list, first);
        List<String> moved = Arrays.asList(before.get(1), before.get(2), before.get(0));
        assertEquals(moved, Arrays.asList(formulas(activity).keySet().toArray()).subList(0, 3));

        RecyclerView variables = activity.findViewById(R.id.variableListView);
        Ui.idle();
        // Before the drag, feet is listed ahead of meters.
        assertEquals(Arrays.asList("feet", "", "meters (m)", "100.0"), Ui.texts(variables));
        VariableReorderCallback variableDrag = new VariableReorderCallback(activity.pagerAdapter.variablesFragment);
        RecyclerView.ViewHolder feet = variables.findViewHolderForAdapterPosition(0);
        variableDrag.onMove(variables, feet, variables.findViewHolderForAdapterPosition(1));
        variableDrag.clearView(variables, feet);

        // A new screen reads the order back from storage. The first three formulas stay moved, the
        // rest keep their places, and meters now comes before feet.
        activity = open().get();
        List<String> after = Arrays.asList(formulas(activity).keySet().toArray(new String[0]));
        assertEquals(moved, after.subList(0, 3));
        assertEquals(before.subList(3, before.size()), after.subList(3, after.size()));
        Ui.idle();
        assertEquals(Arrays.asList("meters (m)", "100.0", "feet", ""), Ui.texts(activity.findViewById(R.id.variableListView)));
    }

    @Test
    public void hiddenIntermediateFormulasCannotBeDragged() {
        // Half is an intermediate formula, so it is listed only while intermediates are shown.
        addFormula("Half", "$meters / 2", "m", true);
        ActivityController<ViewCalculationGroupActivity> controller = open();
        ViewCalculationGroupActivity activity = controller.get();
        assertTrue(formulas(activity).containsKey("Half"));

        shadowOf(activity).clickMenuItem(R.id.btnShowIntermediateFormulas);
        assertEquals("Hiding intermediate formulas", ShadowToast.getTextOfLatestToast());
        assertFalse(formulas(activity).containsKey("Half"));
        // With Half hidden, only the example's five formulas remain.
        assertEquals(5, formulas(activity).size());
        assertEquals("Show Intermediate Formulas",
                ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.calculationGroupToolbar)).getMenu()
                        .findItem(R.id.btnShowIntermediateFormulas).getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.formulaListView);
        // With intermediates hidden getMovementFlags returns 0, so no drag can start, and a toast
        // says why.
        assertEquals(0, new FormulaReorderCallback(activity.pagerAdapter.formulaFragment)
                .getMovementFlags(list, list.findViewHolderForAdapterPosition(0)));
        assertEquals("Show Intermediate formulas to re-order formulas", ShadowToast.getTextOfLatestToast());

        // A second click on the same item shows the intermediates again.
        shadowOf(activity).clickMenuItem(R.id.btnShowIntermediateFormulas);
        assertEquals("Displaying intermediate formulas", ShadowToast.getTextOfLatestToast());
        assertTrue(formulas(activity).containsKey("Half"));
    }

    @Test
    public void deleteFormulaDropsItsUnusedVariable() {
        // Feet is the only formula using feet. Deleting it must drop that variable, keep meters,
        // and remove Feet from the stored formula order.
        addFormula("Feet", "$feet", "ft", false);
        ViewCalculationGroupActivity activity = open().get();
        RecyclerView list = activity.findViewById(R.id.formulaListView);
        // The index in the shown order serves as the adapter position.
        int feet = Arrays.asList(formulas(activity).keySet().toArray()).indexOf("Feet");
        list.findViewHolderForAdapterPosition(feet).itemView.findViewById(R.id.deleteFormula).performClick();
        AlertDialog dialog = (AlertDialog) Ui.dialog();
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("Delete formula 'Feet'?"));
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertFalse(formulas(activity).containsKey("Feet"));
        assertEquals(1, repository.getGroup(GROUP).getVariableSettings().size());
        assertFalse(graph.createFormulaService().getNames(GROUP).contains("Feet"));
        assertEquals(Arrays.asList("meters (m)", "100.0"), Ui.texts(activity.findViewById(R.id.variableListView)));
    }

    @Test
    public void menuSetsNoteResetsValuesAndTriesTheCalculator() {
        ViewCalculationGroupActivity activity = open().get();
        shadowOf(activity).clickMenuItem(R.id.btnSetNote);
        AlertDialog dialog = (AlertDialog) Ui.dialog();
        Ui.find(dialog.getWindow().getDecorView(), EditText.class).setText("My note");
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("My note", repository.getGroup(GROUP).note);
        assertEquals(Arrays.asList("My note"), Ui.texts(activity.findViewById(R.id.txtNoteHolder)));
        // A blank note removes it.
        shadowOf(activity).clickMenuItem(R.id.btnSetNote);
        dialog = (AlertDialog) Ui.dialog();
        // The note dialog opens filled with the current note.
        assertEquals("My note", Ui.find(dialog.getWindow().getDecorView(), EditText.class).getText().toString());
        // A note of only a space is stored as null, and the note holder is hidden.
        Ui.find(dialog.getWindow().getDecorView(), EditText.class).setText(" ");
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, repository.getGroup(GROUP).note);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.txtNoteHolder).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.btnResetVariableValues);
        dialog = (AlertDialog) Ui.dialog();
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Reset sets the value to 0 but keeps the units m, so Kilometers becomes 0/1000 = 0.00 km.
        assertEquals(Double.valueOf(0), repository.getGroup(GROUP).getVariableSettings().get(0).getValue().get());
        assertEquals("m", repository.getGroup(GROUP).getVariableSettings().get(0).getUnits().get());
        assertEquals("0.0", Ui.texts(activity.findViewById(R.id.variableListView)).get(1));
        assertEquals("0.00 km", formulas(activity).get("Kilometers"));

        shadowOf(activity).clickMenuItem(R.id.btnCalculator);
        Intent calculator = shadowOf(activity).getNextStartedActivity();
        assertNotNull(calculator);
        // The calculator item starts an activity in the com.android.calculator2 package and shows
        // a toast on how to come back.
        assertEquals("com.android.calculator2", calculator.getComponent().getPackageName());
        assertEquals("Click the back button to return to the app", ShadowToast.getTextOfLatestToast());

        // A device without a calculator app says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.btnCalculator);
        assertEquals("Unable to launch calculator on this device", ShadowToast.getTextOfLatestToast());
    }
}
