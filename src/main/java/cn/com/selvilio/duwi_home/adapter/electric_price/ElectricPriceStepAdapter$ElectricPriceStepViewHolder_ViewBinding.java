/*
 * Binds the five view fields of a tier price row holder by looking each one up by id in the row
 * view, and clears them again on unbind. The constructor fills the target's fields and keeps a
 * reference to the target. unbind drops that reference, so a second call throws.
 */
package cn.com.selvilio.duwi_home.adapter.electric_price;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.swipelayout.SwipeLayout;

public class ElectricPriceStepAdapter$ElectricPriceStepViewHolder_ViewBinding implements Unbinder {
  private ElectricPriceStepAdapter.ElectricPriceStepViewHolder target;

  @UiThread
  public ElectricPriceStepAdapter$ElectricPriceStepViewHolder_ViewBinding(
      ElectricPriceStepAdapter.ElectricPriceStepViewHolder target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type in the row layout. The quoted field name only
    // labels the error raised when the view is missing or has the wrong type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.etKWHMin = Utils.findRequiredViewAsType(source, R.id.et_kwh_min, "field 'etKWHMin'", EditText.class);
    target.etKWHMax = Utils.findRequiredViewAsType(source, R.id.et_kwh_max, "field 'etKWHMax'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricPriceStepAdapter.ElectricPriceStepViewHolder target = this.target;
    // A null target means the bindings were already cleared, so repeated unbinds fail loudly
    // instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.ivDelete = null;
    target.etKWHMin = null;
    target.etKWHMax = null;
    target.etPrice = null;
  }
}
