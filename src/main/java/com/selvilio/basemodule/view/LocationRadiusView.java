/*
 * Draws a draggable radius control: a faint filled circle and its outline centred in the view, a
 * dashed line from the centre to the right edge, a label with fenceRadius followed by "m", and a
 * positioning icon at the line's end. onSizeChanged records the view size, and onDraw paints from
 * the current radii and rebuilds the icon's hit rectangle. onTouchEvent uses that rectangle to
 * start a horizontal drag that changes fenceRadius and both drawn radii by the same stepped
 * amount. Callers set scalePerPixel before a drag and receive onUp when the gesture ends.
 */
package com.selvilio.basemodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.DensityUtils;

public class LocationRadiusView extends View {

    /**
     * Radius of the filled circle in pixels; it also places the label and the icon's hit
     * rectangle.
     */
    private float circleRadius;
    /**
     * Radius of the outline in pixels; the dashed line and the icon are drawn at its right end.
     * Touch changes it together with circleRadius, so the two stay equal unless they are set
     * separately.
     */
    private float strokeRadius;
    //  地理围栏半径
    private int fenceRadius;
    private Paint circlePaint;
    private Paint strokePaint;
    private Paint linePaint;

    private int viewWidth, viewHeight;
    private Context context;

    private Path linePath;
    private Paint textPaint;

    private Paint bitmapPaint;
    private Bitmap positionBitmap;
    private RectF positionRectF;
    private int lineSpace, blankSpace;

    public interface LocationTouchListener {
        void onUp();
    }

    private LocationTouchListener listener;
    /**
     * downX is the x position already counted by the drag, not only the press point.
     */
    private float downX, moveX;
    private boolean moveAble;
    /**
     * A drag of scalePerPixel * 10 pixels changes the radius by one unit; it must be non-zero
     * before a drag, because the move handler divides by it.
     */
    private float scalePerPixel;


    public LocationRadiusView(Context context) {
        this(context, null);
    }

    public LocationRadiusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationRadiusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public void setScalePerPixel(float scalePerPixel) {
        this.scalePerPixel = scalePerPixel;
    }

    private void initPaint(Context context) {
        this.context = context;
        // Both radii start equal at 97dp in pixels; fenceRadius starts from the dip2px value for
        // 50, and the first drag move clamps it into 100..1000 if it falls outside that range.
        circleRadius = DensityUtils.dip2px(context, 97);
        strokeRadius = DensityUtils.dip2px(context, 97);
        fenceRadius = DensityUtils.dip2px(context, 50);

        circlePaint = new Paint();
        circlePaint.setColor(context.getColor(R.color.color_F39200));
        // An alpha of 22 out of 255 keeps the fill faint.
        circlePaint.setAlpha(22);
        circlePaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(context.getColor(R.color.color_F39200));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4.0f);

        lineSpace = DensityUtils.dip2px(context, 4);
        blankSpace = DensityUtils.dip2px(context, 4);

        linePaint = new Paint();
        linePaint.setColor(context.getColor(R.color.color_F39200));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // Dashes of lineSpace pixels alternate with gaps of blankSpace pixels, with the pattern
        // shifted by a phase of 5.
        linePaint.setPathEffect(new DashPathEffect(new float[]{lineSpace, blankSpace}, 5));
        linePaint.setStrokeWidth(DensityUtils.dip2px(context, 2));

        linePath = new Path();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getColor(R.color.color_F39200));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
        // 12sp is converted to pixels with the font scale and rounded to the nearest pixel by
        // adding 0.5 before truncating.
        textPaint.setTextSize((int) (12 * this.context.getResources().getDisplayMetrics().scaledDensity + 0.5f));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        positionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_positioning);
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public int getFenceRadius() {
        return fenceRadius;
    }

    public float getStrokeRadius() {
        return strokeRadius;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(viewWidth * 1.0f / 2, viewHeight * 1.0f / 2, circleRadius, circlePaint);
        canvas.drawCircle(viewWidth * 1.0f / 2, viewHeight * 1.0f / 2, strokeRadius, strokePaint);
        linePath.reset();
        linePath.moveTo(viewWidth * 1.0f / 2, viewHeight * 1.0f / 2);
        linePath.lineTo(viewWidth * 1.0f / 2 + strokeRadius, viewHeight * 1.0f / 2);
        canvas.drawPath(linePath, linePaint);
        // The label sits halfway along the radius line, pulled 20px left and lifted 5px above it.
        canvas.drawText(new StringBuilder().append(fenceRadius).append("m").toString(), viewWidth * 1.0f / 2 + circleRadius * 1.0f / 2 - 20f, viewHeight * 1.0f / 2 - 5f, textPaint);
        // The icon is centred on the right end of the radius line, where it meets the outline.
        canvas.drawBitmap(positionBitmap, (viewWidth * 1.0f / 2 + strokeRadius) - positionBitmap.getWidth() * 1.0f / 2, (viewHeight - positionBitmap.getHeight()) * 1.0f / 2, bitmapPaint);

        // The hit rectangle covers the icon's bounds and is built from circleRadius; onTouchEvent
        // reads it, so a draw must happen before the first touch.
        positionRectF = new RectF();
        positionRectF.left = (circleRadius + viewWidth * 1.0f / 2) - positionBitmap.getWidth() * 1.0f / 2;
        positionRectF.top = (viewHeight - positionBitmap.getHeight()) * 1.0f / 2;
        positionRectF.right = positionBitmap.getWidth() * 1.0f / 2 + (viewWidth * 1.0f / 2 + circleRadius);
        positionRectF.bottom = (viewHeight + positionBitmap.getHeight()) * 1.0f / 2;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                float y = event.getY();
                // Only a press on the icon starts a drag; returning true keeps the following moves
                // coming to this view.
                if (positionRectF.contains(downX, y)) {
                    moveAble = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // downX advances by the distance consumed on each move, so only the new part of
                // the drag is applied and the remainder carries over to the next move.
                moveX = event.getX();
                if (moveAble) {
                    // Example: with scalePerPixel 0.5 the step is 5px, so a 12px drag gives 2.4,
                    // which rounds to 2; the radius grows by 2 and downX advances 10px, leaving
                    // 2px for the next move.
                    float distance = (moveX - downX) / (scalePerPixel * 10);
                    //去掉小数 并四舍五入
                    distance = Math.round(distance);
                    downX += distance * (scalePerPixel * 10);

                    //限制了最大最小范围
                    if (fenceRadius < 100 || fenceRadius > 1000) {
                        if (fenceRadius < 100) {
                            fenceRadius = 100;
                        }
                        if (fenceRadius > 1000) {
                            fenceRadius = 1000;
                        }
                        setFenceRadius(fenceRadius);
                        setCircleRadius(circleRadius);
                        setStrokeRadius(strokeRadius);
                        break;
                    }
                    // A step is limited so it stops exactly at the bound, keeping the circle and
                    // the fence value in step.
                    if (this.fenceRadius + distance < 100) {
                        distance = 100 - this.fenceRadius;
                    }
                    if (this.fenceRadius + distance > 1000) {
                        distance = 1000 - this.fenceRadius;
                    }

                    // The same distance is added to fenceRadius and to both pixel radii, so one
                    // unit moves the circle's edge by one pixel. setStrokeRadius comes last
                    // because it is the only one that calls invalidate, so the redraw sees all
                    // three new values.
                    setFenceRadius((int) (fenceRadius + distance));
                    setCircleRadius((circleRadius + distance));
                    setStrokeRadius((strokeRadius + distance) );

                }
                break;
            // Release and cancel both end the drag and notify the listener, and false is returned
            // for either.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveAble = false;
                if (listener != null) {
                    listener.onUp();
                }
                return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Neither redraws nor clamps to 100..1000; the label changes on the next draw.
     */
    public void setFenceRadius(int fenceRadius) {
        this.fenceRadius = fenceRadius;
    }

    public void setCircleRadius(float circleRadius) {
        // A negative radius is clamped to 0; unlike setStrokeRadius, this setter requests no
        // redraw.
        this.circleRadius = Math.max(circleRadius, 0);
    }

    public void setStrokeRadius(float strokeRadius) {
        this.strokeRadius = Math.max(strokeRadius, 0);
        invalidate();
    }

    public void setLocationTouchListener(LocationTouchListener listener) {
        this.listener = listener;
    }
}
