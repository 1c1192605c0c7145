/*
 * Draws a vertical on/off switch: a rounded grey track filling the view and a rounded thumb about
 * 46% of its height, which rests in the upper half when open and the lower half when closed, with
 * an on or off icon centred on it. upY picks the half the thumb is drawn from, and diffY shifts it
 * vertically. Touch handling, the slide animations and the state setters all work by writing these
 * two fields and the closed flag, then redrawing. Taps and drags become state changes reported
 * through OnSwitchStateListener, and all geometry uses the size stored by onSizeChanged.
 */
package com.selvilio.basemodule.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.DensityUtils;

public class PowerView extends View {
    private int width;
    private int height;

    //背景
    private Paint bgPaint;
    private RectF bgRectF;
    /**
     * Corner radius of the track in px, converted from 30 dp in initPaint.
     */
    private int bgRadius;

    //可滑动的进度条
    private Paint progressPaint;
    private RectF progressRectF;
    private int progressRadius;
    private int padding;                // 进度条离开背景边缘宽度

    //图标
    public Bitmap onBitmap;        //切换到开的图标
    public Bitmap offBitmap;        //切换到关的图标
    private Paint circlePaint;

    //小刻度线
    private double smallAngle;      // 刻度小线角度
    private Paint scaleLinePaint;   // 刻度的画笔
    private float scaleLineRadius;  // 小刻度离圆心的距离
    private float scaleLineL;       // 刻度线的长度
    private int index = 8;   // 刻度小线条数
    private double angle = 360;     // 刻度角度

    private float circleRadius;
    private Context context;
    private float downX;
    private float downY;
    private float downRawY;
    /**
     * Vertical offset in px added to the thumb's rest rectangle: 0 at rest, and plus or minus
     * (0.54 * height - 2 * padding) places the thumb exactly on the opposite half.
     */
    private float diffY;
    /**
     * True while the current gesture counts as a tap rather than a drag: set on a down inside the
     * track, cleared by any move that shifts the thumb, and set again on release if the finger
     * moved less than 30 px.
     */
    private boolean clickEnable = false;
    /**
     * Chooses the thumb's rest slot in drawProgress: below height / 2 the top slot, otherwise the
     * bottom slot. Holds the last release y or a value written by the state setters.
     */
    private float upY;

    private boolean isClosed = false;   //是否是关闭状态
    /**
     * Kept as a field so startAnim can cancel a slide that is still running before starting a new
     * one.
     */
    private ValueAnimator animator;   //属性动画

    public PowerView(Context context) {
        super(context);
        initPaint(context);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void drawBg(Canvas canvas) {
        // Rebuilt on every draw; onTouchEvent hit-tests downs against this rectangle.
        bgRectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(bgRectF, bgRadius, bgRadius, bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        // Example with height 200 and padding 10: the top slot spans y 10 to 102 and the bottom
        // slot spans 98 to 190, so the gap between their tops is 88, which equals 0.54 * 200 - 2 *
        // 10, the offset used throughout.
        if (upY < (height / 2)) {
            progressRectF = new RectF(padding, padding + diffY, width - padding, padding + height * 0.46f + diffY);
        } else {
            progressRectF = new RectF(padding, height * 0.54f - padding + diffY, width - padding, height - padding + diffY);
        }
        canvas.drawRoundRect(progressRectF, progressRadius, progressRadius, progressPaint);

        // Subtracts half the bitmap size so the icon is centred on the thumb, whichever icon the
        // closed flag selects.
        float centerX = progressRectF.centerX() - ((isClosed ? offBitmap : onBitmap).getWidth() / 2);
        float centerY = progressRectF.centerY() - ((isClosed ? offBitmap : onBitmap).getHeight() / 2);
        canvas.drawBitmap(isClosed ? offBitmap : onBitmap, centerX, centerY, circlePaint);
    }

    // 初始化画笔
    private void initPaint(Context context) {
        this.context = context;
        // 初始化背景画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.parseColor("#E8E8EB"));

        // 初始化控制进度条画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#ffaa3c"));
        // Radii and padding are converted from dp so the shape scales with screen density.
        bgRadius = DensityUtils.dip2px(context, 30);
        progressRadius = DensityUtils.dip2px(context, 27);
        padding = DensityUtils.dip2px(context, 4);

        // 初始化圆形的画笔
        onBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bulb_on);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bulb_off);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circleRadius = DensityUtils.dip2px(context, 10);

        //初始化刻度小线条的画笔
        scaleLinePaint = new Paint();
        scaleLinePaint.setColor(Color.parseColor("#FFFFFF"));
        scaleLinePaint.setStrokeWidth(4);
        scaleLineRadius = DensityUtils.dip2px(context, 26);
        scaleLineL = DensityUtils.dip2px(context, 8);
        // With 360 degrees and 8 lines this gives 45 degrees between scale lines.
        smallAngle = angle / index;
    }

    /**
     * Static, so every PowerView instance shares one fast-click timer.
     */
    private static long lastClickTime;

    /**
     * 是否是快速点击
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A rejected down does not update lastClickTime, so the 500 ms window is measured from the
        // last accepted down.
        if (timeD < CLICK_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private static final int CLICK_TIME = 500;// 双击时间
    /**
     * Changes only the flag and the paint values; it neither redraws nor animates, so each caller
     * follows it with startAnim or invalidate.
     */
    private void setClose(boolean isClose) {
        this.isClosed = isClose;
        if (isClosed) {
            progressPaint.setColor(Color.parseColor("#D9D9D9"));
            scaleLinePaint.setColor(Color.parseColor("#BEC2CC"));
            scaleLineL = DensityUtils.dip2px(context, 3);
            scaleLineRadius = DensityUtils.dip2px(context, 20);
        } else {
            progressPaint.setColor(Color.parseColor("#ffaa3c"));
            scaleLinePaint.setColor(Color.parseColor("#FFFFFF"));
            scaleLineL = DensityUtils.dip2px(context, 8);
            scaleLineRadius = DensityUtils.dip2px(context, 26);
        }
    }

    // 设置默认值
    public void defaultState(boolean isOpen) {
        // Unlike updateState, this applies the state even when it is unchanged, then plays a short
        // 100 ms slide into the matching slot.
        isClosed = !isOpen;
        if (isClosed) {
            upY = height / 2;
            progressPaint.setColor(Color.parseColor("#D9D9D9"));
            scaleLinePaint.setColor(Color.parseColor("#BEC2CC"));
            scaleLineL = DensityUtils.dip2px(context, 3);
            scaleLineRadius = DensityUtils.dip2px(context, 20);
        } else {
            upY = 0;
            progressPaint.setColor(Color.parseColor("#ffaa3c"));
            scaleLinePaint.setColor(Color.parseColor("#FFFFFF"));
            scaleLineL = DensityUtils.dip2px(context, 8);
            scaleLineRadius = DensityUtils.dip2px(context, 26);
        }

        ValueAnimator animator;
        if (upY < height / 2) {
            // Starts from the opposite slot (positive offset pushes the top slot down) and slides
            // to 0, so the thumb visibly travels into place.
            animator = ValueAnimator.ofFloat((height * 0.54f - padding * 2), 0);
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    diffY = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        } else {
            animator = ValueAnimator.ofFloat(-(height * 0.54f - padding * 2), 0);
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    diffY = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    /**
     * 获取开关状态
     */
    public boolean isOpen(){
        return !this.isClosed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBg(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for drawing and touch maths; until this runs both are 0, so every position
        // derived from height is 0.
        width = w;
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // onClick fires on every down, even when the switch is disabled or the down is
                // filtered as a fast click.
                if (onSwitchStateListener != null)
                    onSwitchStateListener.onClick();
                if (!operateEnable)
                    return false;
                if (isFastClick()) { //处理连续快速点击
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                downRawY = event.getRawY();
                // A tap is only possible when the down lands inside the track.
                if (bgRectF.contains(downX, downY)) {
                    clickEnable = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                float moveRawY = event.getRawY();

                // The thumb moves only while the finger is over its current rectangle; otherwise
                // the move is still consumed but changes nothing.
                if (progressRectF.contains(moveX, moveY)) {
                    // Clamps the drag so the thumb stays between padding and height - padding.
                    // Which slot the drag started from is judged by downY's half.
                    if (progressRectF.bottom < (height - padding) && progressRectF.top > padding) {
                        diffY = moveY - downY;
                    } else if (progressRectF.top == padding) {
                        if (downY < height / 2) {
                            if (moveY > downY) {
                                diffY = moveY - downY;
                            } else {
                                diffY = 0;
                            }
                        } else {
                            if (diffY > (moveY - downY)) {
                                diffY = -(height * 0.54f - padding * 2);
                            } else {
                                diffY = moveY - downY;
                            }
                        }

                    } else if (progressRectF.top < padding) {
                        if (downY < height / 2) {
                            diffY = 0;
                        } else {
                            diffY = -(height * 0.54f - padding * 2);
                        }
                    } else if (progressRectF.bottom == (height - padding)) {
                        if (downY < height / 2) {
                            if (diffY < (moveY - downY)) {
                                diffY = height * 0.54f - padding * 2;
                            } else {
                                diffY = moveY - downY;
                            }
                        } else {
                            if (moveY < downY) {
                                diffY = moveY - downY;
                            } else {
                                diffY = 0;
                            }
                        }
                    } else if (progressRectF.bottom > (height - padding)) {
                        if (downY < height / 2) {
                            diffY = height * 0.54f - padding * 2;
                        } else {
                            diffY = 0f;
                        }
                    }
                    clickEnable = false;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                upY = event.getY();
                // Less than 30 px between down and up counts as a tap even if the thumb moved a
                // little.
                if (Math.abs(upY - downY) < 30) {
                    clickEnable = true;
                }
                // Thumb top measured against 0.27 * height. With height 200 and padding 10, the
                // top slot gives 10 - 54 = -44 and the bottom slot gives 98 - 54 = 44, so a
                // positive value means the thumb sits nearer the bottom.
                float disY = progressRectF.top - height * 0.27f;
                if (clickEnable) {
                    // A tap on the half opposite the thumb switches state and slides the thumb
                    // there; a tap on the thumb's own half only resets it to rest.
                    if (upY < height / 2 && progressRectF.centerY() > height / 2) {
                        setClose(false);
                        startAnim();
                        if (onSwitchStateListener != null)
                            onSwitchStateListener.onSwitch(!isClosed);
                    } else if (upY > height / 2 && progressRectF.centerY() < height / 2) {
                        setClose(true);
                        startAnim();
                        if (onSwitchStateListener != null)
                            onSwitchStateListener.onSwitch(!isClosed);
                    } else {
                        // Restores upY to the rest slot of the current state and clears the
                        // offset.
                        upY = isClosed ? height / 2 : 0;
                        diffY = 0;
                        invalidate();
                    }
                    clickEnable = false;
                } else {
                    // Drag release: upY is now the release y, so diffY is chosen relative to that
                    // slot so that the thumb lands on the half disY points to.
                    if (upY < height / 2) {
                        if (disY > 0) {
                            diffY = (height * 0.54f - padding * 2);
                        } else {
                            diffY = 0;
                        }
                    } else {
                        if (disY > 0) {
                            diffY = 0;
                        } else {
                            diffY = -(height * 0.54f - padding * 2);
                        }
                    }
                    // The state follows the thumb's final half, and the listener is told on every
                    // drag release whether or not the state changed.
                    setClose(disY <= 0 ? false : true);
                    if (onSwitchStateListener != null)
                        onSwitchStateListener.onSwitch(!isClosed);
                    invalidate();
                }
        }
        return true;
    }

    /**
     * When false, downs are refused, so no drag or tap starts.
     */
    private boolean operateEnable = true;

    // 设置是否可以操作
    public void setCanOperate(boolean operateEnable) {
        this.operateEnable = operateEnable;
    }

    // 设置图标的类型
    public void setIconType(int iconType) {
        // 1 selects the bulb icons, 2 the fan icons, and any other value the switch icons.
        if (iconType == 1) {  // 灯
            onBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bulb_on);
            offBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bulb_off);
        } else if (iconType == 2) { // 风扇
            onBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_airfan_on);
            offBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_airfan_off);
        } else { // 开关
            onBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_switch_on);
            offBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_switch_off);
        }
        invalidate();
    }

    private OnSwitchStateListener onSwitchStateListener;

    /**
     * 设置点击事件监听器
     *
     * @param onSwitchStateListener 接口
     */
    public void setOnSwitchStateListener(OnSwitchStateListener onSwitchStateListener) {
        this.onSwitchStateListener = onSwitchStateListener;
    }

    // 设置是否可操作
    public void setOperateEnable(boolean operateEnable) {
        this.operateEnable = operateEnable;
        updateState(operateEnable);
    }

    /**
     * 设置属性动画可以移动的效果
     */
    public void startAnim() {
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
        // The slide direction comes from upY's half: the thumb always starts on the opposite slot
        // and moves to offset 0 over 300 ms at constant speed.
        if (upY < height / 2) {
            animator = ValueAnimator.ofFloat((height * 0.54f - padding * 2), 0);
            animator.setInterpolator(new LinearInterpolator());//**表示匀速
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    diffY = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        } else {
            animator = ValueAnimator.ofFloat(-(height * 0.54f - padding * 2), 0);
            animator.setInterpolator(new LinearInterpolator());//**表示匀速
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    diffY = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        animator.start();
    }

    // 更新状态
    public void updateState(boolean isOpen) {
        // Returns early when the requested state already holds, so no animation plays.
        if (!isClosed == isOpen) {
            return;
        }
        isClosed = !isOpen;
        if (isClosed) {
            upY = height / 2;
            progressPaint.setColor(Color.parseColor("#D9D9D9"));
            scaleLinePaint.setColor(Color.parseColor("#BEC2CC"));
            scaleLineL = DensityUtils.dip2px(context, 3);
            scaleLineRadius = DensityUtils.dip2px(context, 20);
        } else {
            upY = 0;
            progressPaint.setColor(Color.parseColor("#ffaa3c"));
            scaleLinePaint.setColor(Color.parseColor("#FFFFFF"));
            scaleLineL = DensityUtils.dip2px(context, 8);
            scaleLineRadius = DensityUtils.dip2px(context, 26);
        }
        startAnim();
    }

    /**
     * onClick reports every touch down; onSwitch reports the resulting state after a tap or drag
     * release, but not after the programmatic setters.
     */
    public interface OnSwitchStateListener {
        /**
         * 点击事件
         */
        void onClick();

        /**
         * 开关状态切换事件
         *
         * @param isOpen true: 当前开关打开的  false: 当前开关关闭
         */
        void onSwitch(boolean isOpen);
    }
}
