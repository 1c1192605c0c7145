/*
 * Shared stateless click handler whose only action is reading the int ThrPickerDialog.STATE into a
 * local; the clicked view is ignored, so any view may use it.
 */
package app.ui.click;

import android.view.View;

import com.selvilio.basemodule.dialog.ThrPickerDialog;

/** Click listener that only reads ThrPickerDialog.STATE. */
public final class ThrPickerTagClickListener implements View.OnClickListener {
    public static final ThrPickerTagClickListener INSTANCE = new ThrPickerTagClickListener();

    @Override
    public final void onClick(View v) {
        int i = ThrPickerDialog.STATE;
    }
}
