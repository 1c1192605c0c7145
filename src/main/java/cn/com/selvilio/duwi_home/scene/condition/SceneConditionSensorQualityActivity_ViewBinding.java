/*
 * Connects SceneConditionSensorQualityActivity's rvWeather field to the R.id.rv_weather view after
 * the parent binding has bound the shared views. The one-argument constructor searches the
 * activity window's decor view. unbind releases the field and then calls the parent's unbind.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneConditionSensorQualityActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneConditionSensorQualityActivity target;

  @UiThread
  public SceneConditionSensorQualityActivity_ViewBinding(SceneConditionSensorQualityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionSensorQualityActivity_ViewBinding(SceneConditionSensorQualityActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no rv_weather view of type RecyclerView, so the layout must contain
    // one.
    target.rvWeather = Utils.findRequiredViewAsType(source, R.id.rv_weather, "field 'rvWeather'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneConditionSensorQualityActivity target = this.target;
    // Unbinding twice is an error, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeather = null;

    super.unbind();
  }
}
