/*
 * Turns touch gestures and programmatic selection into a fractional scroll position and draws the
 * rows around it. A drag changes position directly. On release, an OverScroller is started in
 * pixel space (position × row height), either as a fling or as a snap to one item. A Runnable
 * posted on each animation frame copies the scroller's offset back into position. When a fling
 * ends it starts a snap, and when a snap ends, settle() fixes selectedPosition and notifies the
 * listener. jumpTo() cancels whatever is running, and the scrollMode field tells the frame
 * callback whether to keep going.
 */
package com.selvilio.basemodule.view.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel over a list of items. Each item is shown by its {@link IWheelEntity#getWheelText()}
 * when it has one, by toString() otherwise. The item in the middle is the selected one: it is drawn
 * larger and in the selected colour, and the rows fade towards the edges. After a drag or fling the
 * wheel snaps to the nearest item and reports it through {@link OnItemSelectedListener} when the
 * selection changed. {@link #setSelectedItemPosition(int)} jumps silently; the smooth variant
 * scrolls there and reports the item when it arrives.
 */
public class WheelView<T> extends View {

    /**
     * Called from settle() with the item now in the middle, and only when its index differs from
     * the previous selection.
     */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    /**
     * Duration in milliseconds of every snap started after a slow drag, a tap, a cancel or the end
     * of a fling.
     */
    private static final int DEFAULT_SCROLL_DURATION = 250;
    /**
     * IDLE means no animation is running. FLING means the scroller is flinging and a snap follows
     * it. SNAP means the scroller is moving to one item and settle() follows it.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SNAP = 2;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int normalColor;
    private int selectedColor;
    private float textSize;
    private float selectedTextSize;
    private int visibleItems;
    private boolean showDivider;
    private float dividerHeight;

    private final List<T> data = new ArrayList<>();
    /**
     * Index of the last settled item. It changes only in jumpTo() and settle(), and clampIndex
     * keeps it inside the data, or at 0 when the list is empty.
     */
    private int selectedPosition = 0;
    /** Scroll position in items: 0 puts the first item in the middle. */
    private float position;

    /**
     * Works in pixels, not items. Callers convert with position × itemHeight(), and the frame
     * callback converts back.
     */
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * downY is kept to test the touch slop. lastY gives the distance moved since the previous move
     * event.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    private int scrollMode = MODE_IDLE;

    private OnItemSelectedListener<T> onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WheelView, defStyleAttr, 0);
        normalColor = a.getColor(R.styleable.WheelView_wv_normalTextColor, Color.parseColor("#AEB3C0"));
        selectedColor = a.getColor(R.styleable.WheelView_wv_selectedTextColor, Color.parseColor("#1B1815"));
        textSize = a.getDimension(R.styleable.WheelView_wv_textSize, 15 * density);
        selectedTextSize = a.getDimension(R.styleable.WheelView_wv_selectedTextSize, 18 * density);
        visibleItems = a.getInt(R.styleable.WheelView_wv_visibleItems, 5);
        showDivider = a.getBoolean(R.styleable.WheelView_wv_showDivider, false);
        dividerPaint.setColor(a.getColor(R.styleable.WheelView_wv_dividerColor, Color.parseColor("#DCDCDC")));
        dividerHeight = a.getDimension(R.styleable.WheelView_wv_dividerHeight, density);
        a.recycle();
        // The row count is forced to be odd and at least 1, so one row sits exactly in the middle
        // with equal rows above and below. For example, 4 becomes 5.
        if (visibleItems < 1) visibleItems = 1;
        if (visibleItems % 2 == 0) visibleItems++;

        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Replaces the items; the selection is kept when still in range, else moved to the last item. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Re-applies the old selection to the new list, clamping it or falling back to 0 when the
        // list is empty. Layout is requested because the measured width depends on the widest item
        // text.
        jumpTo(selectedPosition);
        requestLayout();
    }

    public List<T> getData() {
        return data;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    /** Selects position (clamped to the items) at once, without telling the listener. */
    public void setSelectedItemPosition(int position) {
        jumpTo(position);
    }

    /**
     * Selects position (clamped to the items). When smooth, the wheel scrolls there over
     * smoothDuration ms and then reports the item like a user scroll; otherwise it jumps silently.
     */
    public void setSelectedItemPosition(int position, boolean isSmoothScroll, int smoothDuration) {
        if (!isSmoothScroll) {
            jumpTo(position);
            return;
        }
        scroller.forceFinished(true);
        scrollToItem(clampIndex(position), smoothDuration);
    }

    private void jumpTo(int position) {
        scroller.forceFinished(true);
        // Dropping the pending frame callback and going IDLE stops a running fling or snap.
        // Without this, the animation could later overwrite position or call settle().
        removeCallbacks(scrollTicker);
        scrollMode = MODE_IDLE;
        selectedPosition = clampIndex(position);
        this.position = selectedPosition;
        invalidate();
    }

    private int clampIndex(int index) {
        // An empty list maps every index to 0, so selectedPosition stays a usable index once data
        // arrives.
        if (data.isEmpty()) return 0;
        return Math.max(0, Math.min(data.size() - 1, index));
    }

    private String textOf(T item) {
        if (item == null) return "";
        if (item instanceof IWheelEntity) {
            return ((IWheelEntity) item).getWheelText();
        }
        return item.toString();
    }

    private float itemHeight() {
        // Row height is the inner height split evenly. For example, 250px over 5 rows gives 50px.
        // It is 0 before layout, which is why callers check it before dividing or scrolling.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / visibleItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is measured at the selected size because the middle row is the widest. Desired
        // width is the widest text plus one selected text size of margin on each side. Desired
        // height allows 2.2 × selected text size per row.
        textPaint.setTextSize(selectedTextSize);
        float textWidth = 0;
        for (T item : data) {
            textWidth = Math.max(textWidth, textPaint.measureText(textOf(item)));
        }
        int desiredWidth = (int) (textWidth + selectedTextSize * 2) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (visibleItems * selectedTextSize * 2.2f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        if (itemHeight <= 0 || data.isEmpty()) return;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int half = visibleItems / 2;
        // One extra row is drawn beyond each edge so rows sliding in are visible. For example,
        // position 3.4 with half 2 gives first = 3 − 2 − 1 = 0 and last = 4 + 2 + 1 = 7, capped at
        // the last item.
        int first = Math.max(0, (int) Math.floor(position) - half - 1);
        int last = Math.min(data.size() - 1, (int) Math.ceil(position) + half + 1);
        for (int k = first; k <= last; k++) {
            float offset = Math.abs(k - position);
            float closeness = Math.min(1f, offset);
            // Text size moves from the selected size to the normal size over one row of distance.
            // With sizes 18 and 15, an offset of 0.5 gives 16.5.
            textPaint.setTextSize(selectedTextSize + (textSize - selectedTextSize) * closeness);
            textPaint.setColor(offset < 0.5f ? selectedColor : normalColor);
            // Rows fade out towards the top and bottom edges.
            float alpha = 1f - Math.min(1f, offset / (half + 1));
            // Alpha is floored at 0.2 so edge rows never vanish. With half 2 and offset 1.5, alpha
            // is 1 − 0.5 = 0.5, which gives 127.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, alpha)));
            float y = centerY + (k - position) * itemHeight;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The ascent is negative, so subtracting half of (ascent + descent) centres the glyphs
            // vertically on the row's y.
            canvas.drawText(textOf(data.get(k)), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        if (showDivider) {
            // Both divider lines are centred on the top and bottom borders of the middle row.
            float top = centerY - itemHeight / 2;
            float bottom = centerY + itemHeight / 2;
            canvas.drawRect(getPaddingLeft(), top - dividerHeight / 2, getWidth() - getPaddingRight(), top + dividerHeight / 2, dividerPaint);
            canvas.drawRect(getPaddingLeft(), bottom - dividerHeight / 2, getWidth() - getPaddingRight(), bottom + dividerHeight / 2, dividerPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means a disabled or empty wheel takes no part in the gesture.
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                scrollMode = MODE_IDLE;
                removeCallbacks(scrollTicker);
                downY = lastY = event.getY();
                dragging = false;
                // Stops a scrolling parent from taking over the vertical drag once this view has
                // the down event.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && itemHeight > 0) {
                    // Moving the finger down lowers position, which brings earlier items towards
                    // the middle. The move is measured in rows, so 25px with 50px rows moves half
                    // an item. Clamping allows no overscroll past the first or last item.
                    position = clampPosition(position - (y - lastY) / itemHeight);
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second and capped at the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity && itemHeight > 0) {
                        scrollMode = MODE_FLING;
                        // Velocity is negated because position grows as the finger moves up. The
                        // fling is bounded between the first item (0) and the last item ((size −
                        // 1) × row height).
                        scroller.fling(0, Math.round(position * itemHeight), 0, -velocity, 0, 0,
                                0, Math.round((data.size() - 1) * itemHeight));
                        startScrollTicker();
                    } else {
                        scrollToItem(Math.round(position), DEFAULT_SCROLL_DURATION);
                    }
                } else {
                    performClick();
                    // A tap on another row scrolls that row into the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    if (itemHeight > 0) {
                        // The tap's distance from the centre is turned into whole rows. A tap 60px
                        // below the centre with 50px rows gives round(1.2) = 1, so the next item
                        // scrolls in.
                        int rows = Math.round((event.getY() - centerY) / itemHeight);
                        if (rows != 0) {
                            scrollToItem(clampIndex(Math.round(position) + rows), DEFAULT_SCROLL_DURATION);
                        } else {
                            // A tap on the middle row still snaps, so a leftover fractional
                            // position lands on an item and is reported if it changed.
                            scrollToItem(Math.round(position), DEFAULT_SCROLL_DURATION);
                        }
                    }
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest item, so the wheel never rests
                // between rows.
                scrollToItem(Math.round(position), DEFAULT_SCROLL_DURATION);
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // Clearing dragging here means the next down event starts a new slop test.
        dragging = false;
    }

    private float clampPosition(float p) {
        return Math.max(0, Math.min(data.size() - 1, p));
    }

    private void scrollToItem(int target, int duration) {
        float itemHeight = itemHeight();
        int start = Math.round(position * itemHeight);
        int end = Math.round(target * itemHeight);
        // If there is no layout yet, the target is already reached, or the duration is not
        // positive, the wheel arrives at once. settle() can still call the listener in this case.
        if (itemHeight <= 0 || start == end || duration <= 0) {
            // Not laid out yet (or already there): arrive at once.
            position = target;
            settle();
            return;
        }
        scrollMode = MODE_SNAP;
        scroller.startScroll(0, start, 0, end - start, duration);
        startScrollTicker();
    }

    /** Moves the rows along with the scroller, one step per animation frame. */
    private final Runnable scrollTicker = new Runnable() {
        @Override
        public void run() {
            onScrollTick();
        }
    };

    private void startScrollTicker() {
        removeCallbacks(scrollTicker);
        // The earlier post is removed first so only one frame callback is ever pending.
        // postOnAnimation runs it on the next frame.
        postOnAnimation(scrollTicker);
    }

    private void onScrollTick() {
        // jumpTo() sets IDLE, so a callback already queued before it ends the loop here.
        if (scrollMode == MODE_IDLE) return;
        float itemHeight = itemHeight();
        if (scroller.computeScrollOffset()) {
            if (itemHeight > 0) position = scroller.getCurrY() / itemHeight;
            invalidate();
            postOnAnimation(scrollTicker);
            return;
        }
        if (itemHeight > 0) position = scroller.getCurrY() / itemHeight;
        // A fling can stop between items, so it is followed by a snap to the nearest one. A
        // finished snap goes to settle().
        if (scrollMode == MODE_FLING) {
            scrollToItem(Math.round(position), DEFAULT_SCROLL_DURATION);
        } else {
            settle();
        }
    }

    /** Takes the item in the middle as the selection and reports it. */
    private void settle() {
        scrollMode = MODE_IDLE;
        // Rounds to the nearest row and clamps it, so a position left exactly between two rows
        // still maps to a valid index.
        int index = clampIndex(Math.round(position));
        position = index;
        invalidate();
        // The change is checked before selectedPosition is overwritten. Re-settling on the same
        // item therefore reports nothing.
        boolean changed = index != selectedPosition;
        selectedPosition = index;
        if (changed && onItemSelectedListener != null && !data.isEmpty()) {
            onItemSelectedListener.onItemSelected(this, data.get(index), index);
        }
    }
}
