/*
 * Binds DeviceLogActivity's list and empty-state views by id on top of the toolbar bindings of the
 * base binding class, and clears them again on unbind.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class DeviceLogActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private DeviceLogActivity target;

  @UiThread
  public DeviceLogActivity_ViewBinding(DeviceLogActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceLogActivity_ViewBinding(DeviceLogActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of another type, fails here with the quoted field name in the
    // message.
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceLogActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLog = null;
    target.llNoMessage = null;

    super.unbind();
  }
}
