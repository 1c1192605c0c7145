/*
 * Wires the RGB dimmer timing screen's views into the activity's fields when the binding is built,
 * and takes them away again in unbind. Six views send their taps to the activity's single
 * onClickedView: the delete entry, the three action choices and the brightness minus and plus
 * buttons. That method therefore has to tell them apart by the view it receives. Each of these
 * views is also kept in a field here, so that unbind can remove its listener. The constructor must
 * run before unbind, and unbind may run only once.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.basemodule.view.colorPicker.ColorPickerView;

/**
 * Binds the RGB dimmer timing screen: time pickers, repeat days, the close/open/custom actions, the
 * colour picker and the brightness bar; the base class binding handles the shared toolbar views.
 */
public class DimmerRGBTimingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  /**
   * Set by the constructor and cleared first in unbind; a null here is how a second unbind call is
   * detected.
   */
  private DimmerRGBTimingActivity target;

  /**
   * Kept only so unbind can detach the delete entry's listener; the other View fields below serve
   * the same purpose for their views.
   */
  private View tvDeleteTimingView;

  private View ctvCloseView;

  private View ctvOpenView;

  private View ctvOpenCustomView;

  private View ivLightMinusView;

  private View ivLightPlusView;

  @UiThread
  public DimmerRGBTimingActivity_ViewBinding(DimmerRGBTimingActivity target) {
    // This form searches the whole window from its decor view, so every id bound below must exist
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimmerRGBTimingActivity_ViewBinding(final DimmerRGBTimingActivity target, View source) {
    // The base binding binds the shared toolbar views before the views of this screen are looked
    // up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the id is not in the
    // layout, so the layout and these ids must change together.
    view = Utils.findRequiredView(source, R.id.tv_delete_timing, "field 'tvDeleteTiming' and method 'onClickedView'");
    target.tvDeleteTiming = Utils.castView(view, R.id.tv_delete_timing, "field 'tvDeleteTiming'", TextView.class);
    tvDeleteTimingView = view;
    // The debouncing listener drops a tap that comes before the previous one's re-enable has been
    // posted back through the main thread, so a quick double tap reaches onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind clears it.
        target.onClickedView(p0);
      }
    });
    // Views without a listener are only looked up and type-checked; a view of another class fails
    // here at binding time instead of at first use.
    target.npHour = Utils.findRequiredViewAsType(source, R.id.np_hour, "field 'npHour'", NumberPickerView.class);
    target.npMin = Utils.findRequiredViewAsType(source, R.id.np_min, "field 'npMin'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.ctv_close, "field 'ctvClose' and method 'onClickedView'");
    target.ctvClose = Utils.castView(view, R.id.ctv_close, "field 'ctvClose'", CheckedTextView.class);
    ctvCloseView = view;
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
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cb_monday, "field 'cbMonday'", CheckBox.class);
    target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'cbTuesday'", CheckBox.class);
    target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'cbWednesday'", CheckBox.class);
    target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cb_thursday, "field 'cbThursday'", CheckBox.class);
    target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cb_friday, "field 'cbFriday'", CheckBox.class);
    target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_saturday, "field 'cbSaturday'", CheckBox.class);
    target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cb_sunday, "field 'cbSunday'", CheckBox.class);
    target.cpvRGB = Utils.findRequiredViewAsType(source, R.id.cpv_rgb, "field 'cpvRGB'", ColorPickerView.class);
    target.llDimmerRGB = Utils.findRequiredViewAsType(source, R.id.ll_dimmer_rgb, "field 'llDimmerRGB'", LinearLayout.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    // The brightness buttons go to the same onClickedView as the action choices, so they too are
    // identified there by view.
    view = Utils.findRequiredView(source, R.id.iv_light_minus, "field 'ivLightMinus' and method 'onClickedView'");
    target.ivLightMinus = Utils.castView(view, R.id.iv_light_minus, "field 'ivLightMinus'", ImageView.class);
    ivLightMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_plus, "field 'ivLightPlus' and method 'onClickedView'");
    target.ivLightPlus = Utils.castView(view, R.id.iv_light_plus, "field 'ivLightPlus'", ImageView.class);
    ivLightPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  /**
   * Gives up all views held for the activity: it clears the 20 bound fields, removes the six
   * listeners and then lets the base binding release the toolbar views.
   */
  @Override
  public void unbind() {
    DimmerRGBTimingActivity target = this.target;
    // A second call finds target already null and throws instead of failing silently on the
    // already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeleteTiming = null;
    target.npHour = null;
    target.npMin = null;
    target.ctvClose = null;
    target.ctvOpen = null;
    target.ctvOpenCustom = null;
    target.tvLightValue = null;
    target.tvWeek = null;
    target.cbMonday = null;
    target.cbTuesday = null;
    target.cbWednesday = null;
    target.cbThursday = null;
    target.cbFriday = null;
    target.cbSaturday = null;
    target.cbSunday = null;
    target.cpvRGB = null;
    target.llDimmerRGB = null;
    target.sbLight = null;
    target.ivLightMinus = null;
    target.ivLightPlus = null;

    // Removing the listeners stops each retained view from still calling into the activity through
    // the captured target.
    tvDeleteTimingView.setOnClickListener(null);
    tvDeleteTimingView = null;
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

    // The base binding is released last, the reverse of the constructor, where it ran first.
    super.unbind();
  }
}
