/*
 * Connects the house settings screen's floor list and its no-house panel from the given root view
 * to the activity's fields, after the toolbar base binding has bound its own views, and clears
 * both fields again on unbind.
 */
package cn.com.selvilio.duwi_home.house;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class HouseSettingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private HouseSettingActivity target;

  @UiThread
  public HouseSettingActivity_ViewBinding(HouseSettingActivity target) {
    // Searching the window's decor view means the whole activity layout is used as the root for
    // the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseSettingActivity_ViewBinding(HouseSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvFloor = Utils.findRequiredViewAsType(source, R.id.rv_floor, "field 'rvFloor'", RecyclerView.class);
    target.llNoHouse = Utils.findRequiredViewAsType(source, R.id.ll_no_house, "field 'llNoHouse'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HouseSettingActivity target = this.target;
    // Each binding can be released only once; a second unbind finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFloor = null;
    target.llNoHouse = null;

    super.unbind();
  }
}
