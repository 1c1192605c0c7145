/*
 * Binds the settings screen's two setting rows to the activity's fields. Clicks on those rows and
 * on the log row go to onClickedView through debouncing listeners. unbind clears the fields,
 * detaches the three listeners, then hands off to the base binding.
 */
package cn.com.selvilio.duwi_home.device.ac;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

public class AirConditionerSettingActivity_ViewBinding extends BaseDeviceSettingActivity_ViewBinding {
  private AirConditionerSettingActivity target;

  private View isvTimingView;

  private View isvMaximumView;

  private View isvLogView;

  @UiThread
  public AirConditionerSettingActivity_ViewBinding(AirConditionerSettingActivity target) {
    // Looks views up from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    AirConditionerSettingActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isvTiming = null;
    target.isvMaximum = null;

    isvTimingView.setOnClickListener(null);
    isvTimingView = null;
    isvMaximumView.setOnClickListener(null);
    isvMaximumView = null;
    isvLogView.setOnClickListener(null);
    isvLogView = null;

    super.unbind();
  }

  @UiThread
  public AirConditionerSettingActivity_ViewBinding(final AirConditionerSettingActivity target,
      View source) {
    // The base binding is built first and unbound last, in the same order as the air conditioner
    // screen's binding.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.isv_timing, "field 'isvTiming' and method 'onClickedView'");
    target.isvTiming = Utils.castView(view, R.id.isv_timing, "field 'isvTiming'", ItemSettingView.class);
    isvTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_maximum, "field 'isvMaximum' and method 'onClickedView'");
    target.isvMaximum = Utils.castView(view, R.id.isv_maximum, "field 'isvMaximum'", ItemSettingView.class);
    isvMaximumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // isv_log has a click binding but no field; isvLogView is held only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.isv_log, "method 'onClickedView'");
    isvLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }
}
