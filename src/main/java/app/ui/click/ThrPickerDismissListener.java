/*
 * Dismisses the ThrPickerDialog given at construction whenever a view using this listener is
 * clicked; the clicked view itself plays no part in the result.
 */
package app.ui.click;

import android.view.View;

import com.selvilio.basemodule.dialog.ThrPickerDialog;

/** Click listener bound to a ThrPickerDialog. Calls dialog.dismiss(). */
public final class ThrPickerDismissListener implements View.OnClickListener {
    public final ThrPickerDialog dialog;

    public ThrPickerDismissListener(ThrPickerDialog d) { dialog = d; }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
