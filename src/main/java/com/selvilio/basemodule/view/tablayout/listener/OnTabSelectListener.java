package com.selvilio.basemodule.view.tablayout.listener;

/**
 * Told when a tab of a {@link com.selvilio.basemodule.view.tablayout.CommonTabLayout} becomes the
 * current one, or when the current tab is tapped again.
 */
public interface OnTabSelectListener {

    /**
     * position is the index into the list given to setTabData.
     */
    void onTabSelect(int position);

    void onTabReselect(int position);
}
