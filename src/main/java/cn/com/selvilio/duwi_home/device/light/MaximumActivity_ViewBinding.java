/*
 * Binds the maximum-on-time screen's switch, info text and duration list to the activity's fields,
 * looking each one up by id under the given root after the parent binding has run. unbind clears
 * them once, then defers to the parent.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.switchButton.FSwitchButton;

public class MaximumActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private MaximumActivity target;

  /**
   * Searches the window's decor view for the three ids.
   */
  @UiThread
  public MaximumActivity_ViewBinding(MaximumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    MaximumActivity target = this.target;
    // Calling unbind twice throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svDeviceEnable = null;
    target.tvInfo = null;
    target.rvMaximum = null;

    super.unbind();
  }

  @UiThread
  public MaximumActivity_ViewBinding(MaximumActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message names the field.
    target.svDeviceEnable = Utils.findRequiredViewAsType(source, R.id.sv_device_enable, "field 'svDeviceEnable'", FSwitchButton.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.rvMaximum = Utils.findRequiredViewAsType(source, R.id.rv_maximum, "field 'rvMaximum'", RecyclerView.class);
  }
}
