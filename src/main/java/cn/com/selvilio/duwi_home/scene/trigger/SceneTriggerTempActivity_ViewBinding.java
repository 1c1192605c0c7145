/*
 * ButterKnife binding for the temperature trigger screen. The constructor finds each required
 * view, stores it in the activity's public fields and wires the five clickable views to
 * onClickedView, and unbind undoes all of it. The superclass binding runs first in the constructor
 * and last in unbind, so its views are bound before these and released after them.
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

public class SceneTriggerTempActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which also uses it to detect a second call.
   */
  private SceneTriggerTempActivity target;

  /**
   * Each clicked view is kept here so unbind can still detach its listener after the activity's
   * field has been nulled.
   */
  private View viewSceneTempUp;

  private View viewSceneTempDown;

  private View viewSceneCold;

  private View viewSceneComfortable;

  private View viewSceneHot;

  @UiThread
  public SceneTriggerTempActivity_ViewBinding(SceneTriggerTempActivity target) {
    // Binds against the activity's whole decor view, so every id is looked up anywhere in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerTempActivity_ViewBinding(final SceneTriggerTempActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and the method in the exception raised when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_scene_temp_up, "field 'ivSceneTempUp' and method 'onClickedView'");
    target.ivSceneTempUp = Utils.castView(view, R.id.iv_scene_temp_up, "field 'ivSceneTempUp'", ImageView.class);
    viewSceneTempUp = view;
    // Each clickable view gets its own debouncing listener that hands over the clicked view, so
    // onClickedView tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scene_temp_down, "field 'ivSceneTempDown' and method 'onClickedView'");
    target.ivSceneTempDown = Utils.castView(view, R.id.iv_scene_temp_down, "field 'ivSceneTempDown'", ImageView.class);
    viewSceneTempDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_cold, "field 'tvSceneCold' and method 'onClickedView'");
    target.tvSceneCold = Utils.castView(view, R.id.tv_scene_cold, "field 'tvSceneCold'", TextView.class);
    viewSceneCold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_comfortable, "field 'tvSceneComfortable' and method 'onClickedView'");
    target.tvSceneComfortable = Utils.castView(view, R.id.tv_scene_comfortable, "field 'tvSceneComfortable'", TextView.class);
    viewSceneComfortable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_hot, "field 'tvSceneHot' and method 'onClickedView'");
    target.tvSceneHot = Utils.castView(view, R.id.tv_scene_hot, "field 'tvSceneHot'", TextView.class);
    viewSceneHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The picker gets no click listener here, because the activity sets its value-change listener
    // in initView.
    target.npTemp = Utils.findRequiredViewAsType(source, R.id.np_temp, "field 'npTemp'", NumberPickerView.class);
  }

  @Override
  public void unbind() {
    SceneTriggerTempActivity target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity throws NullPointerException.
    target.ivSceneTempUp = null;
    target.ivSceneTempDown = null;
    target.tvSceneCold = null;
    target.tvSceneComfortable = null;
    target.tvSceneHot = null;
    target.npTemp = null;

    // Listeners are removed through the saved views, because the target fields were just cleared.
    viewSceneTempUp.setOnClickListener(null);
    viewSceneTempUp = null;
    viewSceneTempDown.setOnClickListener(null);
    viewSceneTempDown = null;
    viewSceneCold.setOnClickListener(null);
    viewSceneCold = null;
    viewSceneComfortable.setOnClickListener(null);
    viewSceneComfortable = null;
    viewSceneHot.setOnClickListener(null);
    viewSceneHot = null;

    // Parent bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
