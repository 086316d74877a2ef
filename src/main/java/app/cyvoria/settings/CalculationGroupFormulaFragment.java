package app.cyvoria.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.formulaone.R;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.android.di.DaggerAppComponent;
import app.editor.adapter.FormulaListAdapter;
import app.cyvoria.ui.presenter.PresenterDependencies;
import app.holder.RepositoryHolder;
import app.selnetra.CalculationGroup;
import app.settings.FlagStore;
import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import d.a.c.storage.PremiumListener;
import com.google.common.base.Optional;

/**
 * This shows list of formulas in a calculation group
 */
public class CalculationGroupFormulaFragment extends Fragment {
    /**
     * calculationGroup must be set before onCreateView when there is no saved state; several
     * methods dereference it.
     */
    public CalculationGroup calculationGroup;
    public SelneTraRepository repository;
    public FlagStore flagStore;

    public FormulaListAdapter adapter;
    public SelneTraNameProvider formulaService;
    public PremiumListener observerKey;
    public View rootView;

    public CalculationGroupFormulaFragment() {
    }

    // get the dependencies
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the application context is a CyvoRiaApplication whose component is a
        // DaggerAppComponent; otherwise the casts throw.
        DaggerAppComponent component = (DaggerAppComponent) ((CyvoRiaApplication) getActivity().getApplicationContext()).component;

        this.repository = component.calculationService.get();
        this.adapter = new FormulaListAdapter(component.calculationService.get(),
                component.flagStore.get(),
                component.createFormulaService(),
                new PresenterDependencies(
                        component.calculationService.get(),
                        component.createFormulaService(),
                        component.numberFormatter.get(),
                        new RepositoryHolder(component.expressionEvaluator.get()))
        );
        // This is a separate SelneTraNameProvider from the one handed to the adapter, because
        // createFormulaService builds a new one on each call.
        this.formulaService = component.createFormulaService();
        this.flagStore = component.flagStore.get();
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

        // observe changes
        this.observerKey = this.repository.addGroupListener(this::reloadCalculationGroup);
        rootView = inflater.inflate(R.layout.fragment_calculation_group_formula_display, container, false);
        // This needs rootView, so it must run after inflate.
        updateNote();

        // reordering with long click and drag
        RecyclerView recyclerView = rootView.findViewById(R.id.formulaListView);
        ItemTouchHelper.Callback dragCallback = new FormulaReorderCallback(this);
        ItemTouchHelper dragHelper = new ItemTouchHelper(dragCallback);

        // define adapters and layout manager on the recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        this.adapter.calculationGroup = calculationGroup;
        this.adapter.init();
        this.adapter.dragHelper = dragHelper;
        dragHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(this.adapter);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // release resources
    @Override
    public void onDestroyView() {
        // Unregister what onCreateView registered, so the repository stops calling
        // reloadCalculationGroup after this fragment's view is destroyed.
        this.repository.groupListeners.remove(this.observerKey);
        adapter.onDestroy();

        super.onDestroyView();
    }

    // refresh the calculation group
    public void reloadCalculationGroup() {
        // The held group is replaced, not updated in place, by looking it up again under its
        // current name.
        this.calculationGroup = this.repository.getGroup(this.calculationGroup.name);
        updateNote();
    }

    // keep the state when the activity is paused or stopped (ex: when the device is rotated)
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the name is saved; onCreateView reads the group back from the repository.
        outState.putString("calculationGroupName", this.calculationGroup.name);
    }

    public final void updateNote() {
        Optional<String> groupNote = calculationGroup.getNote();

        // bind on ui
        TextView txtNoteLabel = rootView.findViewById(R.id.lblNote);
        View noteHolder = rootView.findViewById(R.id.txtNoteHolder);
        TextView txtNote = rootView.findViewById(R.id.txtNote);

        // show or hide based on value
        int requiredVisibility = View.GONE;
        // The label, note text and holder are shown or hidden together. The text is set only when
        // a note is present.
        if (groupNote.isPresent()) {
            requiredVisibility = View.VISIBLE;
            txtNote.setText(groupNote.get());
        }
        txtNoteLabel.setVisibility(requiredVisibility);
        txtNote.setVisibility(requiredVisibility);
        noteHolder.setVisibility(requiredVisibility);
    }
}
