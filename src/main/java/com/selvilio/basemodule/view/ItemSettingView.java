/*
 * Builds one row of a settings list from the layout_item_setting layout: a left icon, a title with
 * an optional subtitle, right-side texts and arrow icons, and optional divider lines above and
 * below. Every constructor ends in init, which inflates the layout and fills it from Item
 * styleable attributes. For the icon-and-title constructor only, init then overwrites those
 * results with the passed values, and it finishes by applying the top and bottom divider styles.
 * The public view fields and setters let callers change the row afterwards, and setValues repeats
 * the icon-and-title setup on an existing row.
 */
package com.selvilio.basemodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.DensityUtils;

public class ItemSettingView extends RelativeLayout {

    public RelativeLayout backgroundLayout;
    /**
     * Three alternative top dividers; setTopDivider shows at most one of them, chosen by style 1,
     * 2 or 3.
     */
    public FrameLayout topFullLine, topPaddingLine, topMaxPaddingLine;
    public ImageView leftImage;
    public LinearLayout titleLayout;
    public TextView titleText;
    public TextView rightValueText;
    public TextView rightValueTwoText;
    public ImageView rightImage;
    private Context mContext;
    /**
     * Bottom counterparts of the top dividers, driven by setBottomDivider and by the three public
     * bottom visibility setters.
     */
    public FrameLayout bottomFullLine, bottomPaddingLine, bottomMaxPaddingLine;

    public TextView contentText;
    public ImageView rightTwoImage;

    //是否有底部线
    public boolean bottomLineEnabled = false;
    //是否有顶部线
    public boolean topLineEnabled;
    //上方线/下面的线 的样式 0.不显示 1 padding 越边 2 全匹配 3 padding最大
    public int topDividerStyle = 0, bottomDividerStyle = 0;

    /**
     * Drawable resource id for the left icon, applied through setImageResource only in the
     * icon-and-title constructor path and in setValues.
     */
    private int iconImag;
    private String titleName, rightValueStr;
    /**
     * Set to true only by the icon-and-title constructor before init runs, so init replaces the
     * attribute-driven title, icon, right value and divider styles with the constructor arguments.
     */
    public boolean fromConstructor = false;

    public ItemSettingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ItemSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    //代码生成 底部线
    public ItemSettingView(Context context, int imageIcon, String titleName, String rightValueStr, boolean
            topLineEnabled, boolean bottomLineEnabled) {
        super(context);
        // These assignments must come before init, because init reads these fields; the field
        // initialisers have already run after super, so they don't reset them.
        this.fromConstructor = true;
        this.iconImag = imageIcon;
        this.titleName = titleName;
        this.bottomLineEnabled = bottomLineEnabled;
        this.topLineEnabled = topLineEnabled;
        this.rightValueStr = rightValueStr;
        init(context, null, 0);
    }

    public ItemSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
        // Inflating with this as root attaches the layout's views as children of this view, so the
        // findViewById calls below search that inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_setting, this);

        //根布局
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);

        //顶部线
        topFullLine = (FrameLayout) view.findViewById(R.id.fl_divider_top);
        //顶部线的padding
        topPaddingLine = (FrameLayout) view.findViewById(R.id.fl_divider_top_padding);
        //顶部线的padding是最大值
        topMaxPaddingLine = (FrameLayout) view.findViewById(R.id.fl_divider_top_max_padding);

        //左侧icon
        leftImage = (ImageView) view.findViewById(R.id.iv_left_image);
        ImageView ivRedDot = view.findViewById(R.id.iv_red_dot);

        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);

        //标题
        titleText = (TextView) view.findViewById(R.id.tv_title);
        //副标题
        contentText = (TextView) view.findViewById(R.id.tv_content);
        //右侧icon
        rightImage = (ImageView) view.findViewById(R.id.iv_right_image);
        //右侧icon
        rightTwoImage = (ImageView) view.findViewById(R.id.iv_right_two_image);

        //底部线
        bottomFullLine = (FrameLayout) view.findViewById(R.id.fl_divider_bottom);
        //底部线padding
        bottomPaddingLine = (FrameLayout) view.findViewById(R.id.fl_divider_bottom_padding);
        //底部线padding 是最大值
        bottomMaxPaddingLine = (FrameLayout) view.findViewById(R.id.fl_divider_bottom_max_padding);

        //右侧text
        rightValueText = (TextView) view.findViewById(R.id.tv_right_value);
        rightValueTwoText = (TextView) view.findViewById(R.id.tv_right_value_two);
        // The TypedArray has to be recycled, which the finally block does even if one of the reads
        // throws.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Item,
                defStyle, 0);
        // Defaults to true, so the bottom line is visible when divider_line is not given.
        boolean dividerLine = true;
        try {

            //设置标题
            String leftText = styledAttributes.getString(R.styleable.Item_left_text);
            // The title size is read as a pixel dimension, defaulting to the sp_17 resource, and
            // is applied in COMPLEX_UNIT_PX so it is not scaled a second time.
            float titleTextSize = styledAttributes.getDimensionPixelSize(R.styleable.Item_left_text_size, (int)
                    this.getResources().getDimensionPixelSize(R.dimen.sp_17));
            String contentTex = styledAttributes.getString(R.styleable.Item_content_text);
            Drawable leftDrawable = styledAttributes.getDrawable(R.styleable.Item_left_image);
            Drawable rightDrawable = styledAttributes.getDrawable(R.styleable.Item_right_image);
            Drawable righTwotDrawable = styledAttributes.getDrawable(R.styleable.Item_right_two_image);
            //是否显示下面的线
            dividerLine = styledAttributes.getBoolean(R.styleable.Item_divider_line, true);
            topDividerStyle = styledAttributes.getInt(R.styleable.Item_top_divider_line, 0);//默认是0
            bottomDividerStyle = styledAttributes.getInt(R.styleable.Item_bottom_divider_line, 0);//默认是0
            // The size is applied only together with a title text, so left_text_size without
            // left_text has no effect.
            if (leftText != null) {
                titleText.setText(leftText);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

            }

            // A null or empty subtitle is set to GONE, so it takes no space.
            if (contentTex != null && !contentTex.isEmpty()) {
                contentText.setText(contentTex);
                contentText.setVisibility(View.VISIBLE);
            } else {
                contentText.setVisibility(View.GONE);
            }
            // Without left_image the icon keeps the visibility the layout gives it, and that
            // visibility decides the title margin change further down.
            if (leftDrawable != null) {
                leftImage.setBackground(leftDrawable);
                leftImage.setVisibility(View.VISIBLE);
            }

            // A missing right image still gets the icon_login_next arrow as its background but is
            // made INVISIBLE, so it keeps its space and getRightImage can show that arrow later.
            if (rightDrawable != null) {
                rightImage.setBackground(rightDrawable);
            } else {
                rightImage.setBackground(context.getResources().getDrawable(R.mipmap.icon_login_next));
                rightImage.setVisibility(View.INVISIBLE);
            }

            if (righTwotDrawable != null) {
                rightTwoImage.setBackground(righTwotDrawable);
            } else {
                rightTwoImage.setBackground(context.getResources().getDrawable(R.mipmap.icon_login_next));
                rightTwoImage.setVisibility(View.INVISIBLE);
            }

            // This visibility only lasts when bottomDividerStyle is outside 0 to 3, because
            // setBottomDivider at the end of init sets the same fl_divider_bottom view again for
            // those styles.
            findViewById(R.id.fl_divider_bottom).setVisibility(dividerLine ? View.VISIBLE : View.INVISIBLE);


        } finally {
            styledAttributes.recycle();
        }

        //默认隐藏文字
        rightValueText.setVisibility(View.GONE);
        // The code-built path resets both styles and sets 2, the full-width line, for each enabled
        // side, discarding any style read from attributes; for example, topLineEnabled true and
        // bottomLineEnabled false give top style 2 and bottom style 0.
        if (fromConstructor) {
            topDividerStyle = 0;
            bottomDividerStyle = 0;
            if(bottomLineEnabled) {
                bottomDividerStyle = 2;
            }
            if(topLineEnabled) {
                topDividerStyle = 2;
            }
            titleText.setText(titleName);
            leftImage.setImageResource(iconImag);
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
            // The right value is made visible even when rightValueStr is null or empty, unlike
            // setRightValue, which hides it in that case.
            rightValueText.setText(rightValueStr);
            rightValueText.setVisibility(View.VISIBLE);
        }

        // When there is no left icon, the title moves to a 16dp left margin; the cast needs the
        // title layout's params to be RelativeLayout.LayoutParams. This check runs only in init,
        // so a later setValues that shows the icon leaves the margin as it is.
        if (leftImage.getVisibility() == GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dip2px(mContext, 16);
            titleLayout.setLayoutParams(layoutParams);
        }

        // Applying the styles last lets them override both the divider_line flag and the dividers'
        // visibility from the layout.
        setTopDivider(topDividerStyle);
        setBottomDivider(bottomDividerStyle);

    }

    /**
     * Maps a style to the bottom dividers: 0 hides all three, 1 shows only the padded line, 2 only
     * the full line and 3 only the max-padding line; any other value leaves their visibility
     * unchanged.
     */
    private void setBottomDivider(int Style) {
        switch (Style) {
            case 0:
                bottomFullLine.setVisibility(View.GONE);
                bottomPaddingLine.setVisibility(View.GONE);
                bottomMaxPaddingLine.setVisibility(View.GONE);
                break;
            case 1:
                bottomFullLine.setVisibility(View.GONE);
                bottomPaddingLine.setVisibility(View.VISIBLE);
                bottomMaxPaddingLine.setVisibility(View.GONE);
                break;
            case 2:
                bottomFullLine.setVisibility(View.VISIBLE);
                bottomPaddingLine.setVisibility(View.GONE);
                bottomMaxPaddingLine.setVisibility(View.GONE);
                break;
            case 3:
                bottomFullLine.setVisibility(View.GONE);
                bottomPaddingLine.setVisibility(View.GONE);
                bottomMaxPaddingLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Same mapping as setBottomDivider, applied to the three top dividers.
     */
    private void setTopDivider(int Style) {
        switch (Style) {
            case 0:
                topFullLine.setVisibility(View.GONE);
                topPaddingLine.setVisibility(View.GONE);
                topMaxPaddingLine.setVisibility(View.GONE);
                break;
            case 1:
                topFullLine.setVisibility(View.GONE);
                topPaddingLine.setVisibility(View.VISIBLE);
                topMaxPaddingLine.setVisibility(View.GONE);
                break;
            case 2:
                topFullLine.setVisibility(View.VISIBLE);
                topPaddingLine.setVisibility(View.GONE);
                topMaxPaddingLine.setVisibility(View.GONE);
                break;
            case 3:
                topFullLine.setVisibility(View.GONE);
                topPaddingLine.setVisibility(View.GONE);
                topMaxPaddingLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public String getLeftValue() {
        return titleText.getText().toString();
    }

    /**
     * Also makes the right image visible, undoing the INVISIBLE that init sets when no right_image
     * was given.
     */
    public ImageView getRightImage() {
        rightImage.setVisibility(View.VISIBLE);
        return rightImage;
    }

    public ImageView getRightTwoImage() {
        return rightTwoImage;
    }

    public String getRightValue() {
        return rightValueText.getText().toString();
    }

    /**
     * Sets the background of the inflated rl_bg layout rather than of this view itself.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setBg(int resId) {
        backgroundLayout.setBackground(getResources().getDrawable(resId));
    }

    public void setBottomFullLineVisibility(int visibility) {
        bottomFullLine.setVisibility(visibility);
    }

    public void setBottomMaxPaddingLineVisibility(int visibility) {
        bottomMaxPaddingLine.setVisibility(visibility);
    }

    public void setBottomPaddingLineVisibility(int visibility) {
        bottomPaddingLine.setVisibility(visibility);
    }

    /**
     * A null or empty value hides the subtitle; any other value shows it with that text.
     */
    public void setContentValue(String value) {
        contentText.setText(value);
        contentText.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    public void setRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setRightValue(String value) {
        rightValueText.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        rightValueText.setText(value);
    }

    public void setRightValueTwo(String value) {
        rightValueTwoText.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        rightValueTwoText.setText(value);
    }

    public void setRightValueTwoTextColor(int color) {
        rightValueTwoText.setTextColor(color);
    }

    /**
     * The size is in pixels, matching how init applies left_text_size.
     */
    public void setTitleTextSize(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleValue(String title) {
        titleText.setText(title);
    }

    public void setTopFullLineVisibility(int visibility) {
        topFullLine.setVisibility(visibility);
    }

    public void setTopPaddingLineVisibility(int visibility) {
        topPaddingLine.setVisibility(visibility);
    }

    /**
     * Re-applies the icon-and-title setup to an existing row and adds an 8-em title limit with an
     * end ellipsis; it leaves fromConstructor false and does not revisit the title margin that
     * init chose.
     */
    public void setValues(int imageIcon, String titleName, String rightValueStr, boolean topLineEnabled, boolean bottomLineEnabled) {
        this.iconImag = imageIcon;
        this.titleName = titleName;
        this.bottomLineEnabled = bottomLineEnabled;
        this.topLineEnabled = topLineEnabled;
        this.rightValueStr = rightValueStr;
        topDividerStyle = 0;
        bottomDividerStyle = 0;
        if (bottomLineEnabled) {
            bottomDividerStyle = 2;
        }
        if (topLineEnabled) {
            topDividerStyle = 2;
        }
        titleText.setText(titleName);
        titleText.setMaxEms(8);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        leftImage.setImageResource(iconImag);
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightValueText.setText(rightValueStr);
        rightValueText.setVisibility(View.VISIBLE);
        setTopDivider(topDividerStyle);
        setBottomDivider(bottomDividerStyle);
    }
}
