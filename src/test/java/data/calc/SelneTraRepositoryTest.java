/*
 * Tests the storage rules through the repository and parser taken from the application's component
 * under Robolectric. trip() builds and saves a group with two formulas and two variables, and each
 * test starts from it. The tests check read-back equality, the errors for unknown groups and taken
 * or empty names, renaming groups and formulas, and which variables deleting a formula takes with
 * it. They read formulaStore and itemStore directly to see the stored rows.
 */
package data.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.android.di.DaggerAppComponent;
import app.expr.Expression;
import app.expr.Identifier;
import app.selnetra.CalculationGroup;
import app.selnetra.CalculationGroupNotFoundException;
import app.selnetra.DuplicateFormulaException;
import app.selnetra.Formula;
import app.selnetra.VariableSetting;
import d.a.c.storage.CalculationGroupAlreadyExistsException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** The storage rules, through SelneTraRepository as the app's component wires it. */
@RunWith(RobolectricTestRunner.class)
public class SelneTraRepositoryTest {

    private DaggerAppComponent component;
    private SelneTraRepository repository;

    @Before
    public void wire() {
        component = (DaggerAppComponent) ((CyvoRiaApplication) RuntimeEnvironment.getApplication()).component;
        repository = component.calculationService.get();
    }

    private Formula formula(String name, String text, String units) {
        Expression expression = component.expressionParser.get().getResult(text);
        // Fixed values fill the other Formula arguments, so only name, text and units vary between
        // formulas. The text is taken from the parsed expression's toString.
        return new Formula(name, expression, expression.toString(), "~", units, 3, true);
    }

    /** Group "Trip": speed = $distance / $time (km/h), double = $time * 2 (h); distance 120 km, time 1.5 h; a note. */
    private CalculationGroup trip() {
        CalculationGroup group = new CalculationGroup("Trip", new HashMap<>(), Arrays.asList(
                new VariableSetting(new Identifier("distance"), 120.0, "km"),
                new VariableSetting(new Identifier("time"), 1.5, "h")), "a note");
        group.addFormula(formula("speed", "$distance / $time", "km/h"));
        group.addFormula(formula("double", "$time * 2", "h"));
        repository.saveGroup(group);
        return group;
    }

    /**
     * Reduces variable settings to their names in stored order, for comparing against plain lists.
     */
    private static List<String> names(List<VariableSetting> settings) {
        return settings.stream().map(v -> v.variable.name).collect(Collectors.toList());
    }

    @Test
    public void savedGroupReadsBackEqual() {
        CalculationGroup group = trip();
        CalculationGroup read = repository.getGroup("Trip");
        assertEquals(group, read);
        // The expression is also compared through toString, the form that is stored.
        assertEquals(group.getFormula("speed").expression.toString(), read.getFormula("speed").expression.toString());

        // An unknown group throws IllegalArgumentException from getGroup,
        // CalculationGroupNotFoundException from formulaStore.put, and an empty list, not an
        // error, from listItems.
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class, () -> repository.getGroup("None"));
        assertEquals("Calculation group 'None' not found", missing.getMessage());
        CalculationGroupNotFoundException noGroup = assertThrows(CalculationGroupNotFoundException.class,
                () -> repository.formulaStore.put("None", group.getFormula("speed")));
        assertEquals("Calculation group 'None' does not exist!", noGroup.getMessage());
        assertEquals(Collections.emptyList(), repository.formulaStore.listItems("None"));
    }

    @Test
    public void renameLeavesNoOldNameAndRefusesTakenOrEmptyNames() {
        CalculationGroup group = trip();
        // After the rename only the new name is listed, and the formulas and variables come back
        // under it.
        repository.renameGroup("Trip", "Journey");
        assertEquals(Collections.singletonList("Journey"), repository.getGroupNames());
        assertEquals(false, repository.groupExists("Trip"));
        CalculationGroup read = repository.getGroup("Journey");
        assertEquals(group.formulas, read.formulas);
        assertEquals(group.variableSettings, read.variableSettings);

        repository.saveGroup(new CalculationGroup("Other", new HashMap<>()));
        // Renaming onto a taken name and renaming to "" are both refused, and the unchanged names
        // list shows neither attempt changed anything.
        CalculationGroupAlreadyExistsException taken = assertThrows(CalculationGroupAlreadyExistsException.class,
                () -> repository.renameGroup("Journey", "Other"));
        assertEquals("Can't rename 'Journey' to 'Other', calculation group 'Other' already exists", taken.getMessage());
        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class, () -> repository.renameGroup("Journey", ""));
        assertEquals("Calculation group name can't be empty", empty.getMessage());
        assertEquals(Arrays.asList("Journey", "Other"), repository.getGroupNames());
    }

    @Test
    public void renamedFormulaLeavesNoOldRow() {
        CalculationGroup group = trip();
        // replaceFormula gives "double" the new name "twice"; saving must drop the stored row
        // under the old name, so only speed and twice read back.
        group.replaceFormula("double", formula("twice", "$time * 2", "h"));
        repository.saveGroup(group);
        CalculationGroup read = repository.getGroup("Trip");
        assertEquals(Arrays.asList("speed", "twice"),
                read.listFormulas().stream().map(f -> f.name).sorted().collect(Collectors.toList()));
        assertEquals(group, read);
        // Replacing with a name another formula already has throws DuplicateFormulaException and
        // leaves the group equal to what was read.
        assertThrows(DuplicateFormulaException.class, () -> group.replaceFormula("twice", formula("speed", "$time", "h")));
        assertEquals(read, group);
    }

    @Test
    public void deletedFormulaTakesVariablesNoFormulaUses() {
        trip();
        // Deleting a formula that does not exist changes nothing; both formulas stay.
        repository.deleteFormula("Trip", "none");
        assertEquals(2, repository.formulaStore.listItems("Trip").size());
        repository.deleteFormula("Trip", "double");
        // speed still uses distance and time, so deleting double removes neither variable.
        assertEquals(Arrays.asList("distance", "time"), names(repository.itemStore.listEntries("Trip")));
        // Once the last formula is gone, no formula uses any variable, so the variable settings
        // are removed too.
        repository.deleteFormula("Trip", "speed");
        assertEquals(Collections.emptyList(), repository.formulaStore.listItems("Trip"));
        assertEquals(Collections.emptyList(), repository.itemStore.listEntries("Trip"));
    }
}
