/*
 * Binds the account-and-security layout to its activity. The phone row is stored as a field, and
 * both the phone and password rows route their clicks to onClickedView. unbind later clears the
 * field and removes both listeners.
 */
package cn.com.selvilio.duwi_home.my.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

/**
 * Follows the same lifecycle as the parent toolbar binding: it is built once per activity and
 * released once through unbind.
 */
public class AccountSecurityActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private AccountSecurityActivity target;

    private View isvPhoneView;
    private View isvPwdView;

    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
        // Lookups start from the window's decor view, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
        super(target, source);

        this.target = target;

        // The phone row is both a bound field and a click source, so one lookup serves for both.
        View viewPhone = Utils.findRequiredView(source, R.id.isv_phone, "field 'isvPhone' and method 'onClickedView'");
        target.isvPhone = Utils.castView(viewPhone, R.id.isv_phone, "field 'isvPhone'", ItemSettingView.class);
        this.isvPhoneView = viewPhone;
        viewPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        View viewPwd = Utils.findRequiredView(source, R.id.isv_pwd, "field 'isvPwd' and method 'onClickedView'");
        // The password row is not stored in the activity. The cast still fails binding if the
        // layout's view is not an ItemSettingView.
        Utils.castView(viewPwd, R.id.isv_pwd, "field 'isvPwd'", ItemSettingView.class);
        this.isvPwdView = viewPwd;
        // Like the phone row, a quick repeated tap is dropped by the debouncing listener before it
        // reaches onClickedView.
        viewPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountSecurityActivity target = this.target;
        // Clearing twice throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.isvPhone = null;

        // Both listeners are removed so the views no longer reach the activity.
        this.isvPhoneView.setOnClickListener(null);
        this.isvPhoneView = null;

        this.isvPwdView.setOnClickListener(null);
        this.isvPwdView = null;

        super.unbind();
    }
}
