/*
 * Shows one terminal's firmware state and lets the user start an upgrade to the latest version, or
 * go to FirmwareUpdateTwoActivity to switch version type. initView reads the TerminalSetting and
 * FirmwareInfo extras and, based on the firmware status, draws either the running upgrade
 * (updating) or the latest-version offer (updateUI). Two paths repaint the screen through
 * updateState: the update button, which posts an upgrade request, and each FirmwareUpdateEvent
 * whose sequence matches this terminal. firmwareInfo is shared, mutable state. The request
 * callback and events write its upgrading version, and a failure sets its status to 3, so the next
 * press resends that version. When the switch screen returns RESULT_OK, this screen closes too.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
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
public class FirmwareUpdateOneActivity extends BaseSmallToolbarActivity {
    // Matched in onActivityResult, so only the result of the switch screen launched in finished()
    // can close this screen.
    private static final int REQUEST_CODE_SWITCH_VERSION = 0x10;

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

    // Set once in initView; its sequence is sent with the upgrade request and compared against
    // every firmware event.
    private TerminalSetting terminalSetting;
    // Changed in place by the upgrade callback, by events and by failure handling, and forwarded
    // to FirmwareUpdateTwoActivity as a parceled snapshot.
    private FirmwareInfo firmwareInfo;
    // Assigned only in updateUI's switchable branch: true when the latest version type is "GA". It
    // stays false if that branch never runs, and finished() forwards it to the switch screen.
    private boolean isStable = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_firmware_update_activity;
    }

    @Override
    public void initView() {
        // The caller must put both parcelables under these keys, because firmwareInfo is read
        // straight away.
        Bundle bundle = getIntent().getExtras();
        terminalSetting = bundle.getParcelable("terminalSetting");
        firmwareInfo = bundle.getParcelable("firmwareInfo");
        tvMiddleText.setText(R.string.terminal_firmware_update);

        // Status 0 or 1 resumes the running upgrade and status 4 shows the offer. Any other status
        // leaves the layout as inflated, since the switch has no default.
        int status = firmwareInfo.getStatus();
        switch (status) {
            case 0, 1 -> updating();
            case 4 -> updateUI();
        }
    }

    @Override
    public void finished() {
        // Returns early when BaseActivity.isFastClick() reports true, so a quick repeat does not
        // open the switch screen twice.
        if (BaseActivity.isFastClick()) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("terminalSetting", terminalSetting);
        bundle.putParcelable("firmwareInfo", firmwareInfo);
        bundle.putBoolean("isStable", isStable);
        // The switch screen gets its own unparceled copy of firmwareInfo, so its changes never
        // reach this object; only RESULT_OK comes back.
        startActivityForResult(this, FirmwareUpdateTwoActivity.class, bundle, REQUEST_CODE_SWITCH_VERSION);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * 退出页面动画
     */
    @Override
    public void onBackPressed() {
        // The transition is overridden right after finish() so that this close uses the reverse
        // slide.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    /**
     * 切换版本页面开始升级后返回时关闭当前页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FirmwareUpdateTwoActivity sets RESULT_OK only after its upgrade request succeeded, so
        // this screen then closes and the user returns past it.
        if (requestCode == REQUEST_CODE_SWITCH_VERSION && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    @OnClick({R.id.tv_update})
    public void onClickedView(View view) {
        // The button text doubles as state. After a success, updateState sets it to the "finished"
        // string, and a press then only leaves the screen.
        if (tvUpdate.getText().toString().equals(getString(R.string.finished))) {
            onBackPressed();
            return;
        }

        // 升级
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        // Status 3 is written by updateState after a failure. A retry therefore resends the
        // version that failed, not the latest one, and the header is redrawn to show it.
        if (firmwareInfo.getStatus() == 3) {
            tvNewVersion.setText(String.format(getString(R.string.terminal_new_version), firmwareInfo.getUpgradingVersion()));
            firmwareUpgrade(houseNo, firmwareInfo.getUpgradingVersion(), firmwareInfo.getUpgradingVersionType());
        } else {
            firmwareUpgrade(houseNo, firmwareInfo.getLatestVersion(), firmwareInfo.getVersionType());
        }
    }

    /**
     * 发起固件升级请求
     */
    private void firmwareUpgrade(String houseNo, String version, String versionType) {
        // Only success changes the screen. On failure, the server message is shown as a toast and
        // the button keeps its text and state.
        TerminalRequestUtils.postFirmwareUpgrade(houseNo, terminalSetting.getTerminalSequence(), version, versionType, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The requested version is stored so that a later success shows it as the current
                // version.
                firmwareInfo.setUpgradingVersion(version);
                firmwareInfo.setUpgradingVersionType(versionType);
                ivUpdateIcon.setVisibility(View.GONE);
                ivUpdateResult.setVisibility(View.GONE);
                // Hides both header icons and shows the ring at 0 before the first progress event
                // arrives.
                pbProgress.setVisibility(View.VISIBLE);
                pbProgress.setPercent(0);
                // Reuses the in-progress branch to grey out and disable the button until an event
                // reports the end of the upgrade.
                refreshState(FirmwareUpdateOneActivity.this, 0, 1);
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

    /**
     * 固件更新信息（进度，成功，失败）回调
     */
    @Override
    public void onFirmwareEvent(FirmwareUpdateEvent event) {
        super.onFirmwareEvent(event);
        // Events for other terminals are ignored. For matching ones, the reported version replaces
        // the requested one, and a retry sends that reported version.
        if (event.getSequence().equals(terminalSetting.getTerminalSequence())) {
            firmwareInfo.setUpgradingVersion(event.getUpdateVersion());
            firmwareInfo.setUpgradingVersionType(event.getUpdateVersionType());
            updateState(event.getProgress(), event.getStatus());
        }
    }

    // Static accessor that returns the live firmwareInfo object, not a copy.
    public static FirmwareInfo getFirmwareInfo(FirmwareUpdateOneActivity firmwareUpdateOneActivity) { return firmwareUpdateOneActivity.firmwareInfo; }

    // Static entry into updateState; the upgrade callback calls it with progress 0 and status 1.
    public static void refreshState(FirmwareUpdateOneActivity firmwareUpdateOneActivity, int progress, int status) { firmwareUpdateOneActivity.updateState(progress, status); }

    // Any status other than 1, 2 or 3 only hides the toolbar right text. Status 1 only moves the
    // ring and locks the button; it relies on updating() or the upgrade callback to have made the
    // ring visible.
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
            // After a success, the current-version line shows the upgrading version stored by the
            // request or the event.
            tvCurrentVersion.setText(String.format(getString(R.string.terminal_current_version), firmwareInfo.getUpgradingVersion()));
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
            // After a failure, the current-version line keeps the device's current version.
            tvCurrentVersion.setText(String.format(getString(R.string.terminal_current_version), firmwareInfo.getCurrentVersion()));
            ivUpdateResult.setImageResource(R.mipmap.icon_upgrade_failure);
            tvUpdate.setText(R.string.retry);
            tvUpdate.setBackgroundResource(R.drawable.bg_f39200_r_27);
            tvUpdate.setClickable(true);

            // Records the failure so that the next press in onClickedView retries the upgrading
            // version.
            firmwareInfo.setStatus(3);
            tvUpdateText.setVisibility(View.GONE);
            tvUpdateLog.setVisibility(View.GONE);
        }
        // Runs for every status, so after any event the toolbar switch link stays hidden.
        tvRightText.setVisibility(View.GONE);
    }

    /**
     * 升级界面固件更新过程 状态
     */
    private void updating() {
        ivUpdateIcon.setVisibility(View.GONE);
        ivUpdateResult.setVisibility(View.GONE);
        pbProgress.setVisibility(View.VISIBLE);
        // Shows the version in progress, not the latest. For example, version "2.1" and type "GA"
        // are joined by AppUtils.concatStrings for the header.
        String tempVersion = firmwareInfo.getUpgradingVersion();
        String versionType = firmwareInfo.getUpgradingVersionType();
        String versionContent = firmwareInfo.getUpgradingVersionUpdateContent();

        // Resumes the ring at the stored progress, so reopening the screen mid-upgrade keeps the
        // reached value.
        pbProgress.setValue(firmwareInfo.getProgress());
        tvRightText.setVisibility(View.GONE);
        tvUpdate.setText(R.string.terminal_updating);
        tvUpdate.setBackgroundResource(R.drawable.bg_dad9e2_r_24);
        // The button stays disabled until updateState receives status 2 or 3.
        tvUpdate.setClickable(false);
        tvNewVersion.setText(String.format(getString(R.string.terminal_new_version), AppUtils.concatStrings(tempVersion, versionType)));
        tvCurrentVersion.setText(String.format(getString(R.string.terminal_current_version), firmwareInfo.getCurrentVersion()));
        // The server text holds literal backslash-n sequences, turned into real line breaks here.
        // Null update content is skipped, as in updateUI.
        if (versionContent != null) {
            tvUpdateLog.setText(versionContent.replace("\\n", "\n"));
        }
    }

    /**
     * 升级界面 显示最新版本信息
     */
    private void updateUI() {
        // The two branches draw the same offer or up-to-date view. They differ only in the toolbar
        // link: the switchable branch always shows it, and the other branch hides it only when an
        // upgrade is offered.
        String versionContent = firmwareInfo.getLatestVersionUpdateContent();
        if(firmwareInfo.isIsCanSwitchVersionType()){
            String tempVersion = firmwareInfo.getLatestVersion();
            // A null or empty latest version means there is nothing to offer. In that case the
            // success icon and up-to-date text are shown and the button is hidden.
            if (tempVersion != null && !tempVersion.isEmpty()) {
                // The version type must be non-null here. "GA" gets the normal icon and the
                // primary button colour; any other type gets the beta icon with the accent colour.
                if (firmwareInfo.getVersionType().equals("GA")) {
                    ivUpdateIcon.setImageResource(R.mipmap.icon_upgrade_normal);
                    tvUpdate.setBackgroundResource(R.drawable.bg_f39200_r_27);
                    tvNewVersion.setTextColor(getColor(R.color.color_333333));
                } else {
                    ivUpdateIcon.setImageResource(R.mipmap.icon_upgrade_beta);
                    tvUpdate.setBackgroundResource(R.drawable.bg_f35600_r_27);
                    tvNewVersion.setTextColor(getColor(R.color.color_F35600));
                }
                tvUpdate.setText(R.string.terminal_update);
                tvNewVersion.setText(String.format(getString(R.string.terminal_new_version), firmwareInfo.getLatestVersion()));
                tvCurrentVersion.setText(String.format(getString(R.string.terminal_current_version), firmwareInfo.getCurrentVersion()));
                if (versionContent != null) {
                    tvUpdateLog.setText(versionContent.replace("\\n", "\n"));
                }
                tvUpdateText.setVisibility(View.VISIBLE);
            } else {
                ivUpdateIcon.setVisibility(View.GONE);
                ivUpdateResult.setVisibility(View.VISIBLE);
                ivUpdateResult.setImageResource(R.mipmap.icon_upgrade_success);
                tvNewVersion.setText(R.string.terminal_current_new_version);
                tvCurrentVersion.setText(String.format(getString(R.string.terminal_current_version), firmwareInfo.getCurrentVersion()));
                tvUpdate.setVisibility(View.GONE);
                tvUpdateText.setVisibility(View.GONE);
            }

            // Runs even when no upgrade is offered, so switching stays available. From "GA" the
            // link offers the experience version; otherwise it offers the stable one.
            if (firmwareInfo.getVersionType().equals("GA")) {
                isStable = true;
                tvRightText.setText(R.string.terminal_experience_version);
            } else {
                isStable = false;
                tvRightText.setText(R.string.terminal_stable_version);
            }
            tvRightText.setTextColor(getColor(R.color.color_F39200));
            tvRightText.setVisibility(View.VISIBLE);
        } else {
            String tempVersion = firmwareInfo.getLatestVersion();
            // Same check as the switchable branch: only a non-empty latest version produces an
            // offer.
            if (tempVersion != null && !tempVersion.isEmpty()) {
                tvRightText.setVisibility(View.GONE);
                if (firmwareInfo.getVersionType().equals("GA")) {
                    ivUpdateIcon.setImageResource(R.mipmap.icon_upgrade_normal);
                    tvUpdate.setBackgroundResource(R.drawable.bg_f39200_r_27);
                    tvNewVersion.setTextColor(getColor(R.color.color_333333));
                } else {
                    ivUpdateIcon.setImageResource(R.mipmap.icon_upgrade_beta);
                    tvUpdate.setBackgroundResource(R.drawable.bg_f35600_r_27);
                    tvNewVersion.setTextColor(getColor(R.color.color_F35600));
                }
                tvUpdate.setText(R.string.terminal_update);
                tvNewVersion.setText(String.format(getString(R.string.terminal_new_version), firmwareInfo.getLatestVersion()));
                tvCurrentVersion.setText(String.format(getString(R.string.terminal_current_version), firmwareInfo.getCurrentVersion()));
                if (versionContent != null) {
                    tvUpdateLog.setText(versionContent.replace("\\n", "\n"));
                }
                tvUpdateText.setVisibility(View.VISIBLE);
            } else {
                // The toolbar right text is left untouched here, so it keeps its inflated
                // visibility.
                ivUpdateIcon.setVisibility(View.GONE);
                ivUpdateResult.setVisibility(View.VISIBLE);
                ivUpdateResult.setImageResource(R.mipmap.icon_upgrade_success);
                tvNewVersion.setText(R.string.terminal_current_new_version);
                tvCurrentVersion.setText(String.format(getString(R.string.terminal_current_version), firmwareInfo.getCurrentVersion()));
                tvUpdate.setVisibility(View.GONE);
                tvUpdateText.setVisibility(View.GONE);
            }
        }
    }
}
