/*
 * Finds the add-scene row's LinearLayout in the item view and stores it on the SceneAddViewHolder,
 * then clears that field again on unbind so the holder no longer refers to the view.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class SceneEditAdapter$SceneAddViewHolder_ViewBinding implements Unbinder {
  private SceneEditAdapter.SceneAddViewHolder target;

  @UiThread
  public SceneEditAdapter$SceneAddViewHolder_ViewBinding(SceneEditAdapter.SceneAddViewHolder target,
      View source) {
    this.target = target;

    target.llSceneAdd = Utils.findRequiredViewAsType(source, R.id.ll_scene_add, "field 'llSceneAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEditAdapter.SceneAddViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSceneAdd = null;
  }
}
