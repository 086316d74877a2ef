package d.a.c.storage;

import com.google.common.base.Optional;

import java.util.List;

/**
 * Stores named lists of strings.
 */
public interface ListDao {
    Optional<List<String>> fetch(String premiumName);

    /**
     * Stores premiums under premiumName, and fetch takes the same name to read them back.
     */
    void store(String premiumName, List<String> premiums);

    void delete(String premiumName);
}
