/*
 * Builds a CalculationGroup from a group key, its formulas and its variable settings, and saves
 * one back by writing each part to its own store. saveGroup finds changes by comparing what is
 * stored before it writes, and it clears only the listener maps whose part changed. Deleting a
 * formula also deletes the variables that no remaining formula references. Groups, formulas and
 * variables are all keyed by the group name, so every read and write goes through that string.
 */
package data.calc;

import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import app.selnetra.GroupKey;
import app.selnetra.VariableSetting;

import d.a.c.storage.CalculationGroupStorage;
import d.a.c.storage.PremiumListener;
import d.a.c.storage.FormulaStorage;
import d.a.c.storage.VariableStorage;
import d.a.c.storage.Clearable;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Reads and writes calculation groups across three stores. It clears the registered Clearable
 * listeners when groups, formulas or variables change.
 */
public class SelneTraRepository {
    public final VariableStorage itemStore;
    /**
     * Keys are the handles returned at registration, and each notify method clears every value of
     * its matching map.
     */
    public final Map<PremiumListener, Clearable> groupListeners, formulaListeners, itemListeners;
    public CalculationGroupStorage groupStore;
    public final FormulaStorage formulaStore;

    public SelneTraRepository(CalculationGroupStorage groupStore, VariableStorage itemStore, FormulaStorage formulas) {
        this.groupStore = groupStore;
        this.itemStore = itemStore;
        this.formulaStore = formulas;
        groupListeners = new HashMap<>();
        formulaListeners = new HashMap<>();
        itemListeners = new HashMap<>();
    }

    /**
     * Throws IllegalArgumentException when no key matches. Otherwise the name and note come from
     * the stored key rather than from the argument.
     */
    public CalculationGroup getGroup(String groupName) {
        Optional<GroupKey> key = groupStore.find(groupName);
        if (!key.isPresent()) {
            throw new IllegalArgumentException(String.format("Calculation group '%s' not found", groupName));
        }
        List<Formula> formulas = formulaStore.listItems(groupName);
        List<VariableSetting> variableSettings = itemStore.listEntries(groupName);
        GroupKey groupInfo = key.get();
        // indexByName throws IllegalStateException if two stored formulas share a name.
        return new CalculationGroup(groupInfo.groupName, indexByName(formulas), variableSettings, groupInfo.note);
    }

    public void saveGroup(CalculationGroup group) {
        // Blank names (null, empty or whitespace only) are rejected before anything is written.
        if (StringUtils.isBlank(group.name)) {
            throw new IllegalArgumentException("Calculation group name can't be empty");
        }
        String description = group.getNote().orNull();
        GroupKey key = new GroupKey(group.name, description);
        // An absent stored key counts as changed, so saving a new group always clears the group
        // listeners.
        boolean groupSettingsChanged = groupStore.find(group.name)
                .map(e -> !e.equals(key))
                .orElse(true);
        // These three comparisons must run before the writes below. Afterwards the stores would
        // already match the group, and no listener would be cleared.
        boolean formulasChanged = !formulaStore.listItems(group.name).equals(group.listFormulas());
        boolean variablesChanged = !itemStore.listEntries(group.name).equals(group.getVariableSettings());
        // Writes go in the order key, formulas, variables. Listeners are cleared only after all
        // writes, so none is cleared while a write is still pending.
        groupStore.save(key);
        for (Formula f : group.listFormulas()) {
            formulaStore.put(group.name, f);
        }
        for (VariableSetting v : group.getVariableSettings()) {
            itemStore.add(group.name, v);
        }
        if (groupSettingsChanged) {
            notifyGroupChanged();
        }
        if (formulasChanged) {
            notifyFormulaChanged();
        }
        if (variablesChanged) {
            notifyItemChanged();
        }
    }

    /**
     * Collectors.toMap throws IllegalStateException on a duplicate name, and each value is the
     * formula itself.
     */
    public final Map<String, Formula> indexByName(List<Formula> rows) {
        return (Map<String, Formula>) rows.stream().collect(Collectors.toMap(FormulaNameGetter.INSTANCE, item -> item));
    }

    public List<String> getGroupNames() {
        return (List<String>) groupStore.findAll().stream()
                .map(GroupNameGetter.INSTANCE)
                .collect(Collectors.toList());
    }

    public boolean groupExists(String name) {
        return groupStore.find(name).isPresent();
    }

    /**
     * Registers a listener cleared on every group change; groupListeners.remove(key) drops it.
     */
    public PremiumListener addGroupListener(Clearable listener) {
        PremiumListener key = new PremiumListener();
        groupListeners.put(key, listener);
        return key;
    }

    /**
     * An exception from one listener is swallowed so that the remaining listeners are still
     * cleared. The two methods below follow the same pattern.
     */
    public final void notifyGroupChanged() {
        for (Clearable listener : groupListeners.values()) {
            try {
                listener.clear();
            } catch (Exception ignored) {
            }
        }
    }

    public final void notifyFormulaChanged() {
        for (Clearable listener : formulaListeners.values()) {
            try {
                listener.clear();
            } catch (Exception ignored) {
            }
        }
    }

    public final void notifyItemChanged() {
        for (Clearable listener : itemListeners.values()) {
            try {
                listener.clear();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * When the group has no formula of that name, nothing is deleted and no one is notified.
     */
    public void deleteFormula(String selneTraName, String formulaName) {
        List<Formula> formulas = formulaStore.listItems(selneTraName);
        if (formulas.stream().anyMatch(e -> matchesFormulaName(formulaName, e))) {
            formulaStore.delete(selneTraName, formulaName);
            // Drops the deleted formula from the local copy so that orphan detection sees only the
            // remaining formulas. This needs listItems to return a modifiable list, because
            // removeIf throws on an unmodifiable one when an element matches.
            formulas.removeIf(item -> formulaNameEquals(formulaName, item));
            // Runs before notifyFormulaChanged, so when variables are dropped, item listeners are
            // cleared before formula listeners.
            removeOrphanItems(selneTraName, formulas);
            notifyFormulaChanged();
        }
    }

    /**
     * A variable is orphaned when no remaining formula lists it among its identifiers. Example:
     * with variables a, b and c and one remaining formula a*b, only c is orphaned and goes to
     * itemStore.delete.
     */
    public final void removeOrphanItems(String selneTraName, List<Formula> formulas) {
        List<String> itemVars = (List<String>) itemStore.listEntries(selneTraName)
                .stream()
                .map(ItemNameGetter.INSTANCE)
                .collect(Collectors.toList());
        // Names of every identifier in the remaining formulas, collected into a set so that
        // duplicates across formulas collapse.
        Set<String> formulaVars = (Set<String>) formulas
                .stream()
                .flatMap(SelneTraRepository::formulaItemsStream)
                .map(IdentifierNameGetter.INSTANCE)
                .collect(Collectors.toSet());
        List<String> orphanItems = itemVars.stream()
                .filter(itemVar -> !formulaVars.contains(itemVar))
                .collect(Collectors.toList());
        for (String orphan : orphanItems) {
            itemStore.delete(selneTraName, orphan);
        }
        // Item listeners are cleared only when at least one variable was deleted.
        if (!orphanItems.isEmpty()) {
            notifyItemChanged();
        }
    }

    /**
     * Only the new name is checked. Only group listeners are cleared, even though formulas and
     * variables are stored under the group name.
     */
    public void renameGroup(String originalGroupName, String modifiedName) {
        if (StringUtils.isBlank(modifiedName)) {
            throw new IllegalArgumentException("Calculation group name can't be empty");
        }
        groupStore.rename(originalGroupName, modifiedName);
        notifyGroupChanged();
    }

    /**
     * Raw Stream of the expression's identifiers, which removeOrphanItems flattens across all
     * formulas.
     */
    public static Stream formulaItemsStream(Formula e) {
        return e.expression.getIdentifiers().stream();
    }

    /**
     * Both predicates compare by exact, case-sensitive name and throw if the formula's name is
     * null.
     */
    public static boolean formulaNameEquals(String formulaName, Formula item) {
        return item.name.equals(formulaName);
    }

    public static boolean matchesFormulaName(String formulaName, Formula e) {
        return e.name.equals(formulaName);
    }
}
