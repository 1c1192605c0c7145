/*
 * Binds BaseDeviceSettingActivity's eight view fields to views found by id, either in the
 * activity's decor view or in a given root, and nulls them on unbind. findRequiredViewAsType
 * throws when a view with the id is missing or has a different type, and the message names the
 * field involved.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.HelveticaTextView;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;

public class BaseDeviceSettingActivity_ViewBinding implements Unbinder {
  private BaseDeviceSettingActivity target;

  /**
   * This is the form ButterKnife.bind(activity) uses. It searches the whole window, which includes
   * the top and bottom layouts that onCreate has already added to the frames.
   */
  @UiThread
  public BaseDeviceSettingActivity_ViewBinding(BaseDeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDeviceSettingActivity_ViewBinding(BaseDeviceSettingActivity target, View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", HelveticaTextView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", TextView.class);
    target.isvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.isv_device_location, "field 'isvDeviceLocation'", ItemSettingView.class);
    target.svDeviceCommon = Utils.findRequiredViewAsType(source, R.id.sv_device_common, "field 'svDeviceCommon'", FSwitchButton.class);
    target.isvDeviceTerminal = Utils.findRequiredViewAsType(source, R.id.isv_device_terminal, "field 'isvDeviceTerminal'", ItemSettingView.class);
  }

  /**
   * target is cleared before the fields, so a second unbind call reaches the exception instead of
   * clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseDeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.ivBack = null;
    target.tvFinished = null;
    target.ivDeviceIcon = null;
    target.etDeviceName = null;
    target.isvDeviceLocation = null;
    target.svDeviceCommon = null;
    target.isvDeviceTerminal = null;
  }
}
