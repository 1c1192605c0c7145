/*
 * Connects the induction condition screen's two state icons and their labels to
 * SceneConditionInductionActivity and sends taps on either icon to onClickedView with the tapped
 * view. The labels get no listener. The superclass binds the toolbar first in the constructor and
 * releases it last in unbind.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

/**
 * Binds the two state options of the induction condition and routes their clicks to
 * onClickedView; the superclass binding handles the toolbar.
 */
public class SceneConditionInductionActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * The subclass-typed reference used to null the four fields; it is cleared at the start of
   * unbind, so a second call throws.
   */
  private SceneConditionInductionActivity target;

  private View viewSceneInductionYes;

  private View viewSceneInductionNo;

  @UiThread
  public SceneConditionInductionActivity_ViewBinding(SceneConditionInductionActivity target) {
    // Looks the ids up across the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionInductionActivity_ViewBinding(final SceneConditionInductionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout has no such id, and
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_scene_induction_yes, "field 'ivSceneInductionYes' and method 'onClickedView'");
    target.ivSceneInductionYes = Utils.castView(view, R.id.iv_scene_induction_yes, "field 'ivSceneInductionYes'", ImageView.class);
    viewSceneInductionYes = view;
    // The debounced click passes the icon itself, and its id decides the state in onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSceneInductionYes = Utils.findRequiredViewAsType(source, R.id.tv_scene_induction_yes, "field 'tvSceneInductionYes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scene_induction_no, "field 'ivSceneInductionNo' and method 'onClickedView'");
    target.ivSceneInductionNo = Utils.castView(view, R.id.iv_scene_induction_no, "field 'ivSceneInductionNo'", ImageView.class);
    viewSceneInductionNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSceneInductionNo = Utils.findRequiredViewAsType(source, R.id.tv_scene_induction_no, "field 'tvSceneInductionNo'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneConditionInductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneInductionYes = null;
    target.tvSceneInductionYes = null;
    target.ivSceneInductionNo = null;
    target.tvSceneInductionNo = null;

    // Listeners come off through the saved views because the activity fields are already null.
    viewSceneInductionYes.setOnClickListener(null);
    viewSceneInductionYes = null;
    viewSceneInductionNo.setOnClickListener(null);
    viewSceneInductionNo = null;

    // Releases the toolbar last, after this screen's own views.
    super.unbind();
  }
}
