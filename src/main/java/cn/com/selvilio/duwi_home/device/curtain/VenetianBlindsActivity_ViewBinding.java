/*
 * Finds the bar and the three buttons in a given view tree, or the activity's decor view, stores
 * them in the activity's fields, and gives each button a click listener that calls onClickedView
 * with the clicked view. The button views are also kept in fields of their own, so unbind can
 * remove their listeners after it has cleared the activity's fields. unbind may run only once, and
 * the base binding is released last.
 */
package cn.com.selvilio.duwi_home.device.curtain;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemControlView;

/**
 * Binds the opening bar and the open / stop / close buttons of VenetianBlindsActivity and routes
 * the buttons to onClickedView, on top of the base activity's bindings.
 */
public class VenetianBlindsActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  private VenetianBlindsActivity target;

  /**
   * Kept so unbind can detach the listener even after the activity's fields are nulled.
   */
  private View viewOpen;

  private View viewStop;

  private View viewClose;

  @UiThread
  public VenetianBlindsActivity_ViewBinding(VenetianBlindsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenetianBlindsActivity_ViewBinding(final VenetianBlindsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.sbPercent = Utils.findRequiredViewAsType(source, R.id.sb_percent, "field 'sbPercent'", SeekBar.class);
    View view;
    // Each button is looked up once as a plain View and then cast to ItemControlView, so the same
    // view fills the field and carries the listener; a missing id or wrong type throws with the
    // given description.
    view = Utils.findRequiredView(source, R.id.icv_open, "field 'icvOpen' and method 'onClickedView'");
    target.icvOpen = Utils.castView(view, R.id.icv_open, "field 'icvOpen'", ItemControlView.class);
    viewOpen = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icv_stop, "field 'icvStop' and method 'onClickedView'");
    target.icvStop = Utils.castView(view, R.id.icv_stop, "field 'icvStop'", ItemControlView.class);
    viewStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icv_close, "field 'icvClose' and method 'onClickedView'");
    target.icvClose = Utils.castView(view, R.id.icv_close, "field 'icvClose'", ItemControlView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VenetianBlindsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbPercent = null;
    target.icvOpen = null;
    target.icvStop = null;
    target.icvClose = null;

    // Listeners are removed so the views no longer hold the activity through them.
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
