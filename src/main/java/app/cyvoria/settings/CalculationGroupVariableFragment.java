package app.cyvoria.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.formulaone.R;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.android.di.DaggerAppComponent;
import app.editor.adapter.VariableListAdapter;
import app.selnetra.CalculationGroup;
import data.calc.SelneTraRepository;
import data.calc.VariableNameProvider;

/**
 * This shows list of variables in a calculation group
 */
public class CalculationGroupVariableFragment extends Fragment {
    /**
     * calculationGroup must be set before onCreateView when there is no saved state, and
     * onSaveInstanceState reads its name.
     */
    public CalculationGroup calculationGroup;
    public SelneTraRepository repository;
    public VariableListAdapter adapter;
    public VariableNameProvider service;

    // get dependencies
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the application context is a CyvoRiaApplication whose component is a
        // DaggerAppComponent; otherwise the casts throw.
        DaggerAppComponent component = (DaggerAppComponent) ((CyvoRiaApplication)getActivity().getApplicationContext()).component;

        this.repository = component.calculationService.get();
        this.service = component.createVariableService();
    }

    // define the layout of the fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation the group is looked up again by its saved name. Without saved state,
        // the existing calculationGroup is used.
        if (savedInstanceState != null) {
            String calculationGroupName = savedInstanceState.getString("calculationGroupName");
            this.calculationGroup = this.repository.getGroup(calculationGroupName);
        }

        // mount the view
        View rootView = inflater.inflate(R.layout.fragment_calculation_group_variable_display, container, false);

        // reordering with long click and drag
        RecyclerView recyclerView = rootView.findViewById(R.id.variableListView);
        ItemTouchHelper.Callback dragCallback = new VariableReorderCallback(this);
        ItemTouchHelper dragHelper = new ItemTouchHelper(dragCallback);
        // The helper is attached before the adapter exists, and the adapter receives this same
        // helper.
        dragHelper.attachToRecyclerView(recyclerView);

        // define adapters and layout manager on the recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        // A new adapter is built for each view, using the group as it is at this point.
        this.adapter = new VariableListAdapter(this.repository, this.service, dragHelper, this.calculationGroup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);

        return rootView;
    }

    // release resources
    @Override
    public void onDestroyView() {
        // adapter is assigned in onCreateView, so each view's adapter is released with it.
        this.adapter.onDestroy();
        super.onDestroyView();
    }

    // keep the state when the activity is paused or stopped (ex: when the device is rotated)
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the name is saved; onCreateView reads the group back from the repository.
        outState.putString("calculationGroupName", this.calculationGroup.name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
