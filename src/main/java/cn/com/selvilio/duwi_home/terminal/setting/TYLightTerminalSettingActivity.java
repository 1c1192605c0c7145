/*
 * Shows firmware versions for a terminal on a settings screen built on
 * BaseTerminalSettingActivity. The first content area uses an empty layout, and the second holds a
 * main-version row and an MCU-version row. initView hides the base class's address and version
 * rows. When the setting is loaded, each firmware entry's module type picks the row that displays
 * that entry's current version.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.BaseTerminalSettingActivity;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.TerminalSetting;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class TYLightTerminalSettingActivity extends BaseTerminalSettingActivity {
    @BindView(R.id.is_terminal_main_version)
    public ItemSettingView isTerminalMainVersion;
    @BindView(R.id.is_terminal_mcu_version)
    public ItemSettingView isTerminalMCUVersion;

    @Override
    public int getContentOneLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public int getContentTwoLayoutId() {
        return R.layout.activity_ty_light_terminal_setting;
    }

    @Override
    public void initView() {
        isvAddress.setVisibility(View.GONE);
        isvVersion.setVisibility(View.GONE);
    }

    @Override
    public void onTerminalSettingLoaded(TerminalSetting terminalSetting) {
        List<TerminalSetting.TYFirmwareVersionInfo> tuyaFirmwareVersionInfos = terminalSetting.getTuyaFirmwareVersionInfos();
        // A null list leaves both version rows as the layout drew them.
        if (tuyaFirmwareVersionInfos == null) {
            return;
        }
        for (TerminalSetting.TYFirmwareVersionInfo versionInfo : tuyaFirmwareVersionInfos) {
            // Null entries are skipped, so one bad element does not stop the others from being
            // shown.
            if (versionInfo == null) {
                continue;
            }
            // Type 0 fills the main-version row and type 9 fills the MCU row; other types are
            // ignored. If two entries share a type, the later one overwrites the earlier text.
            switch (versionInfo.getModuleType()) {
                case 0:
                    isTerminalMainVersion.setRightValueTwo(versionInfo.getCurrentVersion());
                    break;
                case 9:
                    isTerminalMCUVersion.setRightValueTwo(versionInfo.getCurrentVersion());
                    break;
            }
        }
    }
}
