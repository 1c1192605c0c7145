package com.selvilio.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvilio.basemodule.R;

/**
 * ImageView whose picture and background are both clipped to rounded corners, so a plain
 * background colour shows as a rounded swatch. A radius of -1 (or any negative radius) rounds it
 * into a circle or pill.
 */
public class RoundCornerImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, defStyleAttr, 0);
        // 6dp when the attribute is not set.
        radius = a.getDimension(R.styleable.RoundCornerImageView_rciv_radius, 6 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Overrides draw, not onDraw, so the background is clipped as well as the picture.
     */
    @Override
    public void draw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Negative means half the shorter side: 100 x 40 gives 20, a pill. A square gives a
        // circle.
        float r = radius < 0 ? Math.min(getWidth(), getHeight()) / 2f : radius;
        clipPath.reset();
        clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        // Restored after super so the clip touches only this view's drawing.
        canvas.restoreToCount(save);
    }
}
