/*
 * The one-argument constructor binds against the window's decor view. The binding stores the
 * activity's tvLocation view and sets a debounced listener on it. unbind clears both and then
 * hands the rest to the superclass binding. A second unbind throws because target is already null.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

/**
 * Binds the place row of the location condition and routes its click to onClickedView; the
 * superclass binding handles the toolbar.
 */
public class SceneConditionLocationActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Kept for unbind; null marks a binding that has already been cleared.
   */
  private SceneConditionLocationActivity target;

  /**
   * Held so unbind can detach the click listener from the same view.
   */
  private View locationClickView;

  @UiThread
  public SceneConditionLocationActivity_ViewBinding(SceneConditionLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionLocationActivity_ViewBinding(final SceneConditionLocationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the layout has no tv_location; the message names the field and
    // method that need it.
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
    SceneConditionLocationActivity target = this.target;
    // Unbinding twice is rejected instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    locationClickView.setOnClickListener(null);
    locationClickView = null;

    super.unbind();
  }
}
