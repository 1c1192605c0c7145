/*
 * Binds the air conditioner timing screen's hour and minute pickers, repeat-day boxes, delete
 * entry and action text into the activity's fields. It also connects two clickable views, the
 * delete entry and the action row, to the activity's onClickedView. Both clickable views are kept
 * here so that unbind can detach them, and unbind may run only once after construction.
 */
package cn.com.selvilio.duwi_home.timing.ac;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.NumberPickerView;

/**
 * Binds the air conditioner timing screen: time pickers, repeat days, the action row (ll_ac, which
 * opens the command screen) and the delete entry; the base class binding handles the shared toolbar
 * views.
 */
public class ACTimingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  /**
   * Set by the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private ACTimingActivity target;

  private View tvDeleteTimingView;

  /**
   * The only reference kept to the action row, because the activity has no field for it; unbind
   * needs it to remove the listener.
   */
  private View llAcView;

  @UiThread
  public ACTimingActivity_ViewBinding(ACTimingActivity target) {
    // The whole window is searched from its decor view, so every id below must be in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ACTimingActivity_ViewBinding(final ACTimingActivity target, View source) {
    // The toolbar views are bound by the base binding first.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong class fails here with the field's name, at binding time
    // rather than on first use.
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
    view = Utils.findRequiredView(source, R.id.tv_delete_timing, "field 'tvDeleteTiming' and method 'onClickedView'");
    target.tvDeleteTiming = Utils.castView(view, R.id.tv_delete_timing, "field 'tvDeleteTiming'", TextView.class);
    tvDeleteTimingView = view;
    // The debouncing listener captures target, so this view holds the activity until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    // The action row has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_ac, "method 'onClickedView'");
    llAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  /**
   * Clears the 12 bound fields, detaches both listeners and then releases the base bindings; a
   * second call throws.
   */
  @Override
  public void unbind() {
    ACTimingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvDeleteTiming = null;
    target.tvAction = null;

    // Without this the delete entry and action row would keep calling into the activity through
    // the captured target.
    tvDeleteTimingView.setOnClickListener(null);
    tvDeleteTimingView = null;
    llAcView.setOnClickListener(null);
    llAcView = null;

    // The base class is released last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
