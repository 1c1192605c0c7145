/*
 * Finds the activity's views by id, stores them in its public fields, and routes minus and plus
 * clicks to onClickedView through debouncing listeners. The constructor calls super first, so the
 * base screen's views are bound before these. unbind clears these fields and listeners before
 * handing over to the base unbind.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.colorPicker.ColorPickerView;

public class DimmerRGBActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  private DimmerRGBActivity target;

  private View ivLightMinusView;

  private View ivLightPlusView;

  @UiThread
  public DimmerRGBActivity_ViewBinding(DimmerRGBActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimmerRGBActivity_ViewBinding(final DimmerRGBActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has the wrong type. The text names the field in that
    // error.
    target.cpvRGB = Utils.findRequiredViewAsType(source, R.id.cpv_rgb, "field 'cpvRGB'", ColorPickerView.class);
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_light_minus, "field 'ivLightMinus' and method 'onClickedView'");
    target.ivLightMinus = Utils.castView(view, R.id.iv_light_minus, "field 'ivLightMinus'", ImageView.class);
    // The view is kept separately, so unbind can remove its listener after the activity field has
    // been cleared.
    ivLightMinusView = view;
    // The debouncing listener ignores clicks that repeat too quickly, so a rapid double tap
    // changes brightness once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_light_plus, "field 'ivLightPlus' and method 'onClickedView'");
    target.ivLightPlus = Utils.castView(view, R.id.iv_light_plus, "field 'ivLightPlus'", ImageView.class);
    ivLightPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    target.rvColorTempMode = Utils.findRequiredViewAsType(source, R.id.rv_color_temp_mode, "field 'rvColorTempMode'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DimmerRGBActivity target = this.target;
    // target is cleared first, so a second unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpvRGB = null;
    target.tvLightValue = null;
    target.ivLightMinus = null;
    target.sbLight = null;
    target.ivLightPlus = null;
    target.rvColorTempMode = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    ivLightMinusView.setOnClickListener(null);
    ivLightMinusView = null;
    ivLightPlusView.setOnClickListener(null);
    ivLightPlusView = null;

    super.unbind();
  }
}
