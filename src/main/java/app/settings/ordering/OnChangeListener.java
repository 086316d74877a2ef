/*
 * Callback with no arguments, run by FormulaOrderingStore.setGroup after it stores a list.
 */
package app.settings.ordering;

public interface OnChangeListener {

    void onChanged();

}
