package com.selvilio.basemodule.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Roller blind shown upright: a roller box at the top and the blind hanging down from it to the
 * progress, so a larger progress means a more closed blind and max is fully closed. The first
 * {@link #ROLLER_PROGRESS} of the range is the roller box itself: dragging stops there, and the
 * open animation stops just above it at {@link #OPENED_PROGRESS}. Dragging (only while operation
 * is enabled) reports through the SeekBar listener with fromUser true; {@link #setProgress(int)}
 * and the open/close animation report fromUser false.
 */
public class RollerCurtainSeekBar extends AppCompatSeekBar {

    /** Part of the range taken by the roller box; a drag never raises the blind above it. */
    public static final int ROLLER_PROGRESS = 1000;
    /** Where the open animation stops: fully opened. */
    public static final int OPENED_PROGRESS = 990;
    /** Time for the blind to travel its whole way, open to closed. */
    private static final long FULL_TRAVEL_MS = 10000;

    private Paint paint;
    private Path clipPath;
    private RectF rect;

    private int bgColor;
    private int blindColor;
    private int slatColor;
    private int rollerColor;
    private float radius;
    private float slatSpace;

    private boolean isOnline = true;
    private boolean operateEnable = true;
    /**
     * True only between a touch down and its up or cancel, and passed as fromUser, so only drag
     * changes report fromUser true.
     */
    private boolean tracking;
    private OnSeekBarChangeListener onChangeListener;
    private ValueAnimator animator;

    public RollerCurtainSeekBar(Context context) {
        super(context);
        init(context);
    }

    public RollerCurtainSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RollerCurtainSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPath = new Path();
        rect = new RectF();
        radius = 20 * density;
        slatSpace = 12 * density;
        // Sets the colours for the first time; without this call they would stay 0 and everything
        // would be drawn transparent.
        setOperateEnable(true);
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
        invalidate();
    }

    /** When false, touches are ignored and the blind is drawn grey. */
    public void setOperateEnable(boolean enable) {
        this.operateEnable = enable;
        if (enable) {
            bgColor = Color.parseColor("#E8E8EB");
            blindColor = Color.parseColor("#ACD556");
            slatColor = Color.parseColor("#98BE48");
            rollerColor = Color.parseColor("#98BE48");
        } else {
            bgColor = Color.parseColor("#E8E8EB");
            blindColor = Color.parseColor("#E0E0E2");
            slatColor = Color.parseColor("#DCDCDD");
            rollerColor = Color.parseColor("#DCDCDD");
        }
        invalidate();
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Kept here and not handed to SeekBar, so only this class calls the listener and it alone
        // decides the fromUser flag.
        this.onChangeListener = l;
    }

    @Override
    public synchronized void setProgress(int progress) {
        int old = getProgress();
        super.setProgress(progress);
        // Compared after super because super clamps into 0..max. A value that clamps back to the
        // old progress reports nothing.
        if (onChangeListener != null && old != getProgress()) {
            onChangeListener.onProgressChanged(this, getProgress(), tracking);
        }
        invalidate();
    }

    /**
     * Runs the blind from value to fully opened ({@link #OPENED_PROGRESS}) when isOpen, else to fully
     * closed (max), at the speed of a full travel in {@link #FULL_TRAVEL_MS}. A running run is
     * stopped first.
     */
    public void setOpen(int value, boolean isOpen) {
        // Stopping first keeps two animators from driving the progress at once.
        setStop();
        int target = isOpen ? OPENED_PROGRESS : getMax();
        // Travel between opened and closed, at least 1 so a max at or below OPENED_PROGRESS cannot
        // divide by zero.
        int span = Math.max(1, getMax() - OPENED_PROGRESS);
        // Long arithmetic. With max 10000, span is 9010. Closing from 5495 runs 4505 * 10000 /
        // 9010 = 5000 ms.
        long duration = Math.abs(target - value) * FULL_TRAVEL_MS / span;
        animator = ValueAnimator.ofInt(value, target);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setProgress. A touch down stops the run first, so
                // tracking is false here and frames report fromUser false.
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Stops a running open or close where the blind is. */
    public void setStop() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Cleared so a later stop or detach does nothing.
        animator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frames from reaching a view that has left the window.
        setStop();
        super.onDetachedFromWindow();
    }

    private float trackTop() {
        return getPaddingTop();
    }

    private float trackBottom() {
        return getHeight() - getPaddingBottom();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float top = trackTop();
        float bottom = trackBottom();
        // No room or a max of 0 would divide by zero below.
        if (bottom <= top || getMax() <= 0) return;
        float height = bottom - top;
        rect.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);

        paint.setColor(bgColor);
        canvas.drawRect(rect, paint);

        // The blind hangs from the top down to the progress.
        float blindBottom = top + height * Math.min(getProgress(), getMax()) / getMax();
        paint.setColor(blindColor);
        canvas.drawRect(rect.left, top, rect.right, blindBottom, paint);
        paint.setColor(slatColor);
        // Slats are a sixth of their spacing and at least 1 px: 12dp at density 2 gives 24 px
        // spacing and 4 px slats.
        float slatHeight = Math.max(1f, slatSpace / 6);
        // Stops short of the blind's bottom so a slat never runs into the rail.
        for (float y = top + slatSpace; y < blindBottom - slatHeight; y += slatSpace) {
            canvas.drawRect(rect.left, y, rect.right, y + slatHeight, paint);
        }
        // Bottom rail of the blind.
        canvas.drawRect(rect.left, Math.max(top, blindBottom - slatHeight * 3), rect.right, blindBottom, paint);

        // Roller box over the top part of the range.
        paint.setColor(rollerColor);
        // Drawn after the blind so it covers the blind's top. With max 10000 it fills the top
        // tenth; with max below 1000 the clip cuts it off.
        canvas.drawRect(rect.left, top, rect.right, top + height * ROLLER_PROGRESS / getMax(), paint);

        // Restored before the veil, which brings its own round corners.
        canvas.restoreToCount(save);
        if (!isOnline) {
            // Offline: a light veil over everything.
            paint.setColor(Color.argb(96, 255, 255, 255));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the gesture on. A view with operation disabled is drawn grey by
        // setOperateEnable.
        if (!isEnabled() || !operateEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Grabbing the blind stops a running open or close.
                setStop();
                tracking = true;
                setPressed(true);
                ViewParent parent = getParent();
                // Keeps scrolling parents from taking over a vertical drag.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                if (onChangeListener != null) onChangeListener.onStartTrackingTouch(this);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    // An up sets the final position; a cancel keeps the last moved value.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) trackTouch(event);
                    tracking = false;
                    setPressed(false);
                    if (onChangeListener != null) onChangeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // True keeps the move and up events of this gesture coming here.
        return true;
    }

    /** The finger sets the blind's bottom edge, limited to ROLLER_PROGRESS..max. */
    private void trackTouch(MotionEvent event) {
        float top = trackTop();
        float bottom = trackBottom();
        if (bottom <= top) return;
        // Distance from the top maps to progress: top 0, bottom 400, max 10000 and y 200 give
        // 5000.
        int progress = Math.round((event.getY() - top) / (bottom - top) * getMax());
        // The lower bound is capped at max, so a max below ROLLER_PROGRESS still gives a valid
        // range, pinned to max.
        setProgress(Math.max(Math.min(ROLLER_PROGRESS, getMax()), Math.min(getMax(), progress)));
    }
}
