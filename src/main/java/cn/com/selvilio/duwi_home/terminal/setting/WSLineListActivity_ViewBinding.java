/*
 * Binds WSLineListActivity's terminal name text and line list RecyclerView to its fields after the
 * base toolbar binding runs, and nulls them on unbind.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class WSLineListActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private WSLineListActivity target;

  @UiThread
  public WSLineListActivity_ViewBinding(WSLineListActivity target) {
    // Without an explicit source, views are found under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WSLineListActivity_ViewBinding(WSLineListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent or has the wrong type, and the quoted field name
    // appears in that message.
    target.tvTerminalName = Utils.findRequiredViewAsType(source, R.id.tv_terminal_name, "field 'tvTerminalName'", TextView.class);
    target.rvLineList = Utils.findRequiredViewAsType(source, R.id.rv_line_list, "field 'rvLineList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WSLineListActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTerminalName = null;
    target.rvLineList = null;

    // The base toolbar bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
