/*
 * Fills the eight view fields of a SceneConditionViewHolder from one item view, each found by
 * resource id and cast to the requested type, and nulls all eight on unbind. The constructor must
 * run before unbind, which can be called only once. Between those two calls the holder's fields
 * point at views inside the given row.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.RoundCornerImageView;

public class SceneEditAdapter$SceneConditionViewHolder_ViewBinding implements Unbinder {
  private SceneEditAdapter.SceneConditionViewHolder target;

  @UiThread
  public SceneEditAdapter$SceneConditionViewHolder_ViewBinding(
      SceneEditAdapter.SceneConditionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // from the layout or the view has a different class. clSort is also the view that
    // SceneEditItemTouchHelpCallback looks up by the same id while a row is dragged.
    target.clSort = Utils.findRequiredViewAsType(source, R.id.cl_sort, "field 'clSort'", ConstraintLayout.class);
    target.ivSceneCondition = Utils.findRequiredViewAsType(source, R.id.iv_scene_condition, "field 'ivSceneCondition'", ImageView.class);
    target.tvSceneConditionTitle = Utils.findRequiredViewAsType(source, R.id.tv_scene_condition_title, "field 'tvSceneConditionTitle'", TextView.class);
    target.ivSceneConditionDelete = Utils.findRequiredViewAsType(source, R.id.iv_scene_condition_delete, "field 'ivSceneConditionDelete'", ImageView.class);
    target.llSceneCondition = Utils.findRequiredViewAsType(source, R.id.ll_scene_condition, "field 'llSceneCondition'", LinearLayout.class);
    target.llSceneConditionBg = Utils.findRequiredViewAsType(source, R.id.ll_scene_condition_bg, "field 'llSceneConditionBg'", LinearLayout.class);
    target.tvSceneConditionValue = Utils.findRequiredViewAsType(source, R.id.tv_scene_condition_value, "field 'tvSceneConditionValue'", TextView.class);
    target.ivRGB = Utils.findRequiredViewAsType(source, R.id.iv_rgb, "field 'ivRGB'", RoundCornerImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEditAdapter.SceneConditionViewHolder target = this.target;
    // A null target means unbind already ran, and throwing here stops a silent double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added above needs a matching
    // null line.
    target.clSort = null;
    target.ivSceneCondition = null;
    target.tvSceneConditionTitle = null;
    target.ivSceneConditionDelete = null;
    target.llSceneCondition = null;
    target.llSceneConditionBg = null;
    target.tvSceneConditionValue = null;
    target.ivRGB = null;
  }
}
