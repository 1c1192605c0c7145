/*
 * Assigns the scene editing screen's finish text, list and shadow frame to SceneNewEditActivity
 * fields, and routes clicks on the finish and back views to onClickedView through debouncing
 * listeners. The clickable views are kept in private fields so that unbind can detach their
 * listeners. unbind clears everything and works only once.
 */
package cn.com.selvilio.duwi_home.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class SceneNewEditActivity_ViewBinding implements Unbinder {
  private SceneNewEditActivity target;

  private View tvFinishedView;

  private View tvBackView;

  @UiThread
  public SceneNewEditActivity_ViewBinding(SceneNewEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneNewEditActivity_ViewBinding(final SceneNewEditActivity target, View source) {
    this.target = target;

    View view;
    // tv_finished is both stored as a TextView field and given a click handler.
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onClickedView'");
    target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    tvFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.rvEditScene = Utils.findRequiredViewAsType(source, R.id.rv_edit_scene, "field 'rvEditScene'", RecyclerView.class);
    target.itemShadow = Utils.findRequiredViewAsType(source, R.id.item_shadow, "field 'itemShadow'", FrameLayout.class);
    // The back view is bound only for its click handler and has no field on target.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickedView'");
    tvBackView = view;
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
    SceneNewEditActivity target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFinished = null;
    target.rvEditScene = null;
    target.itemShadow = null;

    // Detaching the listeners drops their references to target once the screen is unbound.
    tvFinishedView.setOnClickListener(null);
    tvFinishedView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
