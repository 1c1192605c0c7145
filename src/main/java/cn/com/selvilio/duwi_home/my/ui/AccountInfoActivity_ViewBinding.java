/*
 * Connects AccountInfoActivity's avatar image and name and phone rows to the inflated layout, and
 * routes taps on the avatar and name rows to onClickedView. The clickable rows are kept in fields
 * so unbind can detach their listeners before clearing the activity's view fields and handing over
 * to the parent's release.
 */
package cn.com.selvilio.duwi_home.my.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

/**
 * Binds the avatar, name and phone rows of AccountInfoActivity; the avatar and name rows go to
 * onClickedView.
 */
public class AccountInfoActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private AccountInfoActivity target;

    private View viewAvatar;

    private View viewName;

    @UiThread
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // The name row is both a field and a click target, so it is looked up once and then
        // type-checked with castView.
        view = Utils.findRequiredView(source, R.id.isv_name, "field 'isvName' and method 'onClickedView'");
        target.isvName = Utils.castView(view, R.id.isv_name, "field 'isvName'", ItemSettingView.class);
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        target.isvPhone = Utils.findRequiredViewAsType(source, R.id.isv_phone, "field 'isvPhone'", ItemSettingView.class);
        // The avatar row is only a click target, so no field of the activity holds it.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClickedView'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountInfoActivity target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.isvName = null;
        target.isvPhone = null;

        // Removing the listeners drops their reference to the activity along with the cleared
        // fields.
        viewName.setOnClickListener(null);
        viewName = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;

        super.unbind();
    }
}
