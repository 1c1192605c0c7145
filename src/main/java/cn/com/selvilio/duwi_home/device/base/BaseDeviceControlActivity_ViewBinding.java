/*
 * Binds the views of the shared device-control frame of BaseDeviceControlActivity and wires its
 * three tappable views: back, settings and the switch button. When the activity calls
 * ButterKnife.bind, the content layout is already inside item_fragment, so one search from the
 * decor view covers both the frame and the subclass's ids. A reference to each clickable view is
 * kept so unbind can remove its listener. unbind nulls the activity's fields, detaches those
 * listeners, and then rejects any later call.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.ItemControlView;

/**
 * Binds the shared frame of the device control screens: back goes back, the settings icon calls
 * onSettingClick and the switch button onSwitchClick.
 */
public class BaseDeviceControlActivity_ViewBinding implements Unbinder {
  private BaseDeviceControlActivity target;

  private View viewBack;

  private View viewSetting;

  private View viewSwitch;

  @UiThread
  public BaseDeviceControlActivity_ViewBinding(BaseDeviceControlActivity target) {
    // With no explicit root, the activity's whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDeviceControlActivity_ViewBinding(final BaseDeviceControlActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once and then cast. If the id is
    // missing, the error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackPressed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This goes to the activity's own onBackPressed, which finishes it with the slide-out
        // animation, rather than to the framework default.
        target.onBackPressed();
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onSettingClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onSettingClick is abstract, so each control screen decides what its settings icon opens.
        target.onSettingClick();
      }
    });
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.glBottom = Utils.findRequiredViewAsType(source, R.id.gl_bottom, "field 'glBottom'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.icv_switch, "field 'icvSwitch' and method 'onSwitchClick'");
    target.icvSwitch = Utils.castView(view, R.id.icv_switch, "field 'icvSwitch'", ItemControlView.class);
    viewSwitch = view;
    // setOnClickListener makes the view clickable. The activity's updateSwitch runs after binding
    // and calls setClickable(false) for an offline device. The order matters, because if the
    // binding ran later it would re-enable taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debouncing drops a rapid second tap, so one quick double tap does not send the on/off
        // command twice.
        target.onSwitchClick();
      }
    });
    target.itemShadow = Utils.findRequiredViewAsType(source, R.id.item_shadow, "field 'itemShadow'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this method, or the frame's listeners stay attached
   * to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseDeviceControlActivity target = this.target;
    // A cleared target marks bindings that are already released, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDeviceName = null;
    target.ivSetting = null;
    target.llInfo = null;
    target.tvState = null;
    target.glBottom = null;
    target.icvSwitch = null;
    target.itemShadow = null;

    // Each listener keeps the activity reachable from its view, so all three are removed along
    // with the references.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
  }
}
