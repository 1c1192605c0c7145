/*
 * Shows and saves a house's automatic firmware update setting: a switch that turns it on or off
 * and a time window for when it runs. initView reads the current house number from MMKV and
 * fetches the setting. updateView fills the views and only then installs the switch and time-row
 * listeners, so they do nothing until a load has succeeded. Flipping the switch, or picking a new
 * window in TerminalUpdateTime, sends the whole setting back through updateAutoUpdate.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.switchButton.SwitchButton;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TerminalRequestUtils;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

@SuppressLint("NonConstantResourceId")
public class TerminalFirmwareUpdateTimeActivity extends BaseSmallToolbarActivity {

    /**
     * Passed with the time picker launch and checked in onActivityResult to recognise the picker's
     * reply.
     */
    private static final int REQUEST_CODE_TERMINAL_UPDATE = 0x11;

    @BindView(R.id.ll_auto)
    public LinearLayout llAuto;
    @BindView(R.id.sv_update)
    public FSwitchButton svUpdate;
    @BindView(R.id.ll_auto_time)
    public LinearLayout llAutoTime;
    @BindView(R.id.tv_auto_time)
    public TextView tvAutoTime;

    /**
     * Window bounds kept as text such as the "02:00" default; onActivityResult replaces them with
     * the picker's extras.
     */
    private String startTime;
    private String endTime;
    /**
     * The switch state that the server holds; a failed save puts the switch back to it.
     */
    private boolean savedUse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_terminal_firmware_update_time;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.setting);
        getAutoUpdateState();
    }

    private void getAutoUpdateState() {
        // With no house selected nothing is fetched, so updateView never runs and the switch and
        // time row get no listeners.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        if (houseNo.isEmpty()) {
            return;
        }
        TerminalRequestUtils.getFirmwareAutoSetting(houseNo, new MyObserver() {
            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JsonObject data) {
                if (data != null) {
                    // A non-null response must carry isUse, startTime and endTime, since
                    // JsonObject.get returns null for a missing key and the getAs call needs a
                    // value.
                    boolean isUse = data.get("isUse").getAsBoolean();
                    startTime = data.get("startTime").getAsString();
                    endTime = data.get("endTime").getAsString();
                    // Blank times fall back to the 02:00 to 06:00 window, the same one used when
                    // the response has no data at all.
                    if (startTime.isEmpty()) {
                        startTime = "02:00";
                    }
                    if (endTime.isEmpty()) {
                        endTime = "06:00";
                    }
                    updateView(isUse);
                } else {
                    startTime = "02:00";
                    endTime = "06:00";
                    updateView(false);
                }
            }

        });
    }

    private void updateAutoUpdate(String startTime, String endTime, boolean isUse) {
        // The wait dialog opened here is closed in onFinish, whether the save succeeds or fails.
        showWaitDialog();
        TerminalRequestUtils.putFirmwareAutoSetting(MMKV.mmkvWithID("system_id").decodeString("current_house_no", ""), isUse, startTime, endTime, new MyObserver() {
            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                // On failure the views go back to the state that the server holds, and only if the
                // views are still bound.
                if (svUpdate != null && llAuto != null && llAutoTime != null) {
                    svUpdate.setChecked(savedUse, false, false);
                    llAuto.setBackgroundResource(savedUse ? R.drawable.bg_ffffff_r_10_top_half : R.drawable.bg_ffffff_r_10);
                    llAutoTime.setVisibility(!savedUse ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onSuccess(JsonObject data) {
                // Only a confirmed save moves the baseline that onFail reverts to.
                savedUse = isUse;
            }

        });
    }

    private void updateView(boolean isUse) {
        savedUse = isUse;
        svUpdate.setChecked(isUse, false, false);
        llAuto.setBackgroundResource(isUse ? R.drawable.bg_ffffff_r_10_top_half : R.drawable.bg_ffffff_r_10);
        llAutoTime.setVisibility(!isUse ? View.GONE : View.VISIBLE);
        // The switch callback reads the window back from this text, so it must stay as two times
        // joined by a single hyphen.
        tvAutoTime.setText(startTime + "-" + endTime);
        // Installed after the switch is set to the loaded state, so that first setChecked cannot
        // reach this callback and cause a save.
        svUpdate.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton switchButton) {
                llAutoTime.setVisibility(checked ? View.VISIBLE : View.GONE);
                llAuto.setBackgroundResource(checked ? R.drawable.bg_ffffff_r_10_top_half : R.drawable.bg_ffffff_r_10);
                // 保存
                updateAutoUpdate(tvAutoTime.getText().toString().split("-")[0], tvAutoTime.getText().toString().split("-")[1], checked);
            }
        });
        llAutoTime.setOnClickListener(v -> {
            updateTime();
        });
    }

    @Override
    public void finished() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply from the time picker that carries data is handled; a cancelled pick leaves
        // the window and the switch as they were.
        if (requestCode == REQUEST_CODE_TERMINAL_UPDATE) {
            if (resultCode == RESULT_OK && data != null) {
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                // After unbind these fields are null, so the views are not touched and nothing is
                // saved.
                if (svUpdate != null && llAuto != null && llAutoTime != null) {
                    // Choosing a time turns auto update on and saves the new window.
                    svUpdate.setChecked(true, false, false);
                    llAuto.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                    llAutoTime.setVisibility(View.VISIBLE);
                    tvAutoTime.setText(startTime + "-" + endTime);
                    updateAutoUpdate(startTime, endTime, true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the dim overlay that updateTime shows, once the picker has closed and this screen
        // is in front again.
        itemShadow.setVisibility(View.GONE);
    }

    /**
     * The time row's listener calls this after a load has filled startTime and endTime.
     */
    public void updateTime() {
        // Stops a double tap from opening the picker twice.
        if (BaseActivity.isFastClick()) {
            return;
        }
        itemShadow.setVisibility(View.VISIBLE);
        Bundle b = new Bundle();
        // Only the hours go to the picker: "02:00" is sent as "02" and "06:00" as "06".
        b.putString("startTime", startTime.split(":")[0]);
        b.putString("endTime", endTime.split(":")[0]);
        startActivityForResult(this, TerminalUpdateTime.class, b, REQUEST_CODE_TERMINAL_UPDATE);
        overridePendingTransition(R.anim.anim_bottom_enter_300, R.anim.anim_top_exit_300);
    }
}
