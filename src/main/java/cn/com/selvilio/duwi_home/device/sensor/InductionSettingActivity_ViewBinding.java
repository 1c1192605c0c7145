/*
 * The constructor lets the base binding bind the header, then keeps the log row here so that
 * unbind can remove its listener before releasing the base binding; a second unbind throws.
 */
package cn.com.selvilio.duwi_home.device.sensor;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity_ViewBinding;

/**
 * Routes the log row of InductionSettingActivity to onClickedView, on top of the shared settings
 * header.
 */
public class InductionSettingActivity_ViewBinding extends BaseDeviceSettingActivity_ViewBinding {
  private InductionSettingActivity target;

  private View isvLogView;

  @UiThread
  public InductionSettingActivity_ViewBinding(InductionSettingActivity target) {
    // Uses the decor view as root, which holds the row only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InductionSettingActivity_ViewBinding(final InductionSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no isv_log, so a missing row fails at bind
    // time.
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
    InductionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    isvLogView.setOnClickListener(null);
    isvLogView = null;

    super.unbind();
  }
}
