/*
 * Binds SceneConditionWindActivity's rvWeather field to the rv_weather RecyclerView and nulls it
 * on unbind. The extended base binding handles the shared views; it runs before this class's
 * lookup and after this class's cleanup.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneConditionWindActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
    private SceneConditionWindActivity target;

    @UiThread
    public SceneConditionWindActivity_ViewBinding(SceneConditionWindActivity target) {
        // The decor view is the lookup root, so the activity's content view must already contain
        // rv_weather or the required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        SceneConditionWindActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat unbind call throw at the check above.
        this.target = null;

        target.rvWeather = null;

        super.unbind();
    }

    @UiThread
    public SceneConditionWindActivity_ViewBinding(SceneConditionWindActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rvWeather = Utils.findRequiredViewAsType(source, R.id.rv_weather, "field 'rvWeather'", RecyclerView.class);
    }
}
