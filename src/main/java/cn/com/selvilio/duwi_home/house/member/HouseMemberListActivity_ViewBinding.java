/*
 * Connects HouseMemberListActivity's rvMember field to the rv_member view, on top of the bindings
 * the base toolbar binding sets up, and clears the field again on unbind.
 */
package cn.com.selvilio.duwi_home.house.member;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class HouseMemberListActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private HouseMemberListActivity target;

  @UiThread
  public HouseMemberListActivity_ViewBinding(HouseMemberListActivity target) {
    // With no source view given, views are looked up from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseMemberListActivity_ViewBinding(HouseMemberListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no rv_member view or that view is not a RecyclerView.
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HouseMemberListActivity target = this.target;
    // A second unbind is rejected. Clearing target first marks the binding as released before the
    // field and the base bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMember = null;

    super.unbind();
  }
}
