/*
 * Wires the scene, device, notify and delay rows of AddExecuteActivity's layout to its
 * onClickedView method and keeps each row so unbind can detach it. By default the rows are found
 * under the decor view, and a missing id makes findRequiredView throw.
 */
package cn.com.selvilio.duwi_home.scene;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class AddExecuteActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private AddExecuteActivity target;

  private View viewScene;

  private View viewDevice;

  private View viewNotify;

  private View viewDelay;

  @UiThread
  public AddExecuteActivity_ViewBinding(AddExecuteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExecuteActivity_ViewBinding(AddExecuteActivity target, View source) {
    // The base binding binds the shared header views before these rows.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.isv_scene_scene, "method 'onClickedView'");
    viewScene = view;
    // Each listener calls the target captured from the constructor parameter, so it stays attached
    // to the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_device, "method 'onClickedView'");
    viewDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_notify, "method 'onClickedView'");
    viewNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_delay, "method 'onClickedView'");
    viewDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw; removing the listeners stops the rows
    // referencing the activity, and the base binding is released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewScene.setOnClickListener(null);
    viewScene = null;
    viewDevice.setOnClickListener(null);
    viewDevice = null;
    viewNotify.setOnClickListener(null);
    viewNotify = null;
    viewDelay.setOnClickListener(null);
    viewDelay = null;

    super.unbind();
  }
}
