/*
 * Looks up the time-trigger screen's views inside a root view, stores them in the fields of a
 * SceneTriggerTimeActivity, and routes clicks on the sunrise, sunset and specific-time rows to its
 * onClickedView. The superclass binds the base screen's views first. This class then binds its own
 * views. unbind reverses the work, clearing this class's fields and listeners before handing over
 * to the superclass. A binding can be unbound only once.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneTriggerTimeActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Held so that unbind can clear the activity's fields. It is set to null there, and that is how
   * a second unbind is detected.
   */
  private SceneTriggerTimeActivity target;

  /**
   * The row views are kept here, not on the activity, only so that unbind can remove their click
   * listeners.
   */
  private View viewSceneSunrise;

  private View viewSceneSunset;

  private View viewSceneSpecific;

  @UiThread
  public SceneTriggerTimeActivity_ViewBinding(SceneTriggerTimeActivity target) {
    // The window's decor view is the search root, so every id looked up below must be somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerTimeActivity_ViewBinding(SceneTriggerTimeActivity target, View source) {
    // Runs first so that the base class's fields are bound before this class's own lookups.
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing or the view has a different
    // type. The quoted text names the field in that error message.
    target.tvTriggerRise = Utils.findRequiredViewAsType(source, R.id.tv_trigger_rise, "field 'tvTriggerRise'", TextView.class);
    target.ivSceneSunrise = Utils.findRequiredViewAsType(source, R.id.iv_scene_sunrise, "field 'ivSceneSunrise'", ImageView.class);
    target.flContentOne = Utils.findRequiredViewAsType(source, R.id.fl_content_one, "field 'flContentOne'", FrameLayout.class);
    target.tvTriggerSet = Utils.findRequiredViewAsType(source, R.id.tv_trigger_set, "field 'tvTriggerSet'", TextView.class);
    target.ivSceneSunset = Utils.findRequiredViewAsType(source, R.id.iv_scene_sunset, "field 'ivSceneSunset'", ImageView.class);
    target.flContentTwo = Utils.findRequiredViewAsType(source, R.id.fl_content_two, "field 'flContentTwo'", FrameLayout.class);
    target.ivSceneSpecific = Utils.findRequiredViewAsType(source, R.id.iv_scene_specific, "field 'ivSceneSpecific'", ImageView.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
    target.flContentThr = Utils.findRequiredViewAsType(source, R.id.fl_content_thr, "field 'flContentThr'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cb_sunday, "field 'cbSunday'", CheckBox.class);
    target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cb_monday, "field 'cbMonday'", CheckBox.class);
    target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'cbTuesday'", CheckBox.class);
    target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'cbWednesday'", CheckBox.class);
    target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cb_thursday, "field 'cbThursday'", CheckBox.class);
    target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cb_friday, "field 'cbFriday'", CheckBox.class);
    target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_saturday, "field 'cbSaturday'", CheckBox.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    // All three rows call the same handler, so onClickedView has to tell them apart by the clicked
    // view's id.
    viewSceneSunrise = Utils.findRequiredView(source, R.id.ll_scene_sunrise, "method 'onClickedView'");
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // been handled, so a quick double tap runs the handler once.
    viewSceneSunrise.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the constructor's target parameter, not the field. Nulling the field in unbind
        // does not cut this link, which is why unbind also detaches the listener.
        target.onClickedView(v);
      }
    });
    viewSceneSunset = Utils.findRequiredView(source, R.id.ll_scene_sunset, "method 'onClickedView'");
    viewSceneSunset.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    viewSceneSpecific = Utils.findRequiredView(source, R.id.ll_scene_specific, "method 'onClickedView'");
    viewSceneSpecific.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SceneTriggerTimeActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTriggerRise = null;
    target.ivSceneSunrise = null;
    target.flContentOne = null;
    target.tvTriggerSet = null;
    target.ivSceneSunset = null;
    target.flContentTwo = null;
    target.ivSceneSpecific = null;
    target.flLine = null;
    target.flContentThr = null;
    target.tvTime = null;
    target.cbSunday = null;
    target.cbMonday = null;
    target.cbTuesday = null;
    target.cbWednesday = null;
    target.cbThursday = null;
    target.cbFriday = null;
    target.cbSaturday = null;
    target.tvWeek = null;

    // Removing the listeners drops their reference to the activity, because the row views can
    // outlive the binding.
    viewSceneSunrise.setOnClickListener(null);
    viewSceneSunrise = null;
    viewSceneSunset.setOnClickListener(null);
    viewSceneSunset = null;
    viewSceneSpecific.setOnClickListener(null);
    viewSceneSpecific = null;

    // The superclass is unbound last, the reverse of the constructor, which bound it first.
    super.unbind();
  }
}
