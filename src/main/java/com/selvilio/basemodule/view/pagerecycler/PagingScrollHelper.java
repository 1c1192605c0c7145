package com.selvilio.basemodule.view.pagerecycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll by whole pages (a page is the RecyclerView's inner width, or height
 * for a vertical list): a fling moves one page in its direction, a slow drag settles on the nearer
 * page. Each time it comes to rest on another page, {@link onPageChangeListener} gets the page
 * index.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private static final int ORIENTATION_NULL = 0;
    private static final int ORIENTATION_HORIZONTAL = 1;
    private static final int ORIENTATION_VERTICAL = 2;

    private RecyclerView mRecyclerView;
    private int orientation = ORIENTATION_HORIZONTAL;
    /** Page shown when the current drag began. */
    private int startPage = 0;
    private int currentPage = 0;
    private onPageChangeListener mOnPageChangeListener;

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Passes the velocity along the scroll axis. Returning true consumes the fling so the
            // RecyclerView does not fling on its own; when snap returns false (not laid out, or no
            // scroll direction) the normal fling runs.
            return snap(orientation == ORIENTATION_VERTICAL ? velocityY : velocityX);
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The layout manager scrolls neither way, so there are no pages.
            if (orientation == ORIENTATION_NULL) return;
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                int size = pageSize();
                // Remembers the page nearest the offset when the finger goes down, so a fling
                // moves one page from here. Example: offset 1400, size 1000 gives page 1.
                startPage = size > 0 ? Math.round(offset() * 1f / size) : 0;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int size = pageSize();
                if (size <= 0) return;
                // A rest between page boundaries means the drag ended without a fling. At the
                // clamped end, where maxOffset is not a whole number of pages, snap(0) finds delta
                // 0 and reports the page without scrolling again.
                if (offset() % size != 0) {
                    // A drag that ended without a fling: settle on the nearer page.
                    snap(0);
                } else {
                    notifyPage(offset() / size);
                }
            }
        }
    };

    public void setUpRecycleView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        // Detaches from the previous RecyclerView so it stops paging. Setting the fling listener
        // replaces any fling listener the new view already had.
        if (mRecyclerView != null) {
            mRecyclerView.setOnFlingListener(null);
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.addOnScrollListener(scrollListener);
        updateLayoutManger();
    }

    /** Reads the scroll direction again after the RecyclerView got its layout manager. */
    public void updateLayoutManger() {
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            // No layout manager yet: horizontal is assumed. Call updateLayoutManger again once one
            // is set.
            orientation = ORIENTATION_HORIZONTAL;
        } else if (layoutManager.canScrollVertically()) {
            orientation = ORIENTATION_VERTICAL;
        } else if (layoutManager.canScrollHorizontally()) {
            orientation = ORIENTATION_HORIZONTAL;
        } else {
            orientation = ORIENTATION_NULL;
        }
        // Counters are reset without telling the listener.
        startPage = 0;
        currentPage = 0;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    /** Jumps to the page at index (not animated). */
    public void scrollToPosition(final int index) {
        if (mRecyclerView == null || orientation == ORIENTATION_NULL) return;
        // Width or height is 0 before the first layout. The retry runs once; if there is still no
        // size, the jump is dropped.
        if (pageSize() <= 0) {
            // Not laid out yet.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (pageSize() > 0) scrollToPosition(index);
                }
            });
            return;
        }
        // Clamped to the scrollable range. Example: size 1000, range 3500 gives maxOffset 2500, so
        // index 3 lands at 2500.
        int target = Math.max(0, Math.min(maxOffset(), index * pageSize()));
        int delta = target - offset();
        if (delta != 0) {
            if (orientation == ORIENTATION_VERTICAL) {
                mRecyclerView.scrollBy(0, delta);
            } else {
                mRecyclerView.scrollBy(delta, 0);
            }
        }
        // Reported at once because scrollBy does not animate; 2500 / 1000 reports page 2.
        notifyPage(target / pageSize());
    }

    public int getPageIndex() {
        return currentPage;
    }

    private int pageSize() {
        if (mRecyclerView == null) return 0;
        if (orientation == ORIENTATION_VERTICAL) {
            return mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
        }
        return mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
    }

    private int offset() {
        return orientation == ORIENTATION_VERTICAL
                ? mRecyclerView.computeVerticalScrollOffset()
                : mRecyclerView.computeHorizontalScrollOffset();
    }

    private int maxOffset() {
        int range = orientation == ORIENTATION_VERTICAL
                ? mRecyclerView.computeVerticalScrollRange()
                : mRecyclerView.computeHorizontalScrollRange();
        // Offset at which the last full page is shown; 0 when the content is shorter than one
        // page.
        return Math.max(0, range - pageSize());
    }

    /**
     * Scrolls to a whole page: one past the drag's start page in the fling direction when the
     * velocity is non-zero, else the page nearest to the current offset.
     */
    private boolean snap(int velocity) {
        if (mRecyclerView == null || orientation == ORIENTATION_NULL) return false;
        int size = pageSize();
        if (size <= 0) return false;
        int page;
        // Fling pages count from startPage, not the current offset, so a fling moves exactly one
        // page from where the drag began. A positive velocity means a larger offset.
        if (velocity > 0) {
            page = startPage + 1;
        } else if (velocity < 0) {
            page = startPage - 1;
        } else {
            page = Math.round(offset() * 1f / size);
        }
        int target = Math.max(0, Math.min(maxOffset(), page * size));
        int delta = target - offset();
        // Nothing will scroll, so no IDLE state follows; report the page here.
        if (delta == 0) {
            notifyPage(target / size);
            return true;
        }
        if (orientation == ORIENTATION_VERTICAL) {
            // When the scroll ends, the IDLE branch reports the page.
            mRecyclerView.smoothScrollBy(0, delta);
        } else {
            mRecyclerView.smoothScrollBy(delta, 0);
        }
        return true;
    }

    private void notifyPage(int page) {
        // Only changes are reported; a repeated page is dropped.
        if (page == currentPage) return;
        currentPage = page;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChange(page);
        }
    }
}
