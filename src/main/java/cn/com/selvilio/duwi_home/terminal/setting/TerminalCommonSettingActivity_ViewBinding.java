/*
 * Binds TerminalCommonSettingActivity's log row to its field and routes clicks on it to
 * onClickedView, after the base binding has done its own work. unbind clears the field and removes
 * the listener.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.BaseTerminalSettingActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

public class TerminalCommonSettingActivity_ViewBinding extends BaseTerminalSettingActivity_ViewBinding {
    private TerminalCommonSettingActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View logView;

    @UiThread
    public TerminalCommonSettingActivity_ViewBinding(TerminalCommonSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TerminalCommonSettingActivity_ViewBinding(TerminalCommonSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // A single lookup serves both the field and the click handler, so the error text names
        // both.
        View logView = Utils.findRequiredView(source, R.id.isv_log, "field 'isvLog' and method 'onClickedView'");
        target.isvLog = Utils.castView(logView, R.id.isv_log, "field 'isvLog'", ItemSettingView.class);
        this.logView = logView;
        // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks, so double taps do
        // not open the log screen twice.
        logView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickedView(view);
            }
        });
    }

    @Override
    public void unbind() {
        TerminalCommonSettingActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.isvLog = null;

        // Removing the listener stops the anonymous class from keeping the activity reachable
        // through the view.
        logView.setOnClickListener(null);
        this.logView = null;

        super.unbind();
    }
}
