package cn.com.selvilio.duwi_home.adapter.house;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag helper of the house setting's floor list. Only floor rows move, up and down, and only over
 * other floor rows; the header, title and footer rows stay put. A drag is started by the screen
 * (ItemTouchHelper.startDrag from a long press on a row's sort icon), never by a plain long press,
 * and rows cannot be swiped away.
 */
public class FloorItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * View type FloorSettingAdapter gives its floor rows.
     */
    private static final int TYPE_FLOOR = 32;

    private final FloorSettingAdapter mAdapter;

    public FloorItemTouchHelpCallback(FloorSettingAdapter floorSettingAdapter) {
        mAdapter = floorSettingAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Rows other than floors get no movement flags, so a drag can never pick them up.
        if (viewHolder.getItemViewType() != TYPE_FLOOR) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        // This keeps a dragged floor from landing on the header, title or footer rows, which would
        // carry it out of the run of floors.
        return target.getItemViewType() == TYPE_FLOOR;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // The adapter swaps the floors and renumbers their seq before it reports the move.
        mAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move took place, so it goes on tracking the row at
        // its new place.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // The helper's own handling runs first; viewHolder is null when the drag ends.
        super.onSelectedChanged(viewHolder, actionState);
        mAdapter.onSelectedChange(viewHolder, actionState);
    }
}
