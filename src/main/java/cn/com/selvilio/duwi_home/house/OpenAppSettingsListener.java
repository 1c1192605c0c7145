/*
 * Permission dialog callback that closes the dialog and then asks HouseSettingActivity to open the
 * app's settings screen.
 */
package cn.com.selvilio.duwi_home.house;

import androidx.fragment.app.DialogFragment;

import com.selvilio.basemodule.dialog.PermissionDialog;

public class OpenAppSettingsListener implements PermissionDialog.PermissionDialogInterface {
  public final HouseSettingActivity activity;

  public OpenAppSettingsListener(HouseSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogFragment parent) {
    parent.dismiss();
      activity.startAppSettings();
  }
}
