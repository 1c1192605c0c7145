/*
 * ButterKnife binding for LightActivity. The constructor runs the base binding, then requires
 * pv_light in the source view (by default the window's decor view) and stores it in pvLight.
 * unbind clears pvLight and then the base bindings; a second unbind throws.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.PowerView;

public class LightActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  private LightActivity target;

  @UiThread
  public LightActivity_ViewBinding(LightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightActivity_ViewBinding(LightActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if pv_light is missing or is not a PowerView.
    target.pvLight = Utils.findRequiredViewAsType(source, R.id.pv_light, "field 'pvLight'", PowerView.class);
  }

  @Override
  public void unbind() {
    LightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvLight = null;

    super.unbind();
  }
}
