/*
 * The constructor reads colours and sizes from attributes, gives the paint a shadow layer, moves
 * the view to a software layer and widens the padding by the shadow's reach. onDraw then fills the
 * rectangle inside that padding with the paint before the children are drawn. The room is added
 * once, so padding set later with setPadding replaces it.
 */
package com.selvilio.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.selvilio.basemodule.R;

/**
 * Card-like container: draws a rounded rectangle in the background colour with a soft shadow
 * around it and lays its children inside. Room for the shadow is added to the padding so the
 * children never cover it.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
        int shadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor, Color.parseColor("#339CA5B3"));
        int bgColor = a.getColor(R.styleable.ShadowLayout_sl_bgColor, Color.WHITE);
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, 10 * density);
        shadowRadius = a.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, 6 * density);
        shadowDx = a.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
        shadowDy = a.getDimension(R.styleable.ShadowLayout_sl_dy, 2 * density);
        a.recycle();

        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        // With a zero radius no shadow layer is set, and the inset below then comes from the
        // offsets alone.
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        // Shadow layers are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout normally skips onDraw; clearing this flag lets the card be painted.
        setWillNotDraw(false);
        // Defaults on density 2 give a radius of 12, dx 0 and dy 4, so 12px is added on the left
        // and right and 16px on the top and bottom; each offset is added on both sides of its
        // axis.
        int inset = (int) Math.ceil(shadowRadius);
        int insetX = inset + (int) Math.ceil(Math.abs(shadowDx));
        int insetY = inset + (int) Math.ceil(Math.abs(shadowDy));
        setPadding(getPaddingLeft() + insetX, getPaddingTop() + insetY,
                getPaddingRight() + insetX, getPaddingBottom() + insetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A view smaller than its padding leaves an empty rectangle, and then no card is drawn.
        if (rect.width() > 0 && rect.height() > 0) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        super.onDraw(canvas);
    }
}
