/*
 * Connects the dealer-page view holder to its layout: the constructor looks up seven views by id
 * in source and stores each in the holder's public field, and unbind sets those same fields back
 * to null. Each lookup uses ButterKnife's required-view helper, which fails when the id is absent
 * or the view is of a different class, naming the field in its message.
 */
package cn.com.selvilio.duwi_home.adapter.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class SummaryBannerAdapter$SummaryBannerDealersViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards, which is how a second unbind is
   * detected.
   */
  private SummaryBannerAdapter.SummaryBannerDealersViewHolder target;

  @UiThread
  public SummaryBannerAdapter$SummaryBannerDealersViewHolder_ViewBinding(SummaryBannerAdapter.SummaryBannerDealersViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
    target.tvDealersName = Utils.findRequiredViewAsType(source, R.id.tv_dealers_name, "field 'tvDealersName'", TextView.class);
    target.llAfterSale = Utils.findRequiredViewAsType(source, R.id.ll_after_sale, "field 'llAfterSale'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivDealers = Utils.findRequiredViewAsType(source, R.id.iv_dealers, "field 'ivDealers'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryBannerAdapter.SummaryBannerDealersViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.ivGrade = null;
    target.tvDealersName = null;
    target.llAfterSale = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivDealers = null;
  }
}
