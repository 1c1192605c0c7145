/*
 * Binds the curtain settings screen's two switches and its timing row to the activity, on top of
 * the base setting bindings. The timing and log rows both send clicks to onClickedView. The log
 * row is kept only so its listener can be removed later, and it fills no field. unbind clears the
 * fields and listeners, then the base bindings, and throws if called a second time.
 */
package cn.com.selvilio.duwi_home.device.curtain;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;

public class RollerCurtainSettingActivity_ViewBinding extends BaseDeviceSettingActivity_ViewBinding {
  private RollerCurtainSettingActivity target;

  private View isvTimingView;

  private View isvLogView;

  @UiThread
  public RollerCurtainSettingActivity_ViewBinding(RollerCurtainSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollerCurtainSettingActivity_ViewBinding(final RollerCurtainSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The switches get no click listener here; their changes are handled by callbacks that
    // onSettingLoaded attaches.
    target.svCurtain = Utils.findRequiredViewAsType(source, R.id.sv_curtain, "field 'svCurtain'", FSwitchButton.class);
    target.svCurtainOpposite = Utils.findRequiredViewAsType(source, R.id.sv_curtain_opposite, "field 'svCurtainOpposite'", FSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.isv_timing, "field 'isvTiming' and method 'onClickedView'");
    target.isvTiming = Utils.castView(view, R.id.isv_timing, "field 'isvTiming'", ItemSettingView.class);
    isvTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The log row fills no activity field; it is looked up only to route its clicks.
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
    RollerCurtainSettingActivity target = this.target;
    // Clearing target first makes any later unbind call fail instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svCurtain = null;
    target.svCurtainOpposite = null;
    target.isvTiming = null;

    // Detaching both row listeners stops the views from keeping the activity reachable.
    isvTimingView.setOnClickListener(null);
    isvTimingView = null;
    isvLogView.setOnClickListener(null);
    isvLogView = null;

    // The base class bindings are cleared last.
    super.unbind();
  }
}
