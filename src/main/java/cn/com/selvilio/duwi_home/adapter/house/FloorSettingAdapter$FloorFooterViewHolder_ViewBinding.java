/*
 * Binds the seven fields of the footer holder to views found by id in the footer row view, and
 * clears them on unbind. Those views are the house picture, the member and parameter rows, and the
 * action texts. The constructor fills every field at once. unbind nulls them and forgets the
 * holder, so it works once per binding and throws if called again.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.ItemSettingView;

public class FloorSettingAdapter$FloorFooterViewHolder_ViewBinding implements Unbinder {
  private FloorSettingAdapter.FloorFooterViewHolder target;

  @UiThread
  public FloorSettingAdapter$FloorFooterViewHolder_ViewBinding(
      FloorSettingAdapter.FloorFooterViewHolder target, View source) {
    this.target = target;

    target.clHouse = Utils.findRequiredViewAsType(source, R.id.cl_house, "field 'clHouse'", ConstraintLayout.class);
    // The member and parameter rows are checked against the module's own setting view class, so a
    // plain view under this id makes construction fail.
    target.isHouseMember = Utils.findRequiredViewAsType(source, R.id.is_house_member, "field 'isHouseMember'", ItemSettingView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.ivHouseBg = Utils.findRequiredViewAsType(source, R.id.iv_house_bg, "field 'ivHouseBg'", ImageView.class);
    target.isParamSetting = Utils.findRequiredViewAsType(source, R.id.is_param_setting, "field 'isParamSetting'", ItemSettingView.class);
    target.tvOperateHouse = Utils.findRequiredViewAsType(source, R.id.tv_operate_house, "field 'tvOperateHouse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorSettingAdapter.FloorFooterViewHolder target = this.target;
    // Clearing the holder reference first makes a repeat call fail fast instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clHouse = null;
    target.isHouseMember = null;
    target.tvCamera = null;
    target.tvAlbum = null;
    target.ivHouseBg = null;
    target.isParamSetting = null;
    target.tvOperateHouse = null;
  }
}
