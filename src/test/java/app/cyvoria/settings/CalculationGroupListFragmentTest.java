/*
 * Robolectric tests of the groups tab in MainActivity: creating, opening, renaming and deleting
 * calculation groups through its buttons and dialogs. start consumes the intro intent a first
 * start produces and takes the repository, the ordering stores and the database from the app's
 * Dagger graph. The checks then compare the list, the repository, both order stores and raw table
 * counts. list forces a measure and a layout so that row views exist before row scans them by
 * their elementText. createGroup and rename return what the next dialog shows, which is how
 * refusals are read.
 */
package app.cyvoria.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.Ui;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.adapter.ui.MainActivity;
import app.cyvoria.adapter.ui.ViewCalculationGroupActivity;
import app.cyvoria.android.di.DaggerAppComponent;
import app.formulaone.R;
import data.calc.SelneTraRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculationGroupListFragmentTest {

    private MainActivity activity;
    private DaggerAppComponent component;
    private SelneTraRepository repository;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity();
        component = (DaggerAppComponent) ((CyvoRiaApplication) RuntimeEnvironment.getApplication()).component;
        repository = component.calculationService.get();
    }

    private RecyclerView list() {
        Ui.idle();
        RecyclerView list = activity.findViewById(R.id.calculationGroupListView);
        // measure and then layout to 1000×2000 pixels give the RecyclerView bounds, so it creates
        // child views for its rows; without them getChildCount can stay 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private View row(String name) {
        RecyclerView list = list();
        // Only laid-out children are searched, so a row beyond the 2000-pixel height is reported
        // as not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.elementText)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private String createGroup(String name) {
        activity.findViewById(R.id.createCalculationGroup).performClick();
        AlertDialog dialog = (AlertDialog) Ui.dialog();
        Ui.find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog shown = (AlertDialog) Ui.dialog();
        // If the dialog found after OK is still the input dialog, the name was accepted and null
        // is returned. Otherwise the first text of the newer dialog is returned as the error.
        return shown == dialog ? null : Ui.texts(shown.getWindow().getDecorView()).get(0);
    }

    private AlertDialog rename(String from, String to) {
        row(from).findViewById(R.id.editElementName).performClick();
        AlertDialog dialog = (AlertDialog) Ui.dialog();
        EditText edit = Ui.find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals(from, edit.getText().toString());
        edit.setText(to);
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Returns the dialog found after OK, which the clash case reads as the error.
        return (AlertDialog) Ui.dialog();
    }

    private int rows(String table) {
        // The table name is joined into the SQL text, so only plain table names fit. The count is
        // read below the repository, and try-with-resources closes the cursor.
        try (Cursor cursor = component.database.get().query("SELECT * FROM " + table, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void addButtonCreatesGroupAndRefusesEmptyOrTakenNames() {
        // Trip is accepted and listed after Example Group, both on screen and in the repository.
        assertEquals(null, createGroup("Trip"));
        assertEquals(Arrays.asList("Example Group", "Trip"), Ui.texts(list()));
        assertEquals(Arrays.asList("Example Group", "Trip"), repository.getGroupNames());

        // Empty and taken names are refused with a message and leave the group names unchanged.
        assertEquals("Error creating calculation group: Calculation group name can't be empty", createGroup(""));
        assertEquals("Error creating calculation group: Calculation group 'Trip' already exists", createGroup("Trip"));
        assertEquals(Arrays.asList("Example Group", "Trip"), repository.getGroupNames());
    }

    @Test
    public void rowOpensItsGroup() {
        row("Example Group").findViewById(R.id.elementText).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewCalculationGroupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Example Group", intent.getStringExtra("calculationGroupName"));
    }

    @Test
    public void renameMovesGroupAndItsOrderLists() {
        // A non-default order is stored first, so the rename must carry this exact list over to
        // the new name.
        List<String> formulaOrder = Arrays.asList("Miles", "Meters", "Kilometers", "Centimeters", "Millimeters");
        component.formulaOrderingStore.get().setGroup("Example Group", formulaOrder);
        component.variableOrderingStore.get().store("Example Group", Collections.singletonList("meters"));

        rename("Example Group", "Lengths");
        assertEquals(Collections.singletonList("Lengths"), Ui.texts(list()));
        assertEquals(Collections.singletonList("Lengths"), repository.getGroupNames());
        // All five formulas move with the group, and both order stores answer for Lengths and have
        // nothing left under Example Group.
        assertEquals(5, repository.getGroup("Lengths").formulas.size());
        assertEquals(formulaOrder, component.formulaOrderingStore.get().fetchGroup("Lengths").get());
        assertFalse(component.formulaOrderingStore.get().fetchGroup("Example Group").isPresent());
        assertEquals(Collections.singletonList("meters"), component.variableOrderingStore.get().fetch("Lengths").get());
        assertFalse(component.variableOrderingStore.get().fetch("Example Group").isPresent());

        createGroup("Trip");
        // Renaming onto an existing name is refused with a message, and both groups stay listed.
        AlertDialog error = rename("Lengths", "Trip");
        assertEquals("Error renaming calculation group: Can't rename 'Lengths' to 'Trip', calculation group 'Trip' already exists",
                Ui.texts(error.getWindow().getDecorView()).get(0));
        assertEquals(Arrays.asList("Lengths", "Trip"), Ui.texts(list()));
    }

    @Test
    public void deleteConfirmedRemovesGroupRowsAndOrderLists() {
        // Order lists are stored first, so the delete must remove them along with the group.
        component.formulaOrderingStore.get().setGroup("Example Group", Collections.singletonList("Meters"));
        component.variableOrderingStore.get().store("Example Group", Collections.singletonList("meters"));

        row("Example Group").findViewById(R.id.deleteElement).performClick();
        AlertDialog confirm = (AlertDialog) Ui.dialog();
        assertEquals("Really delete Example Group?", Ui.texts(confirm.getWindow().getDecorView()).get(0));
        Ui.press(confirm, DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) Ui.dialog();
        // The delete's progress dialog is no longer showing by the time the test looks.
        assertFalse(progress.isShowing());

        assertEquals("Calculation group deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), Ui.texts(list()));
        assertEquals(Collections.emptyList(), repository.getGroupNames());
        // Zero rows in Formula and Variable show that the rows themselves went with the only
        // group, not just its name.
        assertEquals(0, rows("Formula"));
        assertEquals(0, rows("Variable"));
        assertFalse(component.formulaOrderingStore.get().fetchGroup("Example Group").isPresent());
        assertFalse(component.variableOrderingStore.get().fetch("Example Group").isPresent());
    }
}
