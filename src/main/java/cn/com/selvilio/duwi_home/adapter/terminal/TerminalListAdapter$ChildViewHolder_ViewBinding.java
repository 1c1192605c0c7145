/*
 * Fills the seven view fields of a TerminalListAdapter.ChildViewHolder from an item view by id,
 * failing through findRequiredViewAsType if a view is missing or of the wrong type. unbind nulls
 * those fields and clears the target, so a second unbind throws IllegalStateException.
 */
package cn.com.selvilio.duwi_home.adapter.terminal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class TerminalListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private TerminalListAdapter.ChildViewHolder target;

  @UiThread
  public TerminalListAdapter$ChildViewHolder_ViewBinding(TerminalListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each string names the field for the error message raised when that id is absent.
    target.flPlace = Utils.findRequiredViewAsType(source, R.id.fl_place, "field 'flPlace'", FrameLayout.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.ivTerminalIcon = Utils.findRequiredViewAsType(source, R.id.iv_terminal_icon, "field 'ivTerminalIcon'", ImageView.class);
    target.tvTerminalName = Utils.findRequiredViewAsType(source, R.id.tv_terminal_name, "field 'tvTerminalName'", TextView.class);
    target.tvTerminalSequence = Utils.findRequiredViewAsType(source, R.id.tv_terminal_sequence, "field 'tvTerminalSequence'", TextView.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalListAdapter.ChildViewHolder target = this.target;
    // A cleared target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call is rejected by the check above.
    this.target = null;

    target.flPlace = null;
    target.flTop = null;
    target.flBottom = null;
    target.ivTerminalIcon = null;
    target.tvTerminalName = null;
    target.tvTerminalSequence = null;
    target.flLine = null;
  }
}
