/*
 * Configures ItemTouchHelper for the room list. It reports which drag and swipe directions the
 * current layout manager allows, and it forwards moves, swipes and selection changes to
 * RoomSettingAdapter. Long-press drag and swipe are both off unless turned on by the
 * three-argument constructor or the setters, which can change them while the helper is attached.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.selvilio.duwi_home.R;

//房间卡片拖拽帮助类
public class RoomItemTouchHelpCallback extends ItemTouchHelper.Callback {
    /**
     * Both flags start false, so the one-argument constructor gives a callback that responds to
     * neither long-press drag nor swipe gestures.
     */
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;
    private final RoomSettingAdapter mAdapter;

    public RoomItemTouchHelpCallback(RoomSettingAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public RoomItemTouchHelpCallback(RoomSettingAdapter mAdapter, boolean isCanDrag, boolean isCanSwipe) {
        this.mAdapter = mAdapter;
        this.isCanDrag = isCanDrag;
        this.isCanSwipe = isCanSwipe;
    }

    public void setDragEnable(boolean canDrag) {
        this.isCanDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        this.isCanSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass of
        // it. In the other order, grids would only get the linear directions.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN; // 网格型布局可以全方向拖动
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids can be dragged in any direction and swiped toward start or end.
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END; //网格型交错布局可以全方向拖动
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        } else if (layoutManager instanceof LinearLayoutManager) {
            final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Horizontal lists drag sideways and swipe up or down. Vertical lists drag up or down
            // and cannot be swiped. Any other layout manager gets no flags, so its items cannot
            // move.
            if (orientation == LinearLayoutManager.HORIZONTAL) { // 横向线性型布局可以横向拖动
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (orientation == LinearLayoutManager.VERTICAL) { // 纵向线性型布局可以纵向拖动
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Hands both adapter positions to the adapter to reorder. Returning true every time makes
        // ItemTouchHelper treat each move as done.
        mAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the swiped position is passed on, and the swipe direction is dropped.
        mAdapter.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder is null when the state returns to idle, so the adapter's onSelectedChange
        // must accept null.
        mAdapter.onSelectedChange(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The superclass resets the translation it applied to the item during the drag or swipe.
        super.clearView(recyclerView, viewHolder);
        ConstraintLayout room_item_bg = viewHolder.itemView.findViewById(R.id.cl_sort);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The superclass moves the item by dX and dY, which is what makes the dragged card follow
        // the finger.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            ConstraintLayout room_item_bg = viewHolder.itemView.findViewById(R.id.cl_sort);
        }
    }

}
