package d.a.c.storage;

import app.selnetra.Formula;

import java.util.List;

/**
 * Stores {@link Formula} entries by group name.
 */
public interface SettingsDao {

    /**
     * Groups are keyed by name, so renaming changes the key that later lookups use.
     */
    void rename(String oldName, String newName);

    void put(String groupName, Formula formula);

    List<Formula> listItems(String groupName);
}
