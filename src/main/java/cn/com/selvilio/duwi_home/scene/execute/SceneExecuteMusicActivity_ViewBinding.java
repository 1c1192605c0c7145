/*
 * Connects SceneExecuteMusicActivity's four view fields and two click handlers to views found
 * under a source view, and releases them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that source. Each icon's clicks pass through a debouncing
 * listener to onClickedView, and the icon views are kept in fields so unbind can detach those
 * listeners. unbind works once: it clears target first, so a second call throws.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneExecuteMusicActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneExecuteMusicActivity target;

  /**
   * Held only so unbind can detach the click listeners after the target's fields are nulled.
   */
  private View ivScenePlayClickView;
  private View ivScenePauseClickView;

  @UiThread
  public SceneExecuteMusicActivity_ViewBinding(SceneExecuteMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    SceneExecuteMusicActivity target = this.target;
    // Because target is cleared on the next line, a repeated unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneDevicePlay = null;
    target.tvSceneDevicePlay = null;
    target.ivSceneDevicePause = null;
    target.tvSceneDevicePause = null;

    ivScenePlayClickView.setOnClickListener(null);
    ivScenePlayClickView = null;
    ivScenePauseClickView.setOnClickListener(null);
    ivScenePauseClickView = null;

    // The parent releases its own bindings after this class has released the music-specific ones.
    super.unbind();
  }

  @UiThread
  public SceneExecuteMusicActivity_ViewBinding(SceneExecuteMusicActivity target, View source) {
    // The parent binds the shared base fields before the music-specific ones below.
    super(target, source);

    this.target = target;

    View view;
    // Fails with the given description if the id is absent; the same view serves both as the field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_scene_device_play, "field 'ivSceneDevicePlay' and method 'onClickedView'");
    target.ivSceneDevicePlay = Utils.castView(view, R.id.iv_scene_device_play, "field 'ivSceneDevicePlay'", ImageView.class);
    ivScenePlayClickView = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    // The text labels get no listener; this call finds and casts the view in one step.
    target.tvSceneDevicePlay = Utils.findRequiredViewAsType(source, R.id.tv_scene_device_play, "field 'tvSceneDevicePlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scene_device_pause, "field 'ivSceneDevicePause' and method 'onClickedView'");
    target.ivSceneDevicePause = Utils.castView(view, R.id.iv_scene_device_pause, "field 'ivSceneDevicePause'", ImageView.class);
    ivScenePauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    target.tvSceneDevicePause = Utils.findRequiredViewAsType(source, R.id.tv_scene_device_pause, "field 'tvSceneDevicePause'", TextView.class);
  }
}
