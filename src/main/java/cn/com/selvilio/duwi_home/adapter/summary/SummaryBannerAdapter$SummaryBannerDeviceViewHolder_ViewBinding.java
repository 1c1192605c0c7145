/*
 * Connects the device-page view holder to its layout: the constructor finds seven views by id
 * inside source, casts each to its declared class and assigns it to the matching public field, and
 * unbind nulls those fields again. ButterKnife's required lookup fails when an id is missing or
 * has an unexpected type, reporting the field name given as the string argument.
 */
package cn.com.selvilio.duwi_home.adapter.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class SummaryBannerAdapter$SummaryBannerDeviceViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; set to null by unbind so a repeated release can be caught.
   */
  private SummaryBannerAdapter.SummaryBannerDeviceViewHolder target;

  @UiThread
  public SummaryBannerAdapter$SummaryBannerDeviceViewHolder_ViewBinding(SummaryBannerAdapter.SummaryBannerDeviceViewHolder target,
      View source) {
    this.target = target;

    target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.llIndoor = Utils.findRequiredViewAsType(source, R.id.ll_indoor, "field 'llIndoor'", LinearLayout.class);
    target.ivIndoor = Utils.findRequiredViewAsType(source, R.id.iv_indoor, "field 'ivIndoor'", ImageView.class);
    target.tvIndoor = Utils.findRequiredViewAsType(source, R.id.tv_indoor, "field 'tvIndoor'", TextView.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryBannerAdapter.SummaryBannerDeviceViewHolder target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWeather = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.llIndoor = null;
    target.ivIndoor = null;
    target.tvIndoor = null;
    target.llDevice = null;
  }
}
