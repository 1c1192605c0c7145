/*
 * Wires SceneTriggerSensorControlActivity to its layout with Butter Knife. The constructor finds
 * each required view in source, casts it to its field type and assigns it to the activity, calling
 * super first so the base screen's views are bound too. The up and down icons get debounced click
 * listeners that both route to onClickedView. unbind() reverses this by nulling the fields and
 * detaching the listeners before delegating to the parent.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.wheel.WheelView;

public class SceneTriggerSensorControlActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Cleared by unbind(), which is how a second unbind is detected.
   */
  private SceneTriggerSensorControlActivity target;

  /**
   * Kept so unbind() can detach the click listener from the same view later.
   */
  private View viewSceneSensorUp;

  private View viewSceneSensorDown;

  @UiThread
  public SceneTriggerSensorControlActivity_ViewBinding(SceneTriggerSensorControlActivity target) {
    // Uses the window's decor view as the root to search for every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerSensorControlActivity_ViewBinding(final SceneTriggerSensorControlActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout change must keep every id used here.
    view = Utils.findRequiredView(source, R.id.iv_scene_sensor_up, "field 'ivSceneSensorUp' and method 'onClickedView'");
    target.ivSceneSensorUp = Utils.castView(view, R.id.iv_scene_sensor_up, "field 'ivSceneSensorUp'", ImageView.class);
    viewSceneSensorUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSceneSensorUp = Utils.findRequiredViewAsType(source, R.id.tv_scene_sensor_up, "field 'tvSceneSensorUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scene_sensor_down, "field 'ivSceneSensorDown' and method 'onClickedView'");
    target.ivSceneSensorDown = Utils.castView(view, R.id.iv_scene_sensor_down, "field 'ivSceneSensorDown'", ImageView.class);
    viewSceneSensorDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSceneSensorDown = Utils.findRequiredViewAsType(source, R.id.tv_scene_sensor_down, "field 'tvSceneSensorDown'", TextView.class);
    target.llSensor = Utils.findRequiredViewAsType(source, R.id.ll_sensor, "field 'llSensor'", LinearLayout.class);
    target.tvSceneSensor = Utils.findRequiredViewAsType(source, R.id.tv_scene_sensor, "field 'tvSceneSensor'", TextView.class);
    target.rvSceneSensor = Utils.findRequiredViewAsType(source, R.id.rv_scene_sensor, "field 'rvSceneSensor'", RecyclerView.class);
    target.wvInfo = Utils.findRequiredViewAsType(source, R.id.wv_info, "field 'wvInfo'", WheelView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.flSingleLine = Utils.findRequiredViewAsType(source, R.id.fl_single_line, "field 'flSingleLine'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SceneTriggerSensorControlActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneSensorUp = null;
    target.tvSceneSensorUp = null;
    target.ivSceneSensorDown = null;
    target.tvSceneSensorDown = null;
    target.llSensor = null;
    target.tvSceneSensor = null;
    target.rvSceneSensor = null;
    target.wvInfo = null;
    target.tvHint = null;
    target.flSingleLine = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewSceneSensorUp.setOnClickListener(null);
    viewSceneSensorUp = null;
    viewSceneSensorDown.setOnClickListener(null);
    viewSceneSensorDown = null;

    super.unbind();
  }
}
