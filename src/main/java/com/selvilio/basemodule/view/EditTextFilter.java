package com.selvilio.basemodule.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the text of an EditText at a number of characters. Typed or pasted text that would go past
 * the cap is cut to the room that is left; when there is no room left nothing is inserted.
 * For example with a cap of 7, "12.5" plus a paste of "12345" keeps "12.512".
 */
public class EditTextFilter implements InputFilter {

    private final int maxLength;

    public EditTextFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left = cap minus what stays of the old text (the replaced range dstart..dend goes).
        int keep = maxLength - (dest.length() - (dend - dstart));
        // Also true when the text is already past the cap. Deletions still go through, as their
        // source is empty anyway.
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            // Everything fits: null keeps the source unchanged.
            return null;
        }
        // Keeps only the first keep characters of the source.
        int cut = start + keep;
        // A surrogate pair is never split in half.
        if (Character.isHighSurrogate(source.charAt(cut - 1))) {
            cut--;
            // A pair that was the only thing to fit is not inserted at all.
            if (cut == start) {
                return "";
            }
        }
        return source.subSequence(start, cut);
    }
}
