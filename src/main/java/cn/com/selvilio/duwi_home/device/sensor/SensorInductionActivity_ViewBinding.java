/*
 * A ButterKnife view binding for SensorInductionActivity. It lets the base binding attach the
 * shared views, then looks up the icon, state label and time label by id, failing if any is
 * missing. No click handlers are bound. unbind clears these three fields before the base bindings
 * are released.
 */
package cn.com.selvilio.duwi_home.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

public class SensorInductionActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  private SensorInductionActivity target;

  @UiThread
  public SensorInductionActivity_ViewBinding(SensorInductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorInductionActivity_ViewBinding(SensorInductionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivInduction = Utils.findRequiredViewAsType(source, R.id.iv_induction, "field 'ivInduction'", ImageView.class);
    target.tvInduction = Utils.findRequiredViewAsType(source, R.id.tv_induction, "field 'tvInduction'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  /**
   * Throws if the bindings were already cleared, because target is then null.
   */
  @Override
  public void unbind() {
    SensorInductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInduction = null;
    target.tvInduction = null;
    target.tvValue = null;

    super.unbind();
  }
}
