package app.cyvoria.settings;

import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * This Callback is responsible for handling drag actions for the formula list
 *
 */

public class FormulaReorderCallback extends ItemTouchHelper.Callback {
    /**
     * While the finger is down, only the on-screen rows move. The stored order is written once, in
     * clearView, from the first start position and the last target.
     */
    public final CalculationGroupFormulaFragment fragment;
    public Integer fromPosition;
    public Integer toPosition;

    public FormulaReorderCallback(CalculationGroupFormulaFragment fragment) {
        this.fragment = fragment;
    }

    // Get movement input
    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder targetVH) {
        int draggedFrom = vh.getAdapterPosition();
        int draggedTo = targetVH.getAdapterPosition();

        // move the item in the displayed list
        RecyclerView.Adapter representationAdapter = rv.getAdapter();
        if (representationAdapter != null) {
            representationAdapter.notifyItemMoved(draggedFrom, draggedTo);
        }

        // Keep the first start position across successive onMove calls, while toPosition follows
        // the latest target. For example, dragging 0→1→2 gives from 0 and to 2.
        if (this.fromPosition == null) {
            this.fromPosition = draggedFrom;
        }
        this.toPosition = draggedTo;

        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Called by the ItemTouchHelper when the state of the current view element changes
        if (viewHolder != null) {
            viewHolder.itemView.setAlpha(0.5f);
        }
    }

    @Override
    public void clearView(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
        // Called by the ItemTouchHelper when the user interaction is over

        super.clearView(rv, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        Integer position1 = this.fromPosition;
        Integer position2 = this.toPosition;

        // do the actual swapping based on this.from and this.to
        if (position1 != null && position2 != null) {
            int adapterPosition1 = position1;
            int adapterPosition2 = position2;
            List<String> formulaList = fragment.formulaService.getNames(fragment.calculationGroup.name);

            // For example, [a, b, c] with from 0 and to 2 becomes [b, c, a].
            String formulaName = formulaList.get(adapterPosition1);
            formulaList.remove(adapterPosition1);
            formulaList.add(adapterPosition2, formulaName);
            fragment.formulaService.groupStore.setGroup(fragment.calculationGroup.name, formulaList);

            // update the adapter
            RecyclerView.Adapter representationAdapter = rv.getAdapter();
            if (representationAdapter != null) {
                representationAdapter.notifyItemMoved(adapterPosition1, adapterPosition2);
            }
        }

        // clear the positions
        this.fromPosition = null;
        this.toPosition = null;
    }

    @Override
    public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) {
        // Determines whether the ItemTouchHelper should enable drag or swipe move

        boolean showIntermediateFormula = this.fragment.flagStore.getFlag("showIntermediateFormulas", true);
        // Reordering is only allowed while intermediate formulas are shown. Otherwise 0 refuses
        // the drag and a toast explains why. The flag defaults to true.
        if (showIntermediateFormula) {
            // drag up, down, start and end
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        } else {
            Toast.makeText(fragment.getContext(), "Show Intermediate formulas to re-order formulas", Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    // swiping is not supported, so touches that could start a swipe don't query the flags above
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
        // Called by the ItemTouchHelper when the user swipes
    }
}
