/*
 * A control row made of a sized icon with its own background, a label and an optional value text,
 * inflated from layout_item_control into this RelativeLayout. init reads every attribute once and
 * pushes it straight into the child views. The defaults are a 44dp icon, colour #333333 and 14sp
 * text. After that, the setters change the child views directly, and getControlValueText reads the
 * value text back from its view. The label and value fields keep only what init read from
 * attributes.
 */
package com.selvilio.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilio.basemodule.R;

public class ItemControlView extends RelativeLayout {
    private TextView tvControl;
    private ImageView ivControl;
    private TextView tvControlValue;
    private String controlText;
    private boolean controlTextValueShow;
    private String controlTextValue;

    public ItemControlView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ItemControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ItemControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // inflate layout
        View root = LayoutInflater.from(context).inflate(R.layout.layout_item_control, this);

        ivControl = root.findViewById(R.id.iv_control);
        tvControl = root.findViewById(R.id.tv_control);
        tvControlValue = root.findViewById(R.id.tv_control_value);

        // get attrs
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItemControl, defStyleAttr, 0);
        float iconWidth = a.getDimension(R.styleable.ItemControl_control_img_width, getResources().getDimension(R.dimen.dp_44));
        float iconHeight = a.getDimension(R.styleable.ItemControl_control_img_height, getResources().getDimension(R.dimen.dp_44));
        Drawable iconSrc = a.getDrawable(R.styleable.ItemControl_control_src);
        Drawable iconBg = a.getDrawable(R.styleable.ItemControl_control_bg);
        controlText = a.getString(R.styleable.ItemControl_control_text);
        int controlTextColor = a.getColor(R.styleable.ItemControl_control_text_color, Color.parseColor("#333333"));
        // getDimensionPixelSize already gives pixels, so the size is set with COMPLEX_UNIT_PX
        // below to avoid scaling it a second time.
        float controlTextSize = a.getDimensionPixelSize(R.styleable.ItemControl_control_text_size,getResources().getDimensionPixelSize(R.dimen.sp_14));
        // The value text is hidden unless this attribute is true, because it defaults to false.
        controlTextValueShow = a.getBoolean(R.styleable.ItemControl_control_text_value_show,false);
        controlTextValue = a.getString(R.styleable.ItemControl_control_text_value);
        int controlTextValueColor = a.getColor(R.styleable.ItemControl_control_text_color_value,Color.parseColor("#333333"));
        float controlTextValueSize = a.getDimensionPixelSize(R.styleable.ItemControl_control_text_size_value,getResources().getDimensionPixelSize(R.dimen.sp_14));

        RelativeLayout.LayoutParams params = (LayoutParams) ivControl.getLayoutParams();
        // The float sizes are cut to whole pixels when assigned. The changed params are then set
        // back on the icon so the new size takes effect.
        params.width = (int)iconWidth;
        params.height = (int)iconHeight;
        ivControl.setLayoutParams(params);
        ivControl.setImageDrawable(iconSrc);
        ivControl.setBackground(iconBg);

        tvControl.setText(controlText);
        tvControl.setTextColor(controlTextColor);
        tvControl.setTextSize(TypedValue.COMPLEX_UNIT_PX, controlTextSize);

        tvControlValue.setVisibility(controlTextValueShow?VISIBLE:GONE);
        // The value text is set even while it is hidden.
        tvControlValue.setText(controlTextValue);
        tvControlValue.setTextColor(controlTextValueColor);
        tvControlValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, controlTextValueSize);
    }

    public void setControlImg(int resId) {
        ivControl.setImageResource(resId);
    }

    public void setControlBg(int resId) {
        ivControl.setBackgroundResource(resId);
    }

    public void setControlText(String text) {
        tvControl.setText(text);
    }

    public void setControlTextColor(int color) {
        tvControl.setTextColor(color);
    }

    public void setControlTextValue(String text) {
        // This updates only the view, not the controlTextValue field.
        tvControlValue.setText(text);
    }

    public String getControlValueText(){
        // The value is read from the view, so it reflects the latest setControlTextValue rather
        // than the attribute value kept in the field.
        return tvControlValue.getText().toString();
    }

    public void setControlTextValueColor(int color) {
        tvControlValue.setTextColor(color);
    }
}
