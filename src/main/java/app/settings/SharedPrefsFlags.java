/*
 * Backs boolean flags with the private "preferences" SharedPreferences file. After each setFlag,
 * it notifies the listeners registered for that key. addListener stores each callback with a fresh
 * PremiumListener token in a multimap keyed by flag name, and removeListener drops the entry that
 * holds that token.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import d.a.c.storage.PremiumListener;

import com.google.common.collect.ListMultimap;
import com.google.common.collect.MultimapBuilder;

public class SharedPrefsFlags implements FlagStore {

    public final SharedPreferences prefs;
    public ListMultimap<String, ListenerEntry> listeners;

    public static class ListenerEntry {
        public FlagChangeListener callback;
        public PremiumListener key;

        public ListenerEntry(FlagChangeListener callback, PremiumListener key) {
            this.callback = callback;
            this.key = key;
        }

    }

    public SharedPrefsFlags(Context c) {
        listeners = MultimapBuilder.hashKeys(8).linkedListValues().build();
        prefs = c.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void setFlag(String key, boolean value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(key, value);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value, so callbacks that call getFlag see it.
        e.apply();
        for (ListenerEntry le : listeners.get(key)) {
            try {
                // Callback exceptions are swallowed, so one failing listener does not stop the
                // others.
                le.callback.onFlagChanged();
            } catch (Exception ignore) {}
        }
    }

    @Override
    public boolean getFlag(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public PremiumListener addListener(String key, FlagChangeListener listener) {
        PremiumListener tok = new PremiumListener();
        listeners.put(key, new ListenerEntry(listener, tok));
        return tok;
    }

    @Override
    public void removeListener(PremiumListener token) {
        for (String k : listeners.keySet()) {
            // The loop stops after the first key whose list held the token, since each token is
            // added under only one key.
            if (listeners.get(k).removeIf(le -> le.key.equals(token))) {
                return;
            }
        }
    }
}
