/*
 * Looks up the house-location screen's views under a root view, stores most of them in the
 * activity's fields, and sends taps on three of them to the activity's onClickedView. The
 * constructor must run after the activity's layout is in place, because each lookup is required
 * and fails when the ID is absent or has the wrong type. The three clickable views are also kept
 * here so that unbind can detach their listeners. Unbind clears the activity's fields and those
 * listeners, and works only once.
 */
package cn.com.selvilio.duwi_home.house.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.amap.api.maps.MapView;

/**
 * Holds the bound activity until unbind. It also holds the three views that received click
 * listeners, so unbind can detach them.
 */
public class HouseLocationActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as already cleared.
   */
  private HouseLocationActivity target;

  private View ivLocationView;

  private View tvCancelView;

  private View tvFinishedView;

  @UiThread
  public HouseLocationActivity_ViewBinding(HouseLocationActivity target) {
    // Uses the window's decor view as the search root, so the whole content view must already be
    // set on the activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseLocationActivity_ViewBinding(final HouseLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mvLocation = Utils.findRequiredViewAsType(source, R.id.mv_location, "field 'mvLocation'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClickedView'");
    // Checks that iv_location is an ImageView, but stores no field for it in the activity. Only
    // the raw view is kept, for its listener.
    Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    // The debouncing listener collapses rapid repeated taps into one call to onClickedView, which
    // receives the tapped view and can branch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.glMap = Utils.findRequiredViewAsType(source, R.id.gl_map, "field 'glMap'", Guideline.class);
    target.gl = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", Guideline.class);
    target.etMap = Utils.findRequiredViewAsType(source, R.id.et_map, "field 'etMap'", EditText.class);
    // Only confirms that ll_search exists as a LinearLayout. Nothing stores it.
    Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    // tv_cancel and tv_finished are bound for clicks only, and both share the same handler as
    // iv_location.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickedView'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finished, "method 'onClickedView'");
    tvFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseLocationActivity target = this.target;
    // A second unbind throws here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvLocation = null;
    target.glMap = null;
    target.gl = null;
    target.etMap = null;
    target.rvLocation = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener objects.
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvFinishedView.setOnClickListener(null);
    tvFinishedView = null;
  }
}
