package app.settings.ordering;

import android.content.Context;
import android.content.SharedPreferences;

import app.calculator.core.storage.FormulaOrdering;
import d.a.c.storage.PremiumListener;

import e.b.c.j;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one ordered list of names per group key in the "formulaOrdering" file, stored as
 * serialized text.
 */
public class FormulaOrderingStore implements FormulaOrdering {

    public final j gson;
    public final SharedPreferences prefs;

    public FormulaOrderingStore(Context c) {
        prefs = c.getSharedPreferences("formulaOrdering", Context.MODE_PRIVATE);
        gson = new j();
    }

    @Override
    public e.b.b.a.c_2<List<String>> fetchGroup(String groupKey) {
        // A missing key skips parsing and returns the shared fallback below, so an absent group
        // stays distinct from one stored with an empty list.
        if (prefs.contains(groupKey)) {
            String s = prefs.getString(groupKey, "[]");
            Type listType = new e.b.c.d0.a<List<String>>() {}.b;
            return e.b.b.a.c_2.d((List<String>) gson.d(s, listType));
        }
        return (e.b.b.a.c_2<List<String>>) (e.b.b.a.c_2) e.b.b.a.a.b;
    }

    @Override
    public void setGroup(String key, List<String> data) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString(key, gson.h(data));
        e.apply();
        // Every issued listener hears about any group write, not only writes to this key. Callback
        // exceptions are swallowed.
        for (OnChangeListener l : issuedTokens.values()) {
            try {
                l.onChanged();
            } catch (Exception ignore) {}
        }
    }

    @Override
    public void remove(String key) {
        // Unlike setGroup, removal notifies no listeners.
        SharedPreferences.Editor tmp = prefs.edit();
        tmp.remove(key);
        tmp.apply();
    }

    /**
     * Entries stay until revoked with the token that issueToken returned.
     */
    public final Map<PremiumListener, OnChangeListener> issuedTokens = new HashMap<>();

    @Override
    public PremiumListener issueToken(OnChangeListener listener) {
        PremiumListener premiumListener = new PremiumListener();
        issuedTokens.put(premiumListener, listener);
        return premiumListener;
    }

    @Override
    public void revoke(PremiumListener premiumListener) {
        issuedTokens.remove(premiumListener);
    }
}
