/*
 * Binds WSLineSettingActivity's four view fields and its name-row click handler to views under a
 * root view, and undoes that in unbind. Every lookup is required, so a layout missing one of these
 * ids fails at bind time rather than later.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.switchButton.FSwitchButton;

public class WSLineSettingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private WSLineSettingActivity target;

  private View llWsView;

  @UiThread
  public WSLineSettingActivity_ViewBinding(WSLineSettingActivity target) {
    // Uses the window's decor view as the root, so views are found only if the content view was
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WSLineSettingActivity_ViewBinding(final WSLineSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvWSName = Utils.findRequiredViewAsType(source, R.id.tv_ws_name, "field 'tvWSName'", TextView.class);
    target.llBackLight = Utils.findRequiredViewAsType(source, R.id.ll_back_light, "field 'llBackLight'", LinearLayout.class);
    target.svBackLight = Utils.findRequiredViewAsType(source, R.id.sv_back_light, "field 'svBackLight'", FSwitchButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_ws, "method 'onClickedView'");
    llWsView = view;
    // Wraps the click so that rapid repeats are filtered before they reach onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WSLineSettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvWSName = null;
    target.llBackLight = null;
    target.svBackLight = null;

    // Detaching the listener drops its reference to the activity.
    llWsView.setOnClickListener(null);
    llWsView = null;

    super.unbind();
  }
}
