/*
 * Connects the four view fields of a floor row holder to the views with matching ids under the
 * row's root view, and clears them again on unbind. The constructor fills every field at once.
 * unbind then nulls each field and drops the holder, so a second unbind throws.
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

public class FloorSettingAdapter$FloorContentViewHolder_ViewBinding implements Unbinder {
  private FloorSettingAdapter.FloorContentViewHolder target;

  @UiThread
  public FloorSettingAdapter$FloorContentViewHolder_ViewBinding(
      FloorSettingAdapter.FloorContentViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing from the row layout
    // or the view has another type.
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
    target.clItem = Utils.findRequiredViewAsType(source, R.id.cl_sort, "field 'clItem'", ConstraintLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorSettingAdapter.FloorContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLine = null;
    target.clItem = null;
    target.tvName = null;
    target.ivSort = null;
  }
}
