/*
 * Saves an ordered list of names for each group key as a JSON string in the private
 * "formulaOrdering" SharedPreferences file, and reads it back with Gson into a List<String>.
 * setGroup writes the list and then calls every listener that holds a token, whichever key
 * changed. remove deletes a key without notifying anyone. issueToken maps each new PremiumListener
 * token to its listener until revoke drops it.
 */
package app.settings.ordering;

import android.content.Context;
import android.content.SharedPreferences;

import d.a.c.storage.PremiumListener;
import d.a.c.storage.TokenDao;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormulaOrderingStore implements TokenDao {

    public final Gson gson;
    public final SharedPreferences prefs;

    public FormulaOrderingStore(Context c) {
        prefs = c.getSharedPreferences("formulaOrdering", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @Override
    public Optional<List<String>> fetchGroup(String groupKey) {
        // A missing key skips parsing and returns absent below, so an absent group
        // stays distinct from one stored with an empty list.
        if (prefs.contains(groupKey)) {
            // The "[]" default is only a fallback, since contains has already confirmed the key.
            String s = prefs.getString(groupKey, "[]");
            Type listType = new TypeToken<List<String>>() {}.getType();
            return Optional.of((List<String>) gson.fromJson(s, listType));
        }
        return Optional.absent();
    }

    @Override
    public void setGroup(String key, List<String> data) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString(key, gson.toJson(data));
        e.apply();
        for (OnChangeListener l : issuedTokens.values()) {
            try {
                // Exceptions from one listener are swallowed, so the remaining listeners still
                // run.
                l.onChanged();
            } catch (Exception ignore) {}
        }
    }

    @Override
    public void remove(String key) {
        SharedPreferences.Editor tmp = prefs.edit();
        tmp.remove(key);
        tmp.apply();
    }

    public final Map<PremiumListener, OnChangeListener> issuedTokens = new HashMap<>();

    @Override
    public PremiumListener issueToken(OnChangeListener listener) {
        PremiumListener premiumListener = new PremiumListener();
        issuedTokens.put(premiumListener, listener);
        return premiumListener;
    }

    @Override
    public void revoke(PremiumListener premiumListener) {
        // Revoking a token that was never issued does nothing.
        issuedTokens.remove(premiumListener);
    }
}
