/*
 * Fills the eight view fields of a TerminalListAdapter.ParentViewHolder from a group item view by
 * id, failing through findRequiredViewAsType if any view is missing or has another type. It binds
 * the same fields as the child binding plus the expand arrow. unbind nulls each field and the
 * target, so calling it twice throws IllegalStateException.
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

public class TerminalListAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private TerminalListAdapter.ParentViewHolder target;

  @UiThread
  public TerminalListAdapter$ParentViewHolder_ViewBinding(TerminalListAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the source view or is not of the stated class.
    target.flPlace = Utils.findRequiredViewAsType(source, R.id.fl_place, "field 'flPlace'", FrameLayout.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.ivTerminalIcon = Utils.findRequiredViewAsType(source, R.id.iv_terminal_icon, "field 'ivTerminalIcon'", ImageView.class);
    target.tvTerminalName = Utils.findRequiredViewAsType(source, R.id.tv_terminal_name, "field 'tvTerminalName'", TextView.class);
    target.tvTerminalSequence = Utils.findRequiredViewAsType(source, R.id.tv_terminal_sequence, "field 'tvTerminalSequence'", TextView.class);
    // The expand arrow, bound only for group rows.
    target.ivExpanded = Utils.findRequiredViewAsType(source, R.id.iv_expanded, "field 'ivExpanded'", ImageView.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalListAdapter.ParentViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPlace = null;
    target.flTop = null;
    target.flBottom = null;
    target.ivTerminalIcon = null;
    target.tvTerminalName = null;
    target.tvTerminalSequence = null;
    target.ivExpanded = null;
    target.flLine = null;
  }
}
