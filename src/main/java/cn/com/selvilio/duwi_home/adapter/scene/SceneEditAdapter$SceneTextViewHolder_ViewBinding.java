/*
 * Binds the six container, text and button views of a SceneTextViewHolder row from its item view
 * by resource id, and releases them again in unbind, which can run only once per binding.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class SceneEditAdapter$SceneTextViewHolder_ViewBinding implements Unbinder {
  private SceneEditAdapter.SceneTextViewHolder target;

  @UiThread
  public SceneEditAdapter$SceneTextViewHolder_ViewBinding(SceneEditAdapter.SceneTextViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent or the view's class
    // differs from the one requested, so the layout and the holder must agree.
    target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    target.flSceneMore = Utils.findRequiredViewAsType(source, R.id.fl_scene_more, "field 'flSceneMore'", FrameLayout.class);
    target.tvSceneTitle = Utils.findRequiredViewAsType(source, R.id.tv_scene_title, "field 'tvSceneTitle'", TextView.class);
    target.tvSceneSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_scene_sub_title, "field 'tvSceneSubTitle'", TextView.class);
    target.ivSceneConditionAdd = Utils.findRequiredViewAsType(source, R.id.iv_scene_condition_add, "field 'ivSceneConditionAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEditAdapter.SceneTextViewHolder target = this.target;
    // Guards against a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the six assignments in the constructor, so no view stays referenced after unbinding.
    target.llScene = null;
    target.tvSceneName = null;
    target.flSceneMore = null;
    target.tvSceneTitle = null;
    target.tvSceneSubTitle = null;
    target.ivSceneConditionAdd = null;
  }
}
