/*
 * Binds the overload screen's RecyclerView to the activity's rvOverLoad field, on top of the
 * toolbar bindings, and clears that field on unbind; a second unbind throws.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class OverLoadActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private OverLoadActivity target;

  @UiThread
  public OverLoadActivity_ViewBinding(OverLoadActivity target) {
    // Uses the decor view, so setContentView must have run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverLoadActivity_ViewBinding(OverLoadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvOverLoad = Utils.findRequiredViewAsType(source, R.id.rv_over_load, "field 'rvOverLoad'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OverLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the activity's hold on the list view before the superclass clears
    // the toolbar.
    target.rvOverLoad = null;

    super.unbind();
  }
}
