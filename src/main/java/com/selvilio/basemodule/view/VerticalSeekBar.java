package com.selvilio.basemodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.selvilio.basemodule.R;

/**
 * Upright brightness bar: a rounded column filled from the bottom up to the progress. The fill is
 * in the progress colour while the light is online and on, grey while it is off or offline.
 * Dragging up or down (only while operation is enabled) sets the progress and reports it through
 * the SeekBar listener with fromUser true; changes made in code report fromUser false.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    private Paint paint;
    private Path clipPath;
    private RectF rect;

    private int bgColor;
    private int progressColor;
    private int closeColor;
    private int offlineColor;
    private float radius;

    /** Height cut from the top of the column, so bars of different heights can line up. */
    private int diffH;
    private boolean isOnline = true;
    private boolean isOpen = true;
    private boolean operateEnable = true;
    private boolean tracking;
    private OnSeekBarChangeListener onChangeListener;

    public VerticalSeekBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPath = new Path();
        rect = new RectF();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar, defStyleAttr, 0);
        bgColor = a.getColor(R.styleable.VerticalSeekBar_vsb_bgColor, Color.parseColor("#E8E8EB"));
        progressColor = a.getColor(R.styleable.VerticalSeekBar_vsb_progressColor, Color.parseColor("#F39200"));
        closeColor = a.getColor(R.styleable.VerticalSeekBar_vsb_closeColor, Color.parseColor("#DCDCDD"));
        offlineColor = a.getColor(R.styleable.VerticalSeekBar_vsb_offlineColor, Color.parseColor("#E0E0E2"));
        // -1 means half the column width, see onDraw.
        radius = a.getDimension(R.styleable.VerticalSeekBar_vsb_radius, -1);
        a.recycle();
    }

    /**
     * A positive value shortens the column from the top, for both drawing and touch.
     */
    public void setDiffH(int diffH) {
        this.diffH = diffH;
        invalidate();
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
        invalidate();
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    /** When false, touches are ignored. */
    public void setOperateEnable(boolean enable) {
        this.operateEnable = enable;
        invalidate();
    }

    protected boolean isOnline() {
        return isOnline;
    }

    protected boolean isOpen() {
        return isOpen;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Kept here rather than in SeekBar, so this class decides the fromUser flag.
        this.onChangeListener = l;
    }

    @Override
    public synchronized void setProgress(int progress) {
        int old = getProgress();
        super.setProgress(progress);
        // Compared after super because super clamps into 0..max. A clamped value equal to the old
        // one reports nothing.
        if (onChangeListener != null && old != getProgress()) {
            onChangeListener.onProgressChanged(this, getProgress(), tracking);
        }
        invalidate();
    }

    /** Top of the touchable column in view coordinates. */
    protected float getTrackTop() {
        return getPaddingTop() + diffH;
    }

    /** Bottom of the touchable column in view coordinates. */
    protected float getTrackBottom() {
        return getHeight() - getPaddingBottom();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float top = getTrackTop();
        float bottom = getTrackBottom();
        // No room or a max of 0 would divide by zero below.
        if (bottom <= top || getMax() <= 0) return;
        rect.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
        // Negative radius rounds the ends fully: a 40 px wide column gets radius 20.
        float r = radius >= 0 ? radius : rect.width() / 2;
        clipPath.reset();
        clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);

        paint.setColor(bgColor);
        canvas.drawRect(rect, paint);
        // Column 0..300 with progress 50 of 100 puts the fill top at 150.
        float fillTop = bottom - (bottom - top) * getProgress() / getMax();
        // Offline wins over on or off.
        paint.setColor(!isOnline ? offlineColor : isOpen ? progressColor : closeColor);
        canvas.drawRect(rect.left, fillTop, rect.right, bottom, paint);

        canvas.restoreToCount(save);
    }

    /** Draws the plain SeekBar track, progress drawable and thumb, for subclasses that want them. */
    protected void drawSeekBar(Canvas canvas) {
        // onDraw here never calls super, so the standard drawables appear only through this.
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // operateEnable only gates touches here; the colours stay the same.
        if (!isEnabled() || !operateEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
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
        // True keeps the rest of the gesture coming here.
        return true;
    }

    /** Progress under the finger: the bottom of the column is 0, the top is max. */
    private void trackTouch(MotionEvent event) {
        float top = getTrackTop();
        float bottom = getTrackBottom();
        if (bottom <= top) return;
        float fraction = (bottom - event.getY()) / (bottom - top);
        // Clamped so touches above or below the column give max or 0. y 75 in a column 0..300
        // gives 0.75, so 75 of 100.
        fraction = Math.max(0f, Math.min(1f, fraction));
        setProgress(Math.round(fraction * getMax()));
    }
}
