/*
 * Connects ItemTouchHelper gestures to a DeviceAdapter. Long-press drag and swipe are each
 * switched on by flags, and the allowed directions depend on the RecyclerView's layout manager.
 * Moves, swipes and selection changes are forwarded to the adapter's ItemTouchHelpInterface
 * methods, with positions read from the holders at the time of the gesture. While a drag is
 * active, each draw turns on anti-aliasing and bitmap filtering for the canvas and cancels any
 * view animation on the row's ll_device_item.
 */
package cn.com.selvilio.duwi_home.adapter.device;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.selvilio.duwi_home.R;

public class DeviceItemTouchHelpCallback extends ItemTouchHelper.Callback {
    @NonNull
    private final DeviceAdapter mAdapter;
    /**
     * Both flags start false with the one-argument constructor, so neither gesture works until a
     * setter or the three-argument constructor enables it.
     */
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;

    public DeviceItemTouchHelpCallback(@NonNull DeviceAdapter adapter) {
        mAdapter = adapter;
    }

    public DeviceItemTouchHelpCallback(@NonNull DeviceAdapter adapter, boolean isCanDrag, boolean isCanSwipe) {
        mAdapter = adapter;
        this.isCanDrag = isCanDrag;
        this.isCanSwipe = isCanSwipe;
    }

    /**
     * Read back by isLongPressDragEnabled, so the change applies to the next long press rather
     * than to a drag already in progress.
     */
    public void setDragEnable(boolean can) {
        isCanDrag = can;
    }

    public void setSwipeEnable(boolean can) {
        isCanSwipe = can;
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

        final int dragFlags;
        final int swipeFlags;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The GridLayoutManager test must stay ahead of the LinearLayoutManager one, because
        // GridLayoutManager is a subclass of LinearLayoutManager. Otherwise grids would fall into
        // the linear rules.
        if (layoutManager instanceof StaggeredGridLayoutManager) {

            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//允许拖动的方向flags
            // Staggered grids are the only layout here with horizontal swipe, and they drag in all
            // four directions.
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        } else if (layoutManager instanceof GridLayoutManager) {

            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;//去除了侧滑动作
        } else if (layoutManager instanceof LinearLayoutManager) {

            final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Vertical lists drag only up and down and never swipe. Horizontal lists drag sideways
            // and swipe up or down.
            if (orientation == LinearLayoutManager.VERTICAL) {

                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//只允许上下拖动
                swipeFlags = 0;
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {

                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//只允许左右拖动
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = 0;
                swipeFlags = 0;
            }
        } else {
            // With any other layout manager, or none, both masks are zero. The item then cannot
            // move even when drag or swipe is enabled.
            dragFlags = 0;
            swipeFlags = 0;
        }

        return makeMovementFlags(dragFlags, swipeFlags);//创建拖动手势方向flags，侧滑手势方向flags。
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Always returns true, so ItemTouchHelper treats each step as applied and keeps the
        // dragged holder at the target slot.
        mAdapter.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Reports the holder's current adapter position for the swiped item.
        mAdapter.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // The base class handles its own state first. The adapter is then told of the change,
        // including a null holder when the gesture ends.
        super.onSelectedChanged(viewHolder, actionState);
        mAdapter.onSelectedChange(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The base implementation undoes the translation and elevation that ItemTouchHelper
        // applied during the gesture.
        super.clearView(recyclerView, viewHolder);
        LinearLayout llDeviceItem = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_device_item);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The default drawing moves the row by dX and dY first. The extra work below runs only
        // while a drag is under the finger.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (isCurrentlyActive) {
                LinearLayout llDeviceItem = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_device_item);
                // PaintFlagsDrawFilter takes flags to clear and then flags to set. Here it clears
                // none and sets anti-alias and bitmap filtering for drawing on this canvas.
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                if (llDeviceItem != null) {
                    // Runs on every frame of an active drag. It cancels any view Animation on
                    // ll_device_item while the row is being moved.
                    llDeviceItem.clearAnimation();
                }
            }
        }
    }
}
