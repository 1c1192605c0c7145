/*
 * Binds the light settings screen's views to its activity. The constructor looks up seven rows
 * under the given root by id, stores six of them as ItemSettingView fields on the activity, and
 * sends each row's click to the activity's onClickedView through a debouncing listener. The view
 * handles kept here exist so unbind can detach those listeners later. unbind may run only once,
 * and it clears this class's bindings before the parent's.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

public class LightSettingActivity_ViewBinding extends BaseDeviceSettingActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LightSettingActivity target;

  /**
   * Raw view handles are kept only so unbind can remove click listeners; isvLogView has no
   * matching field on the activity.
   */
  private View isvTypeView;

  private View isvTimingView;

  private View isvMaximumView;

  private View isvOverUnderVoltageView;

  private View isvOverloadView;

  private View isvElectricityView;

  private View isvLogView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's inflated window content.
   */
  @UiThread
  public LightSettingActivity_ViewBinding(LightSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    LightSettingActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing the view handles that the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isvType = null;
    target.isvTiming = null;
    target.isvMaximum = null;
    target.isvOverUnderVoltage = null;
    target.isvOverload = null;
    target.isvElectricity = null;

    // Listeners are removed before the handles are dropped, so the rows no longer call back into
    // an activity that has been unbound.
    isvTypeView.setOnClickListener(null);
    isvTypeView = null;
    isvTimingView.setOnClickListener(null);
    isvTimingView = null;
    isvMaximumView.setOnClickListener(null);
    isvMaximumView = null;
    isvOverUnderVoltageView.setOnClickListener(null);
    isvOverUnderVoltageView = null;
    isvOverloadView.setOnClickListener(null);
    isvOverloadView = null;
    isvElectricityView.setOnClickListener(null);
    isvElectricityView = null;
    isvLogView.setOnClickListener(null);
    isvLogView = null;

    // Parent cleanup runs last, after this class has released its own fields.
    super.unbind();
  }

  @UiThread
  public LightSettingActivity_ViewBinding(final LightSettingActivity target, View source) {
    // The parent binding runs first, so the base screen's views are bound before these rows.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source and uses this description in its
    // message; castView likewise fails if the row is not an ItemSettingView.
    view = Utils.findRequiredView(source, R.id.isv_type, "field 'isvType' and method 'onClickedView'");
    target.isvType = Utils.castView(view, R.id.isv_type, "field 'isvType'", ItemSettingView.class);
    isvTypeView = view;
    // DebouncingOnClickListener filters rapid repeated taps, and doClick passes on the tapped
    // view, so onClickedView can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_timing, "field 'isvTiming' and method 'onClickedView'");
    target.isvTiming = Utils.castView(view, R.id.isv_timing, "field 'isvTiming'", ItemSettingView.class);
    isvTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_maximum, "field 'isvMaximum' and method 'onClickedView'");
    target.isvMaximum = Utils.castView(view, R.id.isv_maximum, "field 'isvMaximum'", ItemSettingView.class);
    isvMaximumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_over_under_voltage, "field 'isvOverUnderVoltage' and method 'onClickedView'");
    target.isvOverUnderVoltage = Utils.castView(view, R.id.isv_over_under_voltage, "field 'isvOverUnderVoltage'", ItemSettingView.class);
    isvOverUnderVoltageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_overload, "field 'isvOverload' and method 'onClickedView'");
    target.isvOverload = Utils.castView(view, R.id.isv_overload, "field 'isvOverload'", ItemSettingView.class);
    isvOverloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_electricity, "field 'isvElectricity' and method 'onClickedView'");
    target.isvElectricity = Utils.castView(view, R.id.isv_electricity, "field 'isvElectricity'", ItemSettingView.class);
    isvElectricityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // The log row is only clickable; it has no field on the activity, so nothing is cast or
    // assigned for it.
    view = Utils.findRequiredView(source, R.id.isv_log, "method 'onClickedView'");
    isvLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }
}
