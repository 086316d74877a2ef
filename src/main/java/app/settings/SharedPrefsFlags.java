package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import c.u.x;

import d.a.c.storage.PremiumListener;

import e.b.b.b.k;
import e.b.b.b.u;
import e.b.b.b.v;
import e.b.b.b.w;
import e.b.b.b.y;

/**
 * Stores boolean flags in the "preferences" file and calls the listeners registered for a key
 * after each write to that key.
 */
public class SharedPrefsFlags implements FlagStore {

    public final SharedPreferences prefs;
    public u<String, ListenerEntry> listeners;

    public static class ListenerEntry {
        public FlagChangeListener callback;
        public PremiumListener key;

        public ListenerEntry(FlagChangeListener callback, PremiumListener key) {
            this.callback = callback;
            this.key = key;
        }

    }

    public SharedPrefsFlags(Context c) {
        x.f(8, "expectedKeys");
        listeners = new y<>(new k<>(new v(8).a), w.INSTANCE);
        prefs = c.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void setFlag(String loggingFlag, boolean value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(loggingFlag, value);
        e.apply();
        // Listeners run after the write is queued. An exception from one callback is dropped so
        // the remaining callbacks still run.
        for (ListenerEntry le : listeners.get(loggingFlag)) {
            try {
                le.callback.onFlagChanged();
            } catch (Exception ignore) {}
        }
    }

    @Override
    public boolean getFlag(String loggingFlag, boolean defaultValue) {
        return prefs.getBoolean(loggingFlag, defaultValue);
    }

    @Override
    public PremiumListener addListener(String key, FlagChangeListener listener) {
        // Each registration gets a fresh token, so removeListener can find this entry without
        // comparing callbacks.
        PremiumListener tok = new PremiumListener();
        listeners.put(key, new ListenerEntry(listener, tok));
        return tok;
    }

    @Override
    public void removeListener(PremiumListener token) {
        // Stops at the first key whose list dropped a matching entry, so one call removes a token
        // from at most one key.
        for (String k : listeners.d()) {
            if (listeners.get(k).removeIf(le -> le.key.equals(token))) {
                return;
            }
        }
    }
}
