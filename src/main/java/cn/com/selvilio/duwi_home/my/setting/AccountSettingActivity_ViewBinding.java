/*
 * Binds the personal-and-settings layout to its activity. The account, message and logout views
 * get debouncing click listeners that call onClickedView, and none of them is stored in an
 * activity field. unbind removes those listeners and can run only once.
 */
package cn.com.selvilio.duwi_home.my.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.switchButton.FSwitchButton;

/**
 * 个人与设置
 **/
public class AccountSettingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private AccountSettingActivity target;

    private View isvAccountView;
    private View isvMessageView;
    private View logOutView;

    @UiThread
    public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
        // Lookups start from the window's decor view, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // The result is discarded, but the lookup still makes binding fail if the layout has no
        // sv_dark_mode view of this type.
        Utils.findRequiredViewAsType(source, R.id.sv_dark_mode, "field 'svDarkMode'", FSwitchButton.class);
        // Click-only binding: the view is kept here just so its listener can be removed later.
        View viewAccount = Utils.findRequiredView(source, R.id.isv_account, "method 'onClickedView'");
        this.isvAccountView = viewAccount;
        viewAccount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        View viewMessage = Utils.findRequiredView(source, R.id.isv_message, "method 'onClickedView'");
        this.isvMessageView = viewMessage;
        viewMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        View viewLogOut = Utils.findRequiredView(source, R.id.tv_logo_out, "method 'onClickedView'");
        this.logOutView = viewLogOut;
        viewLogOut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing a second time throws, in the same way as the other bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Each of the three listeners is removed so none of them still calls into the finished
        // activity.
        this.isvAccountView.setOnClickListener(null);
        this.isvAccountView = null;

        this.isvMessageView.setOnClickListener(null);
        this.isvMessageView = null;

        this.logOutView.setOnClickListener(null);
        this.logOutView = null;

        super.unbind();
    }
}
