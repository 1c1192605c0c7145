/*
 * Binds the invite-member screen's views on top of the base toolbar binding and routes taps on
 * four rows to the activity's onClickedView. The constructor calls the parent binding first, then
 * looks up each required view under the same root. Three of the clickable views are also stored in
 * the activity's fields. Unbind clears this class's fields and listeners before handing off to the
 * parent unbind.
 */
package cn.com.selvilio.duwi_home.house.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

/**
 * Keeps its own reference to the activity, separate from the parent's, so it can clear the
 * subclass's fields.
 */
public class HouseInviteMemberActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private HouseInviteMemberActivity target;

  private View llAdministratorView;

  private View isDevicePermissionView;

  private View isScenePermissionView;

  private View llOrdinaryView;

  @UiThread
  public HouseInviteMemberActivity_ViewBinding(HouseInviteMemberActivity target) {
    // The decor-view root means the content view must already be set when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseInviteMemberActivity_ViewBinding(final HouseInviteMemberActivity target, View source) {
    // The parent binds its toolbar views from the same root first. The activity's initView later
    // relies on those views, such as tvRightText and ivBack.
    super(target, source);

    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'etMemberName'", EditText.class);
    // The lookup description names both the field and the handler, so a missing or wrongly typed
    // view reports both uses.
    view = Utils.findRequiredView(source, R.id.ll_administrator, "field 'llAdministrator' and method 'onClickedView'");
    target.llAdministrator = Utils.castView(view, R.id.ll_administrator, "field 'llAdministrator'", LinearLayout.class);
    llAdministratorView = view;
    // Debounced so rapid double taps reach onClickedView once, which matters for the permission
    // rows because each tap launches an activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.ivAdministrator = Utils.findRequiredViewAsType(source, R.id.iv_administrator, "field 'ivAdministrator'", ImageView.class);
    target.ivOrdinary = Utils.findRequiredViewAsType(source, R.id.iv_ordinary, "field 'ivOrdinary'", ImageView.class);
    target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.is_device_permission, "field 'isDevicePermission' and method 'onClickedView'");
    target.isDevicePermission = Utils.castView(view, R.id.is_device_permission, "field 'isDevicePermission'", ItemSettingView.class);
    isDevicePermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.is_scene_permission, "field 'isScenePermission' and method 'onClickedView'");
    target.isScenePermission = Utils.castView(view, R.id.is_scene_permission, "field 'isScenePermission'", ItemSettingView.class);
    isScenePermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // ll_ordinary gets a click listener but no activity field. Its view reference exists only so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_ordinary, "method 'onClickedView'");
    llOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseInviteMemberActivity target = this.target;
    // Calling unbind a second time throws instead of clearing state twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.etMemberName = null;
    target.llAdministrator = null;
    target.ivAdministrator = null;
    target.ivOrdinary = null;
    target.llPermission = null;
    target.isDevicePermission = null;
    target.isScenePermission = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    llAdministratorView.setOnClickListener(null);
    llAdministratorView = null;
    isDevicePermissionView.setOnClickListener(null);
    isDevicePermissionView = null;
    isScenePermissionView.setOnClickListener(null);
    isScenePermissionView = null;
    llOrdinaryView.setOnClickListener(null);
    llOrdinaryView = null;

    // The parent unbind runs last, clearing the toolbar bindings after this class's own bindings.
    super.unbind();
  }
}
