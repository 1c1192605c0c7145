/*
 * The constructor runs the base binding first, then finds each row in the root view, storing type
 * and timing on the activity and all three row views here so that unbind can clear them. unbind
 * may run only once; it undoes these steps and releases the base binding last.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

/**
 * Binds the type, timing and log rows of DimmerSettingActivity and routes their clicks to
 * onClickedView, on top of the shared settings header.
 */
public class DimmerSettingActivity_ViewBinding extends BaseDeviceSettingActivity_ViewBinding {
  private DimmerSettingActivity target;

  private View isvTypeView;

  private View isvTimingView;

  private View isvLogView;

  @UiThread
  public DimmerSettingActivity_ViewBinding(DimmerSettingActivity target) {
    // Searches the window's decor view, so the content view must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimmerSettingActivity_ViewBinding(final DimmerSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent
    // from the layout; castView throws likewise when the row is not an ItemSettingView.
    view = Utils.findRequiredView(source, R.id.isv_type, "field 'isvType' and method 'onClickedView'");
    target.isvType = Utils.castView(view, R.id.isv_type, "field 'isvType'", ItemSettingView.class);
    isvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_timing, "field 'isvTiming' and method 'onClickedView'");
    target.isvTiming = Utils.castView(view, R.id.isv_timing, "field 'isvTiming'", ItemSettingView.class);
    isvTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The log row gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.isv_log, "method 'onClickedView'");
    isvLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    DimmerSettingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isvType = null;
    target.isvTiming = null;

    isvTypeView.setOnClickListener(null);
    isvTypeView = null;
    isvTimingView.setOnClickListener(null);
    isvTimingView = null;
    isvLogView.setOnClickListener(null);
    isvLogView = null;

    super.unbind();
  }
}
