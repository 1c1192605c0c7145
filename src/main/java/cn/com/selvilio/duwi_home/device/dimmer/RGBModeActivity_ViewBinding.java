/*
 * Connects the views of an RGB mode screen to the fields of RGBModeActivity and sends clicks on
 * seven views to its single onClickedView handler, using Butter Knife's Utils lookups. The
 * constructor finds each required view under the source view, casts it, and stores it on the
 * target. It also keeps a private reference to each clickable view so that unbind can detach that
 * view's listener. unbind clears the target's fields and listeners, and a second call throws
 * IllegalStateException.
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

import com.selvilio.basemodule.view.colorPicker.ColorPickerView;

/**
 * Holds the bound activity plus one reference per clickable view. Those references exist only so
 * unbind can remove each listener later.
 */
public class RGBModeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value is how unbind detects that the
   * bindings were already cleared.
   */
  private RGBModeActivity target;

  private View viewLightMinus;

  private View viewLightPlus;

  private View viewDeleteMode;

  private View viewFinished;

  private View viewBack;

  private View viewRgbReset;

  private View viewResetLight;

  @UiThread
  public RGBModeActivity_ViewBinding(RGBModeActivity target) {
    // Searches the whole window decor view, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RGBModeActivity_ViewBinding(final RGBModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is looked up once, then cast into the field and given a listener. The description
    // names both uses, so an error for a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onClickedView'");
    target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    viewFinished = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks that arrive in quick
    // succession, so a rapid double tap reaches onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.etModeName = Utils.findRequiredViewAsType(source, R.id.et_mode_name, "field 'etModeName'", EditText.class);
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_light_minus, "field 'ivLightMinus' and method 'onClickedView'");
    target.ivLightMinus = Utils.castView(view, R.id.iv_light_minus, "field 'ivLightMinus'", ImageView.class);
    viewLightMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_light_plus, "field 'ivLightPlus' and method 'onClickedView'");
    target.ivLightPlus = Utils.castView(view, R.id.iv_light_plus, "field 'ivLightPlus'", ImageView.class);
    viewLightPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.cpvRGB = Utils.findRequiredViewAsType(source, R.id.cpv_rgb, "field 'cpvRGB'", ColorPickerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_mode, "field 'tvDeleteMode' and method 'onClickedView'");
    target.tvDeleteMode = Utils.castView(view, R.id.tv_delete_mode, "field 'tvDeleteMode'", TextView.class);
    viewDeleteMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The back, reset-light and RGB-reset views get no field on the activity. onClickedView can
    // tell them apart only through the View it is passed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_light, "method 'onClickedView'");
    viewResetLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rgb_reset, "method 'onClickedView'");
    viewRgbReset = view;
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
    // The field is copied to a local and nulled before any other step, so a repeated call fails
    // the null check.
    RGBModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFinished = null;
    target.etModeName = null;
    target.tvLightValue = null;
    target.ivLightMinus = null;
    target.sbLight = null;
    target.ivLightPlus = null;
    target.cpvRGB = null;
    target.tvDeleteMode = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    viewFinished.setOnClickListener(null);
    viewFinished = null;
    viewLightMinus.setOnClickListener(null);
    viewLightMinus = null;
    viewLightPlus.setOnClickListener(null);
    viewLightPlus = null;
    viewDeleteMode.setOnClickListener(null);
    viewDeleteMode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewResetLight.setOnClickListener(null);
    viewResetLight = null;
    viewRgbReset.setOnClickListener(null);
    viewRgbReset = null;
  }
}
