/*
 * Shows one calculation group's variable settings as editable rows, each with a name label, a
 * value field, a units button and a drag handle. The row order comes from loadVariables, which
 * merges the stored name order with the group's settings and writes the result back on every bind.
 * Typing a value replaces the setting in groupData and may add it to the repository's item store;
 * changing units replaces the setting and saves the whole group. A repository notification makes
 * onGroupChanged fetch the group again by name and redraw, and onDestroy ends that subscription.
 */
package app.editor.adapter;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.formulaone.R;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.common.base.Optional;

import data.calc.SelneTraRepository;
import data.calc.VariableNameProvider;
import app.selnetra.CalculationGroup;
import app.selnetra.VariableSetting;
import d.a.c.storage.Clearable;
import d.a.c.storage.PremiumListener;
import app.expr.Identifier;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VariableListAdapter extends RecyclerView.Adapter
{
   public final SelneTraRepository repo;
   public final VariableNameProvider variableNameProvider;
   public final ItemTouchHelper dragHelper;
   public final PremiumListener observer;

   /**
    * Replaced as a whole by onGroupChanged; the row holders are inner instances that read this
    * field when an edit happens, so edits go into whichever group object is current at that
    * moment.
    */
   public CalculationGroup groupData;

   public VariableListAdapter(SelneTraRepository repo,
                              VariableNameProvider variableNameProvider,
                              ItemTouchHelper dragHelper,
                              CalculationGroup groupData)
   {
      this.repo = repo;
      this.variableNameProvider = variableNameProvider;
      this.dragHelper = dragHelper;
      this.groupData = groupData;

      Clearable callback = this::onGroupChanged;
      PremiumListener listener = new PremiumListener();
      repo.formulaListeners.put(listener, callback);
      this.observer = listener;

      notifyDataSetChanged();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.variable_row_item, parent, false);

      View dragHandle = view.findViewById(R.id.reorderVariable);
      VariableViewHolder holder = new VariableViewHolder(repo, view);

      // Returning true consumes the touch, so performClick is called to keep click and
      // accessibility events; ACTION_DOWN alone starts the drag.
      dragHandle.setOnTouchListener((v, motionEvent) -> {
         if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
            dragHelper.startDrag(holder);

         v.performClick();

         return true;
      });

      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
   {
      VariableViewHolder variableHolder = (VariableViewHolder) holder;
      // The merged order is rebuilt and stored on every bind. position indexes this list while
      // getItemCount counts the settings, and the two sizes match when the stored names are
      // unique.
      List<String> groupData = loadVariables();
      String variableName = groupData.get(position);
      VariableSetting var = this.groupData.variableSettings.get(new Identifier(variableName));

      // The watcher is detached while the text is set, otherwise filling the field would run
      // afterTextChanged and write the shown value back as an edit. variable is assigned before
      // the watcher is re-attached because the watcher reads it.
      variableHolder.valueLabel.removeTextChangedListener(variableHolder.valueWatcher);
      variableHolder.variable = var;

      variableHolder.bindName();
      // A present value is shown through %s, so 2.0 appears as "2.0"; an absent value leaves the
      // field empty.
      if (var.getValue()
             .isPresent())
         variableHolder.valueLabel.setText(String.format("%s", var.getValue()
                                                                  .get()));
      else variableHolder.valueLabel.setText("");

      variableHolder.valueLabel.addTextChangedListener(variableHolder.valueWatcher);

      variableHolder.unitsButton.setOnClickListener(view -> variableHolder.showUnitsDialog(view));
   }

   @Override
   public int getItemCount()
   {
      return groupData.getVariableSettings().size();
   }

   public final List<String> loadVariables()
   {
      List<String> variables = variableNameProvider.getNames(groupData.name);
      List<String> settingNames
            = groupData.getVariableSettings()
                       .stream()
                       .map(VariableNameFunction.INSTANCE)
                       .collect(Collectors.toList());

      // Keeps the stored name order in line with the defined variable settings: names of
      // settings that are missing get appended, names without a setting get dropped.
      List<String> missing = new ArrayList<>(settingNames);
      // Example: stored [b, a, z] and settings [a, b, c] give missing [c] and extra [z], so the
      // result is [b, a, c].
      missing.removeAll(variables);

      List<String> extra = new ArrayList<>(variables);
      extra.removeAll(settingNames);

      variables.addAll(missing);
      variables.removeAll(extra);

      // The merged order is written back, so the next call starts from it and a newly appended
      // setting keeps its place.
      variableNameProvider.itemStore.store(groupData.name, variables);

      return variables;
   }

   public void onDestroy()
   {
      repo.formulaListeners.remove(observer);
   }

   public void onGroupChanged()
   {
      // The group is fetched again by name, so the adapter follows that name; holders keep the
      // VariableSetting they were last bound with until they are rebound.
      this.groupData = repo.getGroup(groupData.name);

      notifyDataSetChanged();
   }

   public class VariableViewHolder extends RecyclerView.ViewHolder
   {
      public TextView nameLabel;
      public TextView valueLabel;
      public VariableSetting variable;
      public ImageView unitsButton;
      public TextWatcher valueWatcher;
      public SelneTraRepository repo;

      public VariableViewHolder(SelneTraRepository repo, View itemView)
      {
         super(itemView);
         this.repo = repo;

         nameLabel = itemView.findViewById(R.id.lblVariableName);
         valueLabel = itemView.findViewById(R.id.txtVariableValue);
         unitsButton = itemView.findViewById(R.id.editFormulaUnits);
         valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after)
            {
               //Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count)
            {
               // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s)
            {
               Identifier name = variable.variable;
               String strValue = s.toString();
               VariableSetting updated;

               try
               {
                  // Any text Double.parseDouble rejects, including an empty field or "1,5", stores
                  // the setting with a null value. Units carry over unchanged in both cases.
                  double value = Double.parseDouble(strValue);

                  updated = new VariableSetting(name, value, variable.getUnits().orNull());

               } catch (NumberFormatException ex)
               {
                  updated = new VariableSetting(name, null, variable.getUnits().orNull());
               }

               VariableSetting captured = updated;

               // The in-memory group changes on every edit. The repository's item store is only
               // written, and notifyItemChanged only called, when listEntries does not already
               // contain the new setting.
               groupData.variableSettings.put(captured.variable, captured);
               variable = captured;

               if (!repo.itemStore.listEntries(groupData.name)
                                  .contains(captured))
               {
                  repo.itemStore.add(groupData.name, captured);
                  repo.notifyItemChanged();
               }
            }
         };
      }

      public void onUnitsChanged(EditText text, DialogInterface alert, int which)
      {
         String units = text.getText()
                            .toString();

         VariableSetting current = this.variable;
         // Keeps the current value and swaps only the units, then the whole group is saved and the
         // label is redrawn.
         VariableSetting updated = new VariableSetting(current.variable,
                                                       current.getValue()
                                                                       .orNull(),
                                                       units);
         groupData.variableSettings.put(updated.variable, updated);

         repo.saveGroup(groupData);

         this.variable = updated;
         bindName();
      }

      public void showUnitsDialog(View view)
      {
         // The dialog starts with the current units, or empty when none are set; Cancel has no
         // listener and only closes it.
         String curUnits = variable.getUnits()
                                            .or("");
         EditText text = new EditText(view.getContext());

         text.setText(curUnits);

         new AlertDialog.Builder(view.getContext())
               .setTitle("Set Units")
               .setView(text)
               .setPositiveButton("Change units", (alert, which) -> onUnitsChanged(text, alert, which))
               .setNegativeButton("Cancel", null)
               .show();
      }

      public final void bindName()
      {
         String id = this.variable.variable.name;
         Optional<String> units = this.variable.getUnits();
         String label;

         // Blank units count as none: units "m/s" on v give "v (m/s)", while "" or "  " give just
         // "v".
         if (units.isPresent() && !StringUtils.isBlank(units.get()))
            label = String.format("%s (%s)", id, units.get());

         else
            label = id;

         nameLabel.setText(label);
      }
   }
}
