/*
 * Connects AccountMessageActivity's annotated view fields to views found by id under the window's
 * decor view or a given root view, and routes clicks on the back and settings views to
 * onClickedView. unbind clears those fields and click listeners again and can run only once.
 */
package cn.com.selvilio.duwi_home.my.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

import gorden.refresh.JRefreshLayout;

public class AccountMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private AccountMessageActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivBackView;

  private View ivSettingView;

  @UiThread
  public AccountMessageActivity_ViewBinding(AccountMessageActivity target) {
    // Uses the activity's window decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountMessageActivity_ViewBinding(AccountMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type; the quoted text names the field
    // in the error raised otherwise.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.jrlRefresh = Utils.findRequiredViewAsType(source, R.id.jrl_refresh, "field 'jrlRefresh'", JRefreshLayout.class);
    target.ctlMessage = Utils.findRequiredViewAsType(source, R.id.ctl_message, "field 'ctlMessage'", CommonTabLayout.class);
    target.rvMessageDetail = Utils.findRequiredViewAsType(source, R.id.rv_message_detail, "field 'rvMessageDetail'", RecyclerView.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so quick double taps on back or
    // settings reach onClickedView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickedView'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMessageActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.jrlRefresh = null;
    target.ctlMessage = null;
    target.rvMessageDetail = null;
    target.llNoMessage = null;

    // Clears the listeners so these views no longer hold callbacks that reach the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
