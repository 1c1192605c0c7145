/*
 * Looks up each view the activity binds by id inside the given root, stores it in the matching
 * activity field, and routes clicks on the minus and plus buttons to onClickedView through
 * debounced listeners. unbind later clears those fields and listeners. The constructor has to run
 * before the activity uses any bound field, and unbind may run only once.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.colorPicker.ColorPickerView;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

public class SceneExecuteDimmerRGBActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private SceneExecuteDimmerRGBActivity target;

  private View view7f0901ce;

  private View view7f0901cf;

  @UiThread
  public SceneExecuteDimmerRGBActivity_ViewBinding(SceneExecuteDimmerRGBActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneExecuteDimmerRGBActivity_ViewBinding(final SceneExecuteDimmerRGBActivity target,
      View source) {
    // The base binding fills the fields shared with BaseSceneItemEditActivity first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ctlDimmer = Utils.findRequiredViewAsType(source, R.id.ctl_dimmer, "field 'ctlDimmer'", CommonTabLayout.class);
    target.rvDimmer = Utils.findRequiredViewAsType(source, R.id.rv_dimmer, "field 'rvDimmer'", RecyclerView.class);
    target.llDimmer = Utils.findRequiredViewAsType(source, R.id.ll_dimmer, "field 'llDimmer'", LinearLayout.class);
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_light_minus, "field 'ivLightMinus' and method 'onClickedView'");
    target.ivLightMinus = Utils.castView(view, R.id.iv_light_minus, "field 'ivLightMinus'", ImageView.class);
    // The raw view is kept so unbind can detach its listener later.
    view7f0901ce = view;
    // The debouncing listener drops a further click that arrives before the main thread resets it,
    // then passes the view to onClickedView, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_light_plus, "field 'ivLightPlus' and method 'onClickedView'");
    target.ivLightPlus = Utils.castView(view, R.id.iv_light_plus, "field 'ivLightPlus'", ImageView.class);
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.cpvRGB = Utils.findRequiredViewAsType(source, R.id.cpv_rgb, "field 'cpvRGB'", ColorPickerView.class);
  }

  @Override
  public void unbind() {
    SceneExecuteDimmerRGBActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlDimmer = null;
    target.rvDimmer = null;
    target.llDimmer = null;
    target.tvLightValue = null;
    target.ivLightMinus = null;
    target.sbLight = null;
    target.ivLightPlus = null;
    target.cpvRGB = null;

    // Removing the listeners drops the views' references to the activity.
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;

    super.unbind();
  }
}
