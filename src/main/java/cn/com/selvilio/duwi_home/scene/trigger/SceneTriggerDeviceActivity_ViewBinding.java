/*
 * Connects SceneTriggerDeviceActivity to its layout: each required view is looked up by id and
 * stored in the activity's fields, and both the finish text and the back icon send their clicks to
 * onClickedView. unbind reverses this by clearing the fields and detaching both listeners, and it
 * can run only once.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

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

public class SceneTriggerDeviceActivity_ViewBinding implements Unbinder {
  private SceneTriggerDeviceActivity target;

  /**
   * Kept only so unbind can detach the finish text's click listener; view7f0901b3 does the same
   * for the back icon.
   */
  private View view7f090415;

  private View view7f0901b3;

  @UiThread
  public SceneTriggerDeviceActivity_ViewBinding(SceneTriggerDeviceActivity target) {
    // With no explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerDeviceActivity_ViewBinding(final SceneTriggerDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.htvTitle = Utils.findRequiredViewAsType(source, R.id.htv_title, "field 'htvTitle'", TextView.class);
    // The same view is both a field and a click source, so it is found once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onClickedView'");
    target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    view7f090415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvTriggerDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_trigger_device_info, "field 'tvTriggerDeviceInfo'", TextView.class);
    target.flFloor = Utils.findRequiredViewAsType(source, R.id.fl_floor, "field 'flFloor'", FrameLayout.class);
    target.ctlFloor = Utils.findRequiredViewAsType(source, R.id.ctl_floor, "field 'ctlFloor'", CommonTabLayout.class);
    target.rvAddTrigger = Utils.findRequiredViewAsType(source, R.id.rv_add_trigger, "field 'rvAddTrigger'", MyRecyclerView.class);
    // The back icon has no field on the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    view7f0901b3 = view;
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
    SceneTriggerDeviceActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htvTitle = null;
    target.tvFinished = null;
    target.tvTriggerDeviceInfo = null;
    target.flFloor = null;
    target.ctlFloor = null;
    target.rvAddTrigger = null;

    view7f090415.setOnClickListener(null);
    view7f090415 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
  }
}
