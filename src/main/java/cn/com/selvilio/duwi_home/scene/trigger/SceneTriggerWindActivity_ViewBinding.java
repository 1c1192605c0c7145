/*
 * Binds the wind screen's views into a SceneTriggerWindActivity and sends clicks on both direction
 * images to its onClickedView. Each image is looked up once and serves both as a field and as a
 * click target. The view is also kept here so that unbind can detach its listener. unbind clears
 * the fields, removes the listeners, and finally unbinds the superclass.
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

public class SceneTriggerWindActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneTriggerWindActivity target;

  private View viewSceneWindUp;

  private View viewSceneWindDown;

  @UiThread
  public SceneTriggerWindActivity_ViewBinding(SceneTriggerWindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerWindActivity_ViewBinding(SceneTriggerWindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A single lookup supplies both the field and the listener. The message names both uses, so a
    // missing view is reported against each.
    view = Utils.findRequiredView(source, R.id.iv_scene_wind_up, "field 'ivSceneWindUp' and method 'onClickedView'");
    // castView throws if the view at this id is not an ImageView.
    target.ivSceneWindUp = Utils.castView(view, R.id.iv_scene_wind_up, "field 'ivSceneWindUp'", ImageView.class);
    // Kept separately because unbind nulls the activity's field before it removes the listener.
    viewSceneWindUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view, whose id onClickedView uses to choose the
        // direction.
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scene_wind_down, "field 'ivSceneWindDown' and method 'onClickedView'");
    target.ivSceneWindDown = Utils.castView(view, R.id.iv_scene_wind_down, "field 'ivSceneWindDown'", ImageView.class);
    viewSceneWindDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The text and picker views only become fields. No click handler is attached to them.
    target.tvSceneWind = Utils.findRequiredViewAsType(source, R.id.tv_scene_wind, "field 'tvSceneWind'", TextView.class);
    target.npWind = Utils.findRequiredViewAsType(source, R.id.np_wind, "field 'npWind'", NumberPickerView.class);
  }

  @Override
  public void unbind() {
    SceneTriggerWindActivity target = this.target;
    // Unbinding twice throws here, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneWindUp = null;
    target.ivSceneWindDown = null;
    target.tvSceneWind = null;
    target.npWind = null;

    // Removing the listeners stops the image views from keeping the activity reachable after
    // unbind.
    viewSceneWindUp.setOnClickListener(null);
    viewSceneWindUp = null;
    viewSceneWindDown.setOnClickListener(null);
    viewSceneWindDown = null;

    super.unbind();
  }
}
