/*
 * Binds the dimmer scene-execution screen's views onto the activity's fields. These are container
 * layouts, a tab layout, a list, and brightness and colour-temperature rows that each have a value
 * label, a seek bar and minus and plus image buttons. All four step buttons send clicks to the one
 * handler onClickedView, which receives the clicked view to tell them apart. The seek bars, tabs
 * and list get no listeners here. The base binding is set up before these fields and torn down
 * after them, and unbind works once per instance.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

public class SceneExecuteDimmerActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which nulls it first so that a repeat call is caught.
   */
  private SceneExecuteDimmerActivity target;

  /**
   * The four clickable views are held apart from the activity's fields so unbind can remove their
   * listeners after those fields are nulled.
   */
  private View viewIvLightMinus;

  private View viewIvLightPlus;

  private View viewIvColorTempMinus;

  private View viewIvColorTempPlus;

  @UiThread
  public SceneExecuteDimmerActivity_ViewBinding(SceneExecuteDimmerActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneExecuteDimmerActivity_ViewBinding(final SceneExecuteDimmerActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another class, so the layout must
    // contain every one of these views.
    target.flDimmer = Utils.findRequiredViewAsType(source, R.id.fl_dimmer, "field 'flDimmer'", FrameLayout.class);
    target.ctlDimmer = Utils.findRequiredViewAsType(source, R.id.ctl_dimmer, "field 'ctlDimmer'", CommonTabLayout.class);
    target.rvDimmer = Utils.findRequiredViewAsType(source, R.id.rv_dimmer, "field 'rvDimmer'", RecyclerView.class);
    target.llDimmer = Utils.findRequiredViewAsType(source, R.id.ll_dimmer, "field 'llDimmer'", LinearLayout.class);
    target.clDimmer = Utils.findRequiredViewAsType(source, R.id.cl_dimmer, "field 'clDimmer'", ConstraintLayout.class);
    target.clColorTemp = Utils.findRequiredViewAsType(source, R.id.cl_color_temp, "field 'clColorTemp'", ConstraintLayout.class);
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    // The lookup is split into findRequiredView and castView so the untyped view can be kept for
    // the listener as well as the typed field.
    view = Utils.findRequiredView(source, R.id.iv_light_minus, "field 'ivLightMinus' and method 'onClickedView'");
    target.ivLightMinus = Utils.castView(view, R.id.iv_light_minus, "field 'ivLightMinus'", ImageView.class);
    viewIvLightMinus = view;
    // The debounced listener drops further clicks until its posted re-enable runs, so a fast
    // double tap changes the value by one step only, if onClickedView steps once per call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Bound only as a field, and no change listener is attached here.
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_light_plus, "field 'ivLightPlus' and method 'onClickedView'");
    target.ivLightPlus = Utils.castView(view, R.id.iv_light_plus, "field 'ivLightPlus'", ImageView.class);
    viewIvLightPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.llColorTemp = Utils.findRequiredViewAsType(source, R.id.ll_color_temp, "field 'llColorTemp'", LinearLayout.class);
    target.tvColorTempValue = Utils.findRequiredViewAsType(source, R.id.tv_color_temp_value, "field 'tvColorTempValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_color_temp_minus, "field 'ivColorTempMinus' and method 'onClickedView'");
    target.ivColorTempMinus = Utils.castView(view, R.id.iv_color_temp_minus, "field 'ivColorTempMinus'", ImageView.class);
    viewIvColorTempMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.sbColorTemp = Utils.findRequiredViewAsType(source, R.id.sb_color_temp, "field 'sbColorTemp'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_color_temp_plus, "field 'ivColorTempPlus' and method 'onClickedView'");
    target.ivColorTempPlus = Utils.castView(view, R.id.iv_color_temp_plus, "field 'ivColorTempPlus'", ImageView.class);
    viewIvColorTempPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SceneExecuteDimmerActivity target = this.target;
    // A second unbind lands here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen bound fields are cleared, so activity code that runs after unbind must check
    // them for null.
    target.flDimmer = null;
    target.ctlDimmer = null;
    target.rvDimmer = null;
    target.llDimmer = null;
    target.clDimmer = null;
    target.clColorTemp = null;
    target.tvLightValue = null;
    target.ivLightMinus = null;
    target.sbLight = null;
    target.ivLightPlus = null;
    target.llColorTemp = null;
    target.tvColorTempValue = null;
    target.ivColorTempMinus = null;
    target.sbColorTemp = null;
    target.ivColorTempPlus = null;

    // The listeners hold the activity, so removing them stops the buttons from keeping it
    // reachable.
    viewIvLightMinus.setOnClickListener(null);
    viewIvLightMinus = null;
    viewIvLightPlus.setOnClickListener(null);
    viewIvLightPlus = null;
    viewIvColorTempMinus.setOnClickListener(null);
    viewIvColorTempMinus = null;
    viewIvColorTempPlus.setOnClickListener(null);
    viewIvColorTempPlus = null;

    // Base bindings are cleared last, mirroring the constructor, where super runs first.
    super.unbind();
  }
}
