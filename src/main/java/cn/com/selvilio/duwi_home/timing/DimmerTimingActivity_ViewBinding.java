/*
 * Binds the dimmer timing screen's views to the fields of a DimmerTimingActivity with ButterKnife
 * and routes eight clickable views to its onClickedView method. The constructor lets the base
 * toolbar binding run first, then looks up each view by id, casts it to its widget type and stores
 * it on the activity. unbind reverses this: it nulls every field, detaches the click listeners,
 * then lets the base binding clear its own views. Create it once per activity instance and call
 * unbind at most once, because a second call throws.
 */
package cn.com.selvilio.duwi_home.timing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.NumberPickerView;

/**
 * 调光调色定时
 */
public class DimmerTimingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private DimmerTimingActivity target;

  /**
   * Clickable views kept here only so unbind can remove their listeners after the activity's own
   * fields have been cleared.
   */
  private View ctvCloseView;
  private View ctvOpenView;
  private View ctvOpenCustomView;
  private View ivLightMinusView;
  private View ivLightPlusView;
  private View ivColorTempMinusView;
  private View ivColorTempPlusView;
  private View tvDeleteTimingView;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's inflated window.
   */
  @UiThread
  public DimmerTimingActivity_ViewBinding(DimmerTimingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimmerTimingActivity_ViewBinding(final DimmerTimingActivity target, View source) {
    // The base binding fills the shared toolbar fields before this class binds the timing-specific
    // views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.ctv_close, "field 'ctvClose' and method 'onClickedView'");
    target.ctvClose = Utils.castView(view, R.id.ctv_close, "field 'ctvClose'", CheckedTextView.class);
    ctvCloseView = view;
    // The debouncing listener suppresses rapid repeated taps, and every clickable view calls the
    // same onClickedView, so that method must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_open, "field 'ctvOpen' and method 'onClickedView'");
    target.ctvOpen = Utils.castView(view, R.id.ctv_open, "field 'ctvOpen'", CheckedTextView.class);
    ctvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_open_custom, "field 'ctvOpenCustom' and method 'onClickedView'");
    target.ctvOpenCustom = Utils.castView(view, R.id.ctv_open_custom, "field 'ctvOpenCustom'", CheckedTextView.class);
    ctvOpenCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step and get no stored reference
    // here.
    target.llDimmer = Utils.findRequiredViewAsType(source, R.id.ll_dimmer, "field 'llDimmer'", LinearLayout.class);
    target.clDimmer = Utils.findRequiredViewAsType(source, R.id.cl_dimmer, "field 'clDimmer'", ConstraintLayout.class);
    target.clColorTemp = Utils.findRequiredViewAsType(source, R.id.cl_color_temp, "field 'clColorTemp'", ConstraintLayout.class);
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_light_minus, "field 'ivLightMinus' and method 'onClickedView'");
    target.ivLightMinus = Utils.castView(view, R.id.iv_light_minus, "field 'ivLightMinus'", ImageView.class);
    ivLightMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_light_plus, "field 'ivLightPlus' and method 'onClickedView'");
    target.ivLightPlus = Utils.castView(view, R.id.iv_light_plus, "field 'ivLightPlus'", ImageView.class);
    ivLightPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.llColorTemp = Utils.findRequiredViewAsType(source, R.id.ll_color_temp, "field 'llColorTemp'", LinearLayout.class);
    target.tvColorTempValue = Utils.findRequiredViewAsType(source, R.id.tv_color_temp_value, "field 'tvColorTempValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_color_temp_minus, "field 'ivColorTempMinus' and method 'onClickedView'");
    target.ivColorTempMinus = Utils.castView(view, R.id.iv_color_temp_minus, "field 'ivColorTempMinus'", ImageView.class);
    ivColorTempMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.sbColorTemp = Utils.findRequiredViewAsType(source, R.id.sb_color_temp, "field 'sbColorTemp'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_color_temp_plus, "field 'ivColorTempPlus' and method 'onClickedView'");
    target.ivColorTempPlus = Utils.castView(view, R.id.iv_color_temp_plus, "field 'ivColorTempPlus'", ImageView.class);
    ivColorTempPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // Hour and minute pickers; the activity reads them back when it builds the timing request.
    target.npHour = Utils.findRequiredViewAsType(source, R.id.np_hour, "field 'npHour'", NumberPickerView.class);
    target.npMin = Utils.findRequiredViewAsType(source, R.id.np_min, "field 'npMin'", NumberPickerView.class);
    // Seven weekday boxes, Sunday through Saturday, matching the order the activities use when
    // encoding repeat days.
    target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cb_sunday, "field 'cbSunday'", CheckBox.class);
    target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cb_monday, "field 'cbMonday'", CheckBox.class);
    target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'cbTuesday'", CheckBox.class);
    target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'cbWednesday'", CheckBox.class);
    target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cb_thursday, "field 'cbThursday'", CheckBox.class);
    target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cb_friday, "field 'cbFriday'", CheckBox.class);
    target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_saturday, "field 'cbSaturday'", CheckBox.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    // The delete control is the last clickable view and follows the same pattern as the others.
    view = Utils.findRequiredView(source, R.id.tv_delete_timing, "field 'tvDeleteTiming' and method 'onClickedView'");
    target.tvDeleteTiming = Utils.castView(view, R.id.tv_delete_timing, "field 'tvDeleteTiming'", TextView.class);
    tvDeleteTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first, which marks the binding as cleared
    // before any field is reset.
    DimmerTimingActivity target = this.target;
    // A second unbind reaches this with target already null and fails instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the activity's view fields stops it from holding views after they are torn down.
    target.ctvClose = null;
    target.ctvOpen = null;
    target.ctvOpenCustom = null;
    target.llDimmer = null;
    target.clDimmer = null;
    target.clColorTemp = null;
    target.tvLightValue = null;
    target.ivLightMinus = null;
    target.sbLight = null;
    target.ivLightPlus = null;
    target.llColorTemp = null;
    target.tvColorTempValue = null;
    target.ivColorTempMinus = null;
    target.sbColorTemp = null;
    target.ivColorTempPlus = null;
    target.npHour = null;
    target.npMin = null;
    target.cbSunday = null;
    target.cbMonday = null;
    target.cbTuesday = null;
    target.cbWednesday = null;
    target.cbThursday = null;
    target.cbFriday = null;
    target.cbSaturday = null;
    target.tvWeek = null;
    target.tvDeleteTiming = null;

    // Each stored view gets its listener removed before its reference is dropped, which breaks the
    // listener's link back to the activity.
    ctvCloseView.setOnClickListener(null);
    ctvCloseView = null;
    ctvOpenView.setOnClickListener(null);
    ctvOpenView = null;
    ctvOpenCustomView.setOnClickListener(null);
    ctvOpenCustomView = null;
    ivLightMinusView.setOnClickListener(null);
    ivLightMinusView = null;
    ivLightPlusView.setOnClickListener(null);
    ivLightPlusView = null;
    ivColorTempMinusView.setOnClickListener(null);
    ivColorTempMinusView = null;
    ivColorTempPlusView.setOnClickListener(null);
    ivColorTempPlusView = null;
    tvDeleteTimingView.setOnClickListener(null);
    tvDeleteTimingView = null;

    // Base fields are cleared last, after this subclass's bindings, mirroring the constructor
    // order.
    super.unbind();
  }
}
