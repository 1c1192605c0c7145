/*
 * Item cells are laid out for a horizontal RecyclerView that shows a grid page by page.
 * onLayoutChildren works out each item's cell rectangle in content coordinates and stores it in
 * itemFrames. scrollHorizontallyBy only moves offsetX inside the content, then calls fill again.
 * fill scraps every attached view and adds back the items whose cells meet the visible window, so
 * scrolling depends on frames built by an earlier layout pass. The scroll offset, range and extent
 * are reported in pixels, which lets PagingScrollHelper find page boundaries.
 */
package com.selvilio.basemodule.view.pagerecycler;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays items out in pages of rows x columns cells, page after page from left to right; inside a
 * page the items fill the first row left to right, then the next row. Every cell is the page width
 * over columns wide and the page height over rows high. When the RecyclerView's height is not
 * fixed, it is rows times the height of the first item. Scrolling is horizontal and free; use
 * {@link PagingScrollHelper} to snap it to whole pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    /**
     * rows and columns are at least 1, so onePageSize is never zero and the divisions by it in
     * getPageCount, onLayoutChildren and scrollToPosition are safe.
     */
    private final int onePageSize;

    /**
     * Scroll position in pixels from the left edge of the first page; onLayoutChildren and
     * scrollHorizontallyBy keep it within 0..totalWidth minus one page width.
     */
    private int offsetX = 0;
    private int totalWidth = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Cell rectangle for each adapter position, without padding or scroll offset, rebuilt on every
     * layout pass that is not a pre-layout.
     */
    private final SparseArray<Rect> itemFrames = new SparseArray<>();

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getPageCount() {
        // Rounds up, so a partly filled last page still counts: 7 items on 2x3 pages give (7 + 5)
        // / 6 = 2.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        if (heightMode == View.MeasureSpec.EXACTLY || state.getItemCount() == 0 || widthSize == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Height follows the first item: rows of it.
        View first = recycler.getViewForPosition(0);
        int cellWidth = (widthSize - getPaddingLeft() - getPaddingRight()) / columns;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
        int horizontalMargins = lp.leftMargin + lp.rightMargin;
        first.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - horizontalMargins), View.MeasureSpec.EXACTLY),
                getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, 0, lp.height, true));
        int cellHeight = first.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        // The measured view is returned to the recycler so that fill can reuse it.
        recycler.recycleView(first);
        // For example, 2 rows of an 80 px item with 4 px top and bottom margins give 176 px plus
        // vertical padding, which chooseSize then limits by an AT_MOST spec.
        int height = rows * cellHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), chooseSize(heightSpec, height, getMinimumHeight()));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        // Pre-layout is skipped, so the frames from the last pass remain and no predictive
        // animation positions are computed.
        if (state.isPreLayout()) {
            return;
        }
        // Integer division leaves leftover pixels unused: a 1000 px width over 3 columns gives 333
        // px cells and one spare pixel.
        itemWidth = getUsableWidth() / columns;
        itemHeight = getUsableHeight() / rows;
        int pageWidth = getUsableWidth();
        // The range is counted in full page widths rather than columns times itemWidth, so page
        // boundaries line up with PagingScrollHelper's page size.
        totalWidth = getPageCount() * pageWidth;

        itemFrames.clear();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int inPage = i % onePageSize;
            int row = inPage / columns;
            int column = inPage % columns;
            // With 2 rows, 3 columns and a 900 px page, item 7 falls on page 1 at row 0, column 1,
            // so its left edge is 900 + 300 = 1200.
            int left = page * pageWidth + column * itemWidth;
            int top = row * itemHeight;
            itemFrames.put(i, new Rect(left, top, left + itemWidth, top + itemHeight));
        }
        // Re-clamps the offset after the data or the size changes, so a shrinking list never
        // leaves the window past the last page.
        offsetX = Math.max(0, Math.min(offsetX, Math.max(0, totalWidth - pageWidth)));
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) return 0;
        int maxOffset = Math.max(0, totalWidth - getUsableWidth());
        // Clamping at the ends means consumed can be smaller than dx, which tells RecyclerView
        // that the edge has been reached.
        int newOffset = Math.max(0, Math.min(maxOffset, offsetX + dx));
        int consumed = newOffset - offsetX;
        if (consumed == 0) return 0;
        offsetX = newOffset;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    /** Adds the items whose cells show in the window at offsetX and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        // The window is in the same content coordinates as itemFrames, so the two can be compared
        // directly.
        Rect window = new Rect(offsetX, 0, offsetX + getUsableWidth(), getUsableHeight());
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = itemFrames.get(i);
            if (frame == null || !Rect.intersects(window, frame)) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            Rect insets = new Rect();
            calculateItemDecorationsForChild(view, insets);
            // Margins and decoration insets are taken out, so the decorated view fills exactly its
            // cell.
            int width = Math.max(0, itemWidth - lp.leftMargin - lp.rightMargin - insets.left - insets.right);
            int height = Math.max(0, itemHeight - lp.topMargin - lp.bottomMargin - insets.top - insets.bottom);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // Converts the content-based frame to view coordinates by removing the scroll offset
            // and adding padding.
            int left = frame.left - offsetX + getPaddingLeft() + lp.leftMargin;
            int top = frame.top + getPaddingTop() + lp.topMargin;
            layoutDecorated(view, left, top,
                    left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
        }
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        // Recycling a scrapped view removes it from this list, so the loop runs backwards to keep
        // the remaining indexes valid.
        for (int i = scrap.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrap.get(i).itemView);
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        // PagingScrollHelper reads this as its offset; it stays a multiple of the page width only
        // when resting on a page.
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getUsableWidth();
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        // Shows the page holding the item.
        offsetX = (position / onePageSize) * getUsableWidth();
        requestLayout();
    }
}
