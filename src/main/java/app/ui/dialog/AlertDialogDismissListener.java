/*
 * Dismisses the AlertDialog bound at construction on any click, calling dismiss through its
 * AppCompatDialog supertype; the DialogUtil.NONE value read into n beforehand plays no part in the
 * result.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.selvilio.basemodule.utils.DialogUtil;

/** Click listener bound to an AlertDialog. Calls dialog.dismiss(). */
public final class AlertDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertDialogDismissListener(AlertDialog d) { dialog = d; }

    @Override
    public final void onClick(View v) {
        AppCompatDialog d = dialog;
        int n = DialogUtil.NONE;
        d.dismiss();
    }
}
