/*
 * Connects ColorTempModeActivity to its layout: the constructor looks up thirteen views by
 * resource ID, stores them in the activity's fields, and attaches click handlers to nine of them.
 * Every one of those nine handlers forwards to the activity's single onClickedView method. The
 * binding keeps its own references to the clickable views so that unbind can later detach their
 * listeners. After unbind clears the activity's fields and listeners, the binding cannot be used
 * again, and a second unbind throws.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.RoundLinearLayout;

public class ColorTempModeActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the "still bound" flag: unbind sets it to null, and a second unbind detects the null
   * and throws.
   */
  private ColorTempModeActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners; three of them (back,
   * reset light, reset color temperature) have no matching field in the activity.
   */
  private View tvFinishedView;

  private View ivLightMinusView;

  private View ivLightPlusView;

  private View ivColorTempMinusView;

  private View ivColorTempPlusView;

  private View tvDeleteModeView;

  private View ivBackView;

  private View tvResetLightView;

  private View tvColorTempResetView;

  @UiThread
  public ColorTempModeActivity_ViewBinding(ColorTempModeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorTempModeActivity_ViewBinding(final ColorTempModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view is not a TextView. The quoted
    // text names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The shared local view is reused for each clickable lookup, so it must be stored and given
    // its listener before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onClickedView'");
    target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    tvFinishedView = view;
    // Butter Knife's debouncing listener ignores a second click that lands before the first
    // click's reset runs, so a quick double tap triggers only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine views call this same handler, so onClickedView has to tell them apart by the
        // clicked view's ID.
        target.onClickedView(v);
      }
    });
    target.etModeName = Utils.findRequiredViewAsType(source, R.id.et_mode_name, "field 'etModeName'", EditText.class);
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_light_minus, "field 'ivLightMinus' and method 'onClickedView'");
    target.ivLightMinus = Utils.castView(view, R.id.iv_light_minus, "field 'ivLightMinus'", ImageView.class);
    ivLightMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_light_plus, "field 'ivLightPlus' and method 'onClickedView'");
    target.ivLightPlus = Utils.castView(view, R.id.iv_light_plus, "field 'ivLightPlus'", ImageView.class);
    ivLightPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.llColorTemp = Utils.findRequiredViewAsType(source, R.id.ll_color_temp, "field 'llColorTemp'", RoundLinearLayout.class);
    target.tvColorTempValue = Utils.findRequiredViewAsType(source, R.id.tv_color_temp_value, "field 'tvColorTempValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_color_temp_minus, "field 'ivColorTempMinus' and method 'onClickedView'");
    target.ivColorTempMinus = Utils.castView(view, R.id.iv_color_temp_minus, "field 'ivColorTempMinus'", ImageView.class);
    ivColorTempMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.sbColorTemp = Utils.findRequiredViewAsType(source, R.id.sb_color_temp, "field 'sbColorTemp'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_color_temp_plus, "field 'ivColorTempPlus' and method 'onClickedView'");
    target.ivColorTempPlus = Utils.castView(view, R.id.iv_color_temp_plus, "field 'ivColorTempPlus'", ImageView.class);
    ivColorTempPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_mode, "field 'tvDeleteMode' and method 'onClickedView'");
    target.tvDeleteMode = Utils.castView(view, R.id.tv_delete_mode, "field 'tvDeleteMode'", TextView.class);
    tvDeleteModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Only a click handler is needed here, so the view is not cast or assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_light, "method 'onClickedView'");
    tvResetLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color_temp_reset, "method 'onClickedView'");
    tvColorTempResetView = view;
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
    ColorTempModeActivity target = this.target;
    // A null target means unbind already ran; failing loudly stops listeners from being cleared
    // twice on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the teardown means even a partly finished unbind marks
    // the binding as cleared.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even while the activity
    // object lives on.
    target.tvTitle = null;
    target.tvFinished = null;
    target.etModeName = null;
    target.tvLightValue = null;
    target.ivLightMinus = null;
    target.sbLight = null;
    target.ivLightPlus = null;
    target.llColorTemp = null;
    target.tvColorTempValue = null;
    target.ivColorTempMinus = null;
    target.sbColorTemp = null;
    target.ivColorTempPlus = null;
    target.tvDeleteMode = null;

    // Removing each anonymous listener drops its captured reference to the activity, so the views
    // no longer keep the activity reachable.
    tvFinishedView.setOnClickListener(null);
    tvFinishedView = null;
    ivLightMinusView.setOnClickListener(null);
    ivLightMinusView = null;
    ivLightPlusView.setOnClickListener(null);
    ivLightPlusView = null;
    ivColorTempMinusView.setOnClickListener(null);
    ivColorTempMinusView = null;
    ivColorTempPlusView.setOnClickListener(null);
    ivColorTempPlusView = null;
    tvDeleteModeView.setOnClickListener(null);
    tvDeleteModeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvResetLightView.setOnClickListener(null);
    tvResetLightView = null;
    tvColorTempResetView.setOnClickListener(null);
    tvColorTempResetView = null;
  }
}
