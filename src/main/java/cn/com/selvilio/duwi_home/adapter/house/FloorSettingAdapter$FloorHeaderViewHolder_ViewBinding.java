/*
 * Looks up the header holder's two setting rows, the house and location rows, by id in the header
 * view and nulls them on unbind. unbind works once and throws if repeated.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.ItemSettingView;

public class FloorSettingAdapter$FloorHeaderViewHolder_ViewBinding implements Unbinder {
  private FloorSettingAdapter.FloorHeaderViewHolder target;

  @UiThread
  public FloorSettingAdapter$FloorHeaderViewHolder_ViewBinding(
      FloorSettingAdapter.FloorHeaderViewHolder target, View source) {
    this.target = target;

    // Both views must be the module's setting view type; a missing or mistyped view makes
    // construction fail with the field name in the message.
    target.isHouse = Utils.findRequiredViewAsType(source, R.id.is_house, "field 'isHouse'", ItemSettingView.class);
    target.isvLocation = Utils.findRequiredViewAsType(source, R.id.isv_location, "field 'isvLocation'", ItemSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorSettingAdapter.FloorHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isHouse = null;
    target.isvLocation = null;
  }
}
