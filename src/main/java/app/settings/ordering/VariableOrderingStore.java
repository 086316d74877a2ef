package app.settings.ordering;

import android.content.Context;
import android.content.SharedPreferences;

import app.calculator.core.storage.VariableOrdering;

import e.b.c.j;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Same layout as the formula ordering store, but uses the "variableOrdering" file and notifies
 * nobody on writes.
 */
public class VariableOrderingStore implements VariableOrdering {

    public final j gson;
    public final SharedPreferences prefs;

    public VariableOrderingStore(Context c) {
        prefs = c.getSharedPreferences("variableOrdering", Context.MODE_PRIVATE);
        gson = new j();
    }

    @Override
    public e.b.b.a.c_2<List<String>> fetch(String calculationGroupName) {
        // Checking presence first keeps an absent group distinct from one stored with an empty
        // list.
        if (prefs.contains(calculationGroupName)) {
            String s = prefs.getString(calculationGroupName, "[]");
            Type listType = new e.b.c.d0.a<List<String>>() {}.b;
            return e.b.b.a.c_2.d((List<String>) gson.d(s, listType));
        }
        return (e.b.b.a.c_2<List<String>>) (e.b.b.a.c_2) e.b.b.a.a.b;
    }

    @Override
    public void store(String calculationGroupName, List<String> namesInOrder) {
        // Replaces any earlier order for this group with a single write.
        SharedPreferences.Editor e = prefs.edit();
        e.putString(calculationGroupName, gson.h(namesInOrder));
        e.apply();
    }

    @Override
    public void delete(String calculationGroupName) {
        SharedPreferences.Editor e = prefs.edit();
        e.remove(calculationGroupName);
        e.apply();
    }

}
