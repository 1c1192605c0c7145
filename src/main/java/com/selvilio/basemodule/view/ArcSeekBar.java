package com.selvilio.basemodule.view;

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

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;

/**
 * Thermostat dial: a 270 degree arc opening at the bottom, with the set value (min..max) shown as
 * the coloured part of the arc and a thumb at its end. The text given to {@link #setText(String)}
 * (the room temperature) is written in the middle with a degree sign. Dragging along the arc
 * changes the value and reports it through {@link OnProgressChangeListener}.
 */
public class ArcSeekBar extends View {

    /** The arc starts at 135 degrees (bottom left) and sweeps clockwise to 45 degrees. */
    private static final float START_ANGLE = 135f;
    /**
     * Android angles go clockwise from 3 o'clock because y points down. 135 is the bottom left,
     * and the 90-degree gap is centred on straight down.
     */
    private static final float SWEEP_ANGLE = 270f;
    /**
     * A single Celsius-sign character, appended after the text.
     */
    private static final String UNIT = "\u2103";

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int bgColor;
    private int progressColor;
    private int disableColor;
    private int thumbColor;
    private float arcWidth;
    private float thumbRadius;

    private int minValue = 0;
    private int maxValue = 100;
    private int progress = 0;
    private String text = "";

    private boolean operateEnable = true;
    /**
     * True while the value is changed by buttons or refreshes rather than by dragging. Only then does
     * {@link #setProgress(int)} report the new value to the listener (with fromUser false), so a
     * label follows the buttons while the echo after a drag stays silent.
     */
    private boolean isClicked = true;
    /**
     * True from an accepted ACTION_DOWN on the ring until ACTION_UP or ACTION_CANCEL.
     */
    private boolean tracking;

    private float centerX, centerY, radius;
    private OnProgressChangeListener listener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // obtainStyledAttributes is paired with recycle below; every value must be read before
        // that.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcSeekBar, defStyleAttr, 0);
        bgColor = a.getColor(R.styleable.ArcSeekBar_asb_bgColor, Color.parseColor("#E8E8EB"));
        progressColor = a.getColor(R.styleable.ArcSeekBar_asb_progressColor, Color.parseColor("#F39200"));
        disableColor = a.getColor(R.styleable.ArcSeekBar_asb_disableColor, Color.parseColor("#DCDCDD"));
        thumbColor = a.getColor(R.styleable.ArcSeekBar_asb_thumbColor, Color.WHITE);
        arcWidth = a.getDimension(R.styleable.ArcSeekBar_asb_arcWidth, 12 * density);
        thumbRadius = a.getDimension(R.styleable.ArcSeekBar_asb_thumbRadius, 11 * density);
        int textColor = a.getColor(R.styleable.ArcSeekBar_asb_textColor, Color.parseColor("#1B1815"));
        float textSize = a.getDimension(R.styleable.ArcSeekBar_asb_textSize, 40 * density);
        a.recycle();

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcWidth);
        thumbPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#9CA5B3"));
        labelPaint.setTextSize(12 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Keeps min <= max. For example, setMinValue(30) with max 20 moves max and progress to 30.
        if (maxValue < minValue) maxValue = minValue;
        // The progress changed by clamping here is never reported to the listener.
        progress = clamp(progress);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) minValue = maxValue;
        progress = clamp(progress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the value (clamped to min..max); reported with fromUser false only while clicked. */
    public void setProgress(int progress) {
        int value = clamp(progress);
        // Compared after clamping, so a value outside the range that clamps to the current one
        // stays silent.
        boolean changed = value != this.progress;
        this.progress = value;
        invalidate();
        if (changed && isClicked && listener != null) {
            listener.onProgressChanged(this, value, false);
        }
    }

    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    /** When false the dial is drawn grey and ignores touches. */
    public void setOperateEnable(boolean enable) {
        this.operateEnable = enable;
        invalidate();
    }

    /** Text written in the middle of the dial, followed by a degree sign. */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    private int clamp(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        // Inset by the larger of half the stroke and the thumb radius so neither is clipped at the
        // edge. For example, 200px, a 36px stroke and a 33px thumb give a radius of 67.
        radius = Math.min(width, height) / 2 - Math.max(arcWidth / 2, thumbRadius);
        centerX = getPaddingLeft() + width / 2;
        centerY = getPaddingTop() + height / 2;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // radius is 0 before the first layout and can go negative when padding takes the whole
        // view.
        if (radius <= 0) return;
        arcPaint.setColor(bgColor);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);

        float sweep = progressSweep();
        arcPaint.setColor(operateEnable ? progressColor : disableColor);
        // At the minimum, only the thumb marks the value.
        if (sweep > 0) {
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, arcPaint);
        }

        // Thumb at the end of the coloured part, ringed in the progress colour.
        double rad = Math.toRadians(START_ANGLE + sweep);
        // The thumb uses the same sweep as the coloured arc, so it always sits at its end.
        float tx = (float) (centerX + radius * Math.cos(rad));
        float ty = (float) (centerY + radius * Math.sin(rad));
        thumbPaint.setColor(operateEnable ? progressColor : disableColor);
        canvas.drawCircle(tx, ty, thumbRadius, thumbPaint);
        thumbPaint.setColor(thumbColor);
        canvas.drawCircle(tx, ty, thumbRadius * 0.6f, thumbPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically on centerY.
        canvas.drawText(text + UNIT, centerX, centerY - (fm.ascent + fm.descent) / 2, textPaint);

        // Range ends under the two ends of the arc.
        float labelY = (float) (centerY + radius * Math.sin(Math.toRadians(START_ANGLE))) + labelPaint.getTextSize() * 2;
        // cos(135 degrees) is negative, so centerX + dx is the left end (min) and centerX - dx the
        // right end (max). The labels sit two text heights below the arc ends.
        float dx = (float) (radius * Math.cos(Math.toRadians(START_ANGLE)));
        canvas.drawText(String.valueOf(minValue), centerX + dx, labelY, labelPaint);
        canvas.drawText(String.valueOf(maxValue), centerX - dx, labelY, labelPaint);
    }

    private float progressSweep() {
        // Equal bounds would make the division below infinite or NaN.
        if (maxValue == minValue) return 0;
        // Float arithmetic, e.g. min 16, max 30 and progress 23 give 135 degrees.
        return SWEEP_ANGLE * (progress - minValue) / (maxValue - minValue);
    }

    /** Value under a touch point, or Integer.MIN_VALUE in the gap at the bottom of the dial. */
    private int valueAt(float x, float y) {
        // atan2 gives -180..180 in the same clockwise sense as drawArc, and +720 keeps the %
        // operand positive. For example, straight right is 0, which gives offset 225.
        double angle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        // Angle relative to the arc start, in 0..360.
        double offset = (angle - START_ANGLE + 720) % 360;
        // The gap spans offsets 270..360. Halfway (straight down, offset 315) goes to minValue,
        // because the test is strict.
        if (offset > SWEEP_ANGLE) {
            // In the gap: snap to the nearer end.
            return offset - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2 ? maxValue : minValue;
        }
        // For example, min 16, max 30 and offset 135 give 16 + 7 = 23.
        return minValue + (int) Math.round(offset / SWEEP_ANGLE * (maxValue - minValue));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle touches while the dial is disabled.
        if (!isEnabled() || !operateEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches near the ring start a drag.
                float distance = (float) Math.hypot(event.getX() - centerX, event.getY() - centerY);
                // A touch counts when its distance from the ring is within the larger of the
                // stroke width and the thumb diameter.
                float slop = Math.max(arcWidth, thumbRadius * 2);
                if (Math.abs(distance - radius) > slop) {
                    // Refusing the DOWN means the rest of this gesture is not delivered to the
                    // view.
                    return false;
                }
                tracking = true;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                updateFromTouch(event, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) updateFromTouch(event, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                // Once a gesture is accepted, other actions such as a second pointer are consumed.
                return true;
        }
    }

    private void updateFromTouch(MotionEvent event, boolean down) {
        // Half the range uses integer division, e.g. a range of 14 gives 7, so a jump of 8 in one
        // move is dropped.
        int value = valueAt(event.getX(), event.getY());
        // While dragging, jumps of more than half the range (across the bottom gap) are ignored,
        // so the thumb cannot flip from max to min. The first touch may land anywhere.
        if (!down && Math.abs(value - progress) > (maxValue - minValue) / 2) {
            return;
        }
        if (value != progress) {
            // Set directly, not through setProgress, so a drag reports fromUser true exactly once,
            // whatever isClicked is.
            progress = value;
            invalidate();
            if (listener != null) listener.onProgressChanged(this, value, true);
        }
    }
}
