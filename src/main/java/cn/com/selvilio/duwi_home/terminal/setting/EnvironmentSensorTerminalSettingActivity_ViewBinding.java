/*
 * Adds the four sensor switches on top of the base setting bindings. The constructor first lets
 * the superclass bind the shared views, then finds each switch by id under the same root. unbind
 * clears these fields and then delegates to the superclass, and it throws if called a second time.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.BaseTerminalSettingActivity_ViewBinding;

import com.selvilio.basemodule.view.switchButton.FSwitchButton;

/**
 * Binds the indicator light and the three air quality factor switches on top of the base setting
 * bindings.
 */
public class EnvironmentSensorTerminalSettingActivity_ViewBinding extends BaseTerminalSettingActivity_ViewBinding {
    private EnvironmentSensorTerminalSettingActivity target;

    @UiThread
    public EnvironmentSensorTerminalSettingActivity_ViewBinding(EnvironmentSensorTerminalSettingActivity target) {
        // The decor view is the root, so the activity's content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnvironmentSensorTerminalSettingActivity_ViewBinding(EnvironmentSensorTerminalSettingActivity target, View source) {
        // The superclass binds the shared setting views before these four are looked up.
        super(target, source);

        this.target = target;

        // A missing id or a view that is not an FSwitchButton fails here, and the message names
        // the field.
        target.svSignalLight = Utils.findRequiredViewAsType(source, R.id.sv_signal_light, "field 'svSignalLight'", FSwitchButton.class);
        target.svPm25 = Utils.findRequiredViewAsType(source, R.id.sv_pm25, "field 'svPm25'", FSwitchButton.class);
        target.svIaq = Utils.findRequiredViewAsType(source, R.id.sv_iaq, "field 'svIaq'", FSwitchButton.class);
        target.svCo2 = Utils.findRequiredViewAsType(source, R.id.sv_co2, "field 'svCo2'", FSwitchButton.class);
    }

    @Override
    public void unbind() {
        EnvironmentSensorTerminalSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.svSignalLight = null;
        target.svPm25 = null;
        target.svIaq = null;
        target.svCo2 = null;

        // The superclass releases its own fields only after this class has cleared its fields.
        super.unbind();
    }
}
