/*
 * Binds SceneIconActivity's icon grid RecyclerView onto its field after the base class binding.
 * unbind() clears the field again and throws if it is called a second time.
 */
package cn.com.selvilio.duwi_home.scene;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneIconActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneIconActivity target;

  /**
   * Binds against the activity window's decor view, so the whole layout is searched.
   */
  @UiThread
  public SceneIconActivity_ViewBinding(SceneIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneIconActivity_ViewBinding(SceneIconActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvSceneIcon = Utils.findRequiredViewAsType(source, R.id.rv_scene_icon, "field 'rvSceneIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSceneIcon = null;

    super.unbind();
  }
}
