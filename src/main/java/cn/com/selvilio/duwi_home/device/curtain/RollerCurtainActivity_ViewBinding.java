/*
 * Binds the roller curtain control screen's views to its activity, starting from the base class
 * bindings. The seek bar and three control views (open, stop, close) are looked up by id. Clicks
 * on all three views go to the same onClickedView method, which tells them apart by the view
 * passed in. The constructor must run after the layout is in place. unbind undoes everything in
 * reverse and may be called only once.
 */
package cn.com.selvilio.duwi_home.device.curtain;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemControlView;
import com.selvilio.basemodule.view.RollerCurtainSeekBar;

public class RollerCurtainActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  private RollerCurtainActivity target;

  private View icvOpenView;

  private View icvStopView;

  private View icvCloseView;

  @UiThread
  public RollerCurtainActivity_ViewBinding(RollerCurtainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollerCurtainActivity_ViewBinding(final RollerCurtainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing or has the wrong type, rather than
    // leaving the field null.
    target.vsRoller = Utils.findRequiredViewAsType(source, R.id.vs_roller, "field 'vsRoller'", RollerCurtainSeekBar.class);
    view = Utils.findRequiredView(source, R.id.icv_open, "field 'icvOpen' and method 'onClickedView'");
    target.icvOpen = Utils.castView(view, R.id.icv_open, "field 'icvOpen'", ItemControlView.class);
    // The raw view is kept here so unbind can detach its listener after the activity field has
    // been cleared.
    icvOpenView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // reaches onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icv_stop, "field 'icvStop' and method 'onClickedView'");
    target.icvStop = Utils.castView(view, R.id.icv_stop, "field 'icvStop'", ItemControlView.class);
    icvStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icv_close, "field 'icvClose' and method 'onClickedView'");
    target.icvClose = Utils.castView(view, R.id.icv_close, "field 'icvClose'", ItemControlView.class);
    icvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    RollerCurtainActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsRoller = null;
    target.icvOpen = null;
    target.icvStop = null;
    target.icvClose = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    icvOpenView.setOnClickListener(null);
    icvOpenView = null;
    icvStopView.setOnClickListener(null);
    icvStopView = null;
    icvCloseView.setOnClickListener(null);
    icvCloseView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
