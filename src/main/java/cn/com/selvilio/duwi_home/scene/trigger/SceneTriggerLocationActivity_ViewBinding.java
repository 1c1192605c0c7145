/*
 * Finds three views in the activity's view tree, stores them in the activity's fields, and sends
 * clicks on each one to the activity's onClickedView through a debouncing listener. The
 * constructor binds and unbind undoes it. Both pass through the superclass, which binds the base
 * screen's own views. Binding happens once: the first unbind nulls target, so a second call
 * throws.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneTriggerLocationActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields. Null after unbind, which marks the bindings as
   * cleared.
   */
  private SceneTriggerLocationActivity target;

  /**
   * Each click view is kept so unbind can detach its listener.
   */
  private View arriveClickView;

  private View leaveClickView;

  private View locationClickView;

  @UiThread
  public SceneTriggerLocationActivity_ViewBinding(SceneTriggerLocationActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerLocationActivity_ViewBinding(final SceneTriggerLocationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_scene_arrive, "field 'ivSceneArrive' and method 'onClickedView'");
    // castView throws if the found view is not an ImageView.
    target.ivSceneArrive = Utils.castView(view, R.id.iv_scene_arrive, "field 'ivSceneArrive'", ImageView.class);
    arriveClickView = view;
    // All three views share onClickedView, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scene_leave, "field 'ivSceneLeave' and method 'onClickedView'");
    target.ivSceneLeave = Utils.castView(view, R.id.iv_scene_leave, "field 'ivSceneLeave'", ImageView.class);
    leaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClickedView'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SceneTriggerLocationActivity target = this.target;
    // A second unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneArrive = null;
    target.ivSceneLeave = null;
    target.tvLocation = null;

    // Removing the listeners stops the views from calling back into an activity whose bindings are
    // gone.
    arriveClickView.setOnClickListener(null);
    arriveClickView = null;
    leaveClickView.setOnClickListener(null);
    leaveClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;

    super.unbind();
  }
}
