package cn.com.selvilio.duwi_home.house;

import androidx.fragment.app.DialogFragment;

import com.selvilio.basemodule.dialog.PermissionDialog;

/**
 * Same as Closure13: closes the dialog and then opens the app settings.
 */
public class HouseSettingActivityClosure14 implements PermissionDialog.PermissionDialogInterface {
  public final HouseSettingActivity activity;

  public HouseSettingActivityClosure14(HouseSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogFragment parent) {
    parent.dismiss();
      activity.startAppSettings();
  }
}
