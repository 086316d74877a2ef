/*
 * Shows the repository's group names, sorted, one per row, and attaches the shared click, rename
 * and delete listeners to each row. The constructor subscribes to the repository's group
 * notifications and loads the first list. Each notification reposts reloadGroups to the main
 * thread, where the names are read again, sorted again and every row is refreshed. onDestroyView
 * removes that subscription, so reloads only stop once it has been called.
 */
package app.editor.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.formulaone.R;

import data.calc.SelneTraRepository;
import d.a.c.storage.Clearable;
import d.a.c.storage.PremiumListener;
import ui.selnetra.DeleteGroupClickListener;
import ui.selnetra.RenameGroupClickListener;

import java.util.Collections;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter
{
   public List<String>              groupNames;
   public SelneTraRepository       groupRepo;
   public RenameGroupClickListener  editHandler;
   public DeleteGroupClickListener  deleteHandler;
   public final PremiumListener     observer;

   /**
    * Read when each row view is created, so it must be assigned before the list first lays out;
    * rows created earlier keep whatever value it had then.
    */
   public ItemClickListener         clickListener;

   public GroupListAdapter(SelneTraRepository groupRepo,
                           RenameGroupClickListener editHandler,
                           DeleteGroupClickListener deleteHandler)
   {
      this.groupRepo = groupRepo;
      this.editHandler = editHandler;
      this.deleteHandler = deleteHandler;

      // Posting through a main-looper Handler lets the repository notify from any thread, while
      // the name list and the RecyclerView are only changed on the main thread.
      Clearable callback = () -> {
            new Handler(Looper.getMainLooper()).post(this::reloadGroups);
         };

      PremiumListener listener = new PremiumListener();
      // observer holds the key this callback is registered under in groupListeners.
      groupRepo.groupListeners.put(listener, callback);
      observer = listener;

      groupNames = this.groupRepo.getGroupNames();
      // String::compareTo orders by UTF-16 code unit, so uppercase sorts before lowercase:
      // ["beta", "Alpha", "alpha"] becomes ["Alpha", "alpha", "beta"].
      Collections.sort(groupNames, String::compareTo);

      notifyDataSetChanged();
   }

   public final void reloadGroups()
   {
      groupNames = groupRepo.getGroupNames();

      Collections.sort(groupNames, String::compareTo);

      notifyDataSetChanged();
   }

   public void onDestroyView()
   {
      groupRepo.groupListeners.remove(observer);
   }

   public interface ItemClickListener extends View.OnClickListener { }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.text_calculation_group_row_item, parent, false);

      view.findViewById(R.id.elementText).setOnClickListener(clickListener);
      view.findViewById(R.id.editElementName).setOnClickListener(editHandler);
      view.findViewById(R.id.deleteElement).setOnClickListener(deleteHandler);
      view.setOnClickListener(clickListener);

      return new GroupViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
   {
      GroupViewHolder groupHolder = (GroupViewHolder) holder;
      String group = groupNames.get(position);

      groupHolder.label.setText(group);
   }

   @Override
   public int getItemCount()
   {
      return groupNames.size();
   }

   public static class GroupViewHolder
         extends RecyclerView.ViewHolder
   {
      public TextView label;

      public GroupViewHolder(final View itemView)
      {
         super(itemView);
         label = itemView.findViewById(R.id.elementText);
      }
   }
}
