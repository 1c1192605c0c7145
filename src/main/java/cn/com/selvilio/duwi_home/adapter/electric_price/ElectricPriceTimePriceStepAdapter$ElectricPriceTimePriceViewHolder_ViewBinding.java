/*
 * Looks up the six child views of one time-price step row by resource id and stores them in the
 * matching public fields of the adapter's view holder. unbind clears those fields again and may
 * run only once per binding.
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

public class ElectricPriceTimePriceStepAdapter$ElectricPriceTimePriceViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null so that a second call can be
   * detected.
   */
  private ElectricPriceTimePriceStepAdapter.ElectricPriceTimePriceViewHolder target;

  @UiThread
  public ElectricPriceTimePriceStepAdapter$ElectricPriceTimePriceViewHolder_ViewBinding(
      ElectricPriceTimePriceStepAdapter.ElectricPriceTimePriceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view has
    // another class, so no field is left null after construction.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.etKWHStepMin = Utils.findRequiredViewAsType(source, R.id.et_kwh_step_min, "field 'etKWHStepMin'", EditText.class);
    target.etKWHStepMax = Utils.findRequiredViewAsType(source, R.id.et_kwh_step_max, "field 'etKWHStepMax'", EditText.class);
    target.etElectricPriceTimeStepPeak = Utils.findRequiredViewAsType(source, R.id.et_electric_price_time_step_peak, "field 'etElectricPriceTimeStepPeak'", EditText.class);
    target.etElectricPriceTimeStepLow = Utils.findRequiredViewAsType(source, R.id.et_electric_price_time_step_low, "field 'etElectricPriceTimeStepLow'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricPriceTimePriceStepAdapter.ElectricPriceTimePriceViewHolder target = this.target;
    // A second call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.ivDelete = null;
    target.etKWHStepMin = null;
    target.etKWHStepMax = null;
    target.etElectricPriceTimeStepPeak = null;
    target.etElectricPriceTimeStepLow = null;
  }
}
