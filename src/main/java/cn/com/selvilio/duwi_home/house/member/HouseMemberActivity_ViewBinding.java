/*
 * Connects HouseMemberActivity's annotated fields to views found by id under a source view, and
 * sends clicks on five of them to its onClickedView. It keeps those five views so unbind can
 * detach their listeners. Construction must follow setting the layout, because each lookup
 * requires the view to exist. unbind then clears every field and listener, and throws if called a
 * second time.
 */
package cn.com.selvilio.duwi_home.house.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

public class HouseMemberActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private HouseMemberActivity target;

  /**
   * Clickable views kept only so unbind can remove the listeners set on them.
   */
  private View viewMemberEdit;

  private View viewDevicePermission;

  private View viewScenePermission;

  private View viewMemberPermission;

  private View viewMemberDelete;

  @UiThread
  public HouseMemberActivity_ViewBinding(HouseMemberActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseMemberActivity_ViewBinding(final HouseMemberActivity target, View source) {
    // The base binding handles the shared toolbar views before this class binds the member
    // screen's own views.
    super(target, source);

    this.target = target;

    View view;
    target.ivMemberProfile = Utils.findRequiredViewAsType(source, R.id.iv_member_profile, "field 'ivMemberProfile'", ImageView.class);
    target.tvMemberNick = Utils.findRequiredViewAsType(source, R.id.tv_member_nick, "field 'tvMemberNick'", TextView.class);
    // Each clickable view is found once, cast to its field type, and given a debouncing listener
    // that drops rapid repeated clicks and forwards the rest to onClickedView.
    view = Utils.findRequiredView(source, R.id.iv_member_edit, "field 'ivMemberEdit' and method 'onClickedView'");
    target.ivMemberEdit = Utils.castView(view, R.id.iv_member_edit, "field 'ivMemberEdit'", ImageView.class);
    viewMemberEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    target.tvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'tvMemberPhone'", TextView.class);
    target.tvMemberInvite = Utils.findRequiredViewAsType(source, R.id.tv_member_invite, "field 'tvMemberInvite'", TextView.class);
    target.llMemberType = Utils.findRequiredViewAsType(source, R.id.ll_member_type, "field 'llMemberType'", LinearLayout.class);
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
    target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.is_device_permission, "field 'isDevicePermission' and method 'onClickedView'");
    target.isDevicePermission = Utils.castView(view, R.id.is_device_permission, "field 'isDevicePermission'", ItemSettingView.class);
    viewDevicePermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.is_scene_permission, "field 'isScenePermission' and method 'onClickedView'");
    target.isScenePermission = Utils.castView(view, R.id.is_scene_permission, "field 'isScenePermission'", ItemSettingView.class);
    viewScenePermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_permission, "field 'tvMemberPermission' and method 'onClickedView'");
    target.tvMemberPermission = Utils.castView(view, R.id.tv_member_permission, "field 'tvMemberPermission'", TextView.class);
    viewMemberPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_delete, "field 'tvMemberDelete' and method 'onClickedView'");
    target.tvMemberDelete = Utils.castView(view, R.id.tv_member_delete, "field 'tvMemberDelete'", TextView.class);
    viewMemberDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HouseMemberActivity target = this.target;
    // A second unbind throws instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberProfile = null;
    target.tvMemberNick = null;
    target.ivMemberEdit = null;
    target.tvMemberPhone = null;
    target.tvMemberInvite = null;
    target.llMemberType = null;
    target.tvMemberType = null;
    target.llPermission = null;
    target.isDevicePermission = null;
    target.isScenePermission = null;
    target.tvMemberPermission = null;
    target.tvMemberDelete = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that call into the activity.
    viewMemberEdit.setOnClickListener(null);
    viewMemberEdit = null;
    viewDevicePermission.setOnClickListener(null);
    viewDevicePermission = null;
    viewScenePermission.setOnClickListener(null);
    viewScenePermission = null;
    viewMemberPermission.setOnClickListener(null);
    viewMemberPermission = null;
    viewMemberDelete.setOnClickListener(null);
    viewMemberDelete = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
