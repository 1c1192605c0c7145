/*
 * Connects SceneConditionTimeActivity to its layout. Eighteen views are found under a root view,
 * type-checked and stored in the activity's fields: text views, image views, frame layouts and
 * seven weekday check boxes. The rows ll_scene_day, ll_scene_night and ll_scene_specific forward
 * clicks to onClickedView. The base binding runs first in the constructor and last in unbind.
 * unbind clears every field and listener, and a second call throws.
 */
package cn.com.selvilio.duwi_home.scene.condition;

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

public class SceneConditionTimeActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Kept until unbind; null marks bindings as already cleared.
   */
  private SceneConditionTimeActivity target;

  /**
   * The three click rows have no activity field; these references exist so unbind can detach their
   * listeners.
   */
  private View llSceneDayView;

  private View llSceneNightView;

  private View llSceneSpecificView;

  @UiThread
  public SceneConditionTimeActivity_ViewBinding(SceneConditionTimeActivity target) {
    // Uses the window's decor view as root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionTimeActivity_ViewBinding(final SceneConditionTimeActivity target,
      View source) {
    // Binds the base activity's views before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, so the layout must define all of these ids.
    target.tvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
    target.ivSceneDay = Utils.findRequiredViewAsType(source, R.id.iv_scene_day, "field 'ivSceneDay'", ImageView.class);
    target.tvTimeNight = Utils.findRequiredViewAsType(source, R.id.tv_time_night, "field 'tvTimeNight'", TextView.class);
    target.ivSceneNight = Utils.findRequiredViewAsType(source, R.id.iv_scene_night, "field 'ivSceneNight'", ImageView.class);
    target.ivSceneSpecific = Utils.findRequiredViewAsType(source, R.id.iv_scene_specific, "field 'ivSceneSpecific'", ImageView.class);
    target.flContentOne = Utils.findRequiredViewAsType(source, R.id.fl_content_one, "field 'flContentOne'", FrameLayout.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
    target.flContentTwo = Utils.findRequiredViewAsType(source, R.id.fl_content_two, "field 'flContentTwo'", FrameLayout.class);
    target.flContentThr = Utils.findRequiredViewAsType(source, R.id.fl_content_thr, "field 'flContentThr'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One check box per weekday, Sunday through Saturday, each in its own field.
    target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cb_sunday, "field 'cbSunday'", CheckBox.class);
    target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cb_monday, "field 'cbMonday'", CheckBox.class);
    target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'cbTuesday'", CheckBox.class);
    target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'cbWednesday'", CheckBox.class);
    target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cb_thursday, "field 'cbThursday'", CheckBox.class);
    target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cb_friday, "field 'cbFriday'", CheckBox.class);
    target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_saturday, "field 'cbSaturday'", CheckBox.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    // Bound for clicks only; the quoted text names the method in the error thrown if the row is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_scene_day, "method 'onClickedView'");
    llSceneDayView = view;
    // The debouncing listener drops taps that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_night, "method 'onClickedView'");
    llSceneNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_specific, "method 'onClickedView'");
    llSceneSpecificView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SceneConditionTimeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeDay = null;
    target.ivSceneDay = null;
    target.tvTimeNight = null;
    target.ivSceneNight = null;
    target.ivSceneSpecific = null;
    target.flContentOne = null;
    target.flLine = null;
    target.flContentTwo = null;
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

    // Detaching listeners drops their hold on the activity, which the anonymous classes capture as
    // target.
    llSceneDayView.setOnClickListener(null);
    llSceneDayView = null;
    llSceneNightView.setOnClickListener(null);
    llSceneNightView = null;
    llSceneSpecificView.setOnClickListener(null);
    llSceneSpecificView = null;

    super.unbind();
  }
}
