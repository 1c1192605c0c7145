package com.selvilio.basemodule.view.floatingitemgrid.listener;

import android.view.View;

/**
 * Names the group of each adapter position and builds the header view shown above a group.
 * Returning a null name leaves a position outside any group (no header above it).
 */
public interface PowerGroupListener {

    String getGroupName(int position);

    /**
     * Called with the group's first position; a null view draws only the background.
     */
    View getGroupView(int position);
}
