package cn.com.selvilio.duwi_home.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging for a vertical list with a LinearLayoutManager whose adapter ends in one footer row: when
 * an upward scroll comes to rest with the last row (the footer) on screen, onLoadMore gets the
 * first and last visible positions. The last position is then the footer's index, which equals the
 * number of data rows, so the newest loaded item is at lastVisibleItemPosition - 1.
 * It fires once per scroll that ends at the bottom, not on every scrolled pixel.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * Whether the last scroll moved the content up (the finger moved up, towards older items).
     */
    private boolean isSlidingUpward = false;

    public abstract void onLoadMore(int firstVisibleItemPosition, int lastVisibleItemPosition);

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
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // Only the footer row being shown counts as reaching the end; a list holding nothing but
        // the footer has no item to page from.
        if (itemCount > 1 && lastVisibleItemPosition == itemCount - 1) {
            onLoadMore(firstVisibleItemPosition, lastVisibleItemPosition);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy > 0 means the list moved towards its end.
        isSlidingUpward = dy > 0;
    }
}
