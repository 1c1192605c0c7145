/*
 * Binds the auto update screen's row, switch and time label to the activity's fields by resource
 * id, after the superclass has bound its toolbar views. The one-argument constructor looks them up
 * under the activity window's decor view. unbind clears the four fields before the superclass
 * clears its own, and throws if the binding was already cleared.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.switchButton.FSwitchButton;

public class TerminalFirmwareUpdateTimeActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private TerminalFirmwareUpdateTimeActivity target;

    @UiThread
    public TerminalFirmwareUpdateTimeActivity_ViewBinding(TerminalFirmwareUpdateTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TerminalFirmwareUpdateTimeActivity_ViewBinding(TerminalFirmwareUpdateTimeActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
        // layout or the view has another type.
        target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
        target.svUpdate = Utils.findRequiredViewAsType(source, R.id.sv_update, "field 'svUpdate'", FSwitchButton.class);
        target.llAutoTime = Utils.findRequiredViewAsType(source, R.id.ll_auto_time, "field 'llAutoTime'", LinearLayout.class);
        target.tvAutoTime = Utils.findRequiredViewAsType(source, R.id.tv_auto_time, "field 'tvAutoTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TerminalFirmwareUpdateTimeActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAuto = null;
        target.svUpdate = null;
        target.llAutoTime = null;
        target.tvAutoTime = null;

        super.unbind();
    }
}
