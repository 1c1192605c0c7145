/*
 * A ButterKnife view binding for SensorActivity. The base binding attaches the shared views first,
 * then this binding finds each view by id and stores it in the activity's fields. It connects the
 * three summary cards to onClickedView and keeps those card views so unbind can remove their
 * listeners. unbind clears everything in reverse, then hands off to the base binding.
 */
package cn.com.selvilio.duwi_home.device.sensor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;
import cn.com.selvilio.duwi_home.util.chart.SensorChartView;

import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

public class SensorActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks that the bindings were
   * already released.
   */
  private SensorActivity target;

  /**
   * The three card views are kept only so that unbind can detach their click listeners.
   */
  private View llNewView;

  private View llRangeView;

  private View llAverageView;

  /**
   * When no source view is given, the window's decor view is used, so lookups cover the whole
   * activity layout.
   */
  @UiThread
  public SensorActivity_ViewBinding(SensorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorActivity_ViewBinding(final SensorActivity target, View source) {
    // The base class binds the shared device-control views before the sensor-specific ones below
    // are looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.ctlSensor = Utils.findRequiredViewAsType(source, R.id.ctl_sensor, "field 'ctlSensor'", CommonTabLayout.class);
    target.scvChart = Utils.findRequiredViewAsType(source, R.id.scv_chart, "field 'scvChart'", SensorChartView.class);
    view = Utils.findRequiredView(source, R.id.ll_new, "field 'llNew' and method 'onClickedView'");
    target.llNew = Utils.castView(view, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    llNewView = view;
    // All three card listeners call the same onClickedView, which tells the cards apart by view
    // id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
    target.tvNewValue = Utils.findRequiredViewAsType(source, R.id.tv_new_value, "field 'tvNewValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_range, "field 'llRange' and method 'onClickedView'");
    target.llRange = Utils.castView(view, R.id.ll_range, "field 'llRange'", LinearLayout.class);
    llRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvRangeValue = Utils.findRequiredViewAsType(source, R.id.tv_range_value, "field 'tvRangeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_average, "field 'llAverage' and method 'onClickedView'");
    target.llAverage = Utils.castView(view, R.id.ll_average, "field 'llAverage'", LinearLayout.class);
    llAverageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvAverage = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tvAverage'", TextView.class);
    target.tvAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_average_value, "field 'tvAverageValue'", TextView.class);
  }

  /**
   * A second call throws, because target is already null. Clearing the fields and listeners drops
   * the references to the activity and its views.
   */
  @Override
  public void unbind() {
    SensorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlSensor = null;
    target.scvChart = null;
    target.llNew = null;
    target.tvNewTime = null;
    target.tvNewValue = null;
    target.llRange = null;
    target.tvRange = null;
    target.tvRangeValue = null;
    target.llAverage = null;
    target.tvAverage = null;
    target.tvAverageValue = null;

    llNewView.setOnClickListener(null);
    llNewView = null;
    llRangeView.setOnClickListener(null);
    llRangeView = null;
    llAverageView.setOnClickListener(null);
    llAverageView = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
