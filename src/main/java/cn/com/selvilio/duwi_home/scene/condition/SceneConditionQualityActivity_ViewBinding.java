/*
 * Connects SceneConditionQualityActivity's rvWeather field to the R.id.rv_weather view and
 * releases it again on unbind. The one-argument constructor searches the activity window's decor
 * view. The parent binding handles the shared views first.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneConditionQualityActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneConditionQualityActivity target;

  @UiThread
  public SceneConditionQualityActivity_ViewBinding(SceneConditionQualityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionQualityActivity_ViewBinding(SceneConditionQualityActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvWeather = Utils.findRequiredViewAsType(source, R.id.rv_weather, "field 'rvWeather'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneConditionQualityActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeather = null;

    // The parent's views are released last, after this class's own field.
    super.unbind();
  }
}
