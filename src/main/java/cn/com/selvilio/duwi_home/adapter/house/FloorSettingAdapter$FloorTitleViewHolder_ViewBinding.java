/*
 * Finds the single sort text view of the floor title row by id and clears it on unbind, which may
 * run only once before it throws.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class FloorSettingAdapter$FloorTitleViewHolder_ViewBinding implements Unbinder {
  private FloorSettingAdapter.FloorTitleViewHolder target;

  @UiThread
  public FloorSettingAdapter$FloorTitleViewHolder_ViewBinding(
      FloorSettingAdapter.FloorTitleViewHolder target, View source) {
    this.target = target;

    // Construction fails, naming tvFloorSort, if the title layout lacks this id or it is not a
    // TextView.
    target.tvFloorSort = Utils.findRequiredViewAsType(source, R.id.tv_floor_sort, "field 'tvFloorSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorSettingAdapter.FloorTitleViewHolder target = this.target;
    // A null holder here means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFloorSort = null;
  }
}
