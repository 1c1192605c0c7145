package com.selvilio.basemodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Upright colour temperature bar: a SeekBar drawn with its own progress drawable and thumb turned
 * a quarter to stand upright, 0 at the bottom. The caller picks the drawables (on, off and offline
 * styles); touch and listener handling are those of {@link VerticalSeekBar}.
 */
public class ColorVerticalSeekBar extends VerticalSeekBar {

    public ColorVerticalSeekBar(Context context) {
        super(context);
    }

    public ColorVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as a lying SeekBar, then stood up.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Width and height are swapped back, so the view is as tall as the lying bar is long.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar lays out its track in the lying frame, so it gets the swapped sizes.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    /** The lying bar's left padding ends up at the bottom, its right padding at the top. */
    @Override
    protected float getTrackTop() {
        return getPaddingRight();
    }

    @Override
    protected float getTrackBottom() {
        return getHeight() - getPaddingLeft();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // With these two steps, lying x becomes y = height - x. So lying 0 lands on the bottom
        // edge and lying height on the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        // SeekBar's own drawing of track and thumb, not VerticalSeekBar's column.
        drawSeekBar(canvas);
        canvas.restore();
    }
}
