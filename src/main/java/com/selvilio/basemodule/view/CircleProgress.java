/*
 * A single float, shownPercent, holds all the drawn state. setPercent writes it directly, while
 * setValue hands it to a ValueAnimator that rewrites it and redraws on each frame. Both setters
 * cancel any running animator first, so only one animation ever drives the value. onDraw works out
 * the ring geometry from size and padding on every pass and reads shownPercent for both the arc
 * and the label. Detaching from the window cancels the animator as well.
 */
package com.selvilio.basemodule.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;

/**
 * Ring progress 0..100 with the percent written in the middle, used for firmware updates.
 * {@link #setPercent(int)} jumps to a value, {@link #setValue(int)} moves the ring there smoothly.
 */
public class CircleProgress extends View {

    /**
     * Serves as the clamp ceiling and as the divisor for the sweep angle, so 50 becomes a 180
     * degree arc.
     */
    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw and reset in onDraw, so no rectangle is allocated per frame.
     */
    private final RectF arcRect = new RectF();

    private int bgColor;
    private int progressColor;
    /**
     * Also subtracted from the diameter in onDraw, so the stroke fits inside the padded bounds.
     */
    private float ringWidth;

    /** Percent currently drawn; it trails the target while an animation runs. */
    private float shownPercent;
    /**
     * Null when no animation was started or after cancelAnimation; setValue replaces it each time.
     */
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Every attribute falls back to a default when the layout or style does not set it.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgress, defStyleAttr, 0);
        bgColor = a.getColor(R.styleable.CircleProgress_cp_bgColor, Color.parseColor("#E8E8EB"));
        progressColor = a.getColor(R.styleable.CircleProgress_cp_progressColor, Color.parseColor("#F39200"));
        ringWidth = a.getDimension(R.styleable.CircleProgress_cp_ringWidth, 6 * density);
        int textColor = a.getColor(R.styleable.CircleProgress_cp_textColor, Color.parseColor("#1B1815"));
        float textSize = a.getDimension(R.styleable.CircleProgress_cp_textSize, 20 * density);
        // The TypedArray must be recycled after the reads; the values above are already copied
        // into fields.
        a.recycle();

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(ringWidth);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows percent at once (clamped to 0..100), stopping any running animation. */
    public void setPercent(int percent) {
        cancelAnimation();
        shownPercent = clamp(percent);
        invalidate();
    }

    /** Moves the ring from the shown percent to value (clamped to 0..100). */
    public void setValue(int value) {
        cancelAnimation();
        float target = clamp(value);
        // cancelAnimation leaves shownPercent at the last frame it wrote, so a new target
        // continues from where the ring stands rather than jumping.
        animator = ValueAnimator.ofFloat(shownPercent, target);
        // 10 ms per percent, so small steps of an ongoing update stay quick.
        animator.setDuration((long) (Math.abs(target - shownPercent) * 10));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Cleared even when the animator had already ended, so a finished animator is not kept.
        animator = null;
    }

    private static float clamp(int value) {
        // For example, -5 gives 0 and 130 gives 100.
        return Math.max(0, Math.min(MAX, value));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops update callbacks from invalidating a view that has left the window.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the path, so the full ring width comes off the diameter. A 100
        // by 100 view with no padding and a 6 px ring gives radius 47, putting the outer edge at
        // 50.
        float radius = (Math.min(width, height) - ringWidth) / 2;
        // A view too small for the stroke draws nothing, not even the label.
        if (radius <= 0) return;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setColor(bgColor);
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        // The progress starts at 12 o'clock and runs clockwise.
        ringPaint.setColor(progressColor);
        // The sweep follows the fractional percent, so 25 gives 90 degrees and animation frames
        // move smoothly between whole numbers.
        canvas.drawArc(arcRect, -90, 360 * shownPercent / MAX, false, ringPaint);

        // Rounded for the label, so 49.6 shows as "50%".
        String text = Math.round(shownPercent) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so moving the baseline down by half their sum
        // centres the glyph box on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
