/*
 * Connects HousePermissionSelectActivity to its layout. The constructor looks up each required
 * view in the source view and stores seven of them in the activity's fields. It also wires
 * debounced click listeners on the finished, select-all and back views, and all three forward to
 * onClickedView. unbind reverses this by nulling the activity's view fields and detaching the
 * three listeners, and it may run only once per binding.
 */
package cn.com.selvilio.duwi_home.house.member;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.floatingitemgrid.MyRecyclerView;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

public class HousePermissionSelectActivity_ViewBinding implements Unbinder {
  private HousePermissionSelectActivity target;

  private View viewTvFinished;

  private View viewTvSelectAll;

  /**
   * The back view has no activity field, so this reference is the only way unbind can reach it to
   * detach its listener.
   */
  private View viewIvBack;

  @UiThread
  public HousePermissionSelectActivity_ViewBinding(HousePermissionSelectActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousePermissionSelectActivity_ViewBinding(final HousePermissionSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted field name in its
    // message, if the id is missing or the view is not a TextView.
    target.htvTitle = Utils.findRequiredViewAsType(source, R.id.htv_title, "field 'htvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onClickedView'");
    target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    viewTvFinished = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread, so rapid taps reach onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvPermissionInfo = Utils.findRequiredViewAsType(source, R.id.tv_permission_info, "field 'tvPermissionInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onClickedView'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    viewTvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.flFloor = Utils.findRequiredViewAsType(source, R.id.fl_floor, "field 'flFloor'", FrameLayout.class);
    target.ctlFloor = Utils.findRequiredViewAsType(source, R.id.ctl_floor, "field 'ctlFloor'", CommonTabLayout.class);
    target.rvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'rvPermission'", MyRecyclerView.class);
    // The back button is bound for its click only, so the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HousePermissionSelectActivity target = this.target;
    // A second unbind call fails here instead of dereferencing listener views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htvTitle = null;
    target.tvFinished = null;
    target.tvPermissionInfo = null;
    target.tvSelectAll = null;
    target.flFloor = null;
    target.ctlFloor = null;
    target.rvPermission = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, so these
    // views no longer reference it.
    viewTvFinished.setOnClickListener(null);
    viewTvFinished = null;
    viewTvSelectAll.setOnClickListener(null);
    viewTvSelectAll = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
