package com.selvilio.basemodule.view.colorPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;

/**
 * Colour wheel for hue and saturation: the angle from 3 o'clock, clockwise, is the hue (0..360)
 * and the distance from the centre over the radius is the saturation (0..1, white in the middle).
 * A ring marks the picked colour. {@link #setColor(float[])} places the ring from {hue, saturation,
 * brightness}, the hue given 30 degrees short of the colour the ring lands on, as the callers hand
 * it; the brightness is not drawn, it is only handed back with the next report.
 * <p>
 * While a finger moves the ring, {@link OnColorPickerChangerListener#onColorPickerChanger} is called
 * with the touch action, the red, green and blue of the picked colour and a copy of
 * {hue, saturation, brightness}. When the finger lifts, one more call comes with red, green and
 * blue all 0, which marks the end of the drag. Touches are ignored while operation is disabled,
 * and the wheel is then drawn faded.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangerListener {
        void onColorPickerChanger(int action, int red, int green, int blue, float[] hsv);
    }

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint veilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float selectorRadius;
    private float selectorStroke;

    private float centerX, centerY, radius;
    /** {hue 0..360, saturation 0..1, brightness as given}. */
    private final float[] hsv = {0f, 0f, 100f};
    private boolean operateEnable = true;
    private OnColorPickerChangerListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorPickerView, defStyleAttr, 0);
        selectorRadius = a.getDimension(R.styleable.ColorPickerView_cpv_selectorRadius, 12 * density);
        selectorStroke = a.getDimension(R.styleable.ColorPickerView_cpv_selectorStroke, 3 * density);
        selectorPaint.setColor(a.getColor(R.styleable.ColorPickerView_cpv_selectorColor, Color.WHITE));
        a.recycle();
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(selectorStroke);
        veilPaint.setColor(Color.argb(150, 255, 255, 255));
    }

    public void setOnColorPickerChangerListener(OnColorPickerChangerListener listener) {
        this.listener = listener;
    }

    /** When false, touches are ignored and the wheel is drawn faded. */
    public void setOperateEnable(boolean enable) {
        this.operateEnable = enable;
        invalidate();
    }

    /**
     * Places the ring at {hue, saturation, brightness}: hue in degrees, 30 short of the colour the
     * ring lands on (wrapped into 0..360), saturation 0..1 (clamped). Not reported to the listener.
     */
    public void setColor(float[] color) {
        if (color == null || color.length < 2) return;
        // The second modulo wraps negative hues. For example, -45 gives -15 % 360 = -15, then +360
        // gives 345.
        hsv[0] = (((color[0] + 30) % 360) + 360) % 360;
        hsv[1] = Math.max(0f, Math.min(1f, color[1]));
        if (color.length > 2) hsv[2] = color[2];
        invalidate();
    }

    /** A copy of the picked {hue, saturation, brightness}. */
    public float[] getColor() {
        // A copy, so callers cannot move the ring without an invalidate.
        return hsv.clone();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        centerX = getPaddingLeft() + width / 2;
        centerY = getPaddingTop() + height / 2;
        // The ring and its stroke are taken off the radius so a ring at saturation 1 stays inside
        // the view. For example, a 300 px square at density 3 gives 150 - 36 - 9 = 105.
        radius = Math.min(width, height) / 2 - selectorRadius - selectorStroke;
        // With no room left, no shaders are built, and onDraw and onTouchEvent do nothing while
        // radius is 0 or less.
        if (radius <= 0) return;
        // SweepGradient runs clockwise from 3 o'clock, so colour at angle a has hue a.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Stops at 0, 60 … 300 and then 0 again (360 % 360), so the sweep ends on red where it
            // began and shows no seam.
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360, 1f, 1f});
        }
        wheelPaint.setShader(new SweepGradient(centerX, centerY, hues, null));
        // White fading to transparent over the radius, drawn over the hue sweep, makes the centre
        // white and the rim full colour, matching saturation = distance / radius.
        saturationPaint.setShader(new RadialGradient(centerX, centerY, radius,
                Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0) return;
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        canvas.drawCircle(centerX, centerY, radius, saturationPaint);

        double rad = Math.toRadians(hsv[0]);
        // Screen y grows downward, so angles run clockwise here, the same as the SweepGradient and
        // the atan2 in pickAt.
        float x = (float) (centerX + Math.cos(rad) * hsv[1] * radius);
        float y = (float) (centerY + Math.sin(rad) * hsv[1] * radius);
        canvas.drawCircle(x, y, selectorRadius, selectorPaint);

        if (!operateEnable) {
            // Covers the ring too when it sits on the rim.
            canvas.drawCircle(centerX, centerY, radius + selectorRadius + selectorStroke, veilPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that gesture is not sent here.
        if (!isEnabled() || !operateEnable || radius <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on the wheel (or the ring just past its edge) start a pick.
                if (Math.hypot(event.getX() - centerX, event.getY() - centerY) > radius + selectorRadius) {
                    return false;
                }
                ViewParent parent = getParent();
                // Keeps a scrolling parent from taking over the drag once a pick has started.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                pickAt(action, event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                pickAt(action, event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // Picks are reported at brightness 1, so one channel is always 255 and 0, 0, 0
                    // can only mean the end of a drag.
                    listener.onColorPickerChanger(action, 0, 0, 0, hsv.clone());
                }
                return true;
            default:
                return true;
        }
    }

    private void pickAt(int action, float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180..180, and +360 then % 360 maps that to 0..360. For example, -90
        // (straight up) becomes 270.
        hsv[0] = (float) ((angle + 360) % 360);
        // Touches past the rim clamp to 1, so dragging outside keeps the ring on the edge in the
        // finger's direction.
        hsv[1] = (float) Math.min(1.0, Math.hypot(dx, dy) / radius);
        invalidate();
        if (listener != null) {
            // Brightness is fixed at 1 here; hsv[2] only travels along in the copied array.
            int color = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
            listener.onColorPickerChanger(action, Color.red(color), Color.green(color), Color.blue(color), hsv.clone());
        }
    }
}
