package cn.com.selvilio.duwi_home.util;

/**
 * Paging of a terminal's log list. It pages exactly like the message list: the list ends in a
 * footer row, and onLoadMore(firstItem, lastItem) comes when an upward scroll stops with that
 * footer on screen, lastItem being the footer's index (the number of log rows loaded).
 */
public abstract class LogTerminalOnLoadMoreListener extends OnLoadMoreListener {

    @Override
    public abstract void onLoadMore(int firstItem, int lastItem);
}
