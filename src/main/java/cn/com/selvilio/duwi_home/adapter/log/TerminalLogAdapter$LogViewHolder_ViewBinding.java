/*
 * Fills the eight view fields of a TerminalLogAdapter.LogViewHolder from an inflated log row by
 * resource id, and clears them again in unbind. The constructor looks up each view in source and
 * casts it to the field's type, and a missing view makes ButterKnife's
 * Utils.findRequiredViewAsType throw. unbind works once: a second call throws
 * IllegalStateException because target is already null.
 */
package cn.com.selvilio.duwi_home.adapter.log;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class TerminalLogAdapter$LogViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag that the bindings are
   * still live.
   */
  private TerminalLogAdapter.LogViewHolder target;

  @UiThread
  public TerminalLogAdapter$LogViewHolder_ViewBinding(TerminalLogAdapter.LogViewHolder target,
      View source) {
    this.target = target;

    target.llMessageYear = Utils.findRequiredViewAsType(source, R.id.ll_message_year, "field 'llMessageYear'", LinearLayout.class);
    target.tvMessageYear = Utils.findRequiredViewAsType(source, R.id.tv_message_year, "field 'tvMessageYear'", TextView.class);
    target.tvMessageTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_message_title_time, "field 'tvMessageTitleTime'", TextView.class);
    target.llLogBg = Utils.findRequiredViewAsType(source, R.id.ll_log_bg, "field 'llLogBg'", LinearLayout.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
    target.flPlace = Utils.findRequiredViewAsType(source, R.id.fl_place, "field 'flPlace'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalLogAdapter.LogViewHolder target = this.target;
    // Reads target into a local so this.target can be cleared first and the holder's fields nulled
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMessageYear = null;
    target.tvMessageYear = null;
    target.tvMessageTitleTime = null;
    target.llLogBg = null;
    target.tvMessageTime = null;
    target.tvMessageContent = null;
    target.flLine = null;
    target.flPlace = null;
  }
}
