/*
 * Connects CurtainTimingActivity to its views. The superclass binds the toolbar views first. Then
 * this binding finds the time wheels and day boxes as plain fields, and finds six clickable views
 * as fields with a listener. All six clicks go to onClickedView. This binding keeps its own
 * references to the clickable views, and unbind clears the target's fields, then detaches the
 * listeners, then calls the superclass, failing on a second call.
 */
package cn.com.selvilio.duwi_home.timing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.NumberPickerView;

/**
 * Binds the curtain timing screen: time pickers, repeat days, the open-percentage and close actions
 * and the delete entry; the base class binding handles the shared toolbar views.
 */
public class CurtainTimingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private CurtainTimingActivity target;

  /**
   * These six references are kept apart from the target's fields, because unbind sets those fields
   * to null before it detaches the listeners.
   */
  private View ctvOpenPercentView;

  private View ctvOpenPercentThreeQuarterView;

  private View ctvOpenPercentHalfView;

  private View ctvOpenPercentQuarterView;

  private View ctvCloseView;

  private View tvDeleteTimingView;

  @UiThread
  public CurtainTimingActivity_ViewBinding(CurtainTimingActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurtainTimingActivity_ViewBinding(final CurtainTimingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain every id listed here.
    target.npHour = Utils.findRequiredViewAsType(source, R.id.np_hour, "field 'npHour'", NumberPickerView.class);
    target.npMin = Utils.findRequiredViewAsType(source, R.id.np_min, "field 'npMin'", NumberPickerView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cb_sunday, "field 'cbSunday'", CheckBox.class);
    target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cb_monday, "field 'cbMonday'", CheckBox.class);
    target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'cbTuesday'", CheckBox.class);
    target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'cbWednesday'", CheckBox.class);
    target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cb_thursday, "field 'cbThursday'", CheckBox.class);
    target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cb_friday, "field 'cbFriday'", CheckBox.class);
    target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_saturday, "field 'cbSaturday'", CheckBox.class);
    // One lookup serves both the field and the listener. castView throws if the view is not a
    // CheckedTextView.
    view = Utils.findRequiredView(source, R.id.ctv_open_percent, "field 'ctvOpenPercent' and method 'onClickedView'");
    target.ctvOpenPercent = Utils.castView(view, R.id.ctv_open_percent, "field 'ctvOpenPercent'", CheckedTextView.class);
    ctvOpenPercentView = view;
    // The debouncing listener ignores a tap that follows another debounced tap before clicks are
    // re-enabled on the main thread, so a double tap on an option is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four percentages, close and delete share this method, so onClickedView must tell
        // them apart by p0's id.
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_open_percent_three_quarter, "field 'ctvOpenPercentThreeQuarter' and method 'onClickedView'");
    target.ctvOpenPercentThreeQuarter = Utils.castView(view, R.id.ctv_open_percent_three_quarter, "field 'ctvOpenPercentThreeQuarter'", CheckedTextView.class);
    ctvOpenPercentThreeQuarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_open_percent_half, "field 'ctvOpenPercentHalf' and method 'onClickedView'");
    target.ctvOpenPercentHalf = Utils.castView(view, R.id.ctv_open_percent_half, "field 'ctvOpenPercentHalf'", CheckedTextView.class);
    ctvOpenPercentHalfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_open_percent_quarter, "field 'ctvOpenPercentQuarter' and method 'onClickedView'");
    target.ctvOpenPercentQuarter = Utils.castView(view, R.id.ctv_open_percent_quarter, "field 'ctvOpenPercentQuarter'", CheckedTextView.class);
    ctvOpenPercentQuarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // Close is bound the same way as the percentages, so it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.ctv_close, "field 'ctvClose' and method 'onClickedView'");
    target.ctvClose = Utils.castView(view, R.id.ctv_close, "field 'ctvClose'", CheckedTextView.class);
    ctvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // The delete entry is also a field and is routed to onClickedView like the options.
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
    CurtainTimingActivity target = this.target;
    // A second unbind fails here, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer holds the views once the binding is
    // released.
    target.npHour = null;
    target.npMin = null;
    target.tvWeek = null;
    target.cbSunday = null;
    target.cbMonday = null;
    target.cbTuesday = null;
    target.cbWednesday = null;
    target.cbThursday = null;
    target.cbFriday = null;
    target.cbSaturday = null;
    target.ctvOpenPercent = null;
    target.ctvOpenPercentThreeQuarter = null;
    target.ctvOpenPercentHalf = null;
    target.ctvOpenPercentQuarter = null;
    target.ctvClose = null;
    target.tvDeleteTiming = null;

    // The listeners are detached through the stored references, because the matching target fields
    // are already null at this point.
    ctvOpenPercentView.setOnClickListener(null);
    ctvOpenPercentView = null;
    ctvOpenPercentThreeQuarterView.setOnClickListener(null);
    ctvOpenPercentThreeQuarterView = null;
    ctvOpenPercentHalfView.setOnClickListener(null);
    ctvOpenPercentHalfView = null;
    ctvOpenPercentQuarterView.setOnClickListener(null);
    ctvOpenPercentQuarterView = null;
    ctvCloseView.setOnClickListener(null);
    ctvCloseView = null;
    tvDeleteTimingView.setOnClickListener(null);
    tvDeleteTimingView = null;

    // The superclass's toolbar bindings are released last, after this class has cleared everything
    // of its own.
    super.unbind();
  }
}
