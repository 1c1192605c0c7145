/*
 * Connects the device list field of SummaryDeviceActivity to its view and clears it again. The
 * base class constructor binds the shared toolbar views first, then rvDevice is looked up under
 * the given root; unbind clears it and then hands over to the base class.
 */
package cn.com.selvilio.duwi_home.collection.summary;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.floatingitemgrid.MyRecyclerView;

/**
 * Binds the device list of SummaryDeviceActivity; the base class binding handles the shared toolbar
 * views.
 */
public class SummaryDeviceActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private SummaryDeviceActivity target;

  @UiThread
  public SummaryDeviceActivity_ViewBinding(SummaryDeviceActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set, or the required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryDeviceActivity_ViewBinding(SummaryDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    SummaryDeviceActivity target = this.target;
    // The target field doubles as the bound flag: the first unbind nulls it, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;

    super.unbind();
  }
}
