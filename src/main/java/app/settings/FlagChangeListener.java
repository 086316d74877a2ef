package app.settings;

/**
 * Called after a flag that the listener was added for has been written.
 */
public interface FlagChangeListener {

    void onFlagChanged();

}
