/*
 * Connects RecyclerView touch gestures to a SceneEditAdapter. ItemTouchHelper asks
 * getMovementFlags which directions a row may move, and two switches decide whether long-press
 * drag and swipe are active at all. Each move, swipe or selection change is handed to the adapter
 * by position or by holder. The one-argument constructor leaves both switches off, and the setters
 * can turn them on later. While a row is being dragged, onChildDraw stops any running animation on
 * that row's sort layout.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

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

/**
 * 场景编辑Item拖动删除监听器Callback
 */
public class SceneEditItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every move, swipe and selection-change callback, and is fixed at construction.
     */
    private final SceneEditAdapter mAdapter;
    /**
     * 是否可以拖拽
     */
    private boolean isCanDrag = false;
    /**
     * 是否可以滑动删除
     */
    private boolean isCanSwipe = false;

    public SceneEditItemTouchHelpCallback(SceneEditAdapter adapter) {
        mAdapter = adapter;
    }

    public SceneEditItemTouchHelpCallback(SceneEditAdapter adapter, boolean canDrag, boolean canSwipe) {
        mAdapter = adapter;
        isCanDrag = canDrag;
        isCanSwipe = canSwipe;
    }

    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Positions are read from the holders when the callback fires, and returning true always
        // reports the move to ItemTouchHelper as done.
        mAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored, so only the swiped row's position is passed on.
        mAdapter.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The flags depend on the layout manager. A vertical LinearLayoutManager gives up/down
        // drag and no swipe, while a horizontal one gives left/right drag and up/down swipe. Any
        // other manager gets zero for both, so its rows cannot move. GridLayoutManager extends
        // LinearLayoutManager, so its branch must stay ahead of the linear one.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags = 0;
        int swipeFlags = 0;

        // 判断是否为StaggeredGridLayoutManager类型的RecyclerView，对应网格列表
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 拖拽
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;

            // 滑动
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        } else if (layoutManager instanceof GridLayoutManager) {
            // 拖拽
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;

            // 滑动
            swipeFlags = 0;
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                // 拖拽
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 是否可以拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // While this is false, no drag starts on long press, even when getMovementFlags allows
        // drag directions.
        return isCanDrag;
    }

    /**
     * 是否可以被滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    /**
     * 绘制Item时回调，拖拽中清除排序布局的动画
     */
    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only an active drag with the finger still down is handled here; swipes and the settle
        // after release pass straight through.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (isCurrentlyActive) {
                ConstraintLayout clSort = viewHolder.itemView.findViewById(R.id.cl_sort);
                // Rows whose layout has no cl_sort view are left alone.
                if (null == clSort) {
                    return;
                }
                clSort.clearAnimation();
            }
        }
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Runs after super, and viewHolder is null when the selection is released, so the adapter
        // receives null in that case.
        mAdapter.onSelectedChange(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ConstraintLayout clSort = viewHolder.itemView.findViewById(R.id.cl_sort);
    }
}
