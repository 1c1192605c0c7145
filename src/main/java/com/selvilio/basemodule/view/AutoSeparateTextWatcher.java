package com.selvilio.basemodule.view;

import android.text.Editable;
import android.widget.EditText;

/**
 * Formats a mobile number while it is typed: digits are grouped 3-4-4 with a space between the
 * groups, e.g. "13812345678" shows as "138 1234 5678". Callers strip the spaces before using the
 * number. The owner gets its own before/after callbacks through {@link TextWatcher}.
 */
public class AutoSeparateTextWatcher implements android.text.TextWatcher {

    /** Group sizes of the separated text. */
    private static final int[] GROUPS = {3, 4, 4};
    private static final char SEPARATOR = ' ';

    private final EditText editText;
    private TextWatcher textWatcher;
    /** Set while this watcher rewrites the text, so the rewrite is not formatted again. */
    private boolean selfChange;

    public interface TextWatcher {
        void beforeTextChanged();

        void afterTextChanged(Editable s);
    }

    public AutoSeparateTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The owner is not told of the rewrite below, which fires this callback again.
        if (selfChange) return;
        if (textWatcher != null) {
            textWatcher.beforeTextChanged();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) return;
        String old = s.toString();
        int cursor = editText.getSelectionEnd();
        // getSelectionEnd gives -1 when there is no selection, so the cursor falls back to the end
        // of the text.
        if (cursor < 0 || cursor > old.length()) {
            cursor = old.length();
        }
        // The cursor is kept behind the same digit: count the digits before it.
        int digitsBeforeCursor = 0;
        for (int i = 0; i < cursor; i++) {
            if (old.charAt(i) != SEPARATOR) digitsBeforeCursor++;
        }
        // Spaces are stripped before regrouping, so a typed or deleted space is undone and the
        // groups always follow the digits.
        String formatted = separate(old.replace(String.valueOf(SEPARATOR), ""));
        if (!formatted.equals(old)) {
            selfChange = true;
            // This replace calls the watchers again; selfChange makes those calls return at once.
            s.replace(0, s.length(), formatted);
            selfChange = false;
            int newCursor = 0;
            int digits = 0;
            // Walks to just past the digitsBeforeCursor-th digit. For example "1381" with the
            // cursor at 4 becomes "138 1" and the cursor goes to 5, after the same "1".
            while (newCursor < formatted.length() && digits < digitsBeforeCursor) {
                if (formatted.charAt(newCursor) != SEPARATOR) digits++;
                newCursor++;
            }
            editText.setSelection(Math.min(newCursor, editText.getText().length()));
        }
        if (textWatcher != null) {
            // Called even when nothing was rewritten; the owner always gets the formatted text.
            textWatcher.afterTextChanged(editText.getText());
        }
    }

    /** "13812345678" gives "138 1234 5678"; digits past the last group stay in the last group. */
    private static String separate(String raw) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (int g = 0; g < GROUPS.length && index < raw.length(); g++) {
            if (g > 0) builder.append(SEPARATOR);
            // The last group takes every digit left, so "138123456789" gives "138 1234 56789".
            int end = g == GROUPS.length - 1 ? raw.length() : Math.min(raw.length(), index + GROUPS[g]);
            builder.append(raw, index, end);
            index = end;
        }
        return builder.toString();
    }
}
