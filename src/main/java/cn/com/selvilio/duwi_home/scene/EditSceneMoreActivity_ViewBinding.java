/*
 * Binds EditSceneMoreActivity's views from its layout onto the activity's fields and connects the
 * four tappable views to onClickedView, on top of the base class binding. Every lookup here is
 * required, so Butterknife's Utils raises an error naming the field when an id is missing or has
 * the wrong type. unbind() undoes this work: it clears the fields and listeners set here, then
 * calls the base unbind. It can run only once.
 */
package cn.com.selvilio.duwi_home.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;

public class EditSceneMoreActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  private EditSceneMoreActivity target;

  /**
   * References to the views that received click listeners, kept so unbind() can remove those
   * listeners. The other bound views need no such reference.
   */
  private View ivSceneView;

  private View tvSceneNameView;

  private View isvSceneLocationView;

  private View tvDeleteView;

  @UiThread
  public EditSceneMoreActivity_ViewBinding(EditSceneMoreActivity target) {
    // This form binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSceneMoreActivity_ViewBinding(final EditSceneMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and the method. It appears in the error raised when
    // the id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_scene, "field 'ivScene' and method 'onClickedView'");
    target.ivScene = Utils.castView(view, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    ivSceneView = view;
    // Butterknife's debouncing listener passes the tap to onClickedView, where the activity's own
    // isFastClick check also applies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_name, "field 'tvSceneName' and method 'onClickedView'");
    target.tvSceneName = Utils.castView(view, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    tvSceneNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_scene_location, "field 'isvSceneLocation' and method 'onClickedView'");
    target.isvSceneLocation = Utils.castView(view, R.id.isv_scene_location, "field 'isvSceneLocation'", ItemSettingView.class);
    isvSceneLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The switches, the row and the labels are bound without click handlers. The switches report
    // changes through callbacks set in initView.
    target.svEnable = Utils.findRequiredViewAsType(source, R.id.sv_enable, "field 'svEnable'", FSwitchButton.class);
    target.svScene = Utils.findRequiredViewAsType(source, R.id.sv_scene, "field 'svScene'", FSwitchButton.class);
    target.llLocal = Utils.findRequiredViewAsType(source, R.id.ll_local, "field 'llLocal'", LinearLayout.class);
    target.tvSceneType = Utils.findRequiredViewAsType(source, R.id.tv_scene_type, "field 'tvSceneType'", TextView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickedView'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditSceneMoreActivity target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScene = null;
    target.tvSceneName = null;
    target.isvSceneLocation = null;
    target.svEnable = null;
    target.svScene = null;
    target.llLocal = null;
    target.tvSceneType = null;
    target.tvLocal = null;
    target.tvDelete = null;

    // Listeners are removed so the views stop referring to the activity after unbinding.
    ivSceneView.setOnClickListener(null);
    ivSceneView = null;
    tvSceneNameView.setOnClickListener(null);
    tvSceneNameView = null;
    isvSceneLocationView.setOnClickListener(null);
    isvSceneLocationView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // The base class bindings are cleared last, after this class's own.
    super.unbind();
  }
}
