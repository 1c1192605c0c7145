/*
 * Draws a switch from a single value, fraction: the track colour blends from the off colour to the
 * on colour, and the thumb centre moves along the track by the same amount. setChecked changes
 * checked at once, then either animates fraction with a ValueAnimator or sets it directly. A click
 * goes through setChecked with animation and callback. Style attributes supply the colours, the
 * thumb margin and the starting state.
 */
package com.selvilio.basemodule.view.switchButton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;

/**
 * Pill-shaped switch: a rounded track in the on or off colour with a round thumb that sits right
 * when checked and left when not. A click toggles it with a short slide and tells the
 * {@link SwitchButton.OnCheckedChangeCallback}; code changes go through
 * {@link #setChecked(boolean, boolean, boolean)}, which can skip the callback.
 */
public class FSwitchButton extends View implements SwitchButton {

    /**
     * Slide length in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    private int colorOn;
    private int colorOff;
    private int thumbColor;
    /**
     * Gap between the thumb and the track edge; it is subtracted from the track's half-height.
     */
    private float thumbMargin;

    private boolean checked;
    /** Thumb place: 0 is fully left (off), 1 fully right (on). */
    private float fraction;
    private ValueAnimator animator;
    private OnCheckedChangeCallback onCheckedChangeCallback;

    public FSwitchButton(Context context) {
        this(context, null);
    }

    public FSwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FSwitchButton, defStyleAttr, 0);
        colorOn = a.getColor(R.styleable.FSwitchButton_fsb_colorOn, Color.parseColor("#F39200"));
        colorOff = a.getColor(R.styleable.FSwitchButton_fsb_colorOff, Color.parseColor("#DCDCDD"));
        thumbColor = a.getColor(R.styleable.FSwitchButton_fsb_thumbColor, Color.WHITE);
        thumbMargin = a.getDimension(R.styleable.FSwitchButton_fsb_thumbMargin, 2 * density);
        checked = a.getBoolean(R.styleable.FSwitchButton_fsb_checked, false);
        a.recycle();
        // Matching the initial state means the first draw shows no slide.
        fraction = checked ? 1f : 0f;
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!FSwitchButton.this.checked, true, true);
            }
        });
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean setChecked(boolean checked, boolean anim, boolean notifyCallback) {
        // No change: returns false and skips the callback.
        if (this.checked == checked) {
            return false;
        }
        this.checked = checked;
        // The new animation starts from the current fraction, so reversing mid-slide carries on
        // from where the thumb is, e.g. from 0.4 back to 0.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = checked ? 1f : 0f;
        if (anim) {
            animator = ValueAnimator.ofFloat(fraction, target);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
        // Fires as soon as the state changes, without waiting for the slide to finish.
        if (notifyCallback && onCheckedChangeCallback != null) {
            onCheckedChangeCallback.onCheckedChanged(checked, this);
        }
        return true;
    }

    @Override
    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        this.onCheckedChangeCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 51 by 31 dp plus padding; resolveSize honours exact and at-most specs
        // from the parent.
        int width = (int) (51 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (31 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // A cancelled animation would leave the thumb mid-way, so it is snapped to the final
            // state.
            fraction = checked ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The padding leaves no room to draw.
        if (trackRect.width() <= 0 || trackRect.height() <= 0) return;
        // Half the height, so the track ends are semicircles.
        float radius = trackRect.height() / 2;
        paint.setColor(blend(colorOff, colorOn, fraction));
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        float thumbRadius = radius - thumbMargin;
        float left = trackRect.left + radius;
        float right = trackRect.right - radius;
        paint.setColor(thumbColor);
        // The centre travels from left+radius to right-radius. Example: a track 51 wide and 31
        // high gives 15.5 to 35.5, and fraction 0.5 puts it at 25.5.
        canvas.drawCircle(left + (right - left) * fraction, trackRect.centerY(), thumbRadius, paint);
    }

    private static int blend(int from, int to, float f) {
        // Each channel is interpolated linearly and truncated; f 0 gives from, and f 1 gives to.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
