/*
 * Fills the four view fields of a SceneWeatherAdapter.WeatherViewHolder from its item view and
 * clears them again on unbind. Each lookup finds the view by id and casts it to the field's type,
 * failing with the quoted field description if the layout lacks it.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class SceneWeatherAdapter$WeatherViewHolder_ViewBinding implements Unbinder {
  private SceneWeatherAdapter.WeatherViewHolder target;

  @UiThread
  public SceneWeatherAdapter$WeatherViewHolder_ViewBinding(
      SceneWeatherAdapter.WeatherViewHolder target, View source) {
    this.target = target;

    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.ivWeatherSelected = Utils.findRequiredViewAsType(source, R.id.iv_weather_selected, "field 'ivWeatherSelected'", ImageView.class);
    target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneWeatherAdapter.WeatherViewHolder target = this.target;
    // A second unbind on the same object throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the holder's view references so the holder no longer keeps those views reachable.
    target.ivWeather = null;
    target.tvWeather = null;
    target.ivWeatherSelected = null;
    target.flLine = null;
  }
}
