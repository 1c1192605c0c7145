/*
 * Connects DealersActivity's dealer card and article views to the fields of the activity and sends
 * clicks on the phone row to its handler. The constructor first lets the toolbar binding of the
 * base class do its own lookups, and then fills this screen's fields. It keeps the phone row in a
 * field so that unbind can detach its listener. unbind clears this class's views and then calls
 * the base class, in the reverse order of binding. After that, a second unbind throws.
 */
package cn.com.selvilio.duwi_home.dealers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

/**
 * Binds the dealer card and the article list of DealersActivity; the phone row goes to
 * onClickedView.
 */
public class DealersActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private DealersActivity target;

    private View viewPhone;

    @UiThread
    public DealersActivity_ViewBinding(DealersActivity target) {
        // The window's decor view is used as the search root, so the ids are looked up across the
        // whole window and not in one sub-layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealersActivity_ViewBinding(final DealersActivity target, View source) {
        // The base class's toolbar views are bound before this screen's views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // missing from the layout or the view has another type. A layout change therefore fails at
        // bind time and not on first use.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
        target.tvDealersName = Utils.findRequiredViewAsType(source, R.id.tv_dealers_name, "field 'tvDealersName'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
        target.llNoArticle = Utils.findRequiredViewAsType(source, R.id.ll_no_article, "field 'llNoArticle'", LinearLayout.class);
        // The phone row has no field on the activity. Only its click listener is wanted, and the
        // row is kept in viewPhone so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClickedView'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DealersActivity target = this.target;
        // target doubles as the "still bound" flag, so calling unbind a second time is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.ivGrade = null;
        target.tvDealersName = null;
        target.tvIntroduction = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.rvArticle = null;
        target.llNoArticle = null;

        // The listener holds the activity, so it is detached before the row reference is dropped.
        viewPhone.setOnClickListener(null);
        viewPhone = null;

        // The base class clears its own toolbar bindings last, which mirrors the constructor.
        super.unbind();
    }
}
