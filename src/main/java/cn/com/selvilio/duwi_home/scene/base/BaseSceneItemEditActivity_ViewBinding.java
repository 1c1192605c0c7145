/*
 * Connects the toolbar views of a scene item editor to the fields of BaseSceneItemEditActivity and
 * wires their taps: the back icon and the cancel text both call onBackPressed, and the "finished"
 * text calls finished. Subclass bindings call this constructor first and this unbind last, so the
 * toolbar is bound before their own views and released after them.
 */
package cn.com.selvilio.duwi_home.scene.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

/**
 * Binds the toolbar of the scene item editors: back and cancel go back, the "finished" text calls
 * finished.
 */
public class BaseSceneItemEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BaseSceneItemEditActivity target;

  /**
   * The clicked views are kept apart from the activity fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View viewBack;

  private View viewCancel;

  private View viewFinished;

  @UiThread
  public BaseSceneItemEditActivity_ViewBinding(BaseSceneItemEditActivity target) {
    // Uses the decor view as the source, so the ids are looked up across the whole window,
    // including the content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSceneItemEditActivity_ViewBinding(final BaseSceneItemEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this description if the layout lacks the id, so a
    // subclass layout without the toolbar fails when it is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackPressed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores taps that come in too quickly after one another,
    // so one fast double tap does not run onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onBackPressed'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.htvTitle = Utils.findRequiredViewAsType(source, R.id.htv_title, "field 'htvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'finished'");
    target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    viewFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finished();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSceneItemEditActivity target = this.target;
    // A second unbind fails with this message instead of working on views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCancel = null;
    target.htvTitle = null;
    target.tvFinished = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewFinished.setOnClickListener(null);
    viewFinished = null;
  }
}
