/*
 * Looks up every view of the device card once and stores it in DeviceItemView's fields, then hangs
 * a click listener on each of the four tappable images and finally fills the card's backgrounds
 * and offline text from resources. The clickable views are also kept in this binding's own fields.
 * That way unbind can still detach their listeners after it has nulled the card's fields.
 * Construction must run after the layout is inflated into the card, since a missing id or a view
 * of the wrong type throws at once.
 */
package cn.com.selvilio.duwi_home.adapter.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

/**
 * Binds the views of item_device_view into DeviceItemView and routes the icon and the three quick
 * control buttons to onClickedView. The view inflates that layout into itself, so source is the view
 * itself; the drawables and the offline text are loaded from its context.
 */
public class DeviceItemView_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is caught.
   */
  private DeviceItemView target;

  /**
   * Kept apart from target.ivIcon so the listener can still be removed after the card's fields are
   * nulled.
   */
  private View ivIconView;

  private View ivLeftView;

  private View ivMiddleView;

  private View ivRightView;

  @UiThread
  public DeviceItemView_ViewBinding(DeviceItemView target) {
    this(target, target);
  }

  /**
   * The mipmap id passed to ContextCompat.getDrawable below is not a drawable id to lint's
   * resource-type check, which the ResourceType suppression silences.
   */
  @UiThread
  @SuppressWarnings("ResourceType")
  public DeviceItemView_ViewBinding(final DeviceItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent,
    // so a layout change fails here rather than as a later null.
    target.bgDevice = Utils.findRequiredViewAsType(source, R.id.bg_device, "field 'bgDevice'", View.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSensorState = Utils.findRequiredViewAsType(source, R.id.tv_sensor_state, "field 'tvSensorState'", TextView.class);
    target.clDevice = Utils.findRequiredViewAsType(source, R.id.cl_device, "field 'clDevice'", ConstraintLayout.class);
    target.clACOperate = Utils.findRequiredViewAsType(source, R.id.cl_operate, "field 'clACOperate'", ConstraintLayout.class);
    target.flOperateArea = Utils.findRequiredViewAsType(source, R.id.fl_operate_area, "field 'flOperateArea'", FrameLayout.class);
    // A view that is both a field and a click target is found untyped first, so the one reference
    // can be cast for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClickedView'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // re-enable post, and that guard is shared by every such listener, so a quick double tap on
    // any of these images reaches onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickedView'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_middle, "field 'ivMiddle' and method 'onClickedView'");
    target.ivMiddle = Utils.castView(view, R.id.iv_middle, "field 'ivMiddle'", ImageView.class);
    ivMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClickedView'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.sbDimmer = Utils.findRequiredViewAsType(source, R.id.sb_dimmer, "field 'sbDimmer'", SeekBar.class);
    target.ivRGB = Utils.findRequiredViewAsType(source, R.id.iv_rgb, "field 'ivRGB'", ImageView.class);
    target.ivRGBShadow = Utils.findRequiredViewAsType(source, R.id.iv_rgb_shadow, "field 'ivRGBShadow'", ImageView.class);
    target.ivRoomRgb = Utils.findRequiredViewAsType(source, R.id.iv_room_rgb, "field 'ivRoomRgb'", ImageView.class);
    target.ivRoomRGBShadow = Utils.findRequiredViewAsType(source, R.id.iv_room_rgb_shadow, "field 'ivRoomRGBShadow'", ImageView.class);

    // Resources are read once here; unbind leaves these fields alone since they hold no views.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bgColorTempOffline = ContextCompat.getDrawable(context, R.drawable.bg_33bbbbbb_progress_trans);
    target.bgColorTempOnline = ContextCompat.getDrawable(context, R.drawable.bg_fffa957_fff7f5_progress_trans);
    target.bgDimmerOffline = ContextCompat.getDrawable(context, R.drawable.bg_ececea_progress_a0a09f);
    target.bgDimmerOnline = ContextCompat.getDrawable(context, R.drawable.bg_edeeee_progress_f39200);
    target.btnDefault = ContextCompat.getDrawable(context, R.drawable.bg_transparent);
    target.btnDeviceQuickControlColorTemp = ContextCompat.getDrawable(context, R.mipmap.btn_device_quick_control_color_temp);
    target.offline = res.getString(R.string.offline);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any further unbind call fails the check above instead of nulling
    // fields twice.
    this.target = null;

    target.bgDevice = null;
    target.tvName = null;
    target.tvRoom = null;
    target.tvState = null;
    target.tvSensorState = null;
    target.clDevice = null;
    target.clACOperate = null;
    target.flOperateArea = null;
    target.ivIcon = null;
    target.ivLeft = null;
    target.ivMiddle = null;
    target.ivRight = null;
    target.sbDimmer = null;
    target.ivRGB = null;
    target.ivRGBShadow = null;
    target.ivRoomRgb = null;
    target.ivRoomRGBShadow = null;

    // Each anonymous listener captured target, so without this a tap would still call
    // onClickedView on a card whose view fields are now null.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivMiddleView.setOnClickListener(null);
    ivMiddleView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
