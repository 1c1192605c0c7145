/*
 * Looks up each view in the activity's layout and assigns it to the activity's public fields. It
 * also wires the ll_notify and isv_setting rows to onClickedView. unbind reverses this: it clears
 * the fields and click listeners, and it can run only once per binding.
 */
package cn.com.selvilio.duwi_home.my.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;

/**
 * 消息通知
 **/
public class AccountMessageNotifyActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    /**
     * Kept so that unbind can clear the activity's fields; null means the bindings are already
     * cleared.
     */
    private AccountMessageNotifyActivity target;

    /**
     * The clickable views are kept separately so that unbind can remove their listeners.
     */
    private View llNotifyView;
    private View isvSettingView;

    @UiThread
    public AccountMessageNotifyActivity_ViewBinding(AccountMessageNotifyActivity target) {
        // With only the activity given, lookups start from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountMessageNotifyActivity_ViewBinding(final AccountMessageNotifyActivity target, View source) {
        // The parent binding handles the shared toolbar views before this screen's views are
        // bound.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the description string names the field in that error.
        target.svPush = Utils.findRequiredViewAsType(source, R.id.sv_push, "field 'svPush'", FSwitchButton.class);
        // The view is looked up once and then used both for the field and for the click listener.
        View viewNotify = Utils.findRequiredView(source, R.id.ll_notify, "field 'llNotify' and method 'onClickedView'");
        target.llNotify = Utils.castView(viewNotify, R.id.ll_notify, "field 'llNotify'", LinearLayout.class);
        this.llNotifyView = viewNotify;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled on the main thread, so a quick double tap calls onClickedView only once.
        viewNotify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.svSystem = Utils.findRequiredViewAsType(source, R.id.sv_system, "field 'svSystem'", FSwitchButton.class);
        target.svAlarm = Utils.findRequiredViewAsType(source, R.id.sv_alarm, "field 'svAlarm'", FSwitchButton.class);
        target.llDisturb = Utils.findRequiredViewAsType(source, R.id.ll_disturb, "field 'llDisturb'", LinearLayout.class);
        target.svDisturb = Utils.findRequiredViewAsType(source, R.id.sv_disturb, "field 'svDisturb'", FSwitchButton.class);
        View viewSetting = Utils.findRequiredView(source, R.id.isv_setting, "field 'isvSetting' and method 'onClickedView'");
        target.isvSetting = Utils.castView(viewSetting, R.id.isv_setting, "field 'isvSetting'", ItemSettingView.class);
        this.isvSettingView = viewSetting;
        viewSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountMessageNotifyActivity target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.svPush = null;
        target.llNotify = null;
        target.tvNotify = null;
        target.llType = null;
        target.svSystem = null;
        target.svAlarm = null;
        target.llDisturb = null;
        target.svDisturb = null;
        target.isvSetting = null;

        // Removing the listeners ends their reference to the activity through the captured target.
        this.llNotifyView.setOnClickListener(null);
        this.llNotifyView = null;

        this.isvSettingView.setOnClickListener(null);
        this.isvSettingView = null;

        // The parent's toolbar bindings are cleared last, after this screen's own bindings.
        super.unbind();
    }
}
