/*
 * Binds the log screen's list and empty placeholder to the activity's fields by resource id, after
 * the superclass binds its toolbar views. unbind nulls both fields and then lets the superclass
 * clear its own. A second call throws because the stored target is already null.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class TerminalLogActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private TerminalLogActivity target;

  @UiThread
  public TerminalLogActivity_ViewBinding(TerminalLogActivity target) {
    // With no root given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalLogActivity_ViewBinding(TerminalLogActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TerminalLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLog = null;
    target.llNoMessage = null;

    super.unbind();
  }
}
