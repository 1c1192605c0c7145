package cn.com.selvilio.duwi_home.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.com.selvilio.duwi_home.R;

/**
 * Shows a scene row's description as two highlighted, tappable parts: a leading part (a date, a
 * compare word, an action) and the value after it. In newline mode, when the whole text does not
 * fit on one line, the value is taken out of the text view and shown whole on a line of its own,
 * a view added to the layout under it, instead of being broken across two lines.
 */
public class BgNewlineUtil {

    /**
     * @param textView      shows text; its text is replaced by the highlighted version
     * @param newlineLayout receives the value's own line in newline mode; emptied and hidden here
     * @param newline       true moves the value whole to newlineLayout when text wraps; false lets
     *                      the value wrap with the text (used for long values such as addresses)
     * @param text          the full text: leading part, spacing, then the value
     * @param newlineText   the text shown on the value's own line: the tail of text from the
     *                      spacing before the value on; empty when there is no value part
     * @param valueStart    index in text where the value's highlight starts
     * @param start         index in text of the leading part
     * @param length        length of the leading part
     * @param firstListener  called when the leading part is tapped
     * @param secondListener called when the value is tapped
     */
    public static void bgNewline(final Context context, final TextView textView, final LinearLayout newlineLayout,
                                 boolean newline, final String text, final String newlineText, int valueStart,
                                 int start, int length, final View.OnClickListener firstListener,
                                 final View.OnClickListener secondListener) {
        // Clamping keeps 0 <= firstStart <= firstEnd <= secondStart <= length, so bad indexes
        // shrink a range instead of making setSpan throw. For example, with length 10, start 8 and
        // length 5, the leading part is 8..10 and the value range is empty.
        final int firstStart = clamp(start, 0, text.length());
        final int firstEnd = clamp(start + length, firstStart, text.length());
        final int secondStart = clamp(valueStart, firstEnd, text.length());

        textView.setText(highlight(context, text, firstStart, firstEnd, firstListener,
                secondStart, text.length(), secondListener));
        makeTappable(textView);

        // Cleared on every call so a recycled row does not keep an earlier value line.
        newlineLayout.removeAllViews();
        newlineLayout.setVisibility(View.GONE);
        // Nothing to move: newline mode is off, the value text is blank, or the value range
        // clamped to empty.
        if (!newline || newlineText == null || newlineText.trim().isEmpty() || secondStart >= text.length()) {
            return;
        }
        // Where the first line ends: just before newlineText when text ends with it.
        final int cut = Math.max(firstEnd, text.endsWith(newlineText) ? text.length() - newlineText.length() : secondStart);
        // With nothing before the value, moving it would leave a blank first line, so the text
        // just wraps.
        if (text.substring(0, cut).trim().isEmpty()) {
            return;
        }
        // Whether the text wraps is known only once the view has been laid out.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // A recycled row may show other content by now; then this result is stale.
                if (!text.equals(textView.getText().toString()) || !isWrapped(textView, text)) {
                    return;
                }
                // The first line keeps only the leading highlight; cut..cut is an empty value
                // range.
                textView.setText(highlight(context, text.substring(0, cut), firstStart, firstEnd, firstListener,
                        cut, cut, null));

                // Keeps the spacing before the value unhighlighted. For example, with secondStart
                // 6 and cut 4, the highlight starts at 2 of newlineText. It starts at 0 when text
                // does not end with newlineText.
                int valueFrom = text.endsWith(newlineText) ? clamp(secondStart - cut, 0, newlineText.length()) : 0;
                TextView valueLine = new TextView(context);
                // getTextSize is in pixels, so the size is set in pixels to avoid scaling it
                // twice.
                valueLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
                valueLine.setTextColor(textView.getTextColors());
                valueLine.setTypeface(textView.getTypeface());
                valueLine.setIncludeFontPadding(textView.getIncludeFontPadding());
                valueLine.setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier());
                valueLine.setText(highlight(context, newlineText, 0, 0, null,
                        valueFrom, newlineText.length(), secondListener));
                makeTappable(valueLine);
                newlineLayout.addView(valueLine, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                newlineLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Before layout there is no Layout, so the one-line width is measured instead; an unknown
     * width of 0 counts as not wrapped.
     */
    private static boolean isWrapped(TextView textView, String text) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            return layout.getLineCount() > 1;
        }
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        return width > 0 && textView.getPaint().measureText(text) > width;
    }

    /** Highlights the two ranges (empty ones are skipped) and makes each call its listener. */
    private static SpannableString highlight(Context context, String text,
                                             int firstStart, int firstEnd, View.OnClickListener firstListener,
                                             int secondStart, int secondEnd, View.OnClickListener secondListener) {
        SpannableString spannable = new SpannableString(text);
        int textColor = ContextCompat.getColor(context, R.color.color_F39200);
        int bgColor = ContextCompat.getColor(context, R.color.color_1AF39200);
        mark(spannable, firstStart, firstEnd, textColor, bgColor, firstListener);
        mark(spannable, secondStart, secondEnd, textColor, bgColor, secondListener);
        return spannable;
    }

    private static void mark(SpannableString spannable, int start, int end, final int textColor, int bgColor,
                             final View.OnClickListener listener) {
        // Empty ranges are skipped, and a reversed range would make setSpan throw.
        if (start >= end) {
            return;
        }
        spannable.setSpan(new BackgroundColorSpan(bgColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a listener the range is coloured but not tappable.
        if (listener != null) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the highlight colour and removes the link underline a ClickableSpan
                    // draws by default.
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Taps on a highlighted part go to its listener. Unlike a LinkMovementMethod this leaves the
     * view unclickable, so touches elsewhere on the text still reach the row (its click, long
     * press and drag).
     */
    private static void makeTappable(TextView textView) {
        // Hides the selection tint a tap on a span would otherwise leave.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setOnTouchListener(SPAN_TOUCH);
    }

    /**
     * One shared, stateless listener; the span is looked up afresh on each event.
     */
    private static final View.OnTouchListener SPAN_TOUCH = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView textView = (TextView) v;
            ClickableSpan span = spanAt(textView, event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Taking the down event is what brings the up event back here.
                return span != null;
            }
            // The click fires only if the finger lifts over a span, so lifting off the span does
            // nothing.
            if (action == MotionEvent.ACTION_UP && span != null) {
                span.onClick(textView);
            }
            return true;
        }
    };

    private static ClickableSpan spanAt(TextView textView, MotionEvent event) {
        CharSequence text = textView.getText();
        Layout layout = textView.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        // Converts the touch into layout coordinates: minus padding, plus scroll.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        // Past the end of a line, getOffsetForHorizontal returns the last character, which would
        // make empty space trigger the span at the line's end.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    /**
     * Needs min <= max; every caller passes a min no greater than text.length().
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
