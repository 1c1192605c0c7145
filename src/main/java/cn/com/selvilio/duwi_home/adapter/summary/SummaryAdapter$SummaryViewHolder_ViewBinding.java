/*
 * Looks up each view of a summary row by id inside the given source view and stores it on the
 * holder's public fields, then clears those fields again in unbind. One instance serves one
 * holder, and unbind works once: after the first call the target is null and a second call throws.
 */
package cn.com.selvilio.duwi_home.adapter.summary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class SummaryAdapter$SummaryViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is set to null on unbind, which is how a repeated
   * unbind is detected.
   */
  private SummaryAdapter.SummaryViewHolder target;

  @UiThread
  public SummaryAdapter$SummaryViewHolder_ViewBinding(SummaryAdapter.SummaryViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.flSummary = Utils.findRequiredViewAsType(source, R.id.fl_summary, "field 'flSummary'", FrameLayout.class);
    target.llSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'llSummary'", LinearLayout.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.ivSummary = Utils.findRequiredViewAsType(source, R.id.iv_summary, "field 'ivSummary'", ImageView.class);
    target.tvSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_summary_title, "field 'tvSummaryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so only the first call reaches
    // the field resets.
    SummaryAdapter.SummaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.flSummary = null;
    target.llSummary = null;
    target.tvTemp = null;
    target.tvValue = null;
    target.ivSummary = null;
    target.tvSummaryTitle = null;
  }
}
