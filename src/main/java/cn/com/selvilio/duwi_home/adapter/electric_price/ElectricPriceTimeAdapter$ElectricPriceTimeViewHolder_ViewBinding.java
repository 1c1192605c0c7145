/*
 * Binds the five view fields of a time period row holder by looking each one up by id in the row
 * view, and clears them again on unbind. The constructor fills the target's fields and keeps a
 * reference to the target. unbind drops that reference, so it may run only once after
 * construction.
 */
package cn.com.selvilio.duwi_home.adapter.electric_price;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.swipelayout.SwipeLayout;

public class ElectricPriceTimeAdapter$ElectricPriceTimeViewHolder_ViewBinding implements Unbinder {
  private ElectricPriceTimeAdapter.ElectricPriceTimeViewHolder target;

  @UiThread
  public ElectricPriceTimeAdapter$ElectricPriceTimeViewHolder_ViewBinding(
      ElectricPriceTimeAdapter.ElectricPriceTimeViewHolder target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type in the row layout. The quoted field name only
    // labels the error raised when the view is missing or has the wrong type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricPriceTimeAdapter.ElectricPriceTimeViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.ivDelete = null;
    target.tvTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
