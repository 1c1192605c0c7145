/*
 * Binds the six views of a member row by id into a HouseMemberAdapter.HouseMemberViewHolder: the
 * root row, avatar, nickname, phone, role text and divider. It clears them again on unbind. The
 * fields are usable only between construction and the single allowed unbind call.
 */
package cn.com.selvilio.duwi_home.adapter.house;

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

public class HouseMemberAdapter$HouseMemberViewHolder_ViewBinding implements Unbinder {
  private HouseMemberAdapter.HouseMemberViewHolder target;

  @UiThread
  public HouseMemberAdapter$HouseMemberViewHolder_ViewBinding(
      HouseMemberAdapter.HouseMemberViewHolder target, View source) {
    this.target = target;

    // The layout must hold a LinearLayout at ll_root and a FrameLayout at fl_line, because
    // findRequiredViewAsType checks the type of each view it finds.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ivMemberProfile = Utils.findRequiredViewAsType(source, R.id.iv_member_profile, "field 'ivMemberProfile'", ImageView.class);
    target.tvMemberNick = Utils.findRequiredViewAsType(source, R.id.tv_member_nick, "field 'tvMemberNick'", TextView.class);
    target.tvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'tvMemberPhone'", TextView.class);
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseMemberAdapter.HouseMemberViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ivMemberProfile = null;
    target.tvMemberNick = null;
    target.tvMemberPhone = null;
    target.tvMemberType = null;
    target.flLine = null;
  }
}
