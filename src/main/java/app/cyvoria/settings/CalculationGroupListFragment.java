/*
 * Shows the calculation groups and lets the user open or create one. onAttach takes the shared
 * repository from the application component and builds the list adapter with rename and delete
 * handlers, so the adapter exists before onCreateView attaches it to the list. Tapping a row
 * starts ViewCalculationGroupActivity with that row's displayed text as the group name. The add
 * button opens a name dialog; creating a group rejects existing names, saves an empty group and
 * refreshes the list, and any failure is shown in an error dialog.
 */
package app.cyvoria.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.formulaone.R;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.adapter.ui.ViewCalculationGroupActivity;
import app.cyvoria.android.di.DaggerAppComponent;
import app.editor.adapter.GroupListAdapter;
import ui.selnetra.DeleteGroupClickListener;
import ui.selnetra.RenameGroupClickListener;
import app.selnetra.CalculationGroup;
import data.calc.SelneTraRepository;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

/**
 * This shows list of Calculation Groups
 */
public class CalculationGroupListFragment extends Fragment implements GroupListAdapter.ItemClickListener {
    /**
     * Comes from a DoubleCheck provider, so it is the same repository instance the adapter and
     * click handlers receive.
     */
    public SelneTraRepository repository;
    public GroupListAdapter adapter;

    public CalculationGroupListFragment() {
    }

    // get the dependencies
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the application context is a CyvoRiaApplication whose component is a
        // DaggerAppComponent; otherwise the casts throw.
        DaggerAppComponent component = (DaggerAppComponent) ((CyvoRiaApplication) getActivity().getApplicationContext()).component;
        // getActivity() must be non-null here; the casts above assume the application and
        // component types.
        repository = component.calculationService.get();
        adapter = new GroupListAdapter(component.calculationService.get(),
                new RenameGroupClickListener(component.calculationService.get(), component.createFormulaService(), component.createVariableService()),
                new DeleteGroupClickListener(component.calculationService.get(), component.createFormulaService(), component.createVariableService()));
        // Without this assignment, row taps would not reach onClick.
        adapter.clickListener = this;

    }

    // release resources
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is created in onAttach, not per view, so if the view is recreated the same
        // adapter instance is attached again in onCreateView.
        adapter.onDestroyView();
    }

    @Override
    public void onClick(View element) {
        TextView childElement = element.findViewById(R.id.elementText);
        // The group name is read back from the row's visible text, so the text shown must equal
        // the stored group name for the next screen to find it.
        String displayText = childElement.getText().toString();

        Intent buttonClickIntent = new Intent(getContext(), ViewCalculationGroupActivity.class);
        // The name is passed under the key "calculationGroupName", the same key the group
        // fragments use for saved state.
        buttonClickIntent.putExtra("calculationGroupName", displayText);
        startActivity(buttonClickIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // define the layout of the fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View displayView = inflater.inflate(R.layout.fragment_calculation_group_display, container, false);

        // the add button opens the create dialog
        FloatingActionButton createCalculationGroupButton = displayView.findViewById(R.id.createCalculationGroup);
        // The lambda ignores the clicked view and always opens the create dialog.
        createCalculationGroupButton.setOnClickListener((l) -> showAddCalculationGroupDialog());

        // recycler view
        RecyclerView recyclerView = displayView.findViewById(R.id.calculationGroupListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        return displayView;
    }

    // show a dialog when the add plus icon is clicked
    public final void showAddCalculationGroupDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Enter new Calculation Group Name");
        // The EditText is captured by the button lambda, so its text is read only when Create is
        // tapped, not when the dialog opens.
        final EditText input = new EditText(getContext());
        alertDialogBuilder.setView(input);
        // Only a positive button is set; dismissing the dialog any other way creates nothing.
        alertDialogBuilder.setPositiveButton("Create", (dlg, btn) -> {
                createCalculationGroup(input, dlg, btn);
        });
        alertDialogBuilder.show();
    }

    // create a calculation group from the dialog input
    public void createCalculationGroup(EditText newCalculationGroupName, DialogInterface dlg, int btn) {
        try {
            // The name is taken exactly as typed, without trimming.
            String newGroupName = newCalculationGroupName.getText().toString();

            // check if group name already exists
            if (repository.groupExists(newGroupName)) {
                // Throwing here sends duplicates through the same catch block. For "Tax" the user
                // sees "Error creating calculation group: Calculation group 'Tax' already exists".
                throw new IllegalArgumentException(String.format("Calculation group '%s' already exists", newGroupName));
            }

            // A new group starts with an empty formula map.
            CalculationGroup newCalculationGroup = new CalculationGroup(newGroupName, new HashMap<>());
            repository.saveGroup(newCalculationGroup);
            // Runs only after saveGroup returns without throwing, so the list refreshes only when
            // the save succeeded.
            adapter.notifyDataSetChanged();

        } catch (Exception exception) {
            // Catching Exception means errors from saveGroup are reported here too; the OK button
            // has no action beyond closing the dialog.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setMessage(String.format("Error creating calculation group: %s", exception.getMessage()));
            alertDialogBuilder.setNeutralButton("OK", null);
            alertDialogBuilder.show();
        }
    }
}
