/*
 * An EditText that takes its typeface from a Helvetica TTF in the assets' fonts folder, chosen by
 * the text_type attribute. A value of 1 selects bold and 2 selects oblique. A value of 0, any
 * other value, or missing attrs all give the regular font. In the layout editor the default
 * typeface stays.
 */
package com.selvilio.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.selvilio.basemodule.R;

public class HelveticaEditText extends AppCompatEditText {
    private static final int NORMAL = 0;
    private static final int BOLD = 1;
    private static final int ITALICS = 2;

    public HelveticaEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HelveticaEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HelveticaEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Skip font loading in the layout editor
        if (isInEditMode()) return;
        // The regular font is the fallback for the one-argument constructor and for text_type
        // values outside 0 to 2.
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
}
