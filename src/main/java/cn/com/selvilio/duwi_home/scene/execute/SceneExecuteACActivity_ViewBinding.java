/*
 * Looks up the AC editor's views by id inside a root view, stores them in the activity's fields,
 * and wires the reset, minus and plus temperature views to the activity's click handler. unbind
 * reverses each of these steps and may run only once.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

/**
 * Binds the command rows and the temperature controls of the AC action editor and routes the
 * three temperature clicks to onClickedView; the superclass binding handles the toolbar.
 */
public class SceneExecuteACActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Held only until unbind, which sets it to null; a null here means the binding was already
   * cleared.
   */
  private SceneExecuteACActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  private View viewResetTemp;

  private View viewTempMinus;

  private View viewTempPlus;

  @UiThread
  public SceneExecuteACActivity_ViewBinding(SceneExecuteACActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneExecuteACActivity_ViewBinding(final SceneExecuteACActivity target, View source) {
    // Binds the superclass views first, so its fields are set before any lookup in this class can
    // throw.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing or has another
    // type, so a layout without any of these views fails here at bind time.
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", RecyclerView.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.rvSpeed = Utils.findRequiredViewAsType(source, R.id.rv_speed, "field 'rvSpeed'", RecyclerView.class);
    target.llDirection = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'llDirection'", LinearLayout.class);
    target.rvDirection = Utils.findRequiredViewAsType(source, R.id.rv_direction, "field 'rvDirection'", RecyclerView.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    target.rvLock = Utils.findRequiredViewAsType(source, R.id.rv_lock, "field 'rvLock'", RecyclerView.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'sbTemp'", SeekBar.class);
    target.tvTempValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_value, "field 'tvTempValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_temp, "method 'onClickedView'");
    viewResetTemp = view;
    // ButterKnife's debouncing listener ignores clicks that come before it re-enables itself after
    // an earlier click, so a burst of rapid taps is not delivered in full.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_minus, "method 'onClickedView'");
    viewTempMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_plus, "method 'onClickedView'");
    viewTempPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SceneExecuteACActivity target = this.target;
    // Reads and clears the target before anything else, so a second call throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMode = null;
    target.rvMode = null;
    target.llSpeed = null;
    target.rvSpeed = null;
    target.llDirection = null;
    target.rvDirection = null;
    target.llLock = null;
    target.rvLock = null;
    target.sbTemp = null;
    target.tvTempValue = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    viewResetTemp.setOnClickListener(null);
    viewResetTemp = null;
    viewTempMinus.setOnClickListener(null);
    viewTempMinus = null;
    viewTempPlus.setOnClickListener(null);
    viewTempPlus = null;

    // The superclass is unbound last, after this class's own fields and listeners.
    super.unbind();
  }
}
