/*
 * Binds the nine view fields of a message-detail row holder to the views with matching ids under a
 * given root view, and clears them again on unbind. The constructor looks up each required view
 * and casts it to the field's type. unbind() nulls the holder reference and every field it set,
 * and a second call throws. Both run on the UI thread.
 */
package cn.com.selvilio.duwi_home.adapter.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.swipelayout.SwipeLayout;

public class MessageDetailAdapter$MessageDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private MessageDetailAdapter.MessageDetailViewHolder target;

  @UiThread
  public MessageDetailAdapter$MessageDetailViewHolder_ViewBinding(
      MessageDetailAdapter.MessageDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // field name only labels that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvMessageTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_message_title_time, "field 'tvMessageTitleTime'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'tvSubContent'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.flPlace = Utils.findRequiredViewAsType(source, R.id.fl_place, "field 'flPlace'", FrameLayout.class);
    target.llMessageYear = Utils.findRequiredViewAsType(source, R.id.ll_message_year, "field 'llMessageYear'", LinearLayout.class);
    target.tvMessageYear = Utils.findRequiredViewAsType(source, R.id.tv_message_year, "field 'tvMessageYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailAdapter.MessageDetailViewHolder target = this.target;
    // Guards against unbinding twice: the second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder no longer holds the holder even though its views
    // are nulled next.
    this.target = null;

    target.swipeLayout = null;
    target.ivDelete = null;
    target.tvMessageTitleTime = null;
    target.tvMessageContent = null;
    target.tvSubContent = null;
    target.tvMessageTime = null;
    target.flPlace = null;
    target.llMessageYear = null;
    target.tvMessageYear = null;
  }
}
