/*
 * Connects HouseParamActivity's annotated fields and its reset click handler to views in the
 * inflated layout, on top of the bindings made by the base class binding. The one-argument
 * constructor binds against the window's decor view, and unbind reverses the work and may run only
 * once.
 */
package cn.com.selvilio.duwi_home.house;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.wheel.WheelView;

public class HouseParamActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private HouseParamActivity target;

  private View tvResetView;

  @UiThread
  public HouseParamActivity_ViewBinding(HouseParamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseParamActivity_ViewBinding(final HouseParamActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once, naming the field, if the layout lacks the id or the view has
    // another type.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvBy = Utils.findRequiredViewAsType(source, R.id.tv_by, "field 'tvBy'", TextView.class);
    target.wvLeft = Utils.findRequiredViewAsType(source, R.id.wv_left, "field 'wvLeft'", WheelView.class);
    target.tvLeftHint = Utils.findRequiredViewAsType(source, R.id.tv_left_hint, "field 'tvLeftHint'", TextView.class);
    target.wvRight = Utils.findRequiredViewAsType(source, R.id.wv_right, "field 'wvRight'", WheelView.class);
    target.tvRightHint = Utils.findRequiredViewAsType(source, R.id.tv_right_hint, "field 'tvRightHint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClickedView'");
    tvResetView = view;
    // Clicks on tv_reset go through a debouncing listener to onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseParamActivity target = this.target;
    if (target == null) {
      // A second call throws, because the first one clears target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvState = null;
    target.tvBy = null;
    target.wvLeft = null;
    target.tvLeftHint = null;
    target.wvRight = null;
    target.tvRightHint = null;

    // Detaching the listener keeps the released view from calling into the activity.
    tvResetView.setOnClickListener(null);
    tvResetView = null;

    super.unbind();
  }
}
