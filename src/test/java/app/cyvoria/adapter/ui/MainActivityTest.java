/*
 * Robolectric tests of what a MainActivity start does to stored data. On a first start it builds
 * the two-tab screen, stores an example group and opens the intro; a later start does neither. The
 * component helper reaches into the application's Dagger graph and calls its repository,
 * expression parser and database providers, so the checks read the store rather than the screen.
 * dataSurvivesRestart closes the database and installs a newly built component, then expects the
 * same group from the same file.
 */
package app.cyvoria.adapter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.Ui;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.android.di.DaggerAppComponent;
import app.di.AppModule;
import app.di.DatabaseModule;
import app.formulaone.R;
import app.selnetra.CalculationGroup;
import app.selnetra.VariableSetting;
import data.calc.SelneTraRepository;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static DaggerAppComponent component() {
        return (DaggerAppComponent) ((CyvoRiaApplication) RuntimeEnvironment.getApplication()).component;
    }

    @Test
    public void firstStartStoresExampleGroupAndOpensIntro() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The action bar title and the two tabs, Calculation Groups and Settings, are checked
        // before the intro intent.
        assertEquals("CyvoRia", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Calculation Groups", tabs.getTabAt(0).getText().toString());
        assertEquals("Settings", tabs.getTabAt(1).getText().toString());
        assertEquals(AppInstructionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        CalculationGroup group = component().calculationService.get().getGroup("Example Group");
        assertEquals(new TreeSet<>(Arrays.asList("Meters", "Kilometers", "Centimeters", "Millimeters", "Miles")),
                group.formulas.keySet());
        // The stored text is compared with the parser's result for "$meters / 1000", so the group
        // keeps whatever form getResult produces, not the raw string.
        assertEquals(component().expressionParser.get().getResult("$meters / 1000").toString(),
                group.getFormula("Kilometers").formulaText);
        assertEquals("km", group.getFormula("Kilometers").units);
        VariableSetting meters = group.getVariableSettings().get(0);
        // There is exactly one variable setting: meters, valued 100 in m, which the example
        // formulas turn into 0.10 km and the like.
        assertEquals(1, group.getVariableSettings().size());
        assertEquals("meters", meters.variable.name);
        assertEquals(100.0, meters.value, 0);
        assertEquals("m", meters.units);
        // The note is the sampleGroupNote string resource, as resolved for the activity's context.
        assertEquals(activity.getString(R.string.sampleGroupNote), group.note);
    }

    @Test
    public void secondStartAddsNothing() {
        // The first start's intro intent is consumed here, so the later null check is about the
        // second start alone.
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        SelneTraRepository repository = component().calculationService.get();
        // With the example group deleted the store is empty, yet the second start must not re-add
        // it. That shows the first-start decision does not rest on an empty group list.
        repository.groupStore.delete("Example Group");

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null next intent means the intro is not opened again.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(Collections.emptyList(), repository.getGroupNames());
    }

    /** The app started again (a new component, as CyvoRiaApplication builds it) reads the same database file. */
    @Test
    public void dataSurvivesRestart() {
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        CalculationGroup saved = component().calculationService.get().getGroup("Example Group");
        // The old component's database is closed before a new component is built over the same
        // application.
        component().database.get().close();

        CyvoRiaApplication app = (CyvoRiaApplication) RuntimeEnvironment.getApplication();
        // A newly built DaggerAppComponent with new modules makes new providers, so nothing held
        // by the old graph carries over; only what reached the database file can satisfy the
        // checks below.
        app.component = new DaggerAppComponent(new AppModule(app), new DatabaseModule());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        assertNull(shadowOf(again).getNextStartedActivity());
        // The group read through the new graph must equal the one read before the close.
        assertEquals(saved, component().calculationService.get().getGroup("Example Group"));
        // The groups list on the restarted screen shows exactly the one stored group.
        assertEquals(Collections.singletonList("Example Group"),
                Ui.texts(again.findViewById(R.id.calculationGroupListView)));
    }
}
