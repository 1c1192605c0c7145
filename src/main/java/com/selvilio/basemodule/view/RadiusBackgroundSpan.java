/*
 * Text span that paints its characters on top of a filled rounded rectangle in one colour and
 * draws the text in another.
 */
package com.selvilio.basemodule.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.helpers.AppUtils;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mSize;
    private int mColor;
    private int textColor;
    private int mRadius;

    public RadiusBackgroundSpan(int color, int txtColor, int radius) {
        mColor = color;
        textColor = txtColor;
        mRadius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Text width plus one radius of padding on each side; for example, 40 px of text with
        // radius 8 gives 56. The value is cached for draw.
        mSize = (int) (paint.measureText(text, start, end) + 2 * mRadius);
        return mSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The shared paint's colour is saved here and restored at the end so later text keeps its
        // own colour.
        int color = paint.getColor();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // The box spans the cached width, with its top computed by the AppUtils helper from the
        // radius and the ascent line, and its bottom half a radius below the descent.
        RectF oval = new RectF(x, AppUtils.computeRemainder(mRadius, 1.0f, 2.0f, y + paint.ascent()), x + mSize, y + paint.descent() + (mRadius * 1.0f / 2));
        canvas.drawRoundRect(oval, mRadius, mRadius, paint);
        paint.setColor(textColor);
        // Shifted right by one radius to match the padding added in getSize.
        canvas.drawText(text, start, end, x + mRadius, y, paint);
        paint.setColor(color);
    }
}
