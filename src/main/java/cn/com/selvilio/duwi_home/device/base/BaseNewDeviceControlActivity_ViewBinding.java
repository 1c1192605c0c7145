/*
 * Binds BaseNewDeviceControlActivity's four header views by id, from the window's decor view or a
 * given root, and nulls them on unbind. A missing or wrongly typed view makes the constructor
 * throw with the field named. A second unbind throws because the first one clears target.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class BaseNewDeviceControlActivity_ViewBinding implements Unbinder {
  private BaseNewDeviceControlActivity target;

  @UiThread
  public BaseNewDeviceControlActivity_ViewBinding(BaseNewDeviceControlActivity target) {
    // This is the path ButterKnife.bind(activity) uses. It searches the whole window, including
    // the content layout already added to item_fragment.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNewDeviceControlActivity_ViewBinding(BaseNewDeviceControlActivity target,
      View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.itemShadow = Utils.findRequiredViewAsType(source, R.id.item_shadow, "field 'itemShadow'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNewDeviceControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.ivBack = null;
    target.ivSetting = null;
    target.itemShadow = null;
  }
}
