package com.selvilio.basemodule.view.swipelayout.implments;

import android.view.View;

import com.selvilio.basemodule.view.swipelayout.SwipeLayout;
import com.selvilio.basemodule.view.swipelayout.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps track of the swipe rows of a {@link RecyclerSwipeAdapter}: which bound rows are open, only
 * one row open at a time (opening a row closes the others), closing them all, and telling a
 * one-shot {@link ClosedListener} when the last open row has finished closing.
 */
public class SwipeItemMangerImpl {

    /** Told once, after the rows that were open have all slid closed. */
    public interface ClosedListener {
        void closed();
    }

    private final RecyclerSwipeAdapter<?> swipeAdapter;
    /**
     * Each layout is held once, in first-bind order, and is never removed.
     */
    private final Set<SwipeLayout> shownLayouts = new LinkedHashSet<>();
    private final Set<Integer> openPositions = new HashSet<>();
    /**
     * One listener per layout, so rebinding a recycled row does not stack listeners.
     */
    private final Map<SwipeLayout, RowListener> rowListeners = new HashMap<>();
    private ClosedListener closedListener;

    public SwipeItemMangerImpl(RecyclerSwipeAdapter<?> swipeAdapter) {
        if (swipeAdapter == null) {
            throw new IllegalArgumentException("SwipeAdapter can not be null");
        }
        this.swipeAdapter = swipeAdapter;
    }

    /**
     * Ties the SwipeLayout of a row view (found by the adapter's getSwipeLayoutResourceId) to its
     * position. Call from onBindViewHolder.
     */
    public void bind(View view, int position) {
        int resId = swipeAdapter.getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = view.findViewById(resId);
        if (swipeLayout == null) {
            // Every row must contain the SwipeLayout id named by the adapter.
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        RowListener rowListener = rowListeners.get(swipeLayout);
        if (rowListener == null) {
            rowListener = new RowListener();
            swipeLayout.addSwipeListener(rowListener);
            rowListeners.put(swipeLayout, rowListener);
        }
        // A recycled view now stands for another position; its old position is not open anymore.
        openPositions.remove(rowListener.position);
        rowListener.position = position;
        // A row that is open or mid-slide counts as an open position.
        if (swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            openPositions.add(position);
        }
        shownLayouts.add(swipeLayout);
    }

    /** Slides every open row closed. */
    public void closeAllItems() {
        // Loops over a copy, since closing calls listeners back into this manager.
        for (SwipeLayout layout : new ArrayList<>(shownLayouts)) {
            if (layout.getOpenStatus() != SwipeLayout.Status.Close) {
                layout.close(true);
            }
        }
    }

    /** Slides every open row except the given one closed. */
    public void closeAllExcept(SwipeLayout except) {
        for (SwipeLayout layout : new ArrayList<>(shownLayouts)) {
            if (layout != except && layout.getOpenStatus() != SwipeLayout.Status.Close) {
                layout.close(true);
            }
        }
    }

    /** Whether any bound row is open or on its way. */
    public boolean hasOpen() {
        for (SwipeLayout layout : shownLayouts) {
            if (layout.getOpenStatus() != SwipeLayout.Status.Close) {
                return true;
            }
        }
        return false;
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    /**
     * Sets the listener told once all open rows have closed; it is dropped after that call. A newer
     * listener replaces one still waiting.
     */
    public void setClosedListener(ClosedListener closedListener) {
        this.closedListener = closedListener;
    }

    private void onRowClosed() {
        // Waits until no row is open or mid-slide.
        if (hasOpen()) return;
        ClosedListener listener = closedListener;
        // Cleared before the call, so it fires once and closed() may set a new listener.
        closedListener = null;
        if (listener != null) {
            listener.closed();
        }
    }

    private class RowListener implements SwipeLayout.SwipeListener {
        int position = -1;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Opening one row starts closing the others, keeping one row open at a time.
            closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // The position is recorded when the row settles open, not when it starts.
            openPositions.add(position);
            closeAllExcept(layout);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
            onRowClosed();
        }
    }
}
