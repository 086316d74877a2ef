package d.a.c.storage;

import app.settings.ordering.OnChangeListener;

import com.google.common.base.Optional;

import java.util.List;

/**
 * Issues and revokes tokens and stores named groups of strings.
 */
public interface TokenDao {
    void revoke(PremiumListener token);

    void setGroup(String groupName, List<String> formulaNames);

    void remove(String groupName);

    /**
     * Each call returns a PremiumListener, whose value is 16 random upper-case letters.
     */
    PremiumListener issueToken(OnChangeListener listener);

    Optional<List<String>> fetchGroup(String groupName);
}
