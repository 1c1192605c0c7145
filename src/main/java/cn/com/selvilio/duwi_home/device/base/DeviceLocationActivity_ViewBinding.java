/*
 * Looks up the two wheel views of a DeviceLocationActivity in a given view tree, or in the
 * activity's decor view, and stores them in its fields after the base binding has done its own
 * work. unbind clears those fields again and may run only once per binding.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.wheel.WheelView;

/**
 * Binds the floor and room wheels of DeviceLocationActivity, which must exist in the layout.
 */
public class DeviceLocationActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private DeviceLocationActivity target;

  @UiThread
  public DeviceLocationActivity_ViewBinding(DeviceLocationActivity target) {
    // Binding to the whole window lets the ids be found anywhere in the activity's content; a
    // missing id or wrong view type throws during binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceLocationActivity_ViewBinding(DeviceLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.wvLeft = Utils.findRequiredViewAsType(source, R.id.wv_left, "field 'wvLeft'", WheelView.class);
    target.wvRight = Utils.findRequiredViewAsType(source, R.id.wv_right, "field 'wvRight'", WheelView.class);
  }

  @Override
  public void unbind() {
    DeviceLocationActivity target = this.target;
    // A second unbind fails here instead of clearing twice; this subclass's fields are cleared
    // before the base binding releases its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvLeft = null;
    target.wvRight = null;

    super.unbind();
  }
}
