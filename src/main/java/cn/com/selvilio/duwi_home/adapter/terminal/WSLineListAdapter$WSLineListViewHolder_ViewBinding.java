/*
 * Looks up the five views of one WS line row by id, stores them in the holder's fields, and clears
 * them again on unbind.
 */
package cn.com.selvilio.duwi_home.adapter.terminal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class WSLineListAdapter$WSLineListViewHolder_ViewBinding implements Unbinder {
  private WSLineListAdapter.WSLineListViewHolder target;

  @UiThread
  public WSLineListAdapter$WSLineListViewHolder_ViewBinding(
      WSLineListAdapter.WSLineListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type; the
    // quoted text only names the field in that error.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvWSName = Utils.findRequiredViewAsType(source, R.id.tv_ws_name, "field 'tvWSName'", TextView.class);
    target.tvWSType = Utils.findRequiredViewAsType(source, R.id.tv_ws_type, "field 'tvWSType'", TextView.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WSLineListAdapter.WSLineListViewHolder target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its holder reference, and the lines below null each view field so the
    // holder no longer references the row's views.
    this.target = null;

    target.clRoot = null;
    target.ivIcon = null;
    target.tvWSName = null;
    target.tvWSType = null;
    target.flLine = null;
  }
}
