/*
 * Draws a row of 39 rounded bars that grow taller from left to right above a two-thumb slider, and
 * lets the user drag the thumbs to pick an under-voltage and an over-voltage point. onSizeChanged
 * centres the row. onDraw paints the bars by index range and stores each thumb's hit rectangle,
 * which onTouchEvent reads on ACTION_DOWN, so a draw must come before the first touch. Dragging
 * updates the shared thumb offsets and bar indices, reports them to the listener and redraws.
 * setUnderVoltage sets the same state from a fraction.
 */
package com.selvilio.basemodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.DensityUtils;

public class OverUnderVoltageView extends View {
    private Paint standardLine;
    private Paint selectedPaint;
    private Paint unSelectedPaint;
    private Paint seekBarBgPaint;
    private Paint thumbPaint;
    private int w;
    private int h;
    /**
     * One bar's width in px. The bar pitch used throughout is lineDiffW + lineWidth, and this same
     * value is the slider track's thickness.
     */
    private int lineWidth;
    /**
     * X of the first bar's left edge, set in onSizeChanged. Every bar, the slider and both labels
     * are placed relative to it.
     */
    private int leftX;
    private int lineDiffW;
    /**
     * First bar painted in the highlight colour on the low side. Bars underIndex through 11 are
     * highlighted, so a value of 12 highlights none.
     */
    private int underIndex;
    private Context context;
    private RectF leftCircleRectF;
    private RectF rightCircleRectF;
    private float downY;
    private float upY;
    /**
     * Set on ACTION_DOWN when the touch lands near a thumb, and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean moveLeft;
    private boolean moveRight;
    private float downX;
    private int lineRadius;
    private float progressLeftX;//progress under voltage left x
    private float progressRightX;//progress over voltage right x
    private int lineDiffH;//The difference in height between the two lines adjacent to the lower voltage
    private int minLineH;
    private int maxLineH;
    private int bottomMargin;
    private int overIndex;//over voltage standard line index from leftX
    private float thumbRadius;
    private Paint textPaint;
    private int textMarginTop;
    private int bottomH;
    /**
     * When false, onDraw blanks the under-voltage label. setUnderVoltage and the snap band in
     * onTouchEvent set it true when underIndex is 12.
     */
    private boolean showUnder;
    private boolean showOver;
    private String underText;
    private String overText;
    private float dotRadius;

    public OverUnderVoltageView(Context context) {
        this(context, null);
    }

    public OverUnderVoltageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so sizes and paints are ready before the first layout or draw.
     */
    public OverUnderVoltageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        this.context = context;
        // Sizes are held in px. Bar i is minLineH + lineDiffH * i tall, so in dp bar 0 is 24 tall
        // and bar 38 is 24 + 3 * 38 = 138.
        lineRadius = DensityUtils.dip2px(context, 2f);
        lineDiffH = DensityUtils.dip2px(context, 3f);
        lineDiffW = DensityUtils.dip2px(context, 3f);
        lineWidth = DensityUtils.dip2px(context, 4f);
        textMarginTop = DensityUtils.dip2px(context, 16f);
        minLineH = DensityUtils.dip2px(context, 24f);
        bottomMargin = DensityUtils.dip2px(context, 27f);
        maxLineH = DensityUtils.dip2px(context, 138f);
        bottomH = DensityUtils.dip2px(context, 90f);
        thumbRadius = DensityUtils.dip2px(context, 8f);
        dotRadius = DensityUtils.dip2px(context, 1.5f);

        standardLine = new Paint();
        standardLine.setStyle(Paint.Style.FILL);
        standardLine.setStrokeWidth(lineWidth);
        standardLine.setColor(Color.parseColor("#F39200"));

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStrokeWidth(lineWidth);
        selectedPaint.setColor(Color.parseColor("#FFC8A6"));

        unSelectedPaint = new Paint();
        unSelectedPaint.setStyle(Paint.Style.FILL);
        unSelectedPaint.setStrokeWidth(lineWidth);
        unSelectedPaint.setColor(Color.parseColor("#E4E4E4"));

        seekBarBgPaint = new Paint();
        seekBarBgPaint.setColor(Color.parseColor("#1A000000"));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(Color.parseColor("#FFFFFF"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Converts 14 sp to px and rounds. For example, a scaledDensity of 3 gives (int) 42.5 =
        // 42.
        textPaint.setTextSize((int) (14 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
        textPaint.setColor(Color.parseColor("#000000"));

        underText = context.getResources().getString(R.string.max_under_voltage);
        overText = context.getResources().getString(R.string.min_over_voltage);

        // With these defaults no bar is highlighted, so the first draw colours only bars 12 to 25
        // in the standard paint.
        underIndex = 12;
        overIndex = 26;

        // The left thumb starts 13 pitches in, at the left edge of bar 13. The right offset is
        // negative: added to the track end at leftX + lineWidth + 38 pitches, it puts the right
        // thumb at leftX + 25 pitches, the left edge of bar 25.
        progressLeftX = (lineDiffW + lineWidth) * 13;
        progressRightX = -(lineDiffW + lineWidth) * 13 - lineWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Every bar is painted grey first, and the loops below paint over the coloured ranges, so
        // this pass must come first.
        for (int i = 0; i < 39; i++) {
            RectF rect = new RectF();
            rect.left = leftX + (lineDiffW + lineWidth) * i;
            rect.top = h - bottomH - minLineH - lineDiffH * i;
            rect.right = leftX + lineWidth + (lineDiffW + lineWidth) * i;
            rect.bottom = h - bottomH;
            canvas.drawRoundRect(rect, lineRadius, lineRadius, unSelectedPaint);
        }
        //low voltage
        for (int i = underIndex; i < 12; i++) {
            // Runs only when underIndex is below 12. It uses the same rectangle as the grey pass,
            // so the colour covers that bar exactly.
            RectF rect = new RectF();
            rect.left = leftX + (lineDiffW + lineWidth) * i;
            rect.top = h - bottomH - minLineH - lineDiffH * i;
            rect.right = leftX + lineWidth + (lineDiffW + lineWidth) * i;
            rect.bottom = h - bottomH;
            canvas.drawRoundRect(rect, lineRadius, lineRadius, selectedPaint);
        }
        //normal voltage
        for (int i = 12; i < 26; i++) {
            RectF rect = new RectF();
            rect.left = leftX + (lineDiffW + lineWidth) * i;
            rect.top = h - bottomH - minLineH - lineDiffH * i;
            rect.right = leftX + lineWidth + (lineDiffW + lineWidth) * i;
            rect.bottom = h - bottomH;
            canvas.drawRoundRect(rect, lineRadius, lineRadius, standardLine);
        }
        //over voltage
        for (int i = 26; i < overIndex; i++) {
            // Draws nothing when overIndex is 26 or less. Touch moves can raise it to 39, which
            // covers the whole row.
            RectF rect = new RectF();
            rect.left = leftX + (lineDiffW + lineWidth) * i;
            rect.top = h - bottomH - minLineH - lineDiffH * i;
            rect.right = leftX + lineWidth + (lineDiffW + lineWidth) * i;
            rect.bottom = h - bottomH;
            canvas.drawRoundRect(rect, lineRadius, lineRadius, selectedPaint);
        }


        //background seek bar
        RectF bgRect = new RectF();
        // The grey track runs from leftX to the right edge of bar 38, bottomMargin below the bars'
        // baseline.
        bgRect.left = leftX;
        bgRect.top = h - bottomH + bottomMargin;
        bgRect.right = leftX + lineWidth + (lineDiffW + lineWidth) * 38;
        bgRect.bottom = h - bottomH + bottomMargin + lineWidth;
        canvas.drawRoundRect(bgRect, lineRadius, lineRadius, seekBarBgPaint);

        RectF rect = new RectF();
        // progressLeftX moves the active segment's left end right, and the non-positive
        // progressRightX pulls its right end left from bar 38's right edge.
        rect.left = leftX + progressLeftX;
        rect.top = h - bottomH + bottomMargin;
        rect.right = leftX + lineWidth + (lineDiffW + lineWidth) * 38 + progressRightX;
        rect.bottom = h - bottomH + bottomMargin + lineWidth;
        canvas.drawRoundRect(rect, lineRadius, lineRadius, standardLine);

        float centerY = (rect.top + rect.bottom) / 2f;
        // The thumb rectangles built below are kept in fields because onTouchEvent hit-tests
        // against them.
        thumbPaint.setShadowLayer(2,0,1,Color.GRAY);

        //left thumb
        leftCircleRectF = new RectF(
                rect.left - thumbRadius, centerY - thumbRadius,
                rect.left + thumbRadius, centerY + thumbRadius);
        // A small fixed dot at the centre of bar 12 marks where the left thumb snaps.
        canvas.drawCircle(leftX + lineWidth / 2 + (lineDiffW + lineWidth) * 12, centerY, dotRadius, thumbPaint);
        canvas.drawCircle(rect.left, centerY, thumbRadius, thumbPaint);


        //right thumb
        rightCircleRectF = new RectF(
                rect.right - thumbRadius, centerY - thumbRadius,
                rect.right + thumbRadius, centerY + thumbRadius);
        // A matching dot at the centre of bar 25 marks where the right thumb snaps.
        canvas.drawCircle(leftX + lineWidth / 2 + (lineDiffW + lineWidth) * 25, centerY, dotRadius, thumbPaint);
        canvas.drawCircle(rect.right, centerY, thumbRadius, thumbPaint);

        // Labels are reloaded on each draw. When a flag is off its text becomes empty, so drawText
        // still runs but shows nothing.
        if (showUnder) {
            underText = context.getResources().getString(R.string.max_under_voltage);
        } else {
            underText = "";
        }
        if (showOver) {
            overText = context.getResources().getString(R.string.min_over_voltage);
        } else {
            overText = "";
        }

        //under voltage text
        canvas.drawText(underText,
                (lineWidth + lineDiffW) * 8 + leftX - lineDiffW, h - bottomH + textMarginTop, textPaint);
        //over voltage text
        canvas.drawText(overText,
                (lineWidth + lineDiffW) * 21 + leftX - lineDiffW,
                h - bottomH + textMarginTop, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // Centres 38 pitches within the width. For example, with a 7 px pitch and w = 400, leftX =
        // (400 - 266) / 2 = 67.
        leftX = (w - (lineDiffW + lineWidth) * 38) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The hit area is the thumb's square grown by bottomMargin on every side. With an
                // 8 px radius and a 27 px margin that makes a 70 px square.
                RectF leftRectF = new RectF(
                        leftCircleRectF.left - bottomMargin, leftCircleRectF.top - bottomMargin,
                        leftCircleRectF.right + bottomMargin, leftCircleRectF.bottom + bottomMargin
                );
                RectF rightRectF = new RectF(
                        rightCircleRectF.left - bottomMargin, rightCircleRectF.top - bottomMargin,
                        rightCircleRectF.right + bottomMargin, rightCircleRectF.bottom + bottomMargin
                );
                // Both checks run, so one touch grabs both thumbs when their hit areas overlap.
                if (leftRectF.contains(downX, downY)) {
                    moveLeft = true;
                }
                if (rightRectF.contains(downX, downY)) {
                    moveRight = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                if (moveLeft) {
                    // Free-drag band for the left thumb: strictly between leftX and bar 13's right
                    // edge.
                    if (moveX - leftX > 0 && moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 13) < 0) {
                        showUnder = false;
                        progressLeftX = moveX - leftX;
                        // setUnderVoltage rebuilds progressLeftX from this fraction, sets
                        // underIndex and subtracts lineWidth. At density 1, a 50 px offset gives
                        // underIndex (int) (50 / 270 * 39) = 7 and progressLeftX 46.
                        setUnderVoltage(1f * progressLeftX / (lineWidth + (lineDiffW + lineWidth) * 38), true);
                    }
                    if (moveLeft && moveX - leftX <= 0) {
                        // Left of the track, the thumb offset and underIndex both go to 0, which
                        // highlights bars 0 to 11.
                        setUnderVoltage(0, true);
                    }
                    // Snap band from bar 13's right edge up to bar 15's: the thumb returns to its
                    // default spot and the label shows. Further right, the left thumb does not
                    // move.
                    if (moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 13) >= 0 &&
                            moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 15) < 0 && moveLeft) {
                        showUnder = true;
                        progressLeftX = (lineDiffW + lineWidth) * 13;
                        // The index is set straight to the under-voltage mark.
                        underIndex = 12;
                    }
                }

                // Right-thumb snap band, from past bar 20's right edge up to bar 25's. It restores
                // the initial offset and sets overIndex to 26.
                if (moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 20) > 0 &&
                        moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 25) <= 0 && moveRight) {
                    showOver = true;
                    progressRightX = -(lineDiffW + lineWidth) * 13;
                    progressRightX -= lineWidth;

                    overIndex = 26;
                }
                // Free drag from bar 25's right edge to the track end. progressRightX is the
                // negative distance from the end, so -40 of 270 gives overIndex round((1 - 40 /
                // 270) * 38) = 32, lighting bars 26 to 31.
                if (moveRight && moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 25) > 0 &&
                        moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 38) < 0) {
                    showOver = false;
                    progressRightX = moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 38);
                    overIndex = Math.round((1 - Math.abs(progressRightX / (lineWidth + (lineDiffW + lineWidth) * 38))) * 38);
                    overIndex = Math.min(overIndex, 39);
                }

                // At or past the track end, the thumb pins there and every bar from 26 to 38
                // lights.
                if (moveRight && (moveX - (leftX + lineWidth + (lineDiffW + lineWidth) * 38) >= 0)) {
                    progressRightX = 0;
                    overIndex = 39;
                }

                // The left value is progressLeftX as a fraction of the track width. The right
                // value is progressRightX over the same divisor setUnderVoltage uses when isUnder
                // is false, so passing right + 1 back restores that offset.
                if (listener != null) {
                    if (moveLeft || moveRight) {
                        listener.onRangeChanged(
                                1f * progressLeftX / (lineWidth + (lineDiffW + lineWidth) * 38),
                                1f * progressRightX / ((lineDiffW + lineWidth) * 38 + 1f * leftX / 4 + 1f * lineWidth / 4),
                                moveLeft,
                                showUnder, showOver
                        );
                    }
                }
                // Redraws on every move, even when no thumb is held.
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting the finger releases both thumbs. ACTION_CANCEL releases them the same
                // way.
                moveLeft = false;
                moveRight = false;
                upY = event.getY();
                break;
        }
        return true;
    }

    private OnRangeChangedListener listener;

    /**
     * Passing null stops the callbacks, because onTouchEvent checks for it.
     */
    public void setOnRangeChangeListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * isLowMoving carries moveLeft, so it is also true when both thumbs are held.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(float left, float right, boolean isLowMoving,
                            boolean showUnder, boolean showOver);
    }

    public void setUnderVoltage(float percent, boolean isUnder) {
        if (isUnder) {
            // percent is a fraction of the track width. progressLeftX becomes that many px, and
            // underIndex becomes (int) (percent * 39), giving 39 at percent 1.
            underIndex = (int) (Math.abs((progressLeftX =
                    percent * (lineWidth + (lineDiffW + lineWidth) * 38)) /
                    (lineWidth + (lineDiffW + lineWidth) * 38)) * 39);
            showUnder = underIndex == 12;
            // Offsets of lineWidth or less become 0, so the thumb never sits left of leftX.
            if (progressLeftX > lineWidth)
                progressLeftX -= lineWidth;
            else progressLeftX = 0;
        } else {
            // percent 1 puts the right thumb at the track end. Lower values pull it left by (1 -
            // percent) times leftX / 4 + lineWidth / 4 + 38 pitches.
            progressRightX = (percent - 1) * (1f * leftX / 4 + 1f * lineWidth / 4 + (lineDiffW + lineWidth) * 38);
            // percent 1 gives progressRightX 0 and overIndex 39, which lights every bar from 26
            // onward.
            overIndex = (int) ((1 - Math.abs(progressRightX / (leftX + lineWidth + (lineDiffW + lineWidth) * 38))) * 39);
            overIndex = Math.min(overIndex, 39);
            // The over label shows only when the index lands on 26.
            showOver = overIndex == 26;
        }
        invalidate();

    }

    /**
     * Sets only the over label's flag and leaves the thumb and bars where they are.
     */
    public void showOver(boolean show) {
        showOver = show;
        invalidate();
    }
}
