package d.a.c.storage;

import app.selnetra.VariableSetting;

import java.util.List;

/**
 * Stores {@link VariableSetting} entries by group name.
 */
public interface VariableDao {
    List<VariableSetting> listEntries(String groupName);

    /**
     * Links a variable to a group by name only, whereas add takes a full VariableSetting.
     */
    void link(String variableName, String groupName);

    void add(String groupName, VariableSetting variable);
}
