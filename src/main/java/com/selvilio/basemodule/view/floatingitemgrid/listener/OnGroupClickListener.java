package com.selvilio.basemodule.view.floatingitemgrid.listener;

/**
 * Told when a group header is tapped: the adapter position of the group's first item, and the id
 * of the header child that was tapped ({@link android.view.View#NO_ID} when it has none).
 */
public interface OnGroupClickListener {

    /**
     * position is the group's first adapter position, even when its header is pinned.
     */
    void onClick(int position, int id);
}
