/*
 * Finds the four views of one mode row (container, name, value text and check icon) by id and
 * stores them on the ExecuteColorTempViewHolder. unbind drops them again and can run only once.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class SceneExecuteColorTempAdapter$ExecuteColorTempViewHolder_ViewBinding implements Unbinder {
  private SceneExecuteColorTempAdapter.ExecuteColorTempViewHolder target;

  @UiThread
  public SceneExecuteColorTempAdapter$ExecuteColorTempViewHolder_ViewBinding(
      SceneExecuteColorTempAdapter.ExecuteColorTempViewHolder target, View source) {
    this.target = target;

    // The lookup throws and names the field if the item layout lacks this id or holds a view of
    // another class.
    target.llColorTemp = Utils.findRequiredViewAsType(source, R.id.ll_color_temp, "field 'llColorTemp'", LinearLayout.class);
    target.tvModeName = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tvModeName'", TextView.class);
    target.tvModeValue = Utils.findRequiredViewAsType(source, R.id.tv_mode_value, "field 'tvModeValue'", TextView.class);
    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneExecuteColorTempAdapter.ExecuteColorTempViewHolder target = this.target;
    // A null target means an earlier unbind has already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llColorTemp = null;
    target.tvModeName = null;
    target.tvModeValue = null;
    target.ivMode = null;
  }
}
