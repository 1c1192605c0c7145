/*
 * Binds the rv_room RecyclerView from the given root view to FloorSettingActivity.rvRoom, after
 * the base class binds its own views.
 */
package cn.com.selvilio.duwi_home.house.floor;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class FloorSettingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private FloorSettingActivity target;

  @UiThread
  public FloorSettingActivity_ViewBinding(FloorSettingActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloorSettingActivity_ViewBinding(FloorSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FloorSettingActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRoom = null;

    super.unbind();
  }
}
