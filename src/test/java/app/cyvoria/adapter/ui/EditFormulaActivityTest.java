/*
 * Robolectric tests of the formula editor, opened the way a user reaches it from the group screen.
 * startApp seeds the example group through a first MainActivity start, takes the repository and
 * the formula-order service from the app's Dagger graph, and opens the group screen. edit clicks a
 * formula row's edit button and builds the editor from the intent that click starts. Saves go
 * through AddFormulaActivityTest.save, which returns the error text shown or null. The checks read
 * both the repository and the group screen's rows, so a save must reach the store and also show up
 * in the open list.
 */
package app.cyvoria.adapter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.Ui;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.android.di.DaggerAppComponent;
import app.formulaone.R;
import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 2000dp-tall screen lets every formula row be laid out, so findViewHolderForAdapterPosition
 * can return a holder for any row the tests click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EditFormulaActivityTest {

    static final String GROUP = ViewCalculationGroupActivityTest.GROUP;
    SelneTraRepository repository;
    SelneTraNameProvider order;
    ViewCalculationGroupActivity groupScreen;

    @Before
    public void startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        DaggerAppComponent graph =
                (DaggerAppComponent) ((CyvoRiaApplication) RuntimeEnvironment.getApplication()).component;
        repository = graph.calculationService.get();
        // This service holds the stored formula order: its groupStore is written directly, and
        // getNames reads the order back.
        order = graph.createFormulaService();
        groupScreen = ViewCalculationGroupActivityTest.open().get();
    }

    /** Opens the editor as a formula row's edit button does. */
    EditFormulaActivity edit(String formula) {
        RecyclerView list = groupScreen.findViewById(R.id.formulaListView);
        // The row is the formula's position among the shown rows, which matches the adapter
        // position because each row yields one name and one value.
        int row = new ArrayList<>(ViewCalculationGroupActivityTest.formulas(groupScreen).keySet()).indexOf(formula);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.editFormula).performClick();
        Intent intent = shadowOf(groupScreen).getNextStartedActivity();
        return Robolectric.buildActivity(EditFormulaActivity.class, intent).setup().get();
    }

    @Test
    public void editsAndRenamesAFormula() {
        List<String> names = new ArrayList<>(ViewCalculationGroupActivityTest.formulas(groupScreen).keySet());
        // The shown order is stored first so that getNames has a list to compare with after the
        // rename; the copy keeps the later names.set out of the stored list.
        order.groupStore.setGroup(GROUP, new ArrayList<>(names));
        EditFormulaActivity editor = edit("Kilometers");
        assertEquals("Kilometers", editor.nameText.getText().toString());
        assertEquals(repository.getGroup(GROUP).getFormula("Kilometers").formulaText, editor.formulaText.getText().toString());
        assertEquals(Arrays.asList("2", "", "km"), Arrays.asList(editor.precisionText.getText().toString(),
                editor.prefixUnitsText.getText().toString(), editor.suffixUnitsText.getText().toString()));
        assertFalse(editor.intermediateCheckBox.isChecked());

        editor.nameText.setText("Km");
        editor.precisionText.setText("3");
        // save returns null when no error was shown; finishing the editor then marks the save as
        // accepted.
        assertNull(AddFormulaActivityTest.save(editor));
        assertTrue(editor.isFinishing());
        assertFalse(repository.getGroup(GROUP).formulas.containsKey("Kilometers"));
        // The renamed formula is expected in the old name's slot: if Kilometers was at position k,
        // Km must be at k too, not appended.
        names.set(names.indexOf("Kilometers"), "Km");
        assertEquals(names, order.getNames(GROUP));
        // The 100 m example over 1000 is 0.1, and precision 3 prints it as 0.100, so the new name
        // and the new precision both reach the list.
        assertEquals("0.100 km", ViewCalculationGroupActivityTest.formulas(groupScreen).get("Km"));
    }

    @Test
    public void backAsksOnlyWhenSomethingChanged() {
        // A formula as the add screen saves it (empty prefix); the example formulas have none at all.
        app.selnetra.CalculationGroup group = repository.getGroup(GROUP);
        // Copy reuses Miles's parsed expression with text "$meters / 1609", units mi, precision 2
        // and not intermediate, so the editor opens on values that match its own fields.
        group.addFormula(new app.selnetra.Formula("Copy", group.getFormula("Miles").expression, "$meters / 1609",
                "", "mi", 2, false));
        repository.saveGroup(group);
        EditFormulaActivity editor = edit("Copy");
        // Clearing earlier dialogs means a null latest dialog proves that back showed none.
        ShadowDialog.reset();
        editor.onBackPressed();
        Ui.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(editor.isFinishing());

        editor = edit("Miles");
        editor.nameText.setText("Meters");
        // The name clash is only reported; the same editor stays in use, so the name can be set
        // back.
        assertEquals("Error creating formula: A formula called 'Meters' already exists for this calculation group.",
                AddFormulaActivityTest.save(editor));
        // Restoring the name leaves the suffix as the only changed field, so the save prompt below
        // comes from the units alone.
        editor.nameText.setText("Miles");
        editor.suffixUnitsText.setText("miles");
        editor.onBackPressed();
        android.app.AlertDialog dialog = (android.app.AlertDialog) Ui.dialog();
        assertEquals("Do you wish to save your changes?", shadowOf(dialog).getTitle().toString());
        // The positive button saves before closing: Miles, at 100/1609 ≈ 0.062 with precision 2,
        // now reads 0.06 with the new units.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertTrue(editor.isFinishing());
        assertEquals("0.06 miles", ViewCalculationGroupActivityTest.formulas(groupScreen).get("Miles"));
    }
}
