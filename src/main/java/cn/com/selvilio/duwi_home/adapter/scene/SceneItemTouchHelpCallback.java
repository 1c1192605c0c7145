/*
 * Connects ItemTouchHelper gestures to a SceneAdapter. Long-press drag and swipe are switched on
 * by two flags, and the allowed directions come from the RecyclerView's layout manager. Completed
 * moves, swipes and selection changes are forwarded to the adapter's onMove, onSwipe and
 * onSelectedChange, so the adapter owns all data changes. The setters change the flags that
 * isLongPressDragEnabled and isItemViewSwipeEnabled report.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;

/**
 * 用于建立ItemTouchHelpCallback与Adapter的回调
 * 实现RecyclerView的拖动与滑动功能
 */
public class SceneItemTouchHelpCallback extends ItemTouchHelper.Callback {

    private final SceneAdapter mAdapter;
    /**
     * Both flags start false, so the one-argument constructor gives a callback that allows neither
     * drag nor swipe until a setter turns one on.
     */
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;

    public SceneItemTouchHelpCallback(SceneAdapter sceneAdapter) {
        mAdapter = sceneAdapter;
    }

    public SceneItemTouchHelpCallback(SceneAdapter sceneAdapter, boolean enableDrag, boolean enableSwipe) {
        mAdapter = sceneAdapter;
        isCanDrag = enableDrag;
        isCanSwipe = enableSwipe;
    }

    public void setDragEnable(boolean enableDrag) {
        isCanDrag = enableDrag;
    }

    public void setSwipeEnable(boolean enableSwipe) {
        isCanSwipe = enableSwipe;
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
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlag = 0;
        int swipeFlag = 0;
        // GridLayoutManager is tested first because it extends LinearLayoutManager and would
        // otherwise take the linear branch. Grids drag in all four directions and never swipe.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (layoutManager instanceof LinearLayoutManager) {
            final int linearOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // A horizontal list drags along its axis and swipes across it, up or down. A vertical
            // list only drags, giving makeMovementFlags(UP or DOWN, 0). Any other layout manager
            // gets zero flags, so neither gesture starts.
            if (linearOrientation == LinearLayoutManager.HORIZONTAL) {
                swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (linearOrientation == LinearLayoutManager.VERTICAL) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both adapter positions are handed over and the adapter must reorder its data; returning
        // true tells ItemTouchHelper the move happened, so the drag continues from the new slot.
        mAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the position is passed and the direction is ignored, so the adapter handles up and
        // down swipes the same way.
        mAdapter.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper passes a null holder when the state returns to ACTION_STATE_IDLE, so the
        // adapter's onSelectedChange must accept null.
        mAdapter.onSelectedChange(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ConstraintLayout rlItem = viewHolder.itemView.findViewById(R.id.cl_scene_item);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        //重写此方法，可以进行绘制一些特殊效果
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only while a finger is actively dragging, the canvas gets anti-aliasing and bitmap
        // filtering, and any running animation on the item's cl_scene_item layout is cleared; the
        // null check covers item layouts without that id.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            ConstraintLayout rlItem = viewHolder.itemView.findViewById(R.id.cl_scene_item);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            if (rlItem != null) {
                rlItem.clearAnimation();
            }
        }
    }

}
