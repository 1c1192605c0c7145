/*
 * Connects ElectricityActivity's three view fields to the views with matching ids in its layout,
 * on top of the toolbar views bound by the base class, and unbind later sets them back to null.
 * Each lookup throws at bind time if its view is missing or has another type.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;
import cn.com.selvilio.duwi_home.util.chart.EnergyDXBChartView;

import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

public class ElectricityActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private ElectricityActivity target;

  @UiThread
  public ElectricityActivity_ViewBinding(ElectricityActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricityActivity_ViewBinding(ElectricityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.svElectEnable = Utils.findRequiredViewAsType(source, R.id.sv_elect_enable, "field 'svElectEnable'", FSwitchButton.class);
    target.ctlDXB = Utils.findRequiredViewAsType(source, R.id.ctl_dxb, "field 'ctlDXB'", CommonTabLayout.class);
    target.scvChart = Utils.findRequiredViewAsType(source, R.id.scv_chart, "field 'scvChart'", EnergyDXBChartView.class);
  }

  @Override
  public void unbind() {
    ElectricityActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svElectEnable = null;
    target.ctlDXB = null;
    target.scvChart = null;

    super.unbind();
  }
}
