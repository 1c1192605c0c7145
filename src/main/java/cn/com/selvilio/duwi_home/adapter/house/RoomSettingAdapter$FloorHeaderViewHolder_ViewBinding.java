/*
 * Fills the header holder's floor item and sort/edit text from the header view, and unbind clears
 * them again. The lookup of ll_room is kept only as a check: it fails if the layout lacks that
 * view, but the result is not stored on the holder. Like the room row binding, unbind works once
 * and throws on a second call.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.ItemSettingView;

public class RoomSettingAdapter$FloorHeaderViewHolder_ViewBinding implements Unbinder {
  private RoomSettingAdapter.FloorHeaderViewHolder target;

  @UiThread
  public RoomSettingAdapter$FloorHeaderViewHolder_ViewBinding(
      RoomSettingAdapter.FloorHeaderViewHolder target, View source) {
    this.target = target;

    target.isFloor = Utils.findRequiredViewAsType(source, R.id.is_floor, "field 'isFloor'", ItemSettingView.class);
    // Checks only that ll_room exists with the right type; the view is discarded.
    Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'llRoom'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSettingAdapter.FloorHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isFloor = null;
    target.tvSort = null;
  }
}
