package d.a.c.storage;

import com.google.common.base.Optional;

import java.util.List;

/**
 * Stores named lists of strings.
 */
public interface ListDao {
    Optional<List<String>> fetch(String groupName);

    /**
     * Stores the names under groupName, and fetch takes the same name to read them back.
     */
    void store(String groupName, List<String> namesInOrder);

    void delete(String groupName);
}
