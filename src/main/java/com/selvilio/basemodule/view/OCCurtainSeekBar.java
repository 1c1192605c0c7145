/*
 * Draws a seek bar as a two-sided curtain: a gray track clipped to a rounded rectangle, green
 * stripes that spread outward from the centre as progress moves away from the midpoint in either
 * direction, and a darker band across the top. Touch input maps the finger's x position to
 * progress and locks each gesture to the half of the bar where it began, so the value can stop at
 * the midpoint but not cross it. Events go to the listener stored by setOnSeekBarChangeListener.
 * setOpen animates progress toward 0 or 1000. setProgress records the raw value that drawing reads
 * and forces a redraw through onSizeChanged.
 */
package com.selvilio.basemodule.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.DensityUtils;

public class OCCurtainSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    private Paint mPaint;
    private Paint thumbPaint;
    private Path mPath;

    private RectF backgroundRectF;
    private RectF leftRectF;
    private RectF rightRectF;

    private Bitmap thumbBitmap;

    private int bgColor;
    // 进度颜色
    private int progressColor ;
    // 蒙版颜色
    private int maskColor;

    /**
     * Gap between neighbouring stripes; with minH it gives the stripe step of minH + minInterval
     * pixels.
     */
    private int minInterval;
    /**
     * Width of one stripe in pixels.
     */
    private int minH;
    private int diffV;

    private int bgRadius;
    private int topShadowHeight;

    /**
     * Raw value from the last setProgress call, read by drawRect. Unlike the superclass progress,
     * it is not clamped at zero.
     */
    private int percent ;
    private int viewWidth;
    private int viewHeight,oldWidth,oldHeight;

    /**
     * Per-gesture side lock. isLeft and isRight are set on touch-down or once a middle start has
     * moved far enough, and all three are cleared on ACTION_UP.
     */
    private boolean isLeft,isRight,isMiddle;
    private boolean isOnline = true;
    private boolean isOpen = true;
    private boolean operateEnable =  true;
    private OnSeekBarChangeListener onChangeListener;
    private ValueAnimator animator;

    /**
     * Set on each ACTION_UP: true when the finger was released on the left half of the bar, false
     * otherwise.
     */
    private boolean updateValue = true;

    /**
     * Static accessor for the stored listener, used by the animator callback in setOpen.
     */
    public static OnSeekBarChangeListener getOnChangeListener(OCCurtainSeekBar ocCurtainSeekBar) {
        return ocCurtainSeekBar.onChangeListener;
    }

    public OCCurtainSeekBar(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public OCCurtainSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Taken before any drawing so that percent matches whatever progress the superclass
        // already holds.
        percent = this.getProgress();

        mPath = new Path();
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);

        // 图片
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_double_arrow_2);


        bgColor = Color.parseColor("#E8E8E8");
        progressColor = Color.parseColor("#ACD556");
        maskColor = Color.parseColor("#98BE48");

        // Sizes are converted from dp once here, so stripe geometry scales with screen density.
        minInterval = DensityUtils.dip2px(context, 5.0f);
        minH = DensityUtils.dip2px(context, 10.0f);
        diffV = DensityUtils.dip2px(context, 5.0f);

        bgRadius = DensityUtils.dip2px(context, 30.0f);
        topShadowHeight = DensityUtils.dip2px(context, 35.0f);
    }

    public OCCurtainSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public boolean getUpdateValue() {
        return updateValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip limits the background, stripes and top band to the rounded rectangle.
        // super.onDraw runs after restore, so the standard track and thumb are drawn unclipped on
        // top.
        canvas.save();
        canvas.clipPath(getRoundPath());

        drawRect(canvas);

        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredHeight = getMeasuredHeight();
        final int measuredWidth = getMeasuredWidth();
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldh, oldw);
        // drawRect and getRoundPath take their size from these fields rather than from getWidth or
        // getHeight.
        this.viewWidth = w;
        this.viewHeight = h;

        this.oldWidth = oldw;
        this.oldHeight = oldh;
        this.invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        // Progress is inverted twice: temp_p = max - x*max/width, then setProgress(max - temp_p).
        // With max 1000 and width 1000, a touch at x=300 gives temp_p 700 and progress 300. The
        // listener, however, receives temp_p.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!operateEnable) return false;
                // The listener is dereferenced without a check, so one must be set before the
                // first touch.
                onChangeListener.onStartTrackingTouch(this);
                setSelected(true);
                // The check is an exact float equality, so only a progress of precisely half the
                // maximum counts as a middle start.
                if (this.getProgress()*1.0f/getMax() == 0.5f){
                    isMiddle = true;
                }else {
                    int temp_p = (int)(((getMax()-(int)(event.getX() *getMax()/ this.getWidth()))));
                    if (temp_p <0){
                        temp_p = 0;
                    } else if (temp_p > getMax()){
                        temp_p = getMax();
                    }
                    // temp_p above half means the touch is on the left half of the bar. For
                    // example, x=300 gives 0.7, so isLeft is set.
                    if (temp_p *1.0f/getMax() > 0.5f){
                        isLeft = true;
                    }
                    if (temp_p*1.0f/getMax() < 0.5f){
                        isRight = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int temp_p = (int)(((getMax()-(int)(event.getX() *getMax()/ this.getWidth()))));
                if (temp_p <0){
                    temp_p = 0;
                } else if (temp_p > getMax()){
                    temp_p = getMax();
                }
                // Keeps the finger on its starting side. If isLeft is set and the finger moves to
                // x=600, temp_p becomes 400 and is snapped to 500, so progress stops at the
                // midpoint.
                if ((isLeft && temp_p*1.0f/getMax() < 0.5f) || (isRight && temp_p*1.0f/getMax() > 0.5f)){
                    temp_p = getMax()/2;
                }
                if (isMiddle) {
                    // From a middle start, a side is only chosen once the finger passes a 1% dead
                    // band on either side of the centre.
                    if (temp_p*1.0f/getMax() > 0.51f ){
                        isLeft = true;
                    }
                    if (temp_p*1.0f/getMax() < 0.49f ){
                        isRight = true;
                    }
                    if ((isLeft && temp_p*1.0f/getMax() < 0.5f) || (isRight && temp_p*1.0f/getMax() > 0.5f)){
                        temp_p = getMax()/2;
                    }
                }

                onChangeListener.onProgressChanged(this, temp_p, true);
                setProgress(getMax() -temp_p);
                // Passing zeros as the old size marks the redraw request; this resets oldWidth and
                // oldHeight.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:

                temp_p = (int)(((getMax()-(int)(event.getX() *getMax()/ this.getWidth()))));
                // Here the side lock runs before the range clamp, whereas ACTION_MOVE clamps
                // first.
                if ((isLeft && temp_p*1.0f/getMax() < 0.5f) || (isRight && temp_p*1.0f/getMax() > 0.5f)){
                    temp_p = getMax()/2;
                }
                if (temp_p <0){
                    temp_p = 0;
                } else if (temp_p > getMax()){
                    temp_p = getMax();
                }
                if (temp_p *1.0f/getMax() > 0.5f){
                    updateValue = true;
                }else{
                    updateValue = false;
                }
                setProgress(getMax() -temp_p);
                onChangeListener.onStopTrackingTouch(this);
                setSelected(false);
                this.setPressed(false);
                isLeft = false;
                isRight = false;
                isMiddle = false;
                break;

        }
        // Every event is consumed while the view is enabled, except a touch-down rejected by
        // operateEnable. Returning false there means the rest of that gesture is not delivered.
        return true;
    }

    public void setIsOnline(boolean isOnline){
        this.isOnline = isOnline;
    }
    public void setIsOpen(boolean open){
        this.isOpen = open;
    }
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // The listener is kept in this class instead of being passed to the superclass.
        this.onChangeListener = l;
    }
    public void setOpen(int value, boolean isLeft){
        setStop();
        // The animation assumes a 0 to 1000 scale, where a full sweep lasts 4000 ms. For value
        // 250, moving left takes 250/1000*4000 = 1000 ms, and moving right takes 750/1000*4000 =
        // 3000 ms.
        float time = Math.abs(value - 1000) * 1.0f/1000;
        if (isLeft){
            animator = ValueAnimator.ofInt(value,0);
            time = value * 1.0f / 1000;
        }else{
            animator = ValueAnimator.ofInt(value,1000);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) (time * 4000));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                OCCurtainSeekBar.this.setProgress((Integer)animation.getAnimatedValue());
                // Each frame reports the animated progress itself, with fromUser false. Touch
                // events, by contrast, report the inverted temp_p.
                getOnChangeListener(OCCurtainSeekBar.this).onProgressChanged(OCCurtainSeekBar.this, (Integer)animation.getAnimatedValue(), false);

            }
        });
        animator.start();

    }
    /**
     * When false, new touch gestures are refused and the palette switches to grays. The new colors
     * take effect on the next draw.
     */
    public void setOperateEnable(boolean enable){
        this.operateEnable = enable;
        if (enable){
            this.maskColor = Color.parseColor("#98BE48");
            this.bgColor = Color.parseColor("#E8E8EB");
            this.progressColor = Color.parseColor("#ACD556");
        }else{
            this.maskColor = Color.parseColor("#DCDCDD");
            this.bgColor = Color.parseColor("#E8E8EB");
            this.progressColor = Color.parseColor("#E0E0E2");
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Negative input is stored as 0 in the superclass, but percent keeps the raw value.
        if (progress >= 0){
            super.setProgress(progress);
        }else {
            super.setProgress(0);
        }
        this.percent = progress;
        // Re-runs onSizeChanged with the saved sizes, which triggers invalidate.
        onSizeChanged(viewWidth,viewHeight,oldWidth,oldHeight);
    }

    public void setStop(){
        if (animator != null && animator.isRunning()){
            animator.cancel();
        }
    }

    private void drawRect(Canvas canvas) {

        // Number of stripe pairs. Each pair uses one step on each side, which is enough to reach
        // past both edges, and the clip hides any overflow.
        int maxCount =  viewWidth / (2 * (minH + minInterval));

        // 背景
        mPaint.setColor(bgColor);
        canvas.drawRect(new RectF(0 + getPaddingLeft() + getThumbOffset(),
                0 + getPaddingTop(),
                viewWidth - getPaddingLeft() - getThumbOffset(),
                viewHeight - getPaddingTop()), mPaint);
        // In the stripe loop below, d = |percent/max - 0.5| is the distance from the midpoint. The
        // inner width W is viewWidth minus the left padding and thumb offset.
        float p = Math.abs ((percent * 1.0f / getMax()  - 0.5f ));
        float p1 = Math.abs(p - 0.25f);

        for (int i = 0; i < maxCount; i++) {
            mPaint.setColor(progressColor);
            // The i-th left stripe begins W/2 - d*W - i*step from the left and steps leftward.
            // With W=1000 and progress at a quarter of max, d=0.25, so the stripes begin at 250
            // and the right ones at 750. The curtain opens by the same amount whether progress is
            // above or below half.
            float start_value = (viewWidth - getPaddingLeft() - getThumbOffset()) * 1.0f / 2 - Math.abs((percent * 1.0f / getMax()  - 0.5f )) *(viewWidth - getPaddingLeft() - getThumbOffset()) - i *(minH + minInterval);
            // The left inset is weighted by d + 0.5, so the stripes move further right as d grows.
            leftRectF = new RectF(start_value + (0 + getPaddingLeft() + getThumbOffset()) * Math.abs((Math.abs(percent * 1.0f / getMax()  - 0.5f ) + 0.5f)),
                    0 + getPaddingTop(),
                    (viewWidth - getPaddingLeft() - getThumbOffset()) * 1.0f/ 2  - Math.abs((percent * 1.0f / getMax()  - 0.5f )) *(viewWidth - getPaddingLeft() - getThumbOffset()) - minH - i *(minH + minInterval) + (0 + getPaddingLeft() + getThumbOffset())*Math.abs((Math.abs(percent * 1.0f / getMax()  - 0.5f ) + 0.5f)),
                    viewHeight - getPaddingTop());
            canvas.drawRect(leftRectF, mPaint);

            mPaint.setColor(progressColor);
            // Mirror of the left side, stepping rightward from W/2 + d*W. Its inset is weighted by
            // |d - 0.5|.
            float end_value = (viewWidth - getPaddingLeft() - getThumbOffset()) * 1.0f/ 2  + Math.abs((percent * 1.0f / getMax()  - 0.5f )) *(viewWidth - getPaddingLeft() - getThumbOffset())+ i *(minH + minInterval);
            rightRectF = new RectF(end_value + (0 + getPaddingLeft() + getThumbOffset())*Math.abs((Math.abs(percent * 1.0f / getMax()  - 0.5f)- 0.5f )),
                    0 + getPaddingTop(),
                    (viewWidth - getPaddingLeft() - getThumbOffset()) * 1.0f/ 2 + Math.abs((percent * 1.0f / getMax()  - 0.5f )) *(viewWidth - getPaddingLeft() - getThumbOffset())+ minH + i *(minH + minInterval) + (0 + getPaddingLeft() + getThumbOffset())*Math.abs((Math.abs(percent * 1.0f / getMax()  - 0.5f)- 0.5f ) ),
                    viewHeight - getPaddingTop());
            canvas.drawRect(rightRectF, mPaint);
        }

        // 蒙版
        mPaint.setColor(maskColor);
        // The top band is drawn last so it covers the upper topShadowHeight pixels of the stripes.
        canvas.drawRect(new RectF(0 + getPaddingLeft() + getThumbOffset(),
                        0 + getPaddingTop(),
                        (viewWidth - getPaddingLeft() - getThumbOffset()),
                        0 + getPaddingTop() + topShadowHeight
                ),
                mPaint);
    }

    private Path getRoundPath() {
        // Uses the same bounds as the background rectangle in drawRect. The left padding and thumb
        // offset are mirrored on the right, and the top padding at the bottom.
        backgroundRectF = new RectF(0 + getPaddingLeft() + getThumbOffset(),
                0 + getPaddingTop(),
                viewWidth - getPaddingLeft() - getThumbOffset(),
                viewHeight - getPaddingTop());
        // mPath is reused on every draw, so it must be reset before the new rounded rectangle is
        // added.
        mPath.reset();
        mPath.addRoundRect(backgroundRectF, bgRadius, bgRadius, Path.Direction.CW);
        return mPath;
    }
}
