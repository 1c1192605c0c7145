/*
 * Wires the shared rows of the terminal setting screens to the activity. Each view is looked up by
 * id under the source view, cast and stored in the activity's field. The back, name and version
 * rows also get a click listener that calls onBackPressed, editName or openFirmwareUpdate. Those
 * three views are kept here so unbind can detach their listeners and clear every field; unbind
 * works once per binding.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.ItemSettingView;

/**
 * Binds the shared rows of the terminal setting screens: back goes back, the name row renames the
 * terminal, the version row opens the firmware update.
 */
public class BaseTerminalSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a second unbind is caught.
   */
  private BaseTerminalSettingActivity target;

  /**
   * Kept only so unbind can remove this view's listener; viewName and viewVersion serve the same
   * purpose.
   */
  private View viewBack;

  private View viewName;

  private View viewVersion;

  @UiThread
  public BaseTerminalSettingActivity_ViewBinding(BaseTerminalSettingActivity target) {
    // Searches the whole window, so the content view and the views inflated into it must be in
    // place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTerminalSettingActivity_ViewBinding(final BaseTerminalSettingActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found untyped first, then cast, then kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackPressed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taps on the arrow take the same path as the system back key: finish with the left and
        // right slide.
        target.onBackPressed();
      }
    });
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.isv_name, "field 'isvName' and method 'editName'");
    target.isvName = Utils.castView(view, R.id.isv_name, "field 'isvName'", ItemSettingView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
    target.isvSequence = Utils.findRequiredViewAsType(source, R.id.isv_sequence, "field 'isvSequence'", ItemSettingView.class);
    target.isvAddress = Utils.findRequiredViewAsType(source, R.id.isv_address, "field 'isvAddress'", ItemSettingView.class);
    view = Utils.findRequiredView(source, R.id.isv_version, "field 'isvVersion' and method 'openFirmwareUpdate'");
    target.isvVersion = Utils.castView(view, R.id.isv_version, "field 'isvVersion'", ItemSettingView.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFirmwareUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTerminalSettingActivity target = this.target;
    // The target is cleared before the fields, so any later call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMiddleText = null;
    target.isvName = null;
    target.isvSequence = null;
    target.isvAddress = null;
    target.isvVersion = null;

    // Listeners are removed before the views are dropped, so the views no longer hold the activity
    // through them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
  }
}
