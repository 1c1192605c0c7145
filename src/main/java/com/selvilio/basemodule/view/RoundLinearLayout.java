/*
 * Rounds the whole layout by clipping in draw(), so the clip covers the background, the children
 * and the foreground alike. The clip path is rebuilt from the current width and height on every
 * pass, so it follows any resize without a size callback.
 */
package com.selvilio.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;

/**
 * LinearLayout whose background and children are clipped to rounded corners.
 */
public class RoundLinearLayout extends LinearLayout {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout, defStyleAttr, 0);
        // Without the attribute the radius is 10dp scaled by screen density, e.g. 30px on a
        // density of 3.
        radius = a.getDimension(R.styleable.RoundLinearLayout_rll_radius, 10 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restoreToCount bracket the clip, so it does not carry over to what the parent
        // draws after this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
