/*
 * Reads style attributes, then builds one TextView per entity inside a horizontal LinearLayout
 * child and draws the indicator and the dots itself in dispatchDraw, around that child. The
 * indicator position lives in indicatorLeft and indicatorRight. targetEdges computes it from the
 * tab bounds. It is set directly on layout or on a pending first draw, and is interpolated by a
 * ValueAnimator when the current tab changes. The block style is drawn before the children so it
 * sits behind the text, and the underline is drawn after them. mIsFirstDraw holds back the slide
 * until the indicator has been placed once.
 */
package com.selvilio.basemodule.view.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Row of text tabs built from {@link CustomTabEntity} titles, with an indicator under (or, in the
 * block style, behind) the current tab that slides to a newly chosen tab. Tapping another tab
 * makes it current and calls {@link OnTabSelectListener#onTabSelect(int)}, while
 * {@link #setCurrentTab(int)} only makes it current (the caller shows what goes with it); tapping
 * the current tab calls
 * {@link OnTabSelectListener#onTabReselect(int)}. A small dot can mark a tab as having unread
 * content ({@link #showDot(int)} / {@link #hideMsg(int)}).
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Values of the indicatorStyle attribute.
     */
    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_BLOCK = 1;
    private static final long INDICATOR_ANIM_DURATION = 250;

    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * One flag per tab, replaced by a cleared array on each setTabData.
     */
    private boolean[] dots = new boolean[0];
    private int currentTab;
    private OnTabSelectListener listener;

    private int textSelectColor;
    private int textUnselectColor;
    private float textSize;
    private boolean textSelectBold;
    private boolean tabSpaceEqual;
    private float tabPadding;
    private int indicatorStyle;
    private float indicatorHeight;
    private float indicatorWidth;
    private float indicatorCornerRadius;
    private float indicatorMarginBottom;
    private float dotRadius;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    /** Current indicator edges; they trail the target while the slide animation runs. */
    private float indicatorLeft, indicatorRight;
    private ValueAnimator indicatorAnimator;
    /** When true the next draw puts the indicator straight under the current tab without sliding. */
    private boolean mIsFirstDraw = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonTabLayout, defStyleAttr, 0);
        textSelectColor = a.getColor(R.styleable.CommonTabLayout_ctl_textSelectColor, Color.parseColor("#F39200"));
        textUnselectColor = a.getColor(R.styleable.CommonTabLayout_ctl_textUnselectColor, Color.parseColor("#3B4664"));
        textSize = a.getDimension(R.styleable.CommonTabLayout_ctl_textSize, 15 * density);
        textSelectBold = a.getBoolean(R.styleable.CommonTabLayout_ctl_textSelectBold, true);
        tabSpaceEqual = a.getBoolean(R.styleable.CommonTabLayout_ctl_tabSpaceEqual, true);
        tabPadding = a.getDimension(R.styleable.CommonTabLayout_ctl_tabPadding, 12 * density);
        indicatorStyle = a.getInt(R.styleable.CommonTabLayout_ctl_indicatorStyle, STYLE_NORMAL);
        indicatorPaint.setColor(a.getColor(R.styleable.CommonTabLayout_ctl_indicatorColor, Color.parseColor("#F39200")));
        // For the block style the default -1 makes drawIndicator use the full inner height.
        indicatorHeight = a.getDimension(R.styleable.CommonTabLayout_ctl_indicatorHeight,
                indicatorStyle == STYLE_BLOCK ? -1 : 3 * density);
        // -1 means the width comes from the title (underline) or the whole tab (block).
        indicatorWidth = a.getDimension(R.styleable.CommonTabLayout_ctl_indicatorWidth, -1);
        // The block style's -1 makes drawIndicator use half the height, giving a pill shape.
        indicatorCornerRadius = a.getDimension(R.styleable.CommonTabLayout_ctl_indicatorCornerRadius,
                indicatorStyle == STYLE_BLOCK ? -1 : 1.5f * density);
        indicatorMarginBottom = a.getDimension(R.styleable.CommonTabLayout_ctl_indicatorMarginBottom, 0);
        dotPaint.setColor(a.getColor(R.styleable.CommonTabLayout_ctl_dotColor, Color.parseColor("#FF3434")));
        dotRadius = a.getDimension(R.styleable.CommonTabLayout_ctl_dotRadius, 3 * density);
        a.recycle();

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per entity; the current tab is kept when still valid, else the first tab. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        dots = new boolean[tabEntities.size()];
        // Example: current tab 3 and a new list of 2 tabs reset the current tab to 0.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The tag carries the tab index to the shared click logic.
            tab.setTag(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Equal spacing gives each tab zero width and weight 1; otherwise tabs wrap their text
            // plus tabPadding on each side.
            LinearLayout.LayoutParams params = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (!tabSpaceEqual) {
                tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            }
            tabsContainer.addView(tab, params);
        }
        updateTabStyles();
        // New tabs: the indicator is placed under the current tab without sliding.
        mIsFirstDraw = true;
        requestLayout();
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Makes index current; a change slides the indicator. */
    public void setCurrentTab(int currentTab) {
        // Out-of-range or unchanged indices are ignored and nothing is restyled.
        if (currentTab < 0 || currentTab >= tabEntities.size() || currentTab == this.currentTab) {
            return;
        }
        this.currentTab = currentTab;
        updateTabStyles();
        animateIndicator();
    }

    /** True makes the next draw place the indicator without the slide animation. */
    public void setmIsFirstDraw(boolean mIsFirstDraw) {
        this.mIsFirstDraw = mIsFirstDraw;
        invalidate();
    }

    /** Shows the unread dot on a tab. */
    public void showDot(int position) {
        // Before setTabData the array is empty, so every call is ignored.
        if (position < 0 || position >= dots.length) return;
        dots[position] = true;
        invalidate();
    }

    /** Hides the unread dot of a tab. */
    public void hideMsg(int position) {
        if (position < 0 || position >= dots.length) return;
        dots[position] = false;
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.setTypeface(selected && textSelectBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /** Left and right of the indicator under the tab at index, or null before layout. */
    private float[] targetEdges(int index) {
        View tab = tabsContainer.getChildAt(index);
        // A zero width means the tab has not been laid out yet.
        if (tab == null || tab.getWidth() == 0) return null;
        // Converts to this layout's coordinates by adding the container's offset.
        float left = tabsContainer.getLeft() + tab.getLeft();
        float right = tabsContainer.getLeft() + tab.getRight();
        float width;
        if (indicatorWidth > 0) {
            width = indicatorWidth;
        } else if (indicatorStyle == STYLE_BLOCK) {
            width = right - left;
        } else {
            // The underline is as wide as the title.
            TextView textView = (TextView) tab;
            measurePaint.setTextSize(textView.getTextSize());
            measurePaint.setTypeface(textView.getTypeface());
            // Capped at the tab width, e.g. a 140 px title in a 100 px tab gives 100.
            width = Math.min(right - left, measurePaint.measureText(textView.getText().toString()));
        }
        // Centred on the tab. Example: a tab from 0 to 100 with a 40 px width gives 30 to 70.
        float center = (left + right) / 2;
        return new float[]{center - width / 2, center + width / 2};
    }

    private void animateIndicator() {
        final float[] target = targetEdges(currentTab);
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
            indicatorAnimator = null;
        }
        // With no bounds yet or a pending first draw, dispatchDraw places the indicator directly.
        if (target == null || mIsFirstDraw) {
            invalidate();
            return;
        }
        // Both edges are interpolated from where the indicator stands now, even mid-slide, so a
        // change of width also animates.
        final float startLeft = indicatorLeft;
        final float startRight = indicatorRight;
        indicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
        indicatorAnimator.setDuration(INDICATOR_ANIM_DURATION);
        indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                indicatorLeft = startLeft + (target[0] - startLeft) * f;
                indicatorRight = startRight + (target[1] - startRight) * f;
                invalidate();
            }
        });
        indicatorAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Snaps the indicator to the current tab's new bounds unless a slide is running.
        if (indicatorAnimator == null || !indicatorAnimator.isRunning()) {
            float[] target = targetEdges(currentTab);
            if (target != null) {
                indicatorLeft = target[0];
                indicatorRight = target[1];
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The first draw after new data places the indicator without animation; the flag stays set
        // until bounds exist.
        if (tabsContainer.getChildCount() > 0 && mIsFirstDraw) {
            float[] target = targetEdges(currentTab);
            if (target != null) {
                indicatorLeft = target[0];
                indicatorRight = target[1];
                mIsFirstDraw = false;
            }
        }
        // Both edges stay 0 until a position has been computed, so nothing is drawn before that.
        boolean hasIndicator = tabsContainer.getChildCount() > 0 && indicatorRight > indicatorLeft;
        if (hasIndicator && indicatorStyle == STYLE_BLOCK) {
            drawIndicator(canvas);
        }
        super.dispatchDraw(canvas);
        if (hasIndicator && indicatorStyle != STYLE_BLOCK) {
            drawIndicator(canvas);
        }
        drawDots(canvas);
    }

    private void drawIndicator(Canvas canvas) {
        // A height of 0 or less fills the height inside the padding.
        float height = indicatorHeight > 0 ? indicatorHeight : getHeight() - getPaddingTop() - getPaddingBottom();
        float bottom = getHeight() - getPaddingBottom() - indicatorMarginBottom;
        indicatorRect.set(indicatorLeft, bottom - height, indicatorRight, bottom);
        // A negative radius gives half the height.
        float radius = indicatorCornerRadius >= 0 ? indicatorCornerRadius : height / 2;
        canvas.drawRoundRect(indicatorRect, radius, radius, indicatorPaint);
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < dots.length && i < tabsContainer.getChildCount(); i++) {
            if (!dots[i]) continue;
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            measurePaint.setTextSize(tab.getTextSize());
            measurePaint.setTypeface(tab.getTypeface());
            float textWidth = measurePaint.measureText(tab.getText().toString());
            float tabCenter = tabsContainer.getLeft() + (tab.getLeft() + tab.getRight()) / 2f;
            // Top right corner of the title.
            float cx = tabCenter + textWidth / 2 + dotRadius * 1.5f;
            // The tab's vertical middle minus half the text size puts the dot near the top of the
            // title.
            float cy = tabsContainer.getTop() + tab.getHeight() / 2f - tab.getTextSize() / 2;
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running slide so it no longer updates the indicator or redraws after detach.
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
            indicatorAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}
