/*
 * Connects OCCurtainActivity's fields to its layout views and sends taps on the open, stop and
 * close views to onClickedView. The parent binding runs its own setup first. The three clickable
 * views are kept so that unbind can detach their listeners. unbind may run only once, because a
 * second call throws.
 */
package cn.com.selvilio.duwi_home.device.curtain;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemControlView;
import com.selvilio.basemodule.view.OCCurtainSeekBar;

public class OCCurtainActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  private OCCurtainActivity target;

  private View viewOpen;

  private View viewStop;

  private View viewClose;

  @UiThread
  public OCCurtainActivity_ViewBinding(OCCurtainActivity target) {
    // Binds against the activity's window decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    OCCurtainActivity target = this.target;
    // The target field also marks whether the binding is live: null means the bindings were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbOCCurtain = null;
    target.icvOpen = null;
    target.icvStop = null;
    target.icvClose = null;

    // The listeners are removed so the views no longer call into the activity. The parent's
    // bindings are cleared last.
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }

  @UiThread
  public OCCurtainActivity_ViewBinding(final OCCurtainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing or the view has the
    // wrong type.
    target.sbOCCurtain = Utils.findRequiredViewAsType(source, R.id.sb_oc_curtain, "field 'sbOCCurtain'", OCCurtainSeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.icv_open, "field 'icvOpen' and method 'onClickedView'");
    target.icvOpen = Utils.castView(view, R.id.icv_open, "field 'icvOpen'", ItemControlView.class);
    viewOpen = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables, and forwards
    // the rest to the activity.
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
}
