/*
 * Connects SceneConditionDeviceControlActivity to its layout. It finds the open and close icons
 * and their labels under the given root view, assigns them to the activity's fields, and routes
 * clicks on both icons to onClickedView. The two clickable views are kept so unbind can detach
 * their listeners, and the base class binding handles the inherited views.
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

public class SceneConditionDeviceControlActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneConditionDeviceControlActivity target;

  private View view7f090212;

  private View view7f090211;

  @UiThread
  public SceneConditionDeviceControlActivity_ViewBinding(
      SceneConditionDeviceControlActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneConditionDeviceControlActivity_ViewBinding(SceneConditionDeviceControlActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_scene_device_open, "field 'ivSceneDeviceOpen' and method 'onClickedView'");
    target.ivSceneDeviceOpen = Utils.castView(view, R.id.iv_scene_device_open, "field 'ivSceneDeviceOpen'", ImageView.class);
    view7f090212 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvSceneDeviceOpen = Utils.findRequiredViewAsType(source, R.id.tv_scene_device_open, "field 'tvSceneDeviceOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scene_device_close, "field 'ivSceneDeviceClose' and method 'onClickedView'");
    target.ivSceneDeviceClose = Utils.castView(view, R.id.iv_scene_device_close, "field 'ivSceneDeviceClose'", ImageView.class);
    view7f090211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvSceneDeviceClose = Utils.findRequiredViewAsType(source, R.id.tv_scene_device_close, "field 'tvSceneDeviceClose'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneConditionDeviceControlActivity target = this.target;
    // A second unbind fails fast rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneDeviceOpen = null;
    target.tvSceneDeviceOpen = null;
    target.ivSceneDeviceClose = null;
    target.tvSceneDeviceClose = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
    view7f090211.setOnClickListener(null);
    view7f090211 = null;

    // Base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
