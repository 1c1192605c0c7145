/*
 * Shared stateless click handler whose only action is reading PickerDialog.TAG into a local
 * string; the clicked view is ignored, so any view may use it.
 */
package app.ui.click;

import android.view.View;

import com.selvilio.basemodule.dialog.PickerDialog;

/** Second click listener that only reads PickerDialog.TAG. */
public final class PickerTagAltClickListener implements View.OnClickListener {
    public static final PickerTagAltClickListener INSTANCE = new PickerTagAltClickListener();

    @Override
    public final void onClick(View v) {
        String s = PickerDialog.TAG;
    }
}
