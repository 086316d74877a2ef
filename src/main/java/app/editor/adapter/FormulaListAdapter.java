package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.formulaone.R;

import androidx.recyclerview.widget.ItemTouchHelper;
import c.u.x;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import app.selnetra.VariableSetting;
import d.a.c.storage.PremiumListener;
import app.cyvoria.ui.presenter.PresenterDependencies;
import ui.mapping.FormulaViewHolder;
import app.settings.FlagStore;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists one group's formulas in their stored order, followed by defined formulas missing from that
 * order. calculationGroup must be set before views are created or any reload runs, because it is read
 * without a null check.
 */
public class FormulaListAdapter extends RecyclerView.Adapter
{
   public final SelneTraRepository   formulaRepo;
   public final FlagStore             settings;
   public final SelneTraNameProvider formulaService;
   public final PresenterDependencies rowFactory;

   public CalculationGroup calculationGroup;

   public PremiumListener                          formulaListenerKey;
   public PremiumListener                          variableListenerKey;
   public PremiumListener                          flagListenerKey;
   public PremiumListener                          orderListenerKey;

   /**
    * May stay null. Touches on the reorder handle are then still consumed but start nothing.
    */
   public ItemTouchHelper                          dragHelper;

   public boolean                                      showIntermediate = false;

   /**
    * Starts empty, so the count is 0 until the first reload.
    */
   public List<Formula>                       formulas = x.a(new Formula[0]);
   public List<VariableSetting>               variables = x.a(new VariableSetting[0]);

   public FormulaListAdapter(SelneTraRepository formulaRepo,
                             FlagStore settings,
                             SelneTraNameProvider formulaService,
                             PresenterDependencies rowFactory)
   {
      this.formulaRepo = formulaRepo;
      this.settings = settings;
      this.formulaService = formulaService;
      this.rowFactory = rowFactory;
   }

   /**
    * Subscribes the four handlers below, then reads the flag and loads the list. calculationGroup
    * must be set first.
    */
   public void init()
   {
      formulaListenerKey = new PremiumListener();
      formulaRepo.formulaListeners.put(formulaListenerKey, this::onFormulaChanged);
      variableListenerKey = new PremiumListener();
      formulaRepo.itemListeners.put(variableListenerKey, this::onVariableChanged);
      flagListenerKey = settings.addListener("showIntermediateFormulas", this::onPreferenceChanged);
      orderListenerKey = formulaService.groupStore.issueToken(this::onSourceChanged);
      onPreferenceChanged();
   }

   public void onDestroy()
   {
      formulaRepo.formulaListeners.remove(formulaListenerKey);
      formulaRepo.itemListeners.remove(variableListenerKey);
      settings.removeListener(flagListenerKey);
      formulaService.groupStore.revoke(orderListenerKey);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.formula_row_item, parent, false);

      PresenterDependencies rowFactory = this.rowFactory;
      // The group name is captured when the holder is created. A reused holder keeps it even if
      // calculationGroup later points to another group.
      String groupName = this.calculationGroup.name;
      FormulaViewHolder viewHolder = new FormulaViewHolder(rowFactory.repository, rowFactory.formulaService,
                                                           rowFactory.formatter, rowFactory.calculator,
                                                           view, groupName);
      // The handler always returns true, so the touch is consumed. performClick is kept so
      // accessibility services still see a click.
      view.findViewById(R.id.reorderFormula).setOnTouchListener((v, motionEvent) -> {
         if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && dragHelper != null)
            dragHelper.startDrag(viewHolder);

         v.performClick();

         return true;
      });

      return viewHolder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
   {
      Formula formula = formulas.get(position);
      FormulaViewHolder formulaHolder = (FormulaViewHolder) holder;

      // Every row receives the group's full formula list, not just the visible ones.
      formulaHolder.bind(formula.name, calculationGroup.listFormulas(), variables);
   }

   @Override
   public int getItemCount()
   {
      return formulas.size();
   }

   public void onSourceChanged()
   {
      reloadFormulas();
      notifyDataSetChanged();
   }

   public void onPreferenceChanged()
   {
      // The flag defaults to true when it was never stored.
      showIntermediate = settings.getFlag("showIntermediateFormulas", true);

      reloadFormulas();
      notifyDataSetChanged();
   }

   public void onVariableChanged()
   {
      reloadFormulas();
      notifyDataSetChanged();
   }

   public void onFormulaChanged()
   {
      reloadFormulas();
      notifyDataSetChanged();
   }

   public boolean isFormulaDefined(String name)
   {
      return calculationGroup.formulas.containsKey(name);
   }

   public boolean isVisible(Formula formula)
   {
      // A formula is shown when showIntermediate is on, or when the formula is not intermediate.
      return showIntermediate || !formula.intermediate;
   }

   public static boolean isNotInList(List<String> names, Formula formula)
   {
      return !names.contains(formula.name);
   }

   public final void reloadFormulas()
   {
      // The group is refetched by name before rebuilding, because rebuildList reads calculationGroup
      // and must see the new data.
      calculationGroup = formulaRepo.getGroup(calculationGroup.name);

      rebuildList();

      variables = calculationGroup.getVariableSettings();
   }

   public final void rebuildList()
   {
      /* Formulas in their stored order, skipping names that are not defined and hidden ones. */
      List<String> formulaOrder = formulaService.getNames(calculationGroup.name);

      // Stored names without a definition are dropped. Example: order [b, a, z] with formulas {a,
      // b, c} gives [b, a] here.
      formulas = formulaOrder.stream()
                             .filter(this::isFormulaDefined)
                             .map(name -> calculationGroup.getFormula(name))
                             .filter(this::isVisible)
                             .collect(Collectors.toList());

      /* Append any formulas that are missing from the stored order. */
      List<Formula> extraFormulas = calculationGroup.listFormulas()
                                                 .stream()
                                                 .filter(v -> isNotInList(formulaOrder, v))
                                                 .collect(Collectors.toList());

      // Formulas missing from the order skip the isVisible filter and are always appended.
      // Continuing the example: [b, a, c].
      formulas.addAll(extraFormulas);
   }
}
