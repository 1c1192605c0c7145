/*
 * Confirms and runs a switch of one terminal's firmware to the other version type. It is opened
 * from FirmwareUpdateOneActivity with the terminal, a firmwareInfo copy and isStable. initView
 * shows the switch version and its notes. The update button posts an upgrade to the switch
 * version, or resends the upgrading version after a failure. FirmwareUpdateEvent objects for this
 * terminal then drive updateState as on the first screen. Once a request succeeds, isUpdate is
 * set, and leaving returns RESULT_OK so that the first screen closes as well.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.CircleProgress;
import com.selvilio.networkmodule.bean.FirmwareInfo;
import com.selvilio.networkmodule.bean.TerminalSetting;
import com.selvilio.networkmodule.event.FirmwareUpdateEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TerminalRequestUtils;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

/**
 * 固件升级界面
 */
@SuppressLint({"NonConstantResourceId"})
public class FirmwareUpdateTwoActivity extends BaseSmallToolbarActivity {
    @BindView(R.id.iv_update_icon)
    public ImageView ivUpdateIcon;  //固件类型图标
    @BindView(R.id.iv_update_result)
    public ImageView ivUpdateResult;  //固件升级结果图标
    @BindView(R.id.pb_progress)
    public CircleProgress pbProgress;  //进度条
    @BindView(R.id.tv_new_version)
    public TextView tvNewVersion;  //新版本
    @BindView(R.id.tv_current_version)
    public TextView tvCurrentVersion;  //当前版本
    @BindView(R.id.tv_update_text)
    public TextView tvUpdateText;  //升级信息标题
    @BindView(R.id.tv_update_log)
    public TextView tvUpdateLog;  //升级内容
    @BindView(R.id.tv_update)
    public TextView tvUpdate;  //升级按钮

    // Forwarded from the first screen, where it is true when the latest version type is "GA". When
    // true, the target is drawn with the beta icon and accent colour.
    private boolean isStable; //是否稳定版
    // Set only by the request's success callback or by setUpdate, and read by onBackPressed.
    private boolean isUpdate = false;  //是否已发起升级
    private TerminalSetting terminalSetting;
    private FirmwareInfo firmwareInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_firmware_update_activity;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        terminalSetting = bundle.getParcelable("terminalSetting");
        firmwareInfo = bundle.getParcelable("firmwareInfo");
        // getBoolean returns false when the key is absent.
        isStable = bundle.getBoolean("isStable");
        tvMiddleText.setText(R.string.terminal_firmware_update);

        // The toolbar link is hidden here because this screen offers no further switch.
        tvRightText.setVisibility(View.GONE);
        // Shows the switch target only. The current-version line is hidden, and null update content
        // is skipped, as in FirmwareUpdateOneActivity.
        tvNewVersion.setText(String.format(getString(R.string.terminal_new_version), firmwareInfo.getSwitchVersion()));
        tvCurrentVersion.setVisibility(View.GONE);
        if (firmwareInfo.getSwitchVersionUpdateContent() != null) {
            tvUpdateLog.setText(firmwareInfo.getSwitchVersionUpdateContent().replace("\\n", "\n"));
        }
        if (isStable) {
            ivUpdateIcon.setImageResource(R.mipmap.icon_upgrade_beta);
            tvUpdate.setBackgroundResource(R.drawable.bg_f35600_r_27);
            tvNewVersion.setTextColor(getColor(R.color.color_F35600));
        } else {
            ivUpdateIcon.setImageResource(R.mipmap.icon_upgrade_normal);
            tvUpdate.setBackgroundResource(R.drawable.bg_f39200_r_27);
            tvNewVersion.setTextColor(getColor(R.color.color_333333));
        }
        tvUpdate.setText(R.string.terminal_update);
    }

    @Override
    public void finished() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("terminalSetting", terminalSetting);
        startActivity(this, FirmwareUpdateOneActivity.class, bundle);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * 退出页面
     */
    @Override
    public void onBackPressed() {
        // RESULT_OK is sent only after a request succeeded; otherwise the result stays
        // RESULT_CANCELED and the first screen remains open.
        if (isUpdate) {
            setResult(RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @OnClick({R.id.tv_update})
    public void onClickedView(View view) {
        // As on the first screen, the "finished" text set on success turns the button into a way
        // out.
        if (tvUpdate.getText().toString().equals(getString(R.string.finished))) {
            onBackPressed();
            return;
        }

        // 升级
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        // After a failure (status 3), the failed upgrading version is resent; otherwise the
        // upgrade targets the switch version and its type.
        if (firmwareInfo.getStatus() == 3) {
            tvNewVersion.setText(String.format(getString(R.string.terminal_new_version), firmwareInfo.getUpgradingVersion()));
            firmwareUpgrade(houseNo, firmwareInfo.getUpgradingVersion(), firmwareInfo.getUpgradingVersionType());
        } else {
            firmwareUpgrade(houseNo, firmwareInfo.getSwitchVersion(), firmwareInfo.getSwitchVersionType());
        }
    }

    /**
     * 发起固件升级请求
     */
    private void firmwareUpgrade(String houseNo, String version, String versionType) {
        // On failure only a toast is shown and isUpdate stays unchanged, so backing out does not
        // close the first screen.
        TerminalRequestUtils.postFirmwareUpgrade(houseNo, terminalSetting.getTerminalSequence(), version, versionType, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                firmwareInfo.setUpgradingVersion(version);
                firmwareInfo.setUpgradingVersionType(versionType);
                ivUpdateIcon.setVisibility(View.GONE);
                ivUpdateResult.setVisibility(View.GONE);
                pbProgress.setVisibility(View.VISIBLE);
                // Marks the switch as started, so that going back later closes the first screen
                // too.
                isUpdate = true;
                pbProgress.setPercent(0);
                // Same in-progress state as on the first screen: ring at 0 and button locked until
                // an event reports success or failure.
                refreshState(FirmwareUpdateTwoActivity.this, 0, 1);
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    // Static accessor that returns this screen's firmwareInfo copy.
    public static FirmwareInfo getFirmwareInfo(FirmwareUpdateTwoActivity firmwareUpdateTwoActivity) { return firmwareUpdateTwoActivity.firmwareInfo; }

    // Returns the value it just assigned.
    public static boolean setUpdate(FirmwareUpdateTwoActivity firmwareUpdateTwoActivity, boolean isUpdate) { return firmwareUpdateTwoActivity.isUpdate = isUpdate; }

    /**
     * 固件更新信息（进度，成功，失败）回调
     */
    @Override
    public void onFirmwareEvent(FirmwareUpdateEvent event) {
        super.onFirmwareEvent(event);
        // Only events for this terminal's sequence update the stored version and the state.
        if (event.getSequence().equals(terminalSetting.getTerminalSequence())) {
            firmwareInfo.setUpgradingVersion(event.getUpdateVersion());
            firmwareInfo.setUpgradingVersionType(event.getUpdateVersionType());
            updateState(event.getProgress(), event.getStatus());
        }
    }

    // Same as the first screen's updateState, except that it leaves the hidden current-version
    // line and the toolbar text alone. Status values other than 1, 2 and 3 change nothing.
    private void updateState(int progress, int status) {
        if (status == 1) {
            // 更新中
            pbProgress.setValue(progress);
            tvUpdate.setText(R.string.terminal_updating);
            tvUpdate.setBackgroundResource(R.drawable.bg_dad9e2_r_24);
            tvUpdate.setClickable(false);
        } else if (status == 2) {
            // 成功
            ivUpdateIcon.setVisibility(View.GONE);
            ivUpdateResult.setVisibility(View.VISIBLE);
            pbProgress.setVisibility(View.GONE);
            tvNewVersion.setText(R.string.terminal_update_success);
            ivUpdateResult.setImageResource(R.mipmap.icon_upgrade_success);
            tvUpdate.setText(R.string.finished);
            tvUpdate.setBackgroundResource(R.drawable.bg_f39200_r_27);
            tvUpdate.setClickable(true);

            tvUpdateText.setVisibility(View.GONE);
            tvUpdateLog.setVisibility(View.GONE);
        } else if (status == 3) {
            // 失败
            ivUpdateIcon.setVisibility(View.GONE);
            ivUpdateResult.setVisibility(View.VISIBLE);
            pbProgress.setVisibility(View.GONE);
            tvNewVersion.setText(R.string.terminal_update_fail);
            ivUpdateResult.setImageResource(R.mipmap.icon_upgrade_failure);
            tvUpdate.setText(R.string.retry);
            tvUpdate.setBackgroundResource(R.drawable.bg_f39200_r_27);
            tvUpdate.setClickable(true);

            // Marks the failure so that the next press retries the upgrading version instead of
            // the switch version.
            firmwareInfo.setStatus(3);
            tvUpdateText.setVisibility(View.GONE);
            tvUpdateLog.setVisibility(View.GONE);
        }
    }

    // Static entry into updateState, used by the upgrade success callback.
    public static void refreshState(FirmwareUpdateTwoActivity firmwareUpdateTwoActivity, int progress, int status) { firmwareUpdateTwoActivity.updateState(progress, status); }
}
