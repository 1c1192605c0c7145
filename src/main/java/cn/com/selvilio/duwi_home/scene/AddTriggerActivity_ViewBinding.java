/*
 * Connects AddTriggerActivity to its layout. The constructor looks up ten trigger entries under
 * source, stores the click entry in the activity's isvSceneTriggerClick field, and gives every
 * entry a DebouncingOnClickListener that forwards to onClickedView. The found views are kept in
 * fields so unbind can detach each listener. unbind may run only once, after which the activity's
 * bound field is null. Superclass bindings are created first and released last.
 */
package cn.com.selvilio.duwi_home.scene;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

public class AddTriggerActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind treats null here as a sign of a second call.
   */
  private AddTriggerActivity target;

  /**
   * Each of these is held only so unbind can remove its listener, one field per clickable entry.
   */
  private View viewClick;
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
  public AddTriggerActivity_ViewBinding(AddTriggerActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTriggerActivity_ViewBinding(final AddTriggerActivity target, View source) {
    // Binds the superclass's views before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the message names the field and
    // method so the error points to what needs the view.
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_click, "field 'isvSceneTriggerClick' and method 'onClickedView'");
    // Only the click entry is cast and stored on the activity, since initView toggles its
    // visibility; the other entries are bound for clicks only.
    target.isvSceneTriggerClick = Utils.castView(view, R.id.isv_scene_trigger_click, "field 'isvSceneTriggerClick'", ItemSettingView.class);
    viewClick = view;
    // Debouncing drops a second click that arrives in quick succession, on top of the isFastClick
    // check inside onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_time, "method 'onClickedView'");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_location, "method 'onClickedView'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_senor, "method 'onClickedView'");
    viewSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_device, "method 'onClickedView'");
    viewDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_weather, "method 'onClickedView'");
    viewWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_temp, "method 'onClickedView'");
    viewTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_humidity, "method 'onClickedView'");
    viewHumidity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_wind, "method 'onClickedView'");
    viewWind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_trigger_quality, "method 'onClickedView'");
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
    AddTriggerActivity target = this.target;
    // A second unbind finds target null and throws instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isvSceneTriggerClick = null;

    viewClick.setOnClickListener(null);
    viewClick = null;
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

    // Base bindings are released after this class's own, the reverse of construction order.
    super.unbind();
  }
}
