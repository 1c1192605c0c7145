/*
 * Stand-in for the header contract of gorden.refresh.JRefreshLayout (JRefreshLayout library, not
 * served here). A header view given to JRefreshLayout.setHeaderView that implements this hears
 * how far it is pulled and when refreshing starts and ends; any other view is just moved.
 */
package gorden.refresh;

public interface JRefreshHeader {

    /** A pull starts from rest. */
    void onPrepare(JRefreshLayout parent);

    /**
     * The header moved: offset in pixels from rest, percent of the height that triggers a refresh
     * (1 or more: releasing refreshes), refreshing true while a refresh runs.
     */
    void onScroll(JRefreshLayout parent, int offset, float percent, boolean refreshing);

    /** A refresh started. */
    void onRefresh(JRefreshLayout parent);

    /** The refresh ended, with the result given to refreshComplete. */
    void onComplete(JRefreshLayout parent, boolean isSuccess);

    /** The header is back at rest. */
    void onReset(JRefreshLayout parent);
}
