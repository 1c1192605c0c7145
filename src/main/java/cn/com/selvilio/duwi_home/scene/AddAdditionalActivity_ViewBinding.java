/*
 * Wires the nine condition rows of AddAdditionalActivity's layout to its onClickedView method and
 * undoes the wiring on unbind. The constructor looks up each row under the given root, keeps it in
 * a field and installs a debouncing click listener. unbind removes every listener, clears the
 * fields and then lets the base binding release its own views. The base binding runs first, so the
 * shared header views are bound before these rows.
 */
package cn.com.selvilio.duwi_home.scene;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class AddAdditionalActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private AddAdditionalActivity target;

  private View viewTime;

  private View viewLocation;

  private View viewSensor;

  private View viewDevice;

  private View viewWeather;

  private View viewTemp;

  private View viewHumidity;

  private View viewWind;

  private View viewQuality;

  @UiThread
  public AddAdditionalActivity_ViewBinding(AddAdditionalActivity target) {
    // Uses the window's decor view as the root, so the rows are searched across the whole activity
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAdditionalActivity_ViewBinding(AddAdditionalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id and names onClickedView in
    // its message, so a removed row fails at bind time instead of silently losing its click.
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_time, "method 'onClickedView'");
    viewTime = view;
    // The debouncing listener ignores a repeated click until the current one has been handled, on
    // top of the isFastClick check in onClickedView. It captures the target parameter rather than
    // the field, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_location, "method 'onClickedView'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_senor, "method 'onClickedView'");
    viewSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_device, "method 'onClickedView'");
    viewDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_weather, "method 'onClickedView'");
    viewWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_temp, "method 'onClickedView'");
    viewTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_humidity, "method 'onClickedView'");
    viewHumidity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_wind, "method 'onClickedView'");
    viewWind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_condition_quality, "method 'onClickedView'");
    viewQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the views no longer reference the activity through the captured
    // target.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewSensor.setOnClickListener(null);
    viewSensor = null;
    viewDevice.setOnClickListener(null);
    viewDevice = null;
    viewWeather.setOnClickListener(null);
    viewWeather = null;
    viewTemp.setOnClickListener(null);
    viewTemp = null;
    viewHumidity.setOnClickListener(null);
    viewHumidity = null;
    viewWind.setOnClickListener(null);
    viewWind = null;
    viewQuality.setOnClickListener(null);
    viewQuality = null;

    super.unbind();
  }
}
