package cn.com.selvilio.duwi_home.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging of a device's log list, whose adapter ends in one footer row. When an upward scroll comes
 * to rest with the footer on screen, onLoadMore(current, total) is called once: current is the
 * last visible position, total the number of log rows above the footer (item count minus one), so
 * the oldest loaded entry is at total - 1.
 */
public abstract class LogOnLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUpward = false;

    public abstract void onLoadMore(int current, int total);

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !isSlidingUpward) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        int current = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // An empty log has only the footer, so there is nothing older to ask for.
        if (itemCount > 1 && current == itemCount - 1) {
            onLoadMore(current, itemCount - 1);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        isSlidingUpward = dy > 0;
    }
}
