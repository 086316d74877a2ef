/*
 * Lets the user drag variables to reorder them. Each onMove step reads the current stored order,
 * moves one name, writes the order back through the fragment's variable name provider and then
 * moves the row on screen. Because of this, unlike the formula callback, it keeps no positions
 * between calls. A held row fades to half opacity and is restored when released.
 */
package app.cyvoria.settings;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class VariableReorderCallback extends ItemTouchHelper.Callback {
    public final CalculationGroupVariableFragment fragment;

    public VariableReorderCallback(CalculationGroupVariableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
        // The order is fetched fresh on every move step, so each step builds on the order saved by
        // the previous step.
        List<String> variableOrder = this.fragment.service.getNames(this.fragment.calculationGroup.name);

        // move the variable in the stored order
        int fromPosition = vh.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // For [a, b, c] dragged from 0 to 2, remove gives [b, c] and add at 2 gives [b, c, a].
        String temp = variableOrder.remove(fromPosition);
        variableOrder.add(toPosition, temp);

        // save the order
        this.fragment.service.itemStore.store(this.fragment.calculationGroup.name, variableOrder);

        // update the adapter
        RecyclerView.Adapter representationAdapter = rv.getAdapter();
        if (representationAdapter != null) {
            // The on-screen move uses the same two positions as the stored move, so the list and
            // the saved order stay in step.
            representationAdapter.notifyItemMoved(fromPosition, toPosition);
        }

        return true;
    }

    @Override
    public void clearView(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
        super.clearView(rv, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            viewHolder.itemView.setAlpha(0.5f);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
        // swiping is not supported
    }

    /**
     * Dragging is allowed in all four directions for every row; no swipe flags are set, so
     * onSwiped is never triggered.
     */
    @Override
    public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) {
        // drag up, down, start and end
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
    }
}
