/*
 * Connects SceneExecuteCurtainActivity to its layout. The constructor looks up the five check
 * icons and the five position rows and sends each row's clicks to onClickedView; unbind detaches
 * them again. The base binding covers the views common to scene item pages: it is bound before
 * this class's own views and released after them.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class SceneExecuteCurtainActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private SceneExecuteCurtainActivity target;

  /**
   * The five rows, from fully open to closed, are kept only so unbind can remove their listeners.
   */
  private View viewOpenPercent;

  private View viewOpenPercentThreeQuarter;

  private View viewOpenPercentHalf;

  private View viewOpenPercentQuarter;

  private View viewSceneCurtainClose;

  @UiThread
  public SceneExecuteCurtainActivity_ViewBinding(SceneExecuteCurtainActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneExecuteCurtainActivity_ViewBinding(final SceneExecuteCurtainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so
    // every id must exist in the layout.
    target.ivOpenPercent = Utils.findRequiredViewAsType(source, R.id.iv_open_percent, "field 'ivOpenPercent'", ImageView.class);
    target.ivOpenPercent_threeQuarter = Utils.findRequiredViewAsType(source, R.id.iv_open_percent_three_quarter, "field 'ivOpenPercent_threeQuarter'", ImageView.class);
    target.ivOpenPercent_half = Utils.findRequiredViewAsType(source, R.id.iv_open_percent_half, "field 'ivOpenPercent_half'", ImageView.class);
    target.ivOpenPercentQuarter = Utils.findRequiredViewAsType(source, R.id.iv_open_percent_quarter, "field 'ivOpenPercentQuarter'", ImageView.class);
    target.ivSceneCurtainClose = Utils.findRequiredViewAsType(source, R.id.iv_scene_curtain_close, "field 'ivSceneCurtainClose'", ImageView.class);
    // The click targets are the row containers, not the check icons, so the whole row can be
    // tapped.
    view = Utils.findRequiredView(source, R.id.ll_open_percent, "method 'onClickedView'");
    viewOpenPercent = view;
    // Every listener forwards to the same onClickedView, which tells the rows apart by view id.
    // The debouncing listener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_percent_three_quarter, "method 'onClickedView'");
    viewOpenPercentThreeQuarter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_percent_half, "method 'onClickedView'");
    viewOpenPercentHalf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_percent_quarter, "method 'onClickedView'");
    viewOpenPercentQuarter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_curtain_close, "method 'onClickedView'");
    viewSceneCurtainClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneExecuteCurtainActivity target = this.target;
    // A second unbind throws here instead of clearing state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the icon fields lets the activity's views be released. Any use of them after unbind
    // would fail.
    target.ivOpenPercent = null;
    target.ivOpenPercent_threeQuarter = null;
    target.ivOpenPercent_half = null;
    target.ivOpenPercentQuarter = null;
    target.ivSceneCurtainClose = null;

    // Removing the listeners means the rows no longer reference the activity through the anonymous
    // listeners.
    viewOpenPercent.setOnClickListener(null);
    viewOpenPercent = null;
    viewOpenPercentThreeQuarter.setOnClickListener(null);
    viewOpenPercentThreeQuarter = null;
    viewOpenPercentHalf.setOnClickListener(null);
    viewOpenPercentHalf = null;
    viewOpenPercentQuarter.setOnClickListener(null);
    viewOpenPercentQuarter = null;
    viewSceneCurtainClose.setOnClickListener(null);
    viewSceneCurtainClose = null;

    super.unbind();
  }
}
