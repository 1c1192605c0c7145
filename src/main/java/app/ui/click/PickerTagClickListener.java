/*
 * Shared stateless click handler that only reads PickerDialog.TAG into a local string on each
 * click; the clicked view passed in is ignored.
 */
package app.ui.click;

import android.view.View;

import com.selvilio.basemodule.dialog.PickerDialog;

/** Click listener that only reads PickerDialog.TAG. */
public final class PickerTagClickListener implements View.OnClickListener {
    public static final PickerTagClickListener INSTANCE = new PickerTagClickListener();

    @Override
    public final void onClick(View v) {
        String s = PickerDialog.TAG;
    }
}
