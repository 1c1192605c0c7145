/*
 * Connects the sensor tabs, chart and ranking views of SummaryEnergyActivity to the layout and
 * releases them. Construction lets the base class bind the toolbar first, then looks up four
 * required views under the given root. unbind clears those four fields and then calls the base
 * class's unbind.
 */
package cn.com.selvilio.duwi_home.collection.summary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;
import cn.com.selvilio.duwi_home.util.chart.EnergyDXBChartView;

import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

/**
 * Binds the energy summary screen: the sensor tabs, the chart and the ranking list; the base class
 * binding handles the shared toolbar views.
 */
public class SummaryEnergyActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private SummaryEnergyActivity target;

  @UiThread
  public SummaryEnergyActivity_ViewBinding(SummaryEnergyActivity target) {
    // With the decor view as root, this must run after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryEnergyActivity_ViewBinding(SummaryEnergyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given class; the quoted
    // field name is only used in that error message.
    target.ctlSensor = Utils.findRequiredViewAsType(source, R.id.ctl_sensor, "field 'ctlSensor'", CommonTabLayout.class);
    target.scvChart = Utils.findRequiredViewAsType(source, R.id.scv_chart, "field 'scvChart'", EnergyDXBChartView.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
  }

  @Override
  public void unbind() {
    SummaryEnergyActivity target = this.target;
    // target being null marks an earlier unbind, so unbinding twice throws instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlSensor = null;
    target.scvChart = null;
    target.llRank = null;
    target.tvRank = null;

    super.unbind();
  }
}
