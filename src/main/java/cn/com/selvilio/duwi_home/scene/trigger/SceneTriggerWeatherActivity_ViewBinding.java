/*
 * Binds the picker of a SceneTriggerWeatherActivity, after the superclass has bound the base
 * screen's views. unbind clears that field and then defers to the superclass. A second call to
 * unbind throws.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.NumberPickerView;

public class SceneTriggerWeatherActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneTriggerWeatherActivity target;

  @UiThread
  public SceneTriggerWeatherActivity_ViewBinding(SceneTriggerWeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerWeatherActivity_ViewBinding(SceneTriggerWeatherActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if np_weather is missing from the layout or is not a NumberPickerView.
    target.npWeather = Utils.findRequiredViewAsType(source, R.id.np_weather, "field 'npWeather'", NumberPickerView.class);
  }

  @Override
  public void unbind() {
    SceneTriggerWeatherActivity target = this.target;
    // The target is nulled next, so this check turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npWeather = null;

    super.unbind();
  }
}
