/*
 * Connects AboutActivity's version texts and red dot to the inflated layout and routes taps on the
 * version, privacy and licence rows to onClickedView. Each row is kept in a field so unbind can
 * detach its listener; unbind clears the activity's view fields, removes the three listeners and
 * then lets the parent release the toolbar bindings.
 */
package cn.com.selvilio.duwi_home.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

/**
 * Binds the version texts of AboutActivity; the version, privacy and licence rows go to
 * onClickedView.
 */
public class AboutActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private AboutActivity target;

    private View viewVersion;

    private View viewPrivacy;

    private View viewLicense;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // The decor view is the window's root, so every id in the activity's content can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        super(target, source);

        this.target = target;

        // One local is reused for each row; the field copy is what unbind later uses to remove the
        // listener.
        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_version, "method 'onClickedView'");
        viewVersion = view;
        // ButterKnife's debouncing listener filters near-simultaneous clicks before the activity's
        // own isFastClick check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.isv_privacy, "method 'onClickedView'");
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.isv_license, "method 'onClickedView'");
        viewLicense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.tvNewVersion = null;
        target.ivRedDot = null;

        // Removing the listeners drops their reference to the activity along with the cleared
        // fields.
        viewVersion.setOnClickListener(null);
        viewVersion = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewLicense.setOnClickListener(null);
        viewLicense = null;

        super.unbind();
    }
}
