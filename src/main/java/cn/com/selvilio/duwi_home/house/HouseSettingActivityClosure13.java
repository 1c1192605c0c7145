package cn.com.selvilio.duwi_home.house;

import androidx.fragment.app.DialogFragment;

import com.selvilio.basemodule.dialog.PermissionDialog;

/**
 * On the permission dialog's confirm button, closes the dialog and opens the app settings screen.
 */
public class HouseSettingActivityClosure13 implements PermissionDialog.PermissionDialogInterface {
  public final HouseSettingActivity activity;

  public HouseSettingActivityClosure13(HouseSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogFragment parent) {
    parent.dismiss();
      activity.startAppSettings();
  }
}
