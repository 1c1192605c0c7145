/*
 * Binds the floor-heating screen's views to FloorHeatingActivity on top of the base device-control
 * binding, and routes clicks on the minus, lock and plus images to onClickedView. The constructor
 * calls super first, so the base views are bound before these. unbind clears this class's fields
 * and listeners, then calls super.unbind(), and throws if it is called twice.
 */
package cn.com.selvilio.duwi_home.device.floor_heating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.ArcSeekBar;

/**
 * Keeps the three clickable views so unbind can detach their listeners.
 */
public class FloorHeatingActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  private FloorHeatingActivity target;

  private View viewMin;

  private View viewLock;

  private View viewPlus;

  @UiThread
  public FloorHeatingActivity_ViewBinding(FloorHeatingActivity target) {
    // Uses the window decor view as the root, so the base views and these views must all be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloorHeatingActivity_ViewBinding(final FloorHeatingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvHeatingState = Utils.findRequiredViewAsType(source, R.id.tv_heating_state, "field 'tvHeatingState'", TextView.class);
    target.sbHeating = Utils.findRequiredViewAsType(source, R.id.sb_heating, "field 'sbHeating'", ArcSeekBar.class);
    Utils.findRequiredViewAsType(source, R.id.ll_heating, "field 'llHeating'", LinearLayout.class);
    // Each image is found once, cast into its field, and given a debounced listener that calls the
    // shared onClickedView.
    view = Utils.findRequiredView(source, R.id.iv_min, "field 'ivMin' and method 'onClickedView'");
    target.ivMin = Utils.castView(view, R.id.iv_min, "field 'ivMin'", ImageView.class);
    viewMin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onClickedView'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    viewLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClickedView'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so a second call fails the null check.
    FloorHeatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeatingState = null;
    target.sbHeating = null;
    target.ivMin = null;
    target.ivLock = null;
    target.ivPlus = null;

    viewMin.setOnClickListener(null);
    viewMin = null;
    viewLock.setOnClickListener(null);
    viewLock = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;

    // The base bindings are released last, after this class's fields and listeners.
    super.unbind();
  }
}
