/*
 * Extends the base editor's binding, which runs first so its views are in place before this class
 * binds its own. Every clickable view is stored in the activity's field and also in a private
 * field here. The private copy lets unbind detach the listener after the activity's field has
 * already been cleared. unbind works in reverse order: it releases this class's fields and
 * listeners first, then calls the base unbind, and it throws if called a second time.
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

/**
 * Binds the humidity trigger's views and routes the five clicks to onClickedView; the superclass
 * binding handles the toolbar.
 */
public class SceneTriggerHumidityActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private SceneTriggerHumidityActivity target;

  private View viewSceneHumidityUp;

  private View viewSceneHumidityDown;

  private View viewSceneDry;

  private View viewSceneComfortable;

  private View viewSceneWet;

  @UiThread
  public SceneTriggerHumidityActivity_ViewBinding(SceneTriggerHumidityActivity target) {
    // Binds against the activity's window decor view, so views anywhere in its content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerHumidityActivity_ViewBinding(final SceneTriggerHumidityActivity target, View source) {
    // Java requires the super call first; the base binding takes the toolbar views before this
    // class looks up its own.
    super(target, source);

    this.target = target;

    View view;
    // Each clickable view is found once by id, cast for the activity's field, remembered here and
    // given a listener. The description string appears in the error if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_scene_humidity_up, "field 'ivSceneHumidityUp' and method 'onClickedView'");
    target.ivSceneHumidityUp = Utils.castView(view, R.id.iv_scene_humidity_up, "field 'ivSceneHumidityUp'", ImageView.class);
    viewSceneHumidityUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scene_humidity_down, "field 'ivSceneHumidityDown' and method 'onClickedView'");
    target.ivSceneHumidityDown = Utils.castView(view, R.id.iv_scene_humidity_down, "field 'ivSceneHumidityDown'", ImageView.class);
    viewSceneHumidityDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_dry, "field 'tvSceneDry' and method 'onClickedView'");
    target.tvSceneDry = Utils.castView(view, R.id.tv_scene_dry, "field 'tvSceneDry'", TextView.class);
    viewSceneDry = view;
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
    view = Utils.findRequiredView(source, R.id.tv_scene_wet, "field 'tvSceneWet' and method 'onClickedView'");
    target.tvSceneWet = Utils.castView(view, R.id.tv_scene_wet, "field 'tvSceneWet'", TextView.class);
    viewSceneWet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The picker only needs a field; its value changes are handled by the listener the activity
    // sets in initView.
    target.npHumidity = Utils.findRequiredViewAsType(source, R.id.np_humidity, "field 'npHumidity'", NumberPickerView.class);
  }

  @Override
  public void unbind() {
    SceneTriggerHumidityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneHumidityUp = null;
    target.ivSceneHumidityDown = null;
    target.tvSceneDry = null;
    target.tvSceneComfortable = null;
    target.tvSceneWet = null;
    target.npHumidity = null;

    // Listeners are detached through the views kept here, because the activity's fields were
    // nulled just above.
    viewSceneHumidityUp.setOnClickListener(null);
    viewSceneHumidityUp = null;
    viewSceneHumidityDown.setOnClickListener(null);
    viewSceneHumidityDown = null;
    viewSceneDry.setOnClickListener(null);
    viewSceneDry = null;
    viewSceneComfortable.setOnClickListener(null);
    viewSceneComfortable = null;
    viewSceneWet.setOnClickListener(null);
    viewSceneWet = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
