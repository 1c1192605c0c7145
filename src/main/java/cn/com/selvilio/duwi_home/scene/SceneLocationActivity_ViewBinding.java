/*
 * Assigns the left and right wheel views to the activity's fields after the base binding has bound
 * its own views, and unbind clears them again.
 */
package cn.com.selvilio.duwi_home.scene;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.wheel.WheelView;

public class SceneLocationActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneLocationActivity target;

  @UiThread
  public SceneLocationActivity_ViewBinding(SceneLocationActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneLocationActivity_ViewBinding(SceneLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.wvLeft = Utils.findRequiredViewAsType(source, R.id.wv_left, "field 'wvLeft'", WheelView.class);
    target.wvRight = Utils.findRequiredViewAsType(source, R.id.wv_right, "field 'wvRight'", WheelView.class);
  }

  @Override
  public void unbind() {
    SceneLocationActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvLeft = null;
    target.wvRight = null;

    // Clears this class's fields first, then lets the base binding clear its own.
    super.unbind();
  }
}
