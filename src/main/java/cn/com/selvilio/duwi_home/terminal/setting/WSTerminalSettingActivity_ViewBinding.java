/*
 * Attaches WSTerminalSettingActivity's line-list click handler on top of the base binding, and
 * detaches it in unbind before the base binding is released.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.BaseTerminalSettingActivity_ViewBinding;

public class WSTerminalSettingActivity_ViewBinding extends BaseTerminalSettingActivity_ViewBinding {
  private WSTerminalSettingActivity target;

  private View isTerminalLineListView;

  @UiThread
  public WSTerminalSettingActivity_ViewBinding(WSTerminalSettingActivity target) {
    // Binds against the window's decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WSTerminalSettingActivity_ViewBinding(final WSTerminalSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup is required, so a layout without this id fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.is_terminal_line_list, "method 'onClickedView'");
    isTerminalLineListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if unbind runs twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    isTerminalLineListView.setOnClickListener(null);
    isTerminalLineListView = null;

    super.unbind();
  }
}
