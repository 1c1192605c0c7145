/*
 * A row made of an optional icon, a content line, an optional prompt line and a check mark,
 * inflated from layout_item_check into this RelativeLayout. Constructor attributes supply the
 * icon, content and prompt. An icon or prompt that is missing, or a prompt that is empty, is
 * hidden rather than left blank. The checked state is kept only in the inner CheckedTextView, and
 * isChecked, setCheck and toggle all read or change it there.
 */
package com.selvilio.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilio.basemodule.R;

public class ItemCheckView extends RelativeLayout {
    private CheckedTextView ctvCheck;
    private TextView tvContent;

    public ItemCheckView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ItemCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ItemCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Because the inflater is given this view as the root, the children are attached here and
        // root is this view.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_item_check, this);
        ImageView ivImage = root.findViewById(R.id.iv_image);
        tvContent = root.findViewById(R.id.tv_content);
        TextView tvPrompt = root.findViewById(R.id.tv_prompt);
        ctvCheck = root.findViewById(R.id.ctv_check);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItemCheck, defStyleAttr, 0);
        Drawable src = a.getDrawable(R.styleable.ItemCheck_check_src);
        String contentText = a.getString(R.styleable.ItemCheck_check_content_text);
        String promptText = a.getString(R.styleable.ItemCheck_check_prompt_text);
        // A missing icon is set to GONE, so the RelativeLayout does not reserve space for it.
        if (src == null) {
            ivImage.setVisibility(GONE);
        } else {
            ivImage.setVisibility(VISIBLE);
            ivImage.setImageDrawable(src);
        }
        tvContent.setText(contentText);

        // A null string and an empty string are both treated as having no prompt.
        if (promptText == null || promptText.isEmpty()) {
            tvPrompt.setVisibility(GONE);
        } else {
            tvPrompt.setVisibility(VISIBLE);
            tvPrompt.setText(promptText);
        }
    }

    public boolean isChecked() {
        return ctvCheck.isChecked();
    }

    public void setCheck(boolean checked) {
        ctvCheck.setChecked(checked);
    }

    public void setContentText(String contentText) {
        tvContent.setText(contentText);
    }

    public void setContentTextColor(int color) {
        tvContent.setTextColor(color);
    }

    public void toggle() {
        // Nothing here toggles on a click, so callers must call this or setCheck themselves.
        ctvCheck.toggle();
    }
}
