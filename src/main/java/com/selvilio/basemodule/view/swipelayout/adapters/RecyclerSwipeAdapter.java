package com.selvilio.basemodule.view.swipelayout.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.selvilio.basemodule.view.swipelayout.implments.SwipeItemMangerImpl;

/**
 * RecyclerView adapter whose rows are {@link com.selvilio.basemodule.view.swipelayout.SwipeLayout}s.
 * Subclasses name the SwipeLayout id of a row and call {@code mItemManger.bind(itemView, position)}
 * from onBindViewHolder; the manager then keeps one row open at a time and can close them all.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Given this adapter so it can look up each row's SwipeLayout id.
     */
    protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    /** Id of the SwipeLayout inside the row at position. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Closes every open row, then redraws the whole list. */
    public void notifyDatasetChanged() {
        // Rows start sliding closed; the list is redrawn right away.
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }
}
