/*
 * Binds DeviceTypeActivity's subtype list by id on top of the base toolbar bindings, and clears it
 * again on unbind.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class DeviceTypeActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private DeviceTypeActivity target;

  @UiThread
  public DeviceTypeActivity_ViewBinding(DeviceTypeActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceTypeActivity_ViewBinding(DeviceTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if rv_icon is missing or is not a RecyclerView.
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceTypeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;

    super.unbind();
  }
}
