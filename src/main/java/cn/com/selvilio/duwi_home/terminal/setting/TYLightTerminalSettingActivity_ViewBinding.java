/*
 * Binds TYLightTerminalSettingActivity's two version rows to its fields once the base binding has
 * bound its own views, and clears both fields again on unbind.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.BaseTerminalSettingActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

public class TYLightTerminalSettingActivity_ViewBinding extends BaseTerminalSettingActivity_ViewBinding {
    private TYLightTerminalSettingActivity target;

    @UiThread
    public TYLightTerminalSettingActivity_ViewBinding(TYLightTerminalSettingActivity target) {
        // With no explicit root view, the search covers the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TYLightTerminalSettingActivity_ViewBinding(TYLightTerminalSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an
        // ItemSettingView; the quoted text names the field in that error.
        target.isTerminalMainVersion = Utils.findRequiredViewAsType(source, R.id.is_terminal_main_version, "field 'isTerminalMainVersion'", ItemSettingView.class);
        target.isTerminalMCUVersion = Utils.findRequiredViewAsType(source, R.id.is_terminal_mcu_version, "field 'isTerminalMCUVersion'", ItemSettingView.class);
    }

    @Override
    public void unbind() {
        TYLightTerminalSettingActivity target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.isTerminalMainVersion = null;
        target.isTerminalMCUVersion = null;

        // Subclass fields are cleared first, and only then does the base binding release its own.
        super.unbind();
    }
}
