/*
 * Keeps the order of variable names for each calculation group as a JSON list in the private
 * "variableOrdering" SharedPreferences file. Entries are keyed by group name, and no listeners are
 * notified on change.
 */
package app.settings.ordering;

import android.content.Context;
import android.content.SharedPreferences;

import d.a.c.storage.ListDao;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class VariableOrderingStore implements ListDao {

    public final Gson gson;
    public final SharedPreferences prefs;

    public VariableOrderingStore(Context c) {
        prefs = c.getSharedPreferences("variableOrdering", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @Override
    public Optional<List<String>> fetch(String calculationGroupName) {
        // A missing key yields Optional.absent, so a group with no saved order stays distinct from
        // one saved with an empty list.
        if (prefs.contains(calculationGroupName)) {
            String s = prefs.getString(calculationGroupName, "[]");
            Type listType = new TypeToken<List<String>>() {}.getType();
            return Optional.of((List<String>) gson.fromJson(s, listType));
        }
        return Optional.absent();
    }

    @Override
    public void store(String calculationGroupName, List<String> namesInOrder) {
        SharedPreferences.Editor e = prefs.edit();
        // Each store rewrites the whole list, and apply saves it in the background.
        e.putString(calculationGroupName, gson.toJson(namesInOrder));
        e.apply();
    }

    @Override
    public void delete(String calculationGroupName) {
        SharedPreferences.Editor e = prefs.edit();
        e.remove(calculationGroupName);
        e.apply();
    }

}
