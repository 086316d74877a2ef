/*
 * Declares name-keyed storage for GroupKey entries: looking up one entry or all of them, renaming,
 * deleting and saving.
 */
package d.a.c.storage;

import app.selnetra.GroupKey;

import java.util.List;
import java.util.Optional;

/**
 * Stores {@link GroupKey} entries by name.
 */
public interface CalculationGroupStorage {
    Optional<GroupKey> find(String name);

    List<GroupKey> findAll();

    void rename(String oldName, String newName);

    void delete(String name);

    void save(GroupKey key);
}
