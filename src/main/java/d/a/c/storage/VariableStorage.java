package d.a.c.storage;

import app.selnetra.VariableSetting;

import java.util.List;

/**
 * Stores {@link VariableSetting} entries by group name.
 */
public interface VariableStorage {
    List<VariableSetting> listEntries(String groupName);

    /**
     * Deletes a variable by name only, whereas add takes a full VariableSetting.
     */
    void delete(String groupName, String variableName);

    void add(String groupName, VariableSetting variable);
}
