/*
 * Looks up the fence screen's views in the given root and assigns them to
 * SceneLocationFenceActivity fields. Clicks on the location icon, the cancel view and the finish
 * view all go to onClickedView through debouncing listeners. The three clickable views are also
 * kept in private fields so that unbind can detach their listeners. unbind nulls every assigned
 * field and works only once.
 */
package cn.com.selvilio.duwi_home.scene;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.amap.api.maps.MapView;
import com.selvilio.basemodule.view.LocationRadiusView;

public class SceneLocationFenceActivity_ViewBinding implements Unbinder {
  private SceneLocationFenceActivity target;

  private View ivLocationView;

  private View tvCancelView;

  private View tvFinishedView;

  @UiThread
  public SceneLocationFenceActivity_ViewBinding(SceneLocationFenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneLocationFenceActivity_ViewBinding(final SceneLocationFenceActivity target,
      View source) {
    this.target = target;

    View view;
    target.clFence = Utils.findRequiredViewAsType(source, R.id.cl_fence, "field 'clFence'", ConstraintLayout.class);
    target.lrvCircle = Utils.findRequiredViewAsType(source, R.id.lrv_circle, "field 'lrvCircle'", LocationRadiusView.class);
    target.mvLocation = Utils.findRequiredViewAsType(source, R.id.mv_location, "field 'mvLocation'", MapView.class);
    // The location icon is type-checked as an ImageView, but the cast result is not stored on
    // target; only its click handler is attached.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClickedView'");
    Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.glMap = Utils.findRequiredViewAsType(source, R.id.gl_map, "field 'glMap'", Guideline.class);
    target.gl = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", Guideline.class);
    target.etMap = Utils.findRequiredViewAsType(source, R.id.et_map, "field 'etMap'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    // Cancel and finish have no field on target; they are bound only for their click handler.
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
    SceneLocationFenceActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clFence = null;
    target.lrvCircle = null;
    target.mvLocation = null;
    target.glMap = null;
    target.gl = null;
    target.etMap = null;
    target.llSearch = null;
    target.rvLocation = null;

    // Removing the listeners drops the anonymous listeners' references to target, so the views no
    // longer call into the activity.
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvFinishedView.setOnClickListener(null);
    tvFinishedView = null;
  }
}
