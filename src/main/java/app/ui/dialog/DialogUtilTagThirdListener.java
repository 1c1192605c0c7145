/*
 * Same body as DialogUtilTagListener: every button click dismisses the dialog that reported it,
 * whatever the index n; DialogUtil.NONE is read into c without affecting the outcome.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.selvilio.basemodule.utils.DialogUtil;

/** Third DialogInterface.OnClickListener with the same body as DialogUtilTagListener. */
public final class DialogUtilTagThirdListener implements DialogInterface.OnClickListener {
    public static final DialogUtilTagThirdListener INSTANCE = new DialogUtilTagThirdListener();

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        int c = DialogUtil.NONE;
        dialog.dismiss();
    }
}
