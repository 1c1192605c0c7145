/*
 * Binds a DealersArticleDetailViewHolder's four views by id from a source view, using ButterKnife,
 * and can release them once. The constructor fills the holder's public fields, and unbind sets
 * them back to null. After unbind, the binding refuses a second call.
 */
package cn.com.selvilio.duwi_home.adapter.dealers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

public class DealersArticleDetailAdapter$DealersArticleDetailViewHolder_ViewBinding implements Unbinder {
  private DealersArticleDetailAdapter.DealersArticleDetailViewHolder target;

  @UiThread
  public DealersArticleDetailAdapter$DealersArticleDetailViewHolder_ViewBinding(
      DealersArticleDetailAdapter.DealersArticleDetailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view has another type, so a layout without one of these ids breaks construction.
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleContent = Utils.findRequiredViewAsType(source, R.id.tv_article_content, "field 'tvArticleContent'", TextView.class);
    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.iv_article, "field 'ivArticle'", ImageView.class);
    target.llArticle = Utils.findRequiredViewAsType(source, R.id.ll_article, "field 'llArticle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealersArticleDetailAdapter.DealersArticleDetailViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so even a partial failure
    // below leaves the binding marked as released.
    this.target = null;

    target.tvArticleTitle = null;
    target.tvArticleContent = null;
    target.ivArticle = null;
    target.llArticle = null;
  }
}
