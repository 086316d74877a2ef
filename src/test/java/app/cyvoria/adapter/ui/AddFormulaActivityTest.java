/*
 * Robolectric tests of the formula editor opened from a calculation group screen. They fill its
 * fields and press save or back, then check three things: what the repository stores, where the
 * new formula lands in the order and how the group screen shows it. They also check the error
 * dialogs that block a save.
 */
package app.cyvoria.adapter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.Ui;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.android.di.DaggerAppComponent;
import app.formulaone.R;
import app.selnetra.Formula;
import data.calc.SelneTraRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddFormulaActivityTest {

    /**
     * Shares the group with ViewCalculationGroupActivityTest, whose open() shows it; the tests
     * rely on it holding five formulas, one named Meters.
     */
    static final String GROUP = ViewCalculationGroupActivityTest.GROUP;
    SelneTraRepository repository;
    ViewCalculationGroupActivity groupScreen;

    @Before
    public void startApp() {
        // Starting MainActivity first brings up the application and its component before the
        // repository is fetched from it.
        Robolectric.buildActivity(MainActivity.class).setup();
        repository = ((DaggerAppComponent) ((CyvoRiaApplication) RuntimeEnvironment.getApplication()).component)
                .calculationService.get();
        groupScreen = ViewCalculationGroupActivityTest.open().get();
    }

    /** Opens the editor as the group screen's add button does. */
    AddFormulaActivity add() {
        // Clicking the menu item only records the intent; it is taken back and the editor built
        // from it, and that intent carries the group the editor reads.
        shadowOf(groupScreen).clickMenuItem(R.id.btnCreateFormula);
        Intent intent = shadowOf(groupScreen).getNextStartedActivity();
        return Robolectric.buildActivity(AddFormulaActivity.class, intent).setup().get();
    }

    static void type(AddFormulaActivity editor, String name, String formula, String precision, String prefix,
                     String units) {
        editor.nameText.setText(name);
        editor.formulaText.setText(formula);
        editor.precisionText.setText(precision);
        editor.prefixUnitsText.setText(prefix);
        editor.suffixUnitsText.setText(units);
    }

    /** Presses save and returns the message of the error dialog it shows, or null. */
    static String save(Activity editor) {
        // The latest dialog is kept from before the click: if it is still the latest afterwards,
        // no new dialog opened and the save succeeded.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(editor).clickMenuItem(R.id.btnSave);
        android.app.Dialog dialog = Ui.dialog();
        if (dialog == before) {
            return null;
        }
        // The first visible text in the dialog window is taken as its message.
        String message = Ui.texts(dialog.getWindow().getDecorView()).get(0);
        dialog.dismiss();
        return message;
    }

    @Test
    public void addsFormulaWithItsSettings() {
        AddFormulaActivity editor = add();
        assertEquals(GROUP, editor.calculationGroup.name);
        type(editor, "Feet", "$meters * 3.28", "1", "~", "ft");
        editor.intermediateCheckBox.setChecked(true);
        assertEquals(null, save(editor));
        assertTrue(editor.isFinishing());

        Formula feet = repository.getGroup(GROUP).getFormula("Feet");
        assertEquals(1, feet.precision);
        assertEquals("~", feet.prefix);
        assertEquals("ft", feet.units);
        assertTrue(feet.intermediate);
        List<String> order = ((DaggerAppComponent) ((CyvoRiaApplication) RuntimeEnvironment.getApplication())
                .component).createFormulaService().getNames(GROUP);
        // A new formula is appended at the end of the stored name order.
        assertEquals("Feet", order.get(order.size() - 1));
        // Precision 1, prefix ~ and units ft give ~328.0 ft; 328.0 / 3.28 = 100, so meters must
        // hold 100 in this group.
        assertEquals("~328.0 ft", ViewCalculationGroupActivityTest.formulas(groupScreen).get("Feet"));
    }

    @Test
    public void parseAndNameErrorsShowADialogAndSaveNothing() {
        AddFormulaActivity editor = add();
        type(editor, "Bad", "2 +* 3", "2", "", "");
        assertTrue(save(editor).startsWith("Error creating formula: "));
        type(editor, " ", "2 + 3", "2", "", "");
        assertEquals("Error creating formula: Formula name is empty.", save(editor));
        type(editor, "Meters", "2 + 3", "2", "", "");
        assertEquals("Error creating formula: A formula called 'Meters' already exists for this calculation group.",
                save(editor));
        // Each failing save leaves the editor open, so the same editor is reused with new text for
        // each case.
        assertFalse(editor.isFinishing());
        assertEquals(5, repository.getGroup(GROUP).listFormulas().size());

        // A precision that is no whole number gives 0 decimals.
        type(editor, "Five", "2 + 3", "2.5", "", "");
        assertEquals(null, save(editor));
        assertEquals(0, repository.getGroup(GROUP).getFormula("Five").precision);
        // With prefix and units empty, the value 5 is followed only by the space before the units.
        assertEquals("5 ", ViewCalculationGroupActivityTest.formulas(groupScreen).get("Five"));
    }

    @Test
    public void backAsksWhetherToSave() {
        AddFormulaActivity editor = add();
        type(editor, "Kept", "$meters", "0", "", "m");
        // Back with unsaved text asks before leaving; the positive button saves and then finishes.
        editor.onBackPressed();
        android.app.AlertDialog dialog = (android.app.AlertDialog) Ui.dialog();
        assertEquals("Do you wish to save your changes?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertTrue(editor.isFinishing());
        assertEquals("$meters", repository.getGroup(GROUP).getFormula("Kept").formulaText);

        editor = add();
        type(editor, "Dropped", "$meters", "0", "", "m");
        editor.onBackPressed();
        dialog = (android.app.AlertDialog) Ui.dialog();
        // The negative button finishes without saving, so Dropped never reaches the group.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertTrue(editor.isFinishing());
        assertFalse(repository.getGroup(GROUP).formulas.containsKey("Dropped"));
    }
}
