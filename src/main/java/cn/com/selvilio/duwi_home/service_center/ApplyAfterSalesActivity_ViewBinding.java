/*
 * Connects ApplyAfterSalesActivity to its layout. The constructor finds the house list and the
 * hour picker by id, assigns them to the activity's fields, and wires the submit view to
 * onClickedView through a debouncing listener. unbind reverses this by clearing the fields and the
 * listener, and it can succeed only once for each binding.
 */
package cn.com.selvilio.duwi_home.service_center;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.NumberPickerView;

public class ApplyAfterSalesActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private ApplyAfterSalesActivity target;

  private View viewSubmit;

  @UiThread
  public ApplyAfterSalesActivity_ViewBinding(ApplyAfterSalesActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAfterSalesActivity_ViewBinding(final ApplyAfterSalesActivity target, View source) {
    // The superclass makes its own bindings before this class adds the ones for this screen.
    super(target, source);

    this.target = target;

    View view;
    target.rvAfterSalesHouse = Utils.findRequiredViewAsType(source, R.id.rv_after_sales_house, "field 'rvAfterSalesHouse'", RecyclerView.class);
    target.npHour = Utils.findRequiredViewAsType(source, R.id.np_hour, "field 'npHour'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickedView'");
    // The submit view is kept so that unbind can detach its listener.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyAfterSalesActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAfterSalesHouse = null;
    target.npHour = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
