/*
 * Binds HouseParamSettingActivity's three setting rows and routes clicks on each to onClickedView,
 * after the base class binding has run. Each row is looked up once, cast to ItemSettingView for
 * its field and also kept as a plain view, so unbind can detach its listener. unbind may run only
 * once.
 */
package cn.com.selvilio.duwi_home.house;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

public class HouseParamSettingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private HouseParamSettingActivity target;

  private View isvTempView;

  private View isvHumidityView;

  private View isvElectricityView;

  @UiThread
  public HouseParamSettingActivity_ViewBinding(HouseParamSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseParamSettingActivity_ViewBinding(final HouseParamSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails at once if the id is missing, and the cast fails if the view is not an
    // ItemSettingView.
    view = Utils.findRequiredView(source, R.id.isv_temp, "field 'isvTemp' and method 'onClickedView'");
    target.isvTemp = Utils.castView(view, R.id.isv_temp, "field 'isvTemp'", ItemSettingView.class);
    isvTempView = view;
    // All three rows share onClickedView through debouncing listeners, and onClickedView tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_humidity, "field 'isvHumidity' and method 'onClickedView'");
    target.isvHumidity = Utils.castView(view, R.id.isv_humidity, "field 'isvHumidity'", ItemSettingView.class);
    isvHumidityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_electricity, "field 'isvElectricity' and method 'onClickedView'");
    target.isvElectricity = Utils.castView(view, R.id.isv_electricity, "field 'isvElectricity'", ItemSettingView.class);
    isvElectricityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseParamSettingActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.isvTemp = null;
    target.isvHumidity = null;
    target.isvElectricity = null;

    // Listeners are removed before the stored views are dropped, so the rows no longer call into
    // the released activity.
    isvTempView.setOnClickListener(null);
    isvTempView = null;
    isvHumidityView.setOnClickListener(null);
    isvHumidityView = null;
    isvElectricityView.setOnClickListener(null);
    isvElectricityView = null;

    super.unbind();
  }
}
