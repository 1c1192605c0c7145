/*
 * Connects the voltage-protection screen's views to fields of the activity, and sends taps on five
 * views to its onClickedView handler through debounced listeners. The constructor finds each
 * required view in the source hierarchy and casts it where a field needs a concrete type. It also
 * keeps its own references to the clickable views. unbind reverses all of this: it nulls the
 * activity's fields, removes the listeners, and then lets the superclass clear the toolbar
 * bindings. A second call to unbind throws.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.OverUnderVoltageView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;

public class OverAndUnderVoltageActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; a null here means the bindings were already
   * cleared.
   */
  private OverAndUnderVoltageActivity target;

  /**
   * These references are kept here so unbind can remove each listener. That includes the
   * tv_default, iv_min and iv_plus views, which have no field on the activity.
   */
  private View tvUnderVoltageView;

  private View tvOverVoltageView;

  private View tvDefaultView;

  private View ivMinView;

  private View ivPlusView;

  @UiThread
  public OverAndUnderVoltageActivity_ViewBinding(OverAndUnderVoltageActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverAndUnderVoltageActivity_ViewBinding(final OverAndUnderVoltageActivity target,
      View source) {
    // The superclass binds the shared toolbar views before the screen-specific ones below.
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing or the view has another type, findRequiredViewAsType throws; the quoted
    // text names the field in that error.
    target.svDeviceEnable = Utils.findRequiredViewAsType(source, R.id.sv_device_enable, "field 'svDeviceEnable'", FSwitchButton.class);
    target.flUnderOverVoltage = Utils.findRequiredViewAsType(source, R.id.fl_under_over_voltage, "field 'flUnderOverVoltage'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_under_voltage, "field 'tvUnderVoltage' and method 'onClickedView'");
    target.tvUnderVoltage = Utils.castView(view, R.id.tv_under_voltage, "field 'tvUnderVoltage'", TextView.class);
    tvUnderVoltageView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first one's
    // click has been released, so onClickedView is not called twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_over_voltage, "field 'tvOverVoltage' and method 'onClickedView'");
    target.tvOverVoltage = Utils.castView(view, R.id.tv_over_voltage, "field 'tvOverVoltage'", TextView.class);
    tvOverVoltageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.ovView = Utils.findRequiredViewAsType(source, R.id.ov_view, "field 'ovView'", OverUnderVoltageView.class);
    target.llBreak = Utils.findRequiredViewAsType(source, R.id.ll_break, "field 'llBreak'", LinearLayout.class);
    target.svDeviceBreak = Utils.findRequiredViewAsType(source, R.id.sv_device_break, "field 'svDeviceBreak'", FSwitchButton.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // These three views are looked up only to attach the shared click handler, so the activity
    // holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_default, "method 'onClickedView'");
    tvDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_min, "method 'onClickedView'");
    ivMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "method 'onClickedView'");
    ivPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OverAndUnderVoltageActivity target = this.target;
    // Stops a second unbind from running against views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its hold on views from the layout that is being torn
    // down.
    target.svDeviceEnable = null;
    target.flUnderOverVoltage = null;
    target.tvUnderVoltage = null;
    target.tvOverVoltage = null;
    target.ovView = null;
    target.llBreak = null;
    target.svDeviceBreak = null;
    target.tvInfo = null;

    // Removing the listeners releases the anonymous listeners, each of which captures the
    // activity.
    tvUnderVoltageView.setOnClickListener(null);
    tvUnderVoltageView = null;
    tvOverVoltageView.setOnClickListener(null);
    tvOverVoltageView = null;
    tvDefaultView.setOnClickListener(null);
    tvDefaultView = null;
    ivMinView.setOnClickListener(null);
    ivMinView = null;
    ivPlusView.setOnClickListener(null);
    ivPlusView = null;

    // The superclass clears the toolbar bindings last, the reverse of the order in the
    // constructor.
    super.unbind();
  }
}
