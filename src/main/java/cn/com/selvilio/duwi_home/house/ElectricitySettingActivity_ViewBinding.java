/*
 * Connects ElectricitySettingActivity's fields to its layout. The constructor lets the base
 * binding bind the toolbar first, then resolves each id in the given root and writes the view into
 * the activity field of the matching name. It also attaches debounced listeners to two rows that
 * forward to the activity's onClickedView. unbind later clears those same fields and listeners in
 * one pass, hands over to the base binding, and must only be called once per binding.
 */
package cn.com.selvilio.duwi_home.house;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

/**
 * Binds the electricity price settings: the enable switch, the price type tabs, the single, ladder
 * and time-of-use price forms and their lists; the base class binding handles the shared toolbar
 * views.
 */
public class ElectricitySettingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how unbind knows the binding
   * was already released.
   */
  private ElectricitySettingActivity target;

  /**
   * Kept here, not on the activity, so that unbind can remove the listener it set.
   */
  private View llAddLadderView;

  private View llAddTimeLadderView;

  /**
   * Uses the activity's window decor view as the root to search, which only contains these ids
   * once the activity has set its content view; otherwise the first lookup throws.
   */
  @UiThread
  public ElectricitySettingActivity_ViewBinding(ElectricitySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricitySettingActivity_ViewBinding(final ElectricitySettingActivity target, View source) {
    // The base binding runs first, so its toolbar fields are set before any of the fields below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field name, if the id is
    // missing from the layout or the view is not of the given class, so a layout change that
    // breaks a field fails here at bind time instead of as a later NullPointerException.
    target.svEnable = Utils.findRequiredViewAsType(source, R.id.sv_enable, "field 'svEnable'", FSwitchButton.class);
    target.flPrice = Utils.findRequiredViewAsType(source, R.id.fl_price, "field 'flPrice'", FrameLayout.class);
    target.ctlPrice = Utils.findRequiredViewAsType(source, R.id.ctl_price, "field 'ctlPrice'", CommonTabLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    // Fields are resolved in this fixed order; since each lookup can throw, an early failure
    // leaves the later fields unset and no listener attached.
    target.svLadderElectricityPrice = Utils.findRequiredViewAsType(source, R.id.sv_ladder_electricity_price, "field 'svLadderElectricityPrice'", FSwitchButton.class);
    target.llLadderElectricityPrice = Utils.findRequiredViewAsType(source, R.id.ll_ladder_electricity_price, "field 'llLadderElectricityPrice'", LinearLayout.class);
    target.llElectricityPrice = Utils.findRequiredViewAsType(source, R.id.ll_electricity_price, "field 'llElectricityPrice'", LinearLayout.class);
    target.llLadderPrice = Utils.findRequiredViewAsType(source, R.id.ll_ladder_price, "field 'llLadderPrice'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llTimeLadderPrice = Utils.findRequiredViewAsType(source, R.id.ll_time_ladder_price, "field 'llTimeLadderPrice'", LinearLayout.class);
    target.clPrice = Utils.findRequiredViewAsType(source, R.id.cl_price, "field 'clPrice'", ConstraintLayout.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etKWHAbove = Utils.findRequiredViewAsType(source, R.id.et_kwh_above, "field 'etKWHAbove'", EditText.class);
    target.etPriceAbove = Utils.findRequiredViewAsType(source, R.id.et_price_above, "field 'etPriceAbove'", EditText.class);
    target.etKWHFollowing = Utils.findRequiredViewAsType(source, R.id.et_kwh_following, "field 'etKWHFollowing'", EditText.class);
    target.etPriceFollowing = Utils.findRequiredViewAsType(source, R.id.et_price_following, "field 'etPriceFollowing'", EditText.class);
    target.etElectricityConsumption = Utils.findRequiredViewAsType(source, R.id.et_electricity_consumption, "field 'etElectricityConsumption'", EditText.class);
    // The RecyclerViews are only found here; the binding sets no layout manager or adapter on
    // them.
    target.rvLadderPrice = Utils.findRequiredViewAsType(source, R.id.rv_ladder_price, "field 'rvLadderPrice'", RecyclerView.class);
    target.etCritical = Utils.findRequiredViewAsType(source, R.id.et_critical, "field 'etCritical'", EditText.class);
    target.etPeak = Utils.findRequiredViewAsType(source, R.id.et_peak, "field 'etPeak'", EditText.class);
    target.etLow = Utils.findRequiredViewAsType(source, R.id.et_low, "field 'etLow'", EditText.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    target.etAboveKWHTimeStep = Utils.findRequiredViewAsType(source, R.id.et_above_kwh_time_step, "field 'etAboveKWHTimeStep'", EditText.class);
    target.etAbovePriceTimeStepPeak = Utils.findRequiredViewAsType(source, R.id.et_above_price_time_step_peak, "field 'etAbovePriceTimeStepPeak'", EditText.class);
    target.etAbovePriceTimeStepLow = Utils.findRequiredViewAsType(source, R.id.et_above_price_time_step_low, "field 'etAbovePriceTimeStepLow'", EditText.class);
    target.etLowKWHTimeStep = Utils.findRequiredViewAsType(source, R.id.et_low_kwh_time_step, "field 'etLowKWHTimeStep'", EditText.class);
    target.etLowPriceTimeStepPeak = Utils.findRequiredViewAsType(source, R.id.et_low_price_time_step_peak, "field 'etLowPriceTimeStepPeak'", EditText.class);
    target.etLowPriceTimeStepLow = Utils.findRequiredViewAsType(source, R.id.et_low_price_time_step_low, "field 'etLowPriceTimeStepLow'", EditText.class);
    target.rvTimePrice = Utils.findRequiredViewAsType(source, R.id.rv_time_price, "field 'rvTimePrice'", RecyclerView.class);
    target.rvTimeStep = Utils.findRequiredViewAsType(source, R.id.rv_time_step, "field 'rvTimeStep'", RecyclerView.class);
    target.etTimeElectricityConsumption = Utils.findRequiredViewAsType(source, R.id.et_time_electricity_consumption, "field 'etTimeElectricityConsumption'", EditText.class);
    // The two "add" rows have no field; they are looked up only to attach the listeners.
    view = Utils.findRequiredView(source, R.id.ll_add_ladder, "method 'onClickedView'");
    llAddLadderView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run its
    // posted reset, so a quick double tap calls onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share onClickedView, which receives the clicked view and so can tell them
        // apart by id.
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_time_ladder, "method 'onClickedView'");
    llAddTimeLadderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectricitySettingActivity target = this.target;
    // Checking and clearing target before anything else makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field keeps the activity from holding views after unbind; this list
    // must match the fields the constructor set.
    target.svEnable = null;
    target.flPrice = null;
    target.ctlPrice = null;
    target.llPrice = null;
    target.svLadderElectricityPrice = null;
    target.llLadderElectricityPrice = null;
    target.llElectricityPrice = null;
    target.llLadderPrice = null;
    target.llTime = null;
    target.llTimeLadderPrice = null;
    target.clPrice = null;
    target.etPrice = null;
    target.etKWHAbove = null;
    target.etPriceAbove = null;
    target.etKWHFollowing = null;
    target.etPriceFollowing = null;
    target.etElectricityConsumption = null;
    target.rvLadderPrice = null;
    target.etCritical = null;
    target.etPeak = null;
    target.etLow = null;
    target.rvTime = null;
    target.etAboveKWHTimeStep = null;
    target.etAbovePriceTimeStepPeak = null;
    target.etAbovePriceTimeStepLow = null;
    target.etLowKWHTimeStep = null;
    target.etLowPriceTimeStepPeak = null;
    target.etLowPriceTimeStepLow = null;
    target.rvTimePrice = null;
    target.rvTimeStep = null;
    target.etTimeElectricityConsumption = null;

    // The anonymous listeners capture target, so removing them from the kept row views stops those
    // views from referring to the activity.
    llAddLadderView.setOnClickListener(null);
    llAddLadderView = null;
    llAddTimeLadderView.setOnClickListener(null);
    llAddTimeLadderView = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
