/*
 * Adds the timing and log rows of DeviceCommonSettingActivity to the shared settings-header
 * binding of its base class, which runs first. Both rows call the same onClickedView, which tells
 * them apart by view id. Each row is kept in a field so unbind can detach its listener before
 * handing over to the base class's unbind.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.ItemSettingView;

/**
 * Binds the timing and log rows of DeviceCommonSettingActivity and routes their clicks to
 * onClickedView, on top of the shared settings header.
 */
public class DeviceCommonSettingActivity_ViewBinding extends BaseDeviceSettingActivity_ViewBinding {
  private DeviceCommonSettingActivity target;

  private View isvTimingView;

  private View isvLogView;

  @UiThread
  public DeviceCommonSettingActivity_ViewBinding(DeviceCommonSettingActivity target) {
    // The window's decor view is the search root, so rows anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceCommonSettingActivity_ViewBinding(final DeviceCommonSettingActivity target,
      View source) {
    // The header bindings of the base class come first, and this class adds its own views after
    // them.
    super(target, source);

    this.target = target;

    View view;
    // isv_timing is bound both as the isvTiming field and as a click target, so it is looked up
    // once and then cast to ItemSettingView.
    view = Utils.findRequiredView(source, R.id.isv_timing, "field 'isvTiming' and method 'onClickedView'");
    target.isvTiming = Utils.castView(view, R.id.isv_timing, "field 'isvTiming'", ItemSettingView.class);
    isvTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The log row has no field. It is only looked up so a listener can be attached, and the lookup
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.isv_log, "method 'onClickedView'");
    isvLogView = view;
    // Both listeners pass the tapped view, so onClickedView can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCommonSettingActivity target = this.target;
    // A target of null means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only isvTiming was written to the activity, so it is the only field that needs clearing.
    target.isvTiming = null;

    isvTimingView.setOnClickListener(null);
    isvTimingView = null;
    isvLogView.setOnClickListener(null);
    isvLogView = null;

    // The base class releases the header bindings after this class's own rows, in the reverse
    // order of the constructor.
    super.unbind();
  }
}
