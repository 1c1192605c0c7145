/*
 * Connects a TerminalUpdateTime window to its views. The constructor finds both hour wheels and
 * three tap targets by id under one root view, and keeps the tap targets so unbind can detach
 * their listeners. unbind clears the target's fields and those listeners, and a binding can be
 * unbound only once.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.NumberPickerView;

/**
 * Binds the two hour wheels of TerminalUpdateTime and sends taps on the dimmed area, cancel and
 * confirm to onClickedView.
 */
public class TerminalUpdateTime_ViewBinding implements Unbinder {
  private TerminalUpdateTime target;

  private View viewOutside;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public TerminalUpdateTime_ViewBinding(TerminalUpdateTime target) {
    // The decor view is the search root, so the window's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalUpdateTime_ViewBinding(final TerminalUpdateTime target, View source) {
    this.target = target;

    View view;
    // If an id is missing or its view has another type, this throws, and the message names the
    // field.
    target.npStartTime = Utils.findRequiredViewAsType(source, R.id.np_start_time, "field 'npStartTime'", NumberPickerView.class);
    target.npEndTime = Utils.findRequiredViewAsType(source, R.id.np_end_time, "field 'npEndTime'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.fl_outside, "method 'onClickedView'");
    viewOutside = view;
    // The debouncing listener ignores a tap that follows another debounced tap before the main
    // thread re-enables clicks, so a quick double tap reaches onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three targets call the same method, so onClickedView has to tell them apart by p0's
        // id.
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickedView'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClickedView'");
    viewConfirm = view;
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
    TerminalUpdateTime target = this.target;
    // A second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that any repeated call meets the check above.
    this.target = null;

    target.npStartTime = null;
    target.npEndTime = null;

    // Removing the listeners means the views no longer hold anonymous listeners that reference the
    // target.
    viewOutside.setOnClickListener(null);
    viewOutside = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
