/*
 * A vertical segmented selector that draws its buttons, dividers and a highlighted selection on a
 * canvas clipped to a rounded rectangle, and turns a touch into a new selected index. Construction
 * reads the divider width and group type, installs the seven default labels, and then builds the
 * paints and dp-based sizes. onSizeChanged stores the view size, the per-button height and the
 * clip path that onDraw relies on. A touch, selectBtn and showGroupValue all change the shared
 * selectNum, btnNum and btnHeight fields and then redraw. Only a touch notifies the listener, and
 * only while the open flag is true.
 */
package com.selvilio.basemodule.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.DensityUtils;

public class GroupView extends View {

    /**
     * labels shown on the buttons, one per button
     */
    private String[] showValues;
    /**
     * index of the selected button
     */
    private int selectNum = 1;
    /**
     * number of buttons
     */
    private int btnNum = 4;
    private String[] sevenValues = {"\u8d85\u5f3a", "\u8d85\u9ad8", "\u9ad8", "\u4e2d", "\u4f4e", "\u8d85\u4f4e",
            "\u8d85\u9759"};

    //GroupView 类型
    private int groupType = 1;
    /**
     * Values that the groupType attribute read in initAttrs is compared against.
     */
    public static final int TWO_TYPE = 0;
    public static final int THREE_TYPE = 1;
    public static final int FOUR_TYPE = 2;
    public static final int FOUR_TYPE_2 = 3;
    public static final int FOUR_TYPE_3 = 4;
    public static final int FOUR_TYPE_4 = 5;

    /**
     * each button height
     */
    private int btnHeight;

    private int width;
    private int height;
    private int oldWidth;
    private int oldHeight;
    /**
     * A pixel stroke width, which initPaint passes to the divider paint.
     */
    private int dividerWidth = 2;
    private Path path;
    private int bgRadius;
    private int padding;
    private int linePadding;
    private int selectedRadius;

    private float textSize = getResources().getDimension(R.dimen.sp_18);

    private Paint dividerPaint;
    private Paint textPaint;
    private Paint colorPaint;
    private OnSelectChangedListener listener;

    private int defaultBgColor = Color.parseColor("#E8E8E8");
    /**
     * When false, touches inside the view only call onDeviceNotOpen and leave the selection
     * unchanged.
     */
    private volatile boolean open = true;

    public interface OnSelectChangedListener {
        void onSelected(String value, int position);
        void onDeviceNotOpen();
    }

    public GroupView(Context context) {
        this(context, null);
    }

    public GroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    /**
     * gradient from the top of the selected button down to the bottom of the view
     * @return LinearGradient
     */
    private LinearGradient getLinearShader() {
        // CLAMP paints the ends with the end colours. With height 700, btnNum 7 and selectNum 2,
        // the gradient runs from y 200 to y 700.
        return new LinearGradient(0, (float) height * selectNum / btnNum, 0, height
                , Color.parseColor("#ffff863a"), Color.parseColor("#ffffc83b")
                , Shader.TileMode.CLAMP);
    }

    private float getTextBaseY(int top ,int bottom,String label){
        Rect rect = new Rect();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        textPaint.getTextBounds(label,0,label.length(),rect);
        // Centres the text vertically between the two edges, so their order does not matter. With
        // edges 0 and 100 and font metrics top -40 and bottom 10, the baseline is (100+0-10+40)/2
        // = 65.
        return (top+bottom-fontMetricsInt.bottom-fontMetricsInt.top)/2f;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WindSpeedGroupView, 0, 0);
        try {
            // This is read before initPaint runs, so the divider paint's stroke width uses the
            // attribute value.
            dividerWidth = typedArray.getInt(R.styleable.WindSpeedGroupView_groupDividerWidth, 2);
            groupType = typedArray.getInt(R.styleable.WindSpeedGroupView_groupType, THREE_TYPE);
            // Installing the labels here sets btnNum to 7 before the first onSizeChanged divides
            // the height by it.
            setGroupValue(sevenValues);
        } finally {
            typedArray.recycle();
        }
    }

    private void initPaint() {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#C2C7D3"));
        dividerPaint.setStrokeWidth(dividerWidth);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // The four insets and radii are dp values converted to pixels: the highlight's horizontal
        // inset, the dividers' inset, the clip path's corner radius and the highlight's corner
        // radius.
        padding = DensityUtils.dip2px(getContext(),3);
        linePadding = DensityUtils.dip2px(getContext(),25);
        bgRadius = DensityUtils.dip2px(getContext(),20);
        selectedRadius = DensityUtils.dip2px(getContext(),17);
    }

    /**
     * sets the button labels; the number of buttons follows the number of labels
     */
    private void setGroupValue(String[] values) {
        if (showValues != null) {
            showValues = null;
        }
        showValues = values;
        // Every row calculation divides by btnNum, so an empty array makes it 0.
        btnNum = showValues.length;
    }

    public String[] getValuesGroup() {
       return  showValues;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clips everything to the rounded rectangle built in onSizeChanged, so the background and
        // highlight get rounded corners.
        canvas.clipPath(path);
        // Clearing the shader makes the highlight a solid colour.
        colorPaint.setShader(null);
        colorPaint.setColor(Color.parseColor("#f39200"));
        canvas.drawColor(defaultBgColor);
        // The highlight covers exactly one row. With height 700, btnNum 7 and selectNum 1, it
        // spans y 100 to 200, inset by padding on both sides.
        canvas.drawRoundRect(padding,(float) height*selectNum/btnNum,width-padding,height*1f/(btnNum)+(float) height*selectNum/btnNum
                ,selectedRadius,selectedRadius,colorPaint);
        showValues = getValuesGroup();
        for(int i=0;i<showValues.length;i++){
            String text = showValues[i];
            if(i==selectNum){
                textPaint.setColor(Color.WHITE);
            }else{
                textPaint.setColor(Color.parseColor("#3B4664"));
            }
            // With CENTER alignment, width/2 centres each label horizontally. The selected label
            // is white and the others are dark.
            canvas.drawText(text,width/2f,getTextBaseY(btnHeight*(1+i),btnHeight*i,text),textPaint);
        }
        // Divider i sits between rows i-1 and i. The checks below drop both edges of the selected
        // row. For example, with 7 rows and selectNum 3, dividers 3 and 4 are skipped and 1, 2, 5
        // and 6 are drawn.
        for (int i = 1; i < btnNum; i++) {
            // no divider next to the selected button
            if(selectNum == 1 && i == selectNum){
                continue;
            }
            if(selectNum == btnNum - 1 && i == selectNum){
                continue;
            }
            if(selectNum < btnNum - 1 && (i == selectNum + 1||i == selectNum)){
                continue;
            }
            canvas.drawLine(linePadding, height * (float) i / btnNum, width - linePadding, height * (float) i / btnNum, dividerPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        oldWidth = oldw;
        oldHeight = oldh;
        // Integer division, so any remainder lies below the last row. The clamp in updateBtnSelect
        // covers touches in that strip.
        btnHeight = height / btnNum;
        // Built from the measured size and used by onDraw as the clip.
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), bgRadius, bgRadius, Path.Direction.CW);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN keeps the rest of the gesture coming to this view, but only the
        // down event changes the selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateBtnSelect(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateBtnSelect(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Touches outside the view's bounds are ignored without any callback.
        if (x < 0 || x > width || y < 0 || y > height) {
            return;
        }
        if(!open){
            if(listener!=null){
                listener.onDeviceNotOpen();
            }
            return;
        }
        // With btnHeight 100 and btnNum 7, y 350 gives row 3. With height 705, y 703 gives 7,
        // which is clamped to 6.
        int newSelectNum = Math.min((int) Math.floor(y / btnHeight), btnNum - 1);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(selectNum, newSelectNum);
        // A zero duration makes the change immediate. The update listener copies the value into
        // selectNum and redraws.
        valueAnimator.setDuration(0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                selectNum = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
        if(listener!=null){
            // The callback is passed newSelectNum rather than selectNum, so it gets the touched
            // row however far the animator has got.
            listener.onSelected(showValues[newSelectNum],newSelectNum);
        }
    }

    /**
     * selects a button
     *
     * @param position  index of the button to select
     */
    public void selectBtn(int position) {
        // Unlike a touch, this sets the index directly, without the open check or a listener
        // callback.
        if (position > btnNum) return;
        selectNum = position;
        // Running onSizeChanged again with the stored sizes recomputes btnHeight from the current
        // btnNum.
        onSizeChanged(width,height,oldWidth,oldHeight);
        invalidate();
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.listener = onSelectChangedListener;
    }

    public void showGroupValue(String[] values){
        setGroupValue(values);
        // The guard avoids dividing by zero for an empty array. For example, 3 labels in a view of
        // height 600 give rows 200 high.
        btnHeight = btnNum > 0 ? height / btnNum : 0;
        invalidate();
    }

    public void showStateOpen(boolean open){
        // Only touch handling reads this flag. The redraw does not change how the view looks.
        this.open = open;
        invalidate();
    }
}
