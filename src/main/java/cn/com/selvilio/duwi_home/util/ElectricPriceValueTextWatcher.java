package cn.com.selvilio.duwi_home.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a price field in a valid money format while the user types, then hands the text on to a
 * PriceTextWatcher. The rules match the price rows of the step price list:
 * a lone "." becomes "0." (so ".5" ends as "0.5"), a leading 0 may only be followed by a decimal
 * point ("05" is cut back to "0"), and without a decimal point at most 3 integer digits are kept
 * ("1234" becomes "123").
 */
public class ElectricPriceValueTextWatcher implements TextWatcher {

    /**
     * Told about every text of the field that passed the format rules.
     */
    public interface PriceTextWatcher {
        void afterTextChanged(Editable s);
    }

    private final EditText editText;
    private final PriceTextWatcher priceTextWatcher;
    /**
     * Set when onTextChanged replaced the text: the replacement has already been reported through
     * the nested change, so the outer, outdated change is not reported again.
     */
    private boolean replaced = false;

    private ElectricPriceValueTextWatcher(EditText editText, PriceTextWatcher priceTextWatcher) {
        this.editText = editText;
        this.priceTextWatcher = priceTextWatcher;
    }

    public static void addTextWatcher(EditText editText, PriceTextWatcher priceTextWatcher) {
        editText.addTextChangedListener(new ElectricPriceValueTextWatcher(editText, priceTextWatcher));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (text.trim().equals(".")) {
            replaceText("0.");
            return;
        }
        if (text.startsWith("0") && text.trim().length() > 1) {
            // 首位为0，第二位又不是"."则只保留首位0
            if (!text.substring(1, 2).equals(".")) {
                replaceText("0");
                return;
            }
        }
        if (!text.contains(".") && text.length() > 3) {
            replaceText(text.substring(0, 3));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (replaced) {
            replaced = false;
            return;
        }
        if (priceTextWatcher != null) {
            priceTextWatcher.afterTextChanged(s);
        }
    }

    /**
     * Puts the corrected text in with the cursor at its end. setText runs this watcher again for
     * the new text, which reports it.
     */
    private void replaceText(String text) {
        editText.setText(text);
        editText.setSelection(text.length());
        replaced = true;
    }
}
