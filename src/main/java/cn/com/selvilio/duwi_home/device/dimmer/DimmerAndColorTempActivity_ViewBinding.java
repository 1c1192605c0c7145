/*
 * Looks up, by id, the seven views DimmerAndColorTempActivity needs and assigns them to its
 * fields: a root layout, three status labels, the brightness and color bars, and the mode list.
 * The base class binds its own views first in the constructor. unbind reverses the order: it nulls
 * these fields and then lets the base class release its views.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.ColorVerticalSeekBar;
import com.selvilio.basemodule.view.VerticalSeekBar;

/**
 * @Descritpion: 调光调色温
 */
public class DimmerAndColorTempActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  private DimmerAndColorTempActivity target;

  @UiThread
  public DimmerAndColorTempActivity_ViewBinding(DimmerAndColorTempActivity target) {
    // The decor view is the search root, so every id is looked up across the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimmerAndColorTempActivity_ViewBinding(DimmerAndColorTempActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or its view has
    // another type, so a layout lacking any of these views breaks construction.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvOtherState = Utils.findRequiredViewAsType(source, R.id.tv_other_state, "field 'tvOtherState'", TextView.class);
    target.tvLightState = Utils.findRequiredViewAsType(source, R.id.tv_light_state, "field 'tvLightState'", TextView.class);
    target.tvColorTempState = Utils.findRequiredViewAsType(source, R.id.tv_color_temp_state, "field 'tvColorTempState'", TextView.class);
    target.seekBarLight = Utils.findRequiredViewAsType(source, R.id.seek_bar_light, "field 'seekBarLight'", VerticalSeekBar.class);
    target.seekBarColor = Utils.findRequiredViewAsType(source, R.id.seek_bar_color, "field 'seekBarColor'", ColorVerticalSeekBar.class);
    target.rvColorTempMode = Utils.findRequiredViewAsType(source, R.id.rv_color_temp_mode, "field 'rvColorTempMode'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DimmerAndColorTempActivity target = this.target;
    // Throws on a second unbind; nulling target right after the check is what makes that check
    // hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvOtherState = null;
    target.tvLightState = null;
    target.tvColorTempState = null;
    target.seekBarLight = null;
    target.seekBarColor = null;
    target.rvColorTempMode = null;

    super.unbind();
  }
}
