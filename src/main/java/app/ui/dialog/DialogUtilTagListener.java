/*
 * Dismisses the dialog passed to onClick for every button index n; being stateless, one shared
 * instance can serve many dialogs, and the DialogUtil.NONE read changes nothing.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.selvilio.basemodule.utils.DialogUtil;

/** DialogInterface.OnClickListener that dismisses the clicked dialog. */
public final class DialogUtilTagListener implements DialogInterface.OnClickListener {
    public static final DialogUtilTagListener INSTANCE = new DialogUtilTagListener();

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        int c = DialogUtil.NONE;
        dialog.dismiss();
    }
}
