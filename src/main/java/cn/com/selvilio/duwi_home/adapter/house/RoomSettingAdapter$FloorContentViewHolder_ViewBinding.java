/*
 * Fills the five view fields of a room row holder from its row view and clears them again. The
 * constructor looks up each id under source and stores the view on the target holder; the lookup
 * fails if the view is missing or of another type. unbind nulls those fields and drops the target,
 * so it can run only once per binding.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class RoomSettingAdapter$FloorContentViewHolder_ViewBinding implements Unbinder {
  private RoomSettingAdapter.FloorContentViewHolder target;

  @UiThread
  public RoomSettingAdapter$FloorContentViewHolder_ViewBinding(
      RoomSettingAdapter.FloorContentViewHolder target, View source) {
    this.target = target;

    target.clSort = Utils.findRequiredViewAsType(source, R.id.cl_sort, "field 'clSort'", ConstraintLayout.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSettingAdapter.FloorContentViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clSort = null;
    target.flLine = null;
    target.ivDelete = null;
    target.tvName = null;
    target.ivSort = null;
  }
}
