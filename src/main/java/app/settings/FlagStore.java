/*
 * Boolean settings by key, with per-key change listeners that are removed through the token
 * addListener returns.
 */
package app.settings;

import d.a.c.storage.PremiumListener;

public interface FlagStore {

    void setFlag(String key, boolean value);

    boolean getFlag(String key, boolean defaultValue);

    PremiumListener addListener(String key, FlagChangeListener listener);

    void removeListener(PremiumListener premiumListener);

}
