/*
 * Draws a row of page bars whose sizes come from the page count and the screen density.
 * onPageChanged stores the count and current page and asks for a new layout as well as a redraw,
 * because the measured width depends on the count. onPageSelected only redraws, since moving the
 * highlight leaves the total width unchanged. onMeasure and onDraw use the same widths and gap, so
 * when current is a valid page the row fills the measured content width.
 */
package com.selvilio.basemodule.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Page indicator of a Banner: one small rounded rectangle per page in a row, the current page's
 * one wider and in the highlight colour. Nothing is drawn for fewer than two pages. The Banner
 * calls onPageChanged and onPageSelected.
 */
public class RectangleIndicator extends View {

    private static final int NORMAL_COLOR = Color.parseColor("#D8D8D8");
    private static final int SELECTED_COLOR = Color.parseColor("#333333");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float normalWidth;
    private final float selectedWidth;
    private final float space;
    private final float defaultHeight;

    private int count;
    private int current;

    public RectangleIndicator(Context context) {
        this(context, null);
    }

    public RectangleIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are fixed in dp and turned into pixels here: at density 2 the bars are 16 and 32
        // px wide, 8 px apart and 6 px high.
        float density = getResources().getDisplayMetrics().density;
        normalWidth = 8 * density;
        selectedWidth = 16 * density;
        space = 4 * density;
        defaultHeight = 3 * density;
    }

    /**
     * The banner now has count pages and shows the one at current.
     */
    public void onPageChanged(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    /**
     * The banner moved to the page at position.
     */
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (count > 1) {
            // One wide bar plus count - 1 narrow bars and count - 1 gaps: with 3 pages at density
            // 2 that is 32 + 2×16 + 2×8 = 80 px before padding. For zero or one page the content
            // width stays 0, which matches the early return in onDraw.
            width = (int) Math.ceil(selectedWidth + normalWidth * (count - 1) + space * (count - 1));
        }
        width += getPaddingLeft() + getPaddingRight();
        // resolveSize keeps this size unless the parent's spec is exact or caps it lower.
        int height = (int) Math.ceil(defaultHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the drawn height gives each bar semicircular ends. The bars take the
        // height the view was given, not defaultHeight.
        float radius = (bottom - top) / 2;
        float left = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            // A current outside 0..count - 1 matches no bar, so every bar is then drawn narrow.
            boolean selected = i == current;
            float width = selected ? selectedWidth : normalWidth;
            paint.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            rect.set(left, top, left + width, bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Each bar starts after the previous bar's width plus the gap, so the wide bar pushes
            // the bars after it to the right.
            left += width + space;
        }
    }
}
