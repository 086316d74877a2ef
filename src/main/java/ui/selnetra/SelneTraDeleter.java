/*
 * Deletion callback for one group. onConfirm deletes every variable setting and formula stored
 * under the group name, then the group key. It then clears the group listeners and drops the
 * cached formula-name and variable-name lists. onSuccess and onError show short toasts. It reaches
 * all the stores through the DeleteGroupClickListener that created it.
 */
package ui.selnetra;

import android.view.View;
import android.widget.Toast;

import ui.callback.SelneTraCallback;
import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.VariableNameProvider;
import app.selnetra.Formula;
import app.selnetra.VariableSetting;

import java.util.List;

public class SelneTraDeleter implements SelneTraCallback {

    public final DeleteGroupClickListener clickListener;
    public final String groupName;
    public final View view;

    public SelneTraDeleter(DeleteGroupClickListener clickListener, String groupName, View view) {
        this.clickListener = clickListener;
        this.groupName = groupName;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(view.getContext(), "Calculation group deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfirm() {
        SelneTraRepository groupRepo = clickListener.groupRepo;
        String name = groupName;
        // Each setting and formula is deleted by name under the group. Afterwards only the group
        // listeners are cleared, not the formula or item listeners.
        List<VariableSetting> items = groupRepo.itemStore.listEntries(name);
        for (VariableSetting item : items) {
            groupRepo.itemStore.delete(name, item.variable.name);
        }
        List<Formula> formulas = groupRepo.formulaStore.listItems(name);
        for (Formula formula : formulas) {
            groupRepo.formulaStore.delete(name, formula.name);
        }
        groupRepo.groupStore.delete(name);
        groupRepo.notifyGroupChanged();
        SelneTraNameProvider formulaRepo = clickListener.formulaRepo;
        formulaRepo.groupStore.remove(name);
        VariableNameProvider itemRepo = clickListener.itemRepo;
        itemRepo.itemStore.delete(name);
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText(view.getContext(), "Failed to delete calculation group, please try again", Toast.LENGTH_SHORT).show();
    }
}
