/*
 * Adds DeviceIconActivity's icon row to the toolbar binding of its base class. The constructor
 * binds the base class first and then the row. unbind clears the row field and then the base
 * class, and it throws if called a second time.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

/**
 * Binds the icon row of DeviceIconActivity, which must exist in the layout.
 */
public class DeviceIconActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private DeviceIconActivity target;

  @UiThread
  public DeviceIconActivity_ViewBinding(DeviceIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceIconActivity_ViewBinding(DeviceIconActivity target, View source) {
    // The toolbar views of the base class are bound before the icon row.
    super(target, source);

    this.target = target;

    // The activity adds the icon images to this row, so a missing ll_icon fails here, at bind
    // time.
    target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIcon = null;

    // The base class clears its toolbar bindings after this class's own field.
    super.unbind();
  }
}
