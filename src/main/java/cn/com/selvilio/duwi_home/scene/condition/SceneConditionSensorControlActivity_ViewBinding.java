/*
 * Wires SceneConditionSensorControlActivity to its layout: it finds seventeen views by id and
 * stores them in the activity's fields. It also attaches debounced click listeners to the above,
 * below and range rows. All three listeners call the same onClickedView method, passing the view
 * that was clicked. unbind reverses this: it nulls the activity fields, detaches the listeners and
 * then lets the parent binding release the shared views. A binding can be unbound only once; a
 * second call throws IllegalStateException.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.wheel.WheelView;

public class SceneConditionSensorControlActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneConditionSensorControlActivity target;

  /**
   * The clickable rows are kept here only so unbind can remove their listeners; the activity holds
   * no field for them.
   */
  private View viewAbove;

  private View viewBelow;

  private View viewRange;

  @UiThread
  public SceneConditionSensorControlActivity_ViewBinding(SceneConditionSensorControlActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionSensorControlActivity_ViewBinding(final SceneConditionSensorControlActivity target,
      View source) {
    // The parent binds the common views, such as the shared title bar, before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.ivSceneAbove = Utils.findRequiredViewAsType(source, R.id.iv_scene_above, "field 'ivSceneAbove'", ImageView.class);
    target.tvSceneAbove = Utils.findRequiredViewAsType(source, R.id.tv_scene_above, "field 'tvSceneAbove'", TextView.class);
    target.ivSceneBelow = Utils.findRequiredViewAsType(source, R.id.iv_scene_below, "field 'ivSceneBelow'", ImageView.class);
    target.tvSceneBelow = Utils.findRequiredViewAsType(source, R.id.tv_scene_below, "field 'tvSceneBelow'", TextView.class);
    target.ivSceneRange = Utils.findRequiredViewAsType(source, R.id.iv_scene_range, "field 'ivSceneRange'", ImageView.class);
    target.tvSceneRange = Utils.findRequiredViewAsType(source, R.id.tv_scene_range, "field 'tvSceneRange'", TextView.class);
    target.tvSceneSensor = Utils.findRequiredViewAsType(source, R.id.tv_scene_sensor, "field 'tvSceneSensor'", TextView.class);
    target.rvSceneSensor = Utils.findRequiredViewAsType(source, R.id.rv_scene_sensor, "field 'rvSceneSensor'", RecyclerView.class);
    target.flSingle = Utils.findRequiredViewAsType(source, R.id.fl_single, "field 'flSingle'", FrameLayout.class);
    target.wvInfo = Utils.findRequiredViewAsType(source, R.id.wv_info, "field 'wvInfo'", WheelView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.flSingleLine = Utils.findRequiredViewAsType(source, R.id.fl_single_line, "field 'flSingleLine'", FrameLayout.class);
    target.flDouble = Utils.findRequiredViewAsType(source, R.id.fl_double, "field 'flDouble'", FrameLayout.class);
    target.wvLeft = Utils.findRequiredViewAsType(source, R.id.wv_left, "field 'wvLeft'", WheelView.class);
    target.tvLeftHint = Utils.findRequiredViewAsType(source, R.id.tv_left_hint, "field 'tvLeftHint'", TextView.class);
    target.wvRight = Utils.findRequiredViewAsType(source, R.id.wv_right, "field 'wvRight'", WheelView.class);
    target.tvRightHint = Utils.findRequiredViewAsType(source, R.id.tv_right_hint, "field 'tvRightHint'", TextView.class);
    // The same local is reused for each clickable row; its value is saved in a field before it is
    // replaced.
    view = Utils.findRequiredView(source, R.id.ll_scene_above, "method 'onClickedView'");
    viewAbove = view;
    // DebouncingOnClickListener drops clicks that come in too quickly after one already handled,
    // so a double tap calls onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_below, "method 'onClickedView'");
    viewBelow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_range, "method 'onClickedView'");
    viewRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SceneConditionSensorControlActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail fast instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneAbove = null;
    target.tvSceneAbove = null;
    target.ivSceneBelow = null;
    target.tvSceneBelow = null;
    target.ivSceneRange = null;
    target.tvSceneRange = null;
    target.tvSceneSensor = null;
    target.rvSceneSensor = null;
    target.flSingle = null;
    target.wvInfo = null;
    target.tvHint = null;
    target.flSingleLine = null;
    target.flDouble = null;
    target.wvLeft = null;
    target.tvLeftHint = null;
    target.wvRight = null;
    target.tvRightHint = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, so it can be
    // collected after unbind.
    viewAbove.setOnClickListener(null);
    viewAbove = null;
    viewBelow.setOnClickListener(null);
    viewBelow = null;
    viewRange.setOnClickListener(null);
    viewRange = null;

    super.unbind();
  }
}
