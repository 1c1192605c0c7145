/*
 * Looks up each of the five house card views in a layout by id and assigns them to the matching
 * fields of a HouseAdapter.HouseViewHolder. On unbind it sets those fields back to null. The
 * constructor must run first, and unbind may run only once per instance.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.RoundCornerImageView;

public class HouseAdapter$HouseViewHolder_ViewBinding implements Unbinder {
  private HouseAdapter.HouseViewHolder target;

  /**
   * findRequiredViewAsType fails at once if an id is missing from source or the view found is not
   * of the requested type.
   */
  @UiThread
  public HouseAdapter$HouseViewHolder_ViewBinding(HouseAdapter.HouseViewHolder target,
      View source) {
    this.target = target;

    target.ivHouseBg = Utils.findRequiredViewAsType(source, R.id.iv_house_bg, "field 'ivHouseBg'", RoundCornerImageView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvHouseInfo = Utils.findRequiredViewAsType(source, R.id.tv_house_info, "field 'tvHouseInfo'", TextView.class);
    target.tvHouseEdit = Utils.findRequiredViewAsType(source, R.id.tv_house_edit, "field 'tvHouseEdit'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseAdapter.HouseViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHouseBg = null;
    target.tvHouseName = null;
    target.tvHouseInfo = null;
    target.tvHouseEdit = null;
    target.tvHouse = null;
  }
}
