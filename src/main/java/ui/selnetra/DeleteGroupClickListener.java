/*
 * Click handler for a group row's delete button. It reads the group name from the row's
 * elementText label, asks for confirmation, and on Yes hands a SelneTraDeleter to
 * x.runWithProgress with a progress label. The three stores are held so that the deleter can reach
 * them through this listener.
 */
package ui.selnetra;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.formulaone.R;

import c.u.x;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.VariableNameProvider;

public class DeleteGroupClickListener implements View.OnClickListener {

    public final SelneTraRepository groupRepo;
    public final SelneTraNameProvider formulaRepo;
    public final VariableNameProvider itemRepo;

    public DeleteGroupClickListener(SelneTraRepository groupRepo, SelneTraNameProvider formulaRepo,
                             VariableNameProvider itemRepo) {
        this.groupRepo = groupRepo;
        this.formulaRepo = formulaRepo;
        this.itemRepo = itemRepo;
    }

    @Override
    public void onClick(final View view) {
        // The clicked view's parent is the row, so the label is found as a sibling. The button
        // must sit directly in the row layout.
        View parent = (View) view.getParent();
        TextView name = parent.findViewById(R.id.elementText);
        String name1 = name.getText().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        String message = String.format("Really delete %s?", name1);
        builder.setTitle(message);
        DialogInterface.OnClickListener l = (dialog, which) -> x.runWithProgress(view.getContext(), "Deleting calculation group", new SelneTraDeleter(this, name1, view));
        builder.setPositiveButton("Yes", l);
        builder.setNegativeButton("No", null);
        builder.show();
    }
}
