package com.selvilio.basemodule.view.floatingitemgrid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvilio.basemodule.view.floatingitemgrid.listener.OnGroupClickListener;
import com.selvilio.basemodule.view.floatingitemgrid.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Group headers for a list or grid: above the first row of each group (as named by the
 * {@link PowerGroupListener}) room of groupHeight is left and the group's header view is drawn
 * there; the header of the group at the top stays pinned to the top edge until the next group's
 * header pushes it out. Rows inside a group are parted by a divider of divideHeight. In a grid,
 * {@link #resetSpan(RecyclerView, GridLayoutManager)} makes every group end its last row, so each
 * group starts on a new row. Tapping a header is reported through {@link OnGroupClickListener}.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener groupListener;
    private final int groupHeight;
    private final int groupBackground;
    private final int divideHeight;
    private final boolean cacheEnable;
    private final OnGroupClickListener onGroupClickListener;

    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    private final Map<String, View> headerCache = new HashMap<>();
    /** Header rectangles drawn in the last frame, with the first position of their group. */
    private final Map<Integer, Rect> drawnHeaders = new LinkedHashMap<>();
    private int spanCount = 1;
    private RecyclerView touchTarget;

    private PowerfulStickyDecoration(Builder builder) {
        this.groupListener = builder.groupListener;
        this.groupHeight = builder.groupHeight;
        this.groupBackground = builder.groupBackground;
        this.divideHeight = builder.divideHeight;
        this.cacheEnable = builder.cacheEnable;
        this.onGroupClickListener = builder.onGroupClickListener;
        groupPaint.setColor(groupBackground);
        dividePaint.setColor(builder.divideColor);
    }

    public static class Builder {
        private final PowerGroupListener groupListener;
        /**
         * Heights are in pixels and go straight into the item offsets.
         */
        private int groupHeight = 120;
        private int groupBackground = 0xFFEBECEE;
        private int divideColor = 0x00000000;
        private int divideHeight = 0;
        private boolean cacheEnable = false;
        private OnGroupClickListener onGroupClickListener;

        private Builder(PowerGroupListener listener) {
            this.groupListener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int groupBackground) {
            this.groupBackground = groupBackground;
            return this;
        }

        public Builder setDivideColor(int divideColor) {
            this.divideColor = divideColor;
            return this;
        }

        public Builder setDivideHeight(int divideHeight) {
            this.divideHeight = divideHeight;
            return this;
        }

        /** Whether built header views are kept per group name instead of built for every frame. */
        public Builder setCacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            this.onGroupClickListener = listener;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }

    /**
     * Gives the last item of every group the rest of its row, so each group starts on a new row of
     * the grid, and remembers the span count for the header rows.
     */
    public void resetSpan(RecyclerView recyclerView, GridLayoutManager manager) {
        // At least 1, because spans is used with % in getSpanSize, where 0 would throw.
        spanCount = Math.max(1, manager.getSpanCount());
        final int spans = spanCount;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside any group take one span and never close a row.
                if (groupName(position) != null && isLastInGroup(position)) {
                    // For example, with 3 spans and a group of 5, the last item has index 4, 4 % 3
                    // = 1, so it takes 2 spans and finishes the row.
                    return spans - indexInGroup(position) % spans;
                }
                return 1;
            }
        });
        // Registered here as well so taps work even before the first draw.
        attachTouch(recyclerView);
    }

    /** Forgets cached header views, e.g. after their texts changed. */
    public void clearCache() {
        headerCache.clear();
    }

    private String groupName(int position) {
        if (position < 0 || groupListener == null) return null;
        return groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        if (name == null) return false;
        // Position 0, or any change of name from the previous position, starts a group.
        return position == 0 || !name.equals(groupName(position - 1));
    }

    private boolean isLastInGroup(int position) {
        String name = groupName(position);
        return name != null && !name.equals(groupName(position + 1));
    }

    /** Index of position within its group (0 for the group's first item). */
    private int indexInGroup(int position) {
        String name = groupName(position);
        if (name == null) return 0;
        int index = 0;
        // Walks back one position at a time, so the cost grows with the group's size; this runs
        // for every child on every frame.
        while (position - index - 1 >= 0 && name.equals(groupName(position - index - 1))) {
            index++;
        }
        return index;
    }

    private boolean isFirstRowInGroup(int position) {
        // In a plain list spanCount stays 1 and only index 0 counts. In a grid this relies on
        // resetSpan starting each group at column 0.
        return groupName(position) != null && indexInGroup(position) < spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || groupName(position) == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Only top offsets are set: header room above a group's first row, and a divider gap above
        // every other row.
        outRect.set(0, isFirstRowInGroup(position) ? groupHeight : divideHeight, 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Attaches on the first draw when resetSpan was never called.
        attachTouch(parent);
        // Rebuilt every frame, so taps only hit headers from the last frame drawn.
        drawnHeaders.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String drawnGroup = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = groupName(position);
            if (position == RecyclerView.NO_POSITION || name == null) continue;

            if (!isFirstRowInGroup(position) && divideHeight > 0) {
                c.drawRect(child.getLeft(), child.getTop() - divideHeight, child.getRight(), child.getTop(), dividePaint);
            }
            // One header per group per frame: at the group's first row, or pinned at the top for the
            // group of the first visible row.
            if (name.equals(drawnGroup)) continue;
            // Pinned means the first grouped child of the frame is not its group's start, so its
            // header has scrolled off and is kept at the top.
            boolean pinned = drawnGroup == null && !isFirstInGroup(position);
            if (!pinned && !isFirstInGroup(position)) continue;
            drawnGroup = name;

            // The header's bottom never goes above groupHeight below the top padding.
            int bottom = Math.max(groupHeight + parent.getPaddingTop(), child.getTop());
            if (pinned || child.getTop() <= groupHeight + parent.getPaddingTop()) {
                // The next group's header pushes this one up once this group's last row passes.
                int groupEnd = lastRowBottom(parent, i, name);
                // Once the group's lowest visible row rises above that line, the header moves up
                // with it and is pushed out. The loop starts at this child, so groupEnd is never
                // Integer.MAX_VALUE.
                if (groupEnd < bottom) bottom = groupEnd;
            } else {
                bottom = child.getTop();
            }
            // Headers are keyed by the group's first position, which is also what a click reports.
            int firstPosition = position - indexInGroup(position);
            Rect rect = new Rect(left, bottom - groupHeight, right, bottom);
            drawHeader(c, parent, firstPosition, name, rect);
            // Insertion order is the draw order, and the tap test takes the first rectangle that
            // matches.
            drawnHeaders.put(firstPosition, rect);
        }
    }

    /** Bottom of the lowest visible row of the group that starts at child index start. */
    private int lastRowBottom(RecyclerView parent, int start, String name) {
        int bottom = Integer.MAX_VALUE;
        for (int i = start; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!name.equals(groupName(position))) break;
            bottom = child.getBottom();
        }
        return bottom;
    }

    private void drawHeader(Canvas c, RecyclerView parent, int firstPosition, String name, Rect rect) {
        c.drawRect(rect, groupPaint);
        View header = headerView(parent, firstPosition, name, rect.width());
        if (header == null) return;
        int save = c.save();
        // Clipped so a header that is being pushed out does not spill outside its rectangle.
        c.clipRect(rect);
        c.translate(rect.left, rect.top);
        header.draw(c);
        c.restoreToCount(save);
    }

    private View headerView(RecyclerView parent, int firstPosition, String name, int width) {
        // Without the cache, getGroupView is called for every header on every frame.
        View header = cacheEnable ? headerCache.get(name) : null;
        if (header == null) {
            header = groupListener.getGroupView(firstPosition);
            if (header == null) return null;
            if (header.getLayoutParams() == null) {
                // A header without layout params gets full width and groupHeight.
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, groupHeight));
            }
            if (cacheEnable) headerCache.put(name, header);
        }
        // Measured and laid out again only when the size changes or a layout was requested.
        if (header.getMeasuredWidth() != width || header.getMeasuredHeight() != groupHeight || header.isLayoutRequested()) {
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, groupHeight);
        }
        return header;
    }

    private void attachTouch(RecyclerView recyclerView) {
        // Moving to another RecyclerView removes the listener from the old one, so taps are not
        // handled twice.
        if (touchTarget == recyclerView || recyclerView == null) return;
        if (touchTarget != null) touchTarget.removeOnItemTouchListener(headerTouch);
        touchTarget = recyclerView;
        headerTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(headerTouch);
    }

    private int headerTouchSlop;

    /** Turns a tap on a drawn header into a group click, keeping it from the item under it. */
    private final RecyclerView.OnItemTouchListener headerTouch = new RecyclerView.SimpleOnItemTouchListener() {
        private float downX, downY;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    return false;
                case MotionEvent.ACTION_UP:
                    // Movement past the touch slop on either axis counts as a scroll, not a tap.
                    if (Math.abs(e.getX() - downX) > headerTouchSlop || Math.abs(e.getY() - downY) > headerTouchSlop) {
                        return false;
                    }
                    for (Map.Entry<Integer, Rect> entry : drawnHeaders.entrySet()) {
                        Rect rect = entry.getValue();
                        if (rect.contains((int) e.getX(), (int) e.getY())) {
                            if (onGroupClickListener != null) {
                                String name = groupName(entry.getKey());
                                // Without the cache the drawn header is not kept, so the reported
                                // id is NO_ID.
                                View header = cacheEnable && name != null ? headerCache.get(name) : null;
                                int id = header == null ? View.NO_ID
                                        : idAt(header, (int) e.getX() - rect.left, (int) e.getY() - rect.top);
                                onGroupClickListener.onClick(entry.getKey(), id);
                            }
                            // Intercepting the up event keeps the item under the header from
                            // taking it as a click.
                            return true;
                        }
                    }
                    return false;
                default:
                    return false;
            }
        }
    };

    /** Id of the deepest view with an id under (x, y) of a laid out header. */
    private static int idAt(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Last child first, since it is drawn on top.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    int id = idAt(child, x - child.getLeft(), y - child.getTop());
                    if (id != View.NO_ID) return id;
                }
            }
        }
        // When no child with an id lies under the point, the view's own id is used, which may be
        // NO_ID.
        return view.getId();
    }
}
