/*
 * Binds SceneConditionWeatherActivity's rvWeather field to the RecyclerView with id rv_weather and
 * clears that field on unbind. All other views are bound and released by the base binding it
 * extends, which the constructor calls first and unbind calls last.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneConditionWeatherActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
    private SceneConditionWeatherActivity target;

    @UiThread
    public SceneConditionWeatherActivity_ViewBinding(SceneConditionWeatherActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already hold
        // rv_weather or the required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        SceneConditionWeatherActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing fields means a second unbind call hits the check above
        // and throws.
        this.target = null;

        target.rvWeather = null;

        super.unbind();
    }

    @UiThread
    public SceneConditionWeatherActivity_ViewBinding(SceneConditionWeatherActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rvWeather = Utils.findRequiredViewAsType(source, R.id.rv_weather, "field 'rvWeather'", RecyclerView.class);
    }
}
