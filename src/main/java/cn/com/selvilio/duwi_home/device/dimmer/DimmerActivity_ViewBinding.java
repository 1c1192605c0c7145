/*
 * Binds DimmerActivity's two seek bars to their layout views and nulls them again on unbind, on
 * top of the views the base class binds. The one-argument constructor searches the activity
 * window's decor view.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.ColorVerticalSeekBar;
import com.selvilio.basemodule.view.VerticalSeekBar;

/**
 * @Descritpion: 调光调色温
 */
public class DimmerActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private DimmerActivity target;

  @UiThread
  public DimmerActivity_ViewBinding(DimmerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimmerActivity_ViewBinding(DimmerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.seekBarLight = Utils.findRequiredViewAsType(source, R.id.seek_bar_light, "field 'seekBarLight'", VerticalSeekBar.class);
    target.seekBarColorTemp = Utils.findRequiredViewAsType(source, R.id.seek_bar_color_temp, "field 'seekBarColorTemp'", ColorVerticalSeekBar.class);
  }

  @Override
  public void unbind() {
    DimmerActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBarLight = null;
    target.seekBarColorTemp = null;

    super.unbind();
  }
}
