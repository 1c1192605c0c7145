/*
 * A Button that loads its typeface from a Helvetica TTF in the assets' fonts folder, picked by the
 * text_type attribute: 0 or any unknown value gives the regular font, 1 bold and 2 oblique. It
 * also drops the usual minimum size, so the button's minimum comes only from its background.
 */
package com.selvilio.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.selvilio.basemodule.R;

public class HelveticaButton extends AppCompatButton {
    private static final int NORMAL = 0;
    private static final int BOLD = 1;
    private static final int ITALICS = 2;

    public HelveticaButton(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public HelveticaButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HelveticaButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Skip font loading in the layout editor
        if (isInEditMode()) return;
        String name = "Helvetica_LT.ttf";
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Helvetica,
                    defStyle, 0);
            switch (a.getInteger(R.styleable.Helvetica_text_type, 0)) {
                case NORMAL:
                    break;
                case BOLD:
                    name = "Helvetica_LT_Bold.ttf";
                    break;
                case ITALICS:
                    name = "Helvetica_LT_Oblique.ttf";
                    break;
            }
        }
        setTypeface(
                Typeface.createFromAsset(getContext().getAssets(), "fonts/" + name),
                defStyle);
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // Returns the background's own minimum height, or 0 with no background, instead of a
        // minimum based on the text.
        return this.getBackground() == null ? 0 : this.getBackground().getMinimumHeight();
    }
    @Override
    public int getSuggestedMinimumWidth() {
        return this.getBackground() == null ? 0 : this.getBackground().getMinimumWidth();
    }

    @Override
    public void setMinHeight(int minHeight) {
        // Any requested minimum, from code or from styles, is replaced with 0.
        super.setMinHeight(0);
    }

    @Override
    public void setMinWidth(int minWidth) {
        super.setMinWidth(0);
    }
}
