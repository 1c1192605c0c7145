/*
 * Binds AfterSalesDetailsActivity's annotated view fields to the views in a source hierarchy. It
 * also wires the tv_after_sale click to onClickedView. The constructor runs after the base toolbar
 * bindings and fails with an exception naming the field when a view is missing or has the wrong
 * type. unbind clears every field and the click listener, and can run only once.
 */
package cn.com.selvilio.duwi_home.service_center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.RoundCornerImageView;

public class AfterSalesDetailsActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AfterSalesDetailsActivity target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewTvAfterSale;

    @UiThread
    public AfterSalesDetailsActivity_ViewBinding(AfterSalesDetailsActivity target) {
        // Uses the activity's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AfterSalesDetailsActivity_ViewBinding(final AfterSalesDetailsActivity target, View source) {
        // The base class binds its own toolbar views first, so inherited fields are set before
        // these.
        super(target, source);
        this.target = target;
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
        target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
        target.ivMiddle = Utils.findRequiredViewAsType(source, R.id.iv_middle, "field 'ivMiddle'", ImageView.class);
        target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
        target.ivEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", ImageView.class);
        target.tvByAuthorized = Utils.findRequiredViewAsType(source, R.id.tv_by_authorized, "field 'tvByAuthorized'", TextView.class);
        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.llAuthorization = Utils.findRequiredViewAsType(source, R.id.ll_authorization, "field 'llAuthorization'", LinearLayout.class);
        target.tvAuthorizationHouse = Utils.findRequiredViewAsType(source, R.id.tv_authorization_house, "field 'tvAuthorizationHouse'", TextView.class);
        target.ivAuthorizationCode = Utils.findRequiredViewAsType(source, R.id.iv_authorization_code, "field 'ivAuthorizationCode'", RoundCornerImageView.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", TextView.class);
        target.tvAfterSaleTime = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_time, "field 'tvAfterSaleTime'", TextView.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
        // Looked up once and used for both the field and the click handler.
        View view = Utils.findRequiredView(source, R.id.tv_after_sale, "field 'tvAfterSale' and method 'onClickedView'");
        target.tvAfterSale = Utils.castView(view, R.id.tv_after_sale, "field 'tvAfterSale'", TextView.class);
        viewTvAfterSale = view;
        // ButterKnife's debouncing listener drops a repeated click that arrives before the
        // previous one is handled, so the dialog is not opened twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedView(v);
            }
        });
        target.llAfterSalesProgress = Utils.findRequiredViewAsType(source, R.id.ll_after_sales_progress, "field 'llAfterSalesProgress'", LinearLayout.class);
        target.ivAfterSales = Utils.findRequiredViewAsType(source, R.id.iv_after_sales, "field 'ivAfterSales'", ImageView.class);
        target.tvAfterSalesHouse = Utils.findRequiredViewAsType(source, R.id.tv_after_sales_house, "field 'tvAfterSalesHouse'", TextView.class);
        target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
        target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        target.tvServiceProvider = Utils.findRequiredViewAsType(source, R.id.tv_service_provider, "field 'tvServiceProvider'", TextView.class);
    }

    @Override
    public void unbind() {
        AfterSalesDetailsActivity target = this.target;
        // A second call throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStart = null;
        target.flLeft = null;
        target.ivMiddle = null;
        target.flRight = null;
        target.ivEnd = null;
        target.tvByAuthorized = null;
        target.tvSuccess = null;
        target.tvEnd = null;
        target.llAuthorization = null;
        target.tvAuthorizationHouse = null;
        target.ivAuthorizationCode = null;
        target.llCode = null;
        target.tvAgent = null;
        target.tvAfterSaleTime = null;
        target.tvValidity = null;
        target.tvAfterSale = null;
        target.llAfterSalesProgress = null;
        target.ivAfterSales = null;
        target.tvAfterSalesHouse = null;
        target.tvApplyDate = null;
        target.tvProvider = null;
        target.tvServiceProvider = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // listener.
        viewTvAfterSale.setOnClickListener(null);
        viewTvAfterSale = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
