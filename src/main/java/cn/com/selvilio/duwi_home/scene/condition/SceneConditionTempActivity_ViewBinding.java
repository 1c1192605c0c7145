/*
 * Connects SceneConditionTempActivity to its layout by finding each needed view under a root view,
 * checking its type and storing it in the activity's public field. Clicks on the three band labels
 * and the three mode rows are routed to onClickedView. The base binding runs first in the
 * constructor and last in unbind. unbind clears fields and listeners and may run only once per
 * binding.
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

public class SceneConditionTempActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Non-null while bound; unbind clears it, which is how a second unbind is detected.
   */
  private SceneConditionTempActivity target;

  /**
   * Held so unbind can remove their listeners; the three mode rows have no activity field, so
   * these are their only references here.
   */
  private View tvSceneColdView;

  private View tvSceneComfortableView;

  private View tvSceneHotView;

  private View llSceneTempAboveView;

  private View llSceneTempBelowView;

  private View llSceneTempRangeView;

  @UiThread
  public SceneConditionTempActivity_ViewBinding(SceneConditionTempActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionTempActivity_ViewBinding(final SceneConditionTempActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivSceneTempAbove = Utils.findRequiredViewAsType(source, R.id.iv_scene_temp_above, "field 'ivSceneTempAbove'", ImageView.class);
    // The mode text views are looked up and type-checked, but the result is discarded, so a layout
    // lacking them still throws here.
    Utils.findRequiredViewAsType(source, R.id.tv_scene_temp_above, "field 'tvSceneTempAbove'", TextView.class);
    target.ivSceneTempBelow = Utils.findRequiredViewAsType(source, R.id.iv_scene_temp_below, "field 'ivSceneTempBelow'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_scene_temp_below, "field 'tvSceneTempBelow'", TextView.class);
    target.ivSceneTempRange = Utils.findRequiredViewAsType(source, R.id.iv_scene_temp_range, "field 'ivSceneTempRange'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_scene_temp_range, "field 'tvSceneTempRange'", TextView.class);
    // Found and cast in two steps because the same view also gets a listener; the quoted text
    // names the field and method in the error thrown if it is missing.
    view = Utils.findRequiredView(source, R.id.tv_scene_cold, "field 'tvSceneCold' and method 'onClickedView'");
    target.tvSceneCold = Utils.castView(view, R.id.tv_scene_cold, "field 'tvSceneCold'", TextView.class);
    tvSceneColdView = view;
    // The debouncing listener drops clicks that arrive before the previous one is processed, so
    // rapid taps reach onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_comfortable, "field 'tvSceneComfortable' and method 'onClickedView'");
    target.tvSceneComfortable = Utils.castView(view, R.id.tv_scene_comfortable, "field 'tvSceneComfortable'", TextView.class);
    tvSceneComfortableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_hot, "field 'tvSceneHot' and method 'onClickedView'");
    target.tvSceneHot = Utils.castView(view, R.id.tv_scene_hot, "field 'tvSceneHot'", TextView.class);
    tvSceneHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.npTemp = Utils.findRequiredViewAsType(source, R.id.np_temp, "field 'npTemp'", NumberPickerView.class);
    target.npTempMin = Utils.findRequiredViewAsType(source, R.id.np_temp_min, "field 'npTempMin'", NumberPickerView.class);
    target.npTempMax = Utils.findRequiredViewAsType(source, R.id.np_temp_max, "field 'npTempMax'", NumberPickerView.class);
    // These rows are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.ll_scene_temp_above, "method 'onClickedView'");
    llSceneTempAboveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_temp_below, "method 'onClickedView'");
    llSceneTempBelowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_temp_range, "method 'onClickedView'");
    llSceneTempRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SceneConditionTempActivity target = this.target;
    // Clearing target first makes a later unbind call throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneTempAbove = null;
    target.ivSceneTempBelow = null;
    target.ivSceneTempRange = null;
    target.tvSceneCold = null;
    target.tvSceneComfortable = null;
    target.tvSceneHot = null;
    target.npTemp = null;
    target.npTempMin = null;
    target.npTempMax = null;

    // Removing listeners drops their reference to the activity, which each anonymous class
    // captures as target.
    tvSceneColdView.setOnClickListener(null);
    tvSceneColdView = null;
    tvSceneComfortableView.setOnClickListener(null);
    tvSceneComfortableView = null;
    tvSceneHotView.setOnClickListener(null);
    tvSceneHotView = null;
    llSceneTempAboveView.setOnClickListener(null);
    llSceneTempAboveView = null;
    llSceneTempBelowView.setOnClickListener(null);
    llSceneTempBelowView = null;
    llSceneTempRangeView.setOnClickListener(null);
    llSceneTempRangeView = null;

    // The base binding is released last, the reverse of the constructor.
    super.unbind();
  }
}
