/*
 * Click handler for renaming a group. It shows a dialog with an edit field filled with the current
 * name. On confirm it renames the group in the repository, then moves the cached formula-name and
 * variable-name lists from the old key to the new one. Any exception shows an error dialog and
 * leaves the row label unchanged.
 */
package ui.selnetra;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.formulaone.R;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.VariableNameProvider;

import java.util.List;

public class RenameGroupClickListener implements View.OnClickListener {

    public final SelneTraRepository groupRepo;
    public final SelneTraNameProvider formulaRepo;
    public final VariableNameProvider itemRepo;

    public RenameGroupClickListener(SelneTraRepository groupRepo, SelneTraNameProvider formulaRepo, VariableNameProvider itemRepo) {
        this.groupRepo = groupRepo;
        this.formulaRepo = formulaRepo;
        this.itemRepo = itemRepo;
    }

    @Override
    public void onClick(final View view) {
        View parent = (View) view.getParent();
        final TextView name = parent.findViewById(R.id.elementText);
        final String name1 = name.getText().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        String message = String.format("Enter new name for '%s'", name1);
        builder.setTitle(message);
        final EditText edit = new EditText(view.getContext());
        edit.setText(name1);
        builder.setView(edit);
        DialogInterface.OnClickListener l = (dialog, which) -> applyRename(edit, name1, name, view, dialog, which);
        builder.setPositiveButton("Change Name", l);
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    public void applyRename(EditText edit, String name1, TextView name, View view, DialogInterface dialog, int which) {
        String newName = edit.getText().toString();
        // An unchanged name does nothing, so no rename runs and no listener is cleared.
        if (!name1.equals(newName)) {
            try {
                // The repository rename runs first. Its IllegalArgumentException for a blank name
                // skips the cache moves below and reaches the error dialog with its message.
                groupRepo.renameGroup(name1, newName);
                //update formula list
                if (formulaRepo.groupStore.fetchGroup(name1).isPresent()) {
                    List<String> formulas = formulaRepo.getNames(name1);
                    formulaRepo.groupStore.setGroup(newName, formulas);
                    formulaRepo.groupStore.remove(name1);
                }
                //update variable list
                if (itemRepo.itemStore.fetch(name1).isPresent()) {
                    List<String> items = itemRepo.getNames(name1);
                    itemRepo.itemStore.store(newName, items);
                    itemRepo.itemStore.delete(name1);
                }
                // Reached only when every step above has succeeded.
                name.setText(newName);
            } catch (Exception e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                String message = String.format("Error renaming calculation group: %s", e.getMessage());
                builder.setMessage(message);
                builder.setNeutralButton("OK", null);
                builder.show();
            }

        }
    }


}
