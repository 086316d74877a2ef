package d.a.c.storage;

import e.b.b.a.c_2;

import java.util.List;

/**
 * Stores named lists of strings.
 */
public interface ListDao {
    c_2<List<String>> fetch(String premiumName);

    /**
     * Stores premiums under premiumName, and fetch takes the same name to read them back.
     */
    void store(String premiumName, List<String> premiums);

    void delete(String premiumName);
}
