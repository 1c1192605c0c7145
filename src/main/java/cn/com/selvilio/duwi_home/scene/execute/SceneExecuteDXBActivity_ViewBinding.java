/*
 * Binds the scene-execution screen's open and close image buttons and their two labels onto the
 * activity's fields. Both buttons send clicks to the one handler onClickedView, which must tell
 * them apart by the view it receives. The base binding is set up before these fields and torn down
 * after them. unbind works once per instance.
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

public class SceneExecuteDXBActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which nulls it first so that a repeat call is caught
   * by the null check.
   */
  private SceneExecuteDXBActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after that field
   * is nulled.
   */
  private View viewIvSceneDeviceOpen;

  private View viewIvSceneDeviceClose;

  @UiThread
  public SceneExecuteDXBActivity_ViewBinding(SceneExecuteDXBActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneExecuteDXBActivity_ViewBinding(final SceneExecuteDXBActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_scene_device_open, "field 'ivSceneDeviceOpen' and method 'onClickedView'");
    target.ivSceneDeviceOpen = Utils.castView(view, R.id.iv_scene_device_open, "field 'ivSceneDeviceOpen'", ImageView.class);
    viewIvSceneDeviceOpen = view;
    // The debouncing listener drops further clicks until its posted re-enable runs, so rapid taps
    // on either button reach onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSceneDeviceOpen = Utils.findRequiredViewAsType(source, R.id.tv_scene_device_open, "field 'tvSceneDeviceOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scene_device_close, "field 'ivSceneDeviceClose' and method 'onClickedView'");
    target.ivSceneDeviceClose = Utils.castView(view, R.id.iv_scene_device_close, "field 'ivSceneDeviceClose'", ImageView.class);
    viewIvSceneDeviceClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSceneDeviceClose = Utils.findRequiredViewAsType(source, R.id.tv_scene_device_close, "field 'tvSceneDeviceClose'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneExecuteDXBActivity target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields read null, so activity code that runs later must not assume they
    // are set.
    target.ivSceneDeviceOpen = null;
    target.tvSceneDeviceOpen = null;
    target.ivSceneDeviceClose = null;
    target.tvSceneDeviceClose = null;

    // The listeners hold the activity, so removing them stops the views from keeping it reachable.
    viewIvSceneDeviceOpen.setOnClickListener(null);
    viewIvSceneDeviceOpen = null;
    viewIvSceneDeviceClose.setOnClickListener(null);
    viewIvSceneDeviceClose = null;

    // Base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
