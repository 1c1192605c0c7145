/*
 * Binds the TYDimmerRGBActivity view fields by resource id after the base class binds its own
 * views. Clicks on the minus and plus buttons go to onClickedView through ButterKnife's
 * DebouncingOnClickListener. unbind reverses this: it nulls the fields, removes both click
 * listeners, then lets the base class unbind.
 */
package cn.com.selvilio.duwi_home.device.ty;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.colorPicker.ColorPickerView;

public class TYDimmerRGBActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  /**
   * Cleared by unbind, so a second unbind throws IllegalStateException.
   */
  private TYDimmerRGBActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View lightMinusView;
  private View lightPlusView;

  @UiThread
  public TYDimmerRGBActivity_ViewBinding(TYDimmerRGBActivity target) {
    // The one-argument form looks up views in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TYDimmerRGBActivity_ViewBinding(final TYDimmerRGBActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cpvRGB = Utils.findRequiredViewAsType(source, R.id.cpv_rgb, "field 'cpvRGB'", ColorPickerView.class);
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    View view;
    // The description string only feeds the error raised when the required view is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_light_minus, "field 'ivLightMinus' and method 'onClickedView'");
    target.ivLightMinus = Utils.castView(view, R.id.iv_light_minus, "field 'ivLightMinus'", ImageView.class);
    lightMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_light_plus, "field 'ivLightPlus' and method 'onClickedView'");
    target.ivLightPlus = Utils.castView(view, R.id.iv_light_plus, "field 'ivLightPlus'", ImageView.class);
    lightPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TYDimmerRGBActivity target = this.target;
    // The target is nulled before the fields, so the check guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpvRGB = null;
    target.tvLightValue = null;
    target.ivLightMinus = null;
    target.sbLight = null;
    target.ivLightPlus = null;

    lightMinusView.setOnClickListener(null);
    lightMinusView = null;
    lightPlusView.setOnClickListener(null);
    lightPlusView = null;

    // The base class unbinds last, after this subclass has released its own references.
    super.unbind();
  }
}
