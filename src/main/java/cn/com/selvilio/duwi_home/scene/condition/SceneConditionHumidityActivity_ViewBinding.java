/*
 * Connects the humidity condition screen's views to SceneConditionHumidityActivity and forwards
 * taps on the dry, comfortable and wet labels and on the above, below and range rows to its
 * onClickedView, passing the tapped view along. The three marker icons and the three number
 * pickers are bound without listeners. The superclass constructor runs first and binds the
 * toolbar. unbind releases this class's views and listeners, then calls the superclass unbind to
 * release the toolbar.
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

import com.selvilio.basemodule.view.NumberPickerView;

/**
 * Binds the humidity condition's views and routes the three range rows and the three humidity
 * labels to onClickedView; the superclass binding handles the toolbar.
 */
public class SceneConditionHumidityActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Kept as the subclass type, apart from the superclass's own target field, so unbind can null
   * the humidity fields; a full unbind clears both references.
   */
  private SceneConditionHumidityActivity target;

  private View tvSceneDryView;

  private View tvSceneComfortableView;

  private View tvSceneWetView;

  private View llSceneHumidityAboveView;

  private View llSceneHumidityBelowView;

  private View llSceneHumidityRangeView;

  @UiThread
  public SceneConditionHumidityActivity_ViewBinding(SceneConditionHumidityActivity target) {
    // Uses the decor view, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionHumidityActivity_ViewBinding(final SceneConditionHumidityActivity target, View source) {
    // The toolbar is bound first; a missing toolbar id throws here before any humidity field is
    // set.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with this description if the id is absent,
    // and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_scene_dry, "field 'tvSceneDry' and method 'onClickedView'");
    target.tvSceneDry = Utils.castView(view, R.id.tv_scene_dry, "field 'tvSceneDry'", TextView.class);
    tvSceneDryView = view;
    // Debounced, so a fast double tap on a label reaches onClickedView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_comfortable, "field 'tvSceneComfortable' and method 'onClickedView'");
    target.tvSceneComfortable = Utils.castView(view, R.id.tv_scene_comfortable, "field 'tvSceneComfortable'", TextView.class);
    tvSceneComfortableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_wet, "field 'tvSceneWet' and method 'onClickedView'");
    target.tvSceneWet = Utils.castView(view, R.id.tv_scene_wet, "field 'tvSceneWet'", TextView.class);
    tvSceneWetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // These icons and pickers get no listener, so unbind only has to null their fields.
    target.ivSceneHumidityAbove = Utils.findRequiredViewAsType(source, R.id.iv_scene_humidity_above, "field 'ivSceneHumidityAbove'", ImageView.class);
    target.ivSceneHumidityBelow = Utils.findRequiredViewAsType(source, R.id.iv_scene_humidity_below, "field 'ivSceneHumidityBelow'", ImageView.class);
    target.ivSceneHumidityRange = Utils.findRequiredViewAsType(source, R.id.iv_scene_humidity_range, "field 'ivSceneHumidityRange'", ImageView.class);
    target.npHumidity = Utils.findRequiredViewAsType(source, R.id.np_humidity, "field 'npHumidity'", NumberPickerView.class);
    target.npHumidityMin = Utils.findRequiredViewAsType(source, R.id.np_humidity_min, "field 'npHumidityMin'", NumberPickerView.class);
    target.npHumidityMax = Utils.findRequiredViewAsType(source, R.id.np_humidity_max, "field 'npHumidityMax'", NumberPickerView.class);
    // The range rows are bound only for clicks; they are kept so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ll_scene_humidity_above, "method 'onClickedView'");
    llSceneHumidityAboveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_humidity_below, "method 'onClickedView'");
    llSceneHumidityBelowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_humidity_range, "method 'onClickedView'");
    llSceneHumidityRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneConditionHumidityActivity target = this.target;
    // This class's target is checked first, so a second unbind throws here, before any listener is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSceneDry = null;
    target.tvSceneComfortable = null;
    target.tvSceneWet = null;
    target.ivSceneHumidityAbove = null;
    target.ivSceneHumidityBelow = null;
    target.ivSceneHumidityRange = null;
    target.npHumidity = null;
    target.npHumidityMin = null;
    target.npHumidityMax = null;

    // Listeners are removed through the saved views because the activity fields were just nulled
    // and the three rows have no activity field at all.
    tvSceneDryView.setOnClickListener(null);
    tvSceneDryView = null;
    tvSceneComfortableView.setOnClickListener(null);
    tvSceneComfortableView = null;
    tvSceneWetView.setOnClickListener(null);
    tvSceneWetView = null;
    llSceneHumidityAboveView.setOnClickListener(null);
    llSceneHumidityAboveView = null;
    llSceneHumidityBelowView.setOnClickListener(null);
    llSceneHumidityBelowView = null;
    llSceneHumidityRangeView.setOnClickListener(null);
    llSceneHumidityRangeView = null;

    // Called last, so the toolbar fields and listeners are released after this screen's own.
    super.unbind();
  }
}
