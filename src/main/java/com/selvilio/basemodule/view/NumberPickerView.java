/*
 * The float position, counted in rows, is the state everything else reads: onDraw lays rows out
 * around it, and value is derived from it once motion ends. A drag changes position directly. On
 * release, a fling or snap runs in an OverScroller, which works in pixels as position times row
 * height. A ticker posted once per animation frame turns the scroller's pixels back into rows; a
 * finished fling starts a snap, and a finished snap calls settle. settle fixes value and notifies
 * the listener. Every public setter goes through resetToValue, which stops motion and bypasses the
 * listener.
 */
package com.selvilio.basemodule.view;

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

/**
 * Vertical picker wheel in the manner of the platform NumberPicker: values minValue..maxValue are
 * shown as rows (the displayed strings when given, the numbers otherwise), the middle row is the
 * value and is drawn larger and in the selected colour between two divider lines. Dragging or
 * flinging scrolls the rows, which then snap to the nearest row; a tap above or below the middle
 * moves one row. When the value settles on a new row, {@link OnValueChangeListener} is told.
 * {@link #setValue(int)} changes the value without telling the listener.
 */
public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    /**
     * Length of a snap or tap scroll, in milliseconds.
     */
    private static final int SNAP_DURATION = 300;
    /**
     * The ticker does nothing in idle mode. When the scroller runs out, a fling leads to a snap
     * and a snap leads to settle.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SNAP = 2;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int textColorNormal;
    private int textColorSelected;
    private float textSizeNormal;
    private float textSizeSelected;
    /**
     * Forced to an odd number of at least 1 in the constructor, so a middle row always exists.
     */
    private int showCount;
    private boolean showDivider;
    private float dividerHeight;

    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    /**
     * Only a request; wraps() also requires more values than visible rows.
     */
    private boolean wrapSelectorWheel = false;

    /** Scroll position in rows: 0 puts minValue in the middle, 1 the next value, and so on. */
    private float position;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * downY is kept for the touch slop test, while lastY is updated every move to give the
     * incremental drag step.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    private int scrollMode = MODE_IDLE;

    private OnValueChangeListener onValueChangeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberPickerView, defStyleAttr, 0);
        textColorNormal = a.getColor(R.styleable.NumberPickerView_npv_textColorNormal, Color.parseColor("#AEB3C0"));
        textColorSelected = a.getColor(R.styleable.NumberPickerView_npv_textColorSelected, Color.parseColor("#1B1815"));
        textSizeNormal = a.getDimension(R.styleable.NumberPickerView_npv_textSizeNormal, 14 * density);
        textSizeSelected = a.getDimension(R.styleable.NumberPickerView_npv_textSizeSelected, 18 * density);
        showCount = a.getInt(R.styleable.NumberPickerView_npv_showCount, 3);
        showDivider = a.getBoolean(R.styleable.NumberPickerView_npv_showDivider, true);
        dividerPaint.setColor(a.getColor(R.styleable.NumberPickerView_npv_dividerColor, Color.parseColor("#DCDCDC")));
        dividerHeight = a.getDimension(R.styleable.NumberPickerView_npv_dividerHeight, density);
        a.recycle();
        // A count of 0 or less becomes 1, and the line below turns 4 into 5.
        if (showCount < 1) showCount = 1;
        // An even count has no middle row, so one more row is shown.
        if (showCount % 2 == 0) showCount++;

        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /**
     * Strings shown for minValue, minValue + 1, ...; rows without a string show their number, so the
     * array may be set before or after the range.
     */
    public void setDisplayedValues(String[] displayedValues) {
        // Copied, so later edits to the caller's array do not change the rows. Layout is requested
        // because the measured width depends on the strings.
        this.displayedValues = displayedValues == null ? null : displayedValues.clone();
        requestLayout();
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Keeps maxValue at or above minValue, so count() stays at least 1; setting min 10 while
        // max is 5 makes max 10.
        if (maxValue < minValue) maxValue = minValue;
        resetToValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Mirror of setMinValue: min is lowered to the new max when needed.
        if (minValue > maxValue) minValue = maxValue;
        resetToValue(value);
    }

    /** Moves straight to value (clamped to the range) without telling the listener. */
    public void setValue(int value) {
        resetToValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
        // Position is reset because a wheel that stops wrapping may be holding an unfolded
        // position.
        resetToValue(value);
    }

    private void resetToValue(int newValue) {
        // Ends any fling or snap and drops a queued tick, so a pending frame cannot overwrite the
        // new position.
        scroller.forceFinished(true);
        removeCallbacks(scrollTicker);
        scrollMode = MODE_IDLE;
        value = Math.max(minValue, Math.min(maxValue, newValue));
        // For example, with min 5 and value 8 the position is 3.
        position = value - minValue;
        invalidate();
    }

    private int count() {
        // Inclusive range, so min 3 and max 7 give 5 values.
        return maxValue - minValue + 1;
    }

    /** Whether the wheel really wraps: only when asked and when there are more values than rows. */
    private boolean wraps() {
        // For example, 5 values with 5 visible rows do not wrap.
        return wrapSelectorWheel && count() > showCount;
    }

    private String textAt(int index) {
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        // Rows past the end of displayedValues, or all rows when it is null, show their number.
        return String.valueOf(minValue + index);
    }

    private float itemHeight() {
        // The height is split into showCount equal rows, kept as a float so rows do not drift from
        // rounding.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / showCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width uses the selected text size across every value, so the widest label still fits
        // when enlarged; one text size of margin is added on each side.
        textPaint.setTextSize(textSizeSelected);
        float textWidth = 0;
        for (int i = 0; i < count(); i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(textAt(i)));
        }
        int desiredWidth = (int) (textWidth + textSizeSelected * 2) + getPaddingLeft() + getPaddingRight();
        // Each row asks for 2.2 times the selected text size, so 3 rows at 18 px give 118 px plus
        // padding.
        int desiredHeight = (int) (showCount * textSizeSelected * 2.2f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        if (itemHeight <= 0) return;
        int count = count();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // One extra row beyond each half so partly scrolled rows at the edges are drawn. For
        // example, position 2.4 with 3 rows draws k from 0 to 5.
        int half = showCount / 2;
        int first = (int) Math.floor(position) - half - 1;
        int last = (int) Math.ceil(position) + half + 1;
        boolean wraps = wraps();
        for (int k = first; k <= last; k++) {
            int index = k;
            if (wraps) {
                // A modulo that also folds negatives: with 10 values, k = -1 maps to 9.
                index = ((k % count) + count) % count;
            } else if (k < 0 || k >= count) {
                continue;
            }
            // The size shrinks linearly from selected to normal over one row of distance, but the
            // colour switches at half a row.
            float distance = Math.min(1f, Math.abs(k - position));
            textPaint.setTextSize(textSizeSelected + (textSizeNormal - textSizeSelected) * distance);
            textPaint.setColor(distance < 0.5f ? textColorSelected : textColorNormal);
            // Row k sits (k - position) rows from the centre, so at position 2.4 row 2 is drawn
            // 0.4 rows above the middle.
            float y = centerY + (k - position) * itemHeight;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(textAt(index), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        if (showDivider) {
            // The lines bound the middle row, centred on its top and bottom edges.
            float top = centerY - itemHeight / 2;
            float bottom = centerY + itemHeight / 2;
            canvas.drawRect(getPaddingLeft(), top - dividerHeight / 2, getWidth() - getPaddingRight(), top + dividerHeight / 2, dividerPaint);
            canvas.drawRect(getPaddingLeft(), bottom - dividerHeight / 2, getWidth() - getPaddingRight(), bottom + dividerHeight / 2, dividerPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() <= 0) {
            return false;
        }
        // Created on the first event and released by recycleTracker on up or cancel.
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
                // Stops a scrolling parent from taking the gesture once this picker has the down
                // event.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement inside the touch slop is ignored, so a small wobble still counts as a
                // tap on release.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && itemHeight > 0) {
                    // A finger moving up brings later rows into the middle.
                    position = clampPosition(position - (y - lastY) / itemHeight);
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second, capped at the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity && itemHeight > 0) {
                        // The sign is flipped because a finger moving up gives negative velocity
                        // while position must grow.
                        fling(-velocity, itemHeight);
                    } else {
                        snap();
                    }
                } else {
                    performClick();
                    // A tap on a row above or below the middle moves that many rows.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    if (itemHeight > 0) {
                        // A tap 45 px below the centre with 40 px rows gives round(1.125) = 1 row
                        // down.
                        int rows = Math.round((event.getY() - centerY) / itemHeight);
                        if (rows != 0) {
                            // Counts from the rounded position, and is clamped unless the wheel
                            // wraps.
                            scrollToPosition(clampPosition(Math.round(position) + rows));
                        } else {
                            snap();
                        }
                    }
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps, so the wheel never rests between rows.
                snap();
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
        dragging = false;
    }

    private float clampPosition(float p) {
        // When wrapping, position may go below 0 or past count; settle folds it back.
        if (wraps()) return p;
        return Math.max(0, Math.min(count() - 1, p));
    }

    private void fling(int velocity, float itemHeight) {
        int start = Math.round(position * itemHeight);
        // When wrapping, the bounds are half the int extremes, leaving the fling effectively
        // unbounded.
        int min = wraps() ? Integer.MIN_VALUE / 2 : 0;
        int max = wraps() ? Integer.MAX_VALUE / 2 : Math.round((count() - 1) * itemHeight);
        scrollMode = MODE_FLING;
        scroller.fling(0, start, 0, velocity, 0, 0, min, max);
        startScrollTicker();
    }

    private void snap() {
        // The nearest whole row, so 2.6 snaps to 3.
        scrollToPosition(Math.round(position));
    }

    private void scrollToPosition(float target) {
        float itemHeight = itemHeight();
        int start = Math.round(position * itemHeight);
        int end = Math.round(target * itemHeight);
        // With no distance to cover, or before layout, the picker settles at once without
        // animation.
        if (itemHeight <= 0 || start == end) {
            position = target;
            settle();
            return;
        }
        scrollMode = MODE_SNAP;
        scroller.startScroll(0, start, 0, end - start, SNAP_DURATION);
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
        // Removing any queued tick first keeps at most one pending, so frames are not advanced
        // twice.
        postOnAnimation(scrollTicker);
    }

    private void onScrollTick() {
        // resetToValue may have set idle mode while a tick was already queued.
        if (scrollMode == MODE_IDLE) return;
        float itemHeight = itemHeight();
        if (scroller.computeScrollOffset()) {
            // Converts scroller pixels back into rows.
            if (itemHeight > 0) position = scroller.getCurrY() / itemHeight;
            invalidate();
            postOnAnimation(scrollTicker);
            return;
        }
        if (itemHeight > 0) position = scroller.getCurrY() / itemHeight;
        if (scrollMode == MODE_FLING) {
            snap();
        } else {
            // Rounding removes the pixel rounding from the scroll, so value is taken from an exact
            // row.
            position = Math.round(position);
            settle();
        }
    }

    /** Takes the row in the middle as the value and reports it when it changed. */
    private void settle() {
        scrollMode = MODE_IDLE;
        int count = count();
        int index = Math.round(position);
        if (wraps()) {
            // Folding keeps position small on a wrapping wheel: -1 with 10 values becomes 9.
            index = ((index % count) + count) % count;
            position = index;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        invalidate();
        int newValue = minValue + index;
        // The listener hears only real changes from touch or scrolling, since setValue never
        // reaches settle.
        if (newValue != value) {
            int oldValue = value;
            value = newValue;
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChange(this, oldValue, newValue);
            }
        }
    }
}
