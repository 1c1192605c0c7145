/*
 * Connects SceneExecuteActionActivity to its layout. The constructor looks up the four indicator
 * views and the three clickable rows and routes each row's clicks to onClickedView; unbind
 * detaches all of them. The base binding handles the views shared by scene item pages.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneExecuteActionActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * unbind clears this field and uses null to detect a second call.
   */
  private SceneExecuteActionActivity target;

  /**
   * The rows are kept only so unbind can remove the listeners set on them.
   */
  private View viewSceneActionOpen;

  private View viewSceneActionClose;

  private View viewSceneAction;

  @UiThread
  public SceneExecuteActionActivity_ViewBinding(SceneExecuteActionActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneExecuteActionActivity_ViewBinding(final SceneExecuteActionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a mismatched layout fails at bind time.
    target.ivSceneActionOpen = Utils.findRequiredViewAsType(source, R.id.iv_scene_action_open, "field 'ivSceneActionOpen'", ImageView.class);
    target.ivSceneActionClose = Utils.findRequiredViewAsType(source, R.id.iv_scene_action_close, "field 'ivSceneActionClose'", ImageView.class);
    target.ivSceneAction = Utils.findRequiredViewAsType(source, R.id.iv_scene_action, "field 'ivSceneAction'", ImageView.class);
    target.tvActionName = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tvActionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_scene_action_open, "method 'onClickedView'");
    viewSceneActionOpen = view;
    // DebouncingOnClickListener drops a click that arrives right after another one. This adds to
    // the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_action_close, "method 'onClickedView'");
    viewSceneActionClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_action, "method 'onClickedView'");
    viewSceneAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneExecuteActionActivity target = this.target;
    // Calling unbind a second time fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneActionOpen = null;
    target.ivSceneActionClose = null;
    target.ivSceneAction = null;
    target.tvActionName = null;

    viewSceneActionOpen.setOnClickListener(null);
    viewSceneActionOpen = null;
    viewSceneActionClose.setOnClickListener(null);
    viewSceneActionClose = null;
    viewSceneAction.setOnClickListener(null);
    viewSceneAction = null;

    // The base binding's fields are released after this class's own.
    super.unbind();
  }
}
