/*
 * Binds the air conditioner screen's views with ButterKnife. The constructor looks up each view by
 * id in the source view, stores it in the activity's fields, and gives clickable views a
 * debouncing listener that forwards to the activity's onClickedView. unbind reverses this: it
 * nulls the activity fields, detaches every listener, then lets the base binding clear its own
 * views. The clickable views are also kept in this class's fields so unbind can still reach them
 * after the activity fields are cleared, and the binding can be unbound only once.
 */
package cn.com.selvilio.duwi_home.device.ac;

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
import com.selvilio.basemodule.view.GroupView;
import com.selvilio.basemodule.view.ItemControlView;

public class AirConditionerActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind treats null here as a second call.
   */
  private AirConditionerActivity target;

  private View ivMinView;

  private View ivLockView;

  private View ivPlusView;

  private View icvTempView;

  private View icvModeView;

  private View icvWindSpeedView;

  private View icvWindDirectionView;

  /**
   * Kept only so the listener can be removed, because fl_ac has no matching field on the activity.
   */
  private View flAcView;

  @UiThread
  public AirConditionerActivity_ViewBinding(AirConditionerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    AirConditionerActivity target = this.target;
    // A second unbind throws instead of running again, because the listener fields below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvACState = null;
    target.sbAC = null;
    target.gvAC = null;
    target.llAC = null;
    target.ivMin = null;
    target.ivLock = null;
    target.ivPlus = null;
    target.icvTemp = null;
    target.icvMode = null;
    target.icvWindSpeed = null;
    target.icvWindDirection = null;

    ivMinView.setOnClickListener(null);
    ivMinView = null;
    ivLockView.setOnClickListener(null);
    ivLockView = null;
    ivPlusView.setOnClickListener(null);
    ivPlusView = null;
    icvTempView.setOnClickListener(null);
    icvTempView = null;
    icvModeView.setOnClickListener(null);
    icvModeView = null;
    icvWindSpeedView.setOnClickListener(null);
    icvWindSpeedView = null;
    icvWindDirectionView.setOnClickListener(null);
    icvWindDirectionView = null;
    flAcView.setOnClickListener(null);
    flAcView = null;

    // The base bindings are cleared last, after this class has released its own views.
    super.unbind();
  }

  @UiThread
  public AirConditionerActivity_ViewBinding(final AirConditionerActivity target, View source) {
    // The base binding runs first, so the views it binds are in place before this class binds its
    // own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here and not later.
    target.tvACState = Utils.findRequiredViewAsType(source, R.id.tv_ac_state, "field 'tvACState'", TextView.class);
    target.sbAC = Utils.findRequiredViewAsType(source, R.id.sb_ac, "field 'sbAC'", ArcSeekBar.class);
    target.gvAC = Utils.findRequiredViewAsType(source, R.id.gv_ac, "field 'gvAC'", GroupView.class);
    target.llAC = Utils.findRequiredViewAsType(source, R.id.ll_ac, "field 'llAC'", LinearLayout.class);
    // Each clickable view is found once and used for both the field cast and the listener; the
    // description text appears in the error if the lookup fails.
    View view = Utils.findRequiredView(source, R.id.iv_min, "field 'ivMin' and method 'onClickedView'");
    target.ivMin = Utils.castView(view, R.id.iv_min, "field 'ivMin'", ImageView.class);
    ivMinView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so rapid taps
    // reach onClickedView once. All eight listeners forward to the same method, which receives the
    // clicked view v to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onClickedView'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    ivLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClickedView'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    ivPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icv_temp, "field 'icvTemp' and method 'onClickedView'");
    target.icvTemp = Utils.castView(view, R.id.icv_temp, "field 'icvTemp'", ItemControlView.class);
    icvTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icv_mode, "field 'icvMode' and method 'onClickedView'");
    target.icvMode = Utils.castView(view, R.id.icv_mode, "field 'icvMode'", ItemControlView.class);
    icvModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icv_wind_speed, "field 'icvWindSpeed' and method 'onClickedView'");
    target.icvWindSpeed = Utils.castView(view, R.id.icv_wind_speed, "field 'icvWindSpeed'", ItemControlView.class);
    icvWindSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icv_wind_direction, "field 'icvWindDirection' and method 'onClickedView'");
    target.icvWindDirection = Utils.castView(view, R.id.icv_wind_direction, "field 'icvWindDirection'", ItemControlView.class);
    icvWindDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ac, "method 'onClickedView'");
    flAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }
}
