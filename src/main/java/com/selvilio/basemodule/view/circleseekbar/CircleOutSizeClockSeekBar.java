/*
 * Holds two minutes of the day in 0..1439 and draws them on a ring. Setters and drags both store
 * the minute, repaint and call notifyChanged, which adds each minute's angle. onSizeChanged fixes
 * the centre and radius that pointOf, minutesAt, thumbAt and onDraw all use, so nothing is drawn
 * before the first layout. A touch goes from ACTION_DOWN, which picks a thumb with thumbAt,
 * through moves that turn the finger's angle into a minute, to up or cancel, which lets the thumb
 * go. The thumbs may pass or cover each other freely.
 */
package com.selvilio.basemodule.view.circleseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;

/**
 * 24-hour clock ring for choosing a time window. The ring stands for the day's 1440 minutes,
 * midnight at the top and running clockwise; the start and end thumbs ride on the ring and the
 * part from start to end (clockwise, through midnight when the end comes first) is coloured.
 * Hour marks 0, 6, 12 and 18 are written inside. Dragging a thumb moves it minute by minute;
 * every change is reported through {@link OnSeekBarChangeListener} with both times in minutes and
 * both thumb angles in degrees.
 */
public class CircleOutSizeClockSeekBar extends View {

    /**
     * One full turn of the ring, so each degree stands for 4 minutes.
     */
    public static final int MINUTES_OF_DAY = 1440;

    /**
     * A drag calls this only when the minute under the finger differs from the stored one; the
     * setters call it on every call.
     */
    public interface OnSeekBarChangeListener {
        void onChanged(CircleOutSizeClockSeekBar seekbar, int curStartProcess, int curEndProcess,
                       int startDegree, int endDegree);
    }

    /**
     * Which thumb the current gesture holds; set on ACTION_DOWN and cleared on up or cancel.
     */
    private static final int THUMB_NONE = 0;
    private static final int THUMB_START = 1;
    private static final int THUMB_END = 2;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private int ringColor;
    private int progressColor;
    private int startThumbColor;
    private int endThumbColor;
    private float ringWidth;
    private float thumbRadius;

    /**
     * Both start at 0, midnight, so the thumbs begin stacked at the top with no coloured arc.
     */
    private int curStartProcess = 0;
    private int curEndProcess = 0;
    private int dragging = THUMB_NONE;

    private float centerX, centerY, radius;
    private OnSeekBarChangeListener listener;

    public CircleOutSizeClockSeekBar(Context context) {
        this(context, null);
    }

    public CircleOutSizeClockSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleOutSizeClockSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleOutSizeClockSeekBar, defStyleAttr, 0);
        ringColor = a.getColor(R.styleable.CircleOutSizeClockSeekBar_cosb_ringColor, Color.parseColor("#E8E8EB"));
        progressColor = a.getColor(R.styleable.CircleOutSizeClockSeekBar_cosb_progressColor, Color.parseColor("#F39200"));
        startThumbColor = a.getColor(R.styleable.CircleOutSizeClockSeekBar_cosb_startThumbColor, Color.parseColor("#F39200"));
        endThumbColor = a.getColor(R.styleable.CircleOutSizeClockSeekBar_cosb_endThumbColor, Color.parseColor("#3B4664"));
        ringWidth = a.getDimension(R.styleable.CircleOutSizeClockSeekBar_cosb_ringWidth, 16 * density);
        thumbRadius = a.getDimension(R.styleable.CircleOutSizeClockSeekBar_cosb_thumbRadius, 12 * density);
        int textColor = a.getColor(R.styleable.CircleOutSizeClockSeekBar_cosb_textColor, Color.parseColor("#9CA5B3"));
        float textSize = a.getDimension(R.styleable.CircleOutSizeClockSeekBar_cosb_textSize, 12 * density);
        a.recycle();

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        // Round caps give the coloured arc rounded ends.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // Centre alignment makes the x passed to drawText the middle of the label.
        textPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint.setColor(textColor);
        tickPaint.setStrokeWidth(density);
    }

    /**
     * value wrapped into 0..cycle-1, e.g. -30 with a cycle of 1440 gives 1410 and 1500 gives 60.
     */
    public static int getDegreeCycleSubAngle(int value, int cycle) {
        // A cycle of zero or less returns the value as it is, keeping % from dividing by zero.
        if (cycle <= 0) return value;
        // Java's % keeps the dividend's sign, so -30 % 1440 is -30; adding the cycle and taking %
        // again brings it to 1410.
        return ((value % cycle) + cycle) % cycle;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Start time in minutes since midnight (wrapped into the day); reported to the listener. */
    public void setCurStartProcess(int curStartProcess) {
        this.curStartProcess = getDegreeCycleSubAngle(curStartProcess, MINUTES_OF_DAY);
        invalidate();
        notifyChanged();
    }

    /** End time in minutes since midnight (wrapped into the day); reported to the listener. */
    public void setCurEndProcess(int curEndProcess) {
        this.curEndProcess = getDegreeCycleSubAngle(curEndProcess, MINUTES_OF_DAY);
        invalidate();
        notifyChanged();
    }

    public int getCurStartProcess() {
        return curStartProcess;
    }

    public int getCurEndProcess() {
        return curEndProcess;
    }

    private static int degreeOf(int minutes) {
        // 1438 minutes gives round(359.5) = 360, which % 360 turns into 0, so degrees stay within
        // 0..359.
        return Math.round(minutes * 360f / MINUTES_OF_DAY) % 360;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onChanged(this, curStartProcess, curEndProcess, degreeOf(curStartProcess), degreeOf(curEndProcess));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        centerX = getPaddingLeft() + width / 2;
        centerY = getPaddingTop() + height / 2;
        // The thumbs stand out past the ring, so room is left for them.
        radius = Math.min(width, height) / 2 - Math.max(ringWidth / 2, thumbRadius);
        ringRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout, or when padding leaves no room, the radius is zero or negative and
        // nothing is drawn.
        if (radius <= 0) return;
        ringPaint.setColor(ringColor);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);

        // Canvas angles start at 3 o'clock, the clock's midnight is at 12 o'clock.
        float startAngle = degreeOf(curStartProcess) - 90;
        // The sweep runs clockwise from start to end, wrapped into the day: start 1320 and end 360
        // give 360 - 1320 = -960, wrapped to 480 minutes, a 120-degree arc through midnight.
        float sweep = getDegreeCycleSubAngle(curEndProcess - curStartProcess, MINUTES_OF_DAY) * 360f / MINUTES_OF_DAY;
        // Equal start and end give a sweep of 0, so no arc is drawn rather than a full ring.
        if (sweep > 0) {
            ringPaint.setColor(progressColor);
            canvas.drawArc(ringRect, startAngle, sweep, false, ringPaint);
        }

        // Hour ticks and the 0/6/12/18 labels inside the ring.
        float inner = radius - ringWidth / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int hour = 0; hour < 24; hour++) {
            // Each hour is 15 degrees, and minus 90 puts hour 0 at the top.
            double rad = Math.toRadians(hour * 15 - 90);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            // Ticks at 0, 6, 12 and 18 are half the ring width long, the rest a quarter, drawn
            // inward from the ring's inner edge.
            float tickLength = hour % 6 == 0 ? ringWidth / 2 : ringWidth / 4;
            canvas.drawLine(centerX + cos * (inner - tickLength), centerY + sin * (inner - tickLength),
                    centerX + cos * inner, centerY + sin * inner, tickPaint);
            if (hour % 6 == 0) {
                // Labels sit a further half ring width plus one text size inside the inner edge.
                float labelRadius = inner - ringWidth / 2 - textPaint.getTextSize();
                canvas.drawText(String.valueOf(hour), centerX + cos * labelRadius,
                        centerY + sin * labelRadius - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }

        // The end thumb is drawn first, so the start thumb sits on top where they overlap.
        drawThumb(canvas, curEndProcess, endThumbColor);
        drawThumb(canvas, curStartProcess, startThumbColor);
    }

    private void drawThumb(Canvas canvas, int minutes, int color) {
        float[] p = pointOf(minutes);
        thumbPaint.setColor(color);
        canvas.drawCircle(p[0], p[1], thumbRadius, thumbPaint);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(p[0], p[1], thumbRadius * 0.45f, thumbPaint);
    }

    private float[] pointOf(int minutes) {
        double rad = Math.toRadians(minutes * 360.0 / MINUTES_OF_DAY - 90);
        // The same mapping as the arc, in radians; the thumbs sit on the ring's centre line.
        return new float[]{(float) (centerX + radius * Math.cos(rad)), (float) (centerY + radius * Math.sin(rad))};
    }

    /** Minute of the day under a touch point. */
    private int minutesAt(float x, float y) {
        // atan2 counts from 3 o'clock, clockwise on screen since y grows downward; adding 90 moves
        // zero to 12 o'clock, so a touch straight right of centre gives 90 degrees, minute 360.
        double angle = Math.toDegrees(Math.atan2(y - centerY, x - centerX)) + 90;
        angle = (angle + 360) % 360;
        // Just left of the top, rounding can reach 1440; wrapping turns it into 0.
        return getDegreeCycleSubAngle((int) Math.round(angle * MINUTES_OF_DAY / 360), MINUTES_OF_DAY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = thumbAt(event.getX(), event.getY());
                // Returning false for a touch away from both thumbs leaves the gesture to others,
                // and the view then gets no more events from it.
                if (dragging == THUMB_NONE) return false;
                ViewParent parent = getParent();
                // Stops scrolling parents from taking over the drag while a thumb is held.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == THUMB_NONE) return false;
                int minutes = minutesAt(event.getX(), event.getY());
                // Only the held thumb moves, and only when the minute changes, so moves within one
                // minute do not reach the listener.
                if (dragging == THUMB_START && minutes != curStartProcess) {
                    curStartProcess = minutes;
                    invalidate();
                    notifyChanged();
                } else if (dragging == THUMB_END && minutes != curEndProcess) {
                    curEndProcess = minutes;
                    invalidate();
                    notifyChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = THUMB_NONE;
                return true;
            default:
                return true;
        }
    }

    /** The thumb whose circle (with some slack) holds the point; the nearer one when both do. */
    private int thumbAt(float x, float y) {
        float[] start = pointOf(curStartProcess);
        float[] end = pointOf(curEndProcess);
        double toStart = Math.hypot(x - start[0], y - start[1]);
        double toEnd = Math.hypot(x - end[0], y - end[1]);
        // The slack: a touch counts up to twice the thumb radius from a thumb's centre.
        float reach = thumbRadius * 2;
        if (toStart > reach && toEnd > reach) return THUMB_NONE;
        // Ties go to the start thumb, the one drawn on top when the two overlap.
        return toStart <= toEnd ? THUMB_START : THUMB_END;
    }
}
