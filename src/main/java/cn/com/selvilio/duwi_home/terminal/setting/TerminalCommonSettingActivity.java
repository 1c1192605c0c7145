/*
 * Shows a common terminal settings screen whose log row is visible only for certain terminals.
 * initView decides visibility from the terminal's product model and gateway flag. When the setting
 * is loaded, onTerminalSettingLoaded can switch the row on for the same three models. Clicking the
 * row opens TerminalLogActivity for the current terminal sequence.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.BaseTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.TerminalLogActivity;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.Terminal;
import com.selvilio.networkmodule.bean.TerminalSetting;

@SuppressLint("NonConstantResourceId")
public class TerminalCommonSettingActivity extends BaseTerminalSettingActivity {
    @BindView(R.id.isv_log)
    public ItemSettingView isvLog;

    @Override
    public int getContentOneLayoutId() {
        return R.layout.activity_terminal_setting_one;
    }

    @Override
    public int getContentTwoLayoutId() {
        return R.layout.activity_empty;
    }

    /**
     * Returns true for the three listed model strings, or when isGateWay equals 1. Example: model
     * "DXB" with isGateWay 0 gives true. A null or other model with isGateWay 0 gives false.
     */
    private boolean isShowLog(String model, int isGateWay) {
        if ("DXB".equals(model) || "DXL-4".equals(model) || "DXL-4-HMCUG0B1".equals(model) || isGateWay == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void initView() {
        Terminal terminal = this.terminal;
        // Without a terminal, the log row keeps its layout visibility.
        if (terminal != null) {
            String productModel = terminal.getProductModel();
            int isGateWay = terminal.getIsGateWay();
            isvLog.setVisibility(isShowLog(productModel, isGateWay) ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.isv_log})
    public void onClickedView(View view) {
        Intent intent = new Intent(this, TerminalLogActivity.class);
        // TerminalLogActivity receives the sequence under the "terminal" key.
        intent.putExtra("terminal", deviceTerminalSequence);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    @Override
    public void onTerminalSettingLoaded(TerminalSetting terminalSetting) {
        String productModel = terminalSetting.getProductModel();
        // This can only reveal the row, never hide it. A gateway row shown by initView stays
        // visible even when the loaded model is not one of the three, and the gateway flag is not
        // rechecked here.
        if ("DXB".equals(productModel) || "DXL-4".equals(productModel) || "DXL-4-HMCUG0B1".equals(productModel)) {
            isvLog.setVisibility(View.VISIBLE);
        }
    }
}
