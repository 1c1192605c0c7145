/*
 * Binds the quality screen's two side images, each with a debouncing click listener forwarding to
 * onClickedView, and binds the description text and number picker as plain fields. unbind clears
 * every field and listener and then lets the superclass clear the base views. A second unbind
 * throws, since target is nulled the first time.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.NumberPickerView;

public class SceneTriggerQualityActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Null after unbind, which signals the bindings are already cleared.
   */
  private SceneTriggerQualityActivity target;

  private View goodClickView;

  private View badClickView;

  @UiThread
  public SceneTriggerQualityActivity_ViewBinding(SceneTriggerQualityActivity target) {
    // Uses the decor view so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerQualityActivity_ViewBinding(final SceneTriggerQualityActivity target,
      View source) {
    // The base screen's views are bound before this class's views.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_scene_quality_good, "field 'ivSceneQualityGood' and method 'onClickedView'");
    target.ivSceneQualityGood = Utils.castView(view, R.id.iv_scene_quality_good, "field 'ivSceneQualityGood'", ImageView.class);
    goodClickView = view;
    // Both images route to the same handler, which chooses the side by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scene_quality_bad, "field 'ivSceneQualityBad' and method 'onClickedView'");
    target.ivSceneQualityBad = Utils.castView(view, R.id.iv_scene_quality_bad, "field 'ivSceneQualityBad'", ImageView.class);
    badClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    // Found and cast in one step. No listener, because these views take no click handler.
    target.tvSceneQuality = Utils.findRequiredViewAsType(source, R.id.tv_scene_quality, "field 'tvSceneQuality'", TextView.class);
    target.npQuality = Utils.findRequiredViewAsType(source, R.id.np_quality, "field 'npQuality'", NumberPickerView.class);
  }

  @Override
  public void unbind() {
    SceneTriggerQualityActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneQualityGood = null;
    target.ivSceneQualityBad = null;
    target.tvSceneQuality = null;
    target.npQuality = null;

    // Listeners are detached so that the images no longer reach the activity.
    goodClickView.setOnClickListener(null);
    goodClickView = null;
    badClickView.setOnClickListener(null);
    badClickView = null;

    super.unbind();
  }
}
