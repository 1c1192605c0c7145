/*
 * Connects an ItemTouchHelper to SortAdapter. It picks the allowed drag and swipe directions from
 * the RecyclerView's layout manager, forwards moves, swipes and selection changes to the adapter,
 * and smooths drawing while a row is dragged. Long-press drag and swipe both stay off unless the
 * three-argument constructor or the setters enable them. onMove returns true, so the helper treats
 * each requested move as done once the adapter has swapped the data.
 */
package cn.com.selvilio.duwi_home.adapter.sort;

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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.selvilio.duwi_home.R;

public class StandardItemTouchHelpCallback extends ItemTouchHelper.Callback {
    /**
     * Both flags default to false, so the one-argument constructor yields a callback with
     * long-press drag and swipe off until the setters are used.
     */
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;
    private final SortAdapter mAdapter;

    public StandardItemTouchHelpCallback(SortAdapter mAdapter, boolean isCanDrag, boolean isCanSwipe) {
        this.mAdapter = mAdapter;
        this.isCanDrag = isCanDrag;
        this.isCanSwipe = isCanSwipe;
    }

    public StandardItemTouchHelpCallback(SortAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * @param dragEnable 是否开启拖拽
     */
    public void setDragEnable(boolean dragEnable) {
        isCanDrag = dragEnable;
    }

    /**
     * @param swipeEnable 是否开启滑动
     */
    public void setSwipeEnable(boolean swipeEnable) {
        isCanSwipe = swipeEnable;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The base implementation resets the item view's drawing state after a drag or swipe ends.
        super.clearView(recyclerView, viewHolder);
        ConstraintLayout clSort = viewHolder.itemView.findViewById(R.id.cl_sort);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag;
        int swipeFlag;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Order matters: GridLayoutManager extends LinearLayoutManager, so grids must be tested
        // before the linear branch or they would get list-only flags.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            //瀑布流布局
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlag = ItemTouchHelper.START | ItemTouchHelper.END;
        } else if (layoutManager instanceof GridLayoutManager) {
            //网格布局，设置可拖拽的flags,dragFlag上下左右拖拽
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlag = 0;//不能滑动
        } else if (layoutManager instanceof LinearLayoutManager) {
            //线性布局，获取lm的方向，有水平(Horizontal)，垂直(Vertical)两种。
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int orientation = linearLayoutManager.getOrientation();
            // In a horizontal list, rows drag sideways along the list and swipe across it, up or
            // down.
            if (orientation == LinearLayoutManager.HORIZONTAL) { //水平方向
                swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (orientation == LinearLayoutManager.VERTICAL) { //垂直方向
                swipeFlag = 0;//不能滑动
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                swipeFlag = 0;
                dragFlag = 0;
            }
        } else {
            swipeFlag = 0;
            dragFlag = 0;
        }
        //用来标记可以在哪个方向拖拽或滑动
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    /**
     * 数据交换
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //交换数据
        mAdapter.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Reaches the adapter only if swipe was enabled and the layout allows a swipe direction.
        mAdapter.onSwipe(viewHolder.getAdapterPosition());
    }

    /**
     * @param actionState ACTION_STATE_IDLE或ACTION_STATE_DRAG，当前动作的状态值
     **/
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // Base handling runs first, then the state goes to the adapter's listener; viewHolder may
        // be null when a drag is cleared.
        super.onSelectedChanged(viewHolder, actionState);
        mAdapter.onSelectedChange(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);


        //拖拽中：开启抗锯齿并清除item动画
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            ConstraintLayout clSort = viewHolder.itemView.findViewById(R.id.cl_sort);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            if (clSort != null) {
                clSort.clearAnimation();
            }
        }
    }

}
