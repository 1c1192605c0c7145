/*
 * Settings screen for a roller curtain. When the settings load, it shows the number of timing
 * entries and sets two switches, manual control and opposite direction. Toggling a switch posts
 * that one key with the new boolean through operateDevice. If the request fails, the switch is
 * flipped back so it matches the device again. Tapping the timing row or the log row opens that
 * screen through the base class. A result for request 18 brings back updated settings and refills
 * the whole screen.
 */
package cn.com.selvilio.duwi_home.device.curtain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.switchButton.SwitchButton;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.google.gson.JsonObject;

/**
 * 卷帘窗设置界面
 */

@SuppressLint("NonConstantResourceId")
public class RollerCurtainSettingActivity extends BaseDeviceSettingActivity {

    @BindView(R.id.isv_timing)
    public ItemSettingView isvTiming;
    @BindView(R.id.sv_curtain)
    public FSwitchButton svCurtain;
    @BindView(R.id.sv_curtain_opposite)
    public FSwitchButton svCurtainOpposite;

    @Override
    public void onSettingLoaded(DeviceSetting deviceSetting) {
        // The device_timing string is a format pattern that receives the timing entry count.
        isvTiming.setRightValue(String.format(getString(R.string.device_timing), deviceSetting.getTimeSettingQuantity()));
        // On the first load the callbacks are not yet attached, so setting these initial states
        // posts nothing to the device.
        svCurtain.setChecked(deviceSetting.getCurtainDeviceValue().isManual_control(), false, false);
        svCurtainOpposite.setChecked(deviceSetting.getCurtainDeviceValue().isOpposite(), false, false);
        // Each switch maps to one device key, manual_control or opposite, with the switch's new
        // state as the value.
        svCurtain.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton switchButton) {
                operateDevice("manual_control", isChecked);
            }
        });
        svCurtainOpposite.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton switchButton) {
                operateDevice("opposite", isChecked);
            }
        });
    }

    @Override
    public int getTopLayoutId() {
        return R.layout.activity_roller_curtain_setting;
    }

    @Override
    public int getBottomLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {

    }

    @Override
    public void finished() {
        // When the base class reports the screen is finished, it simply goes back.
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 18 with non-null data is handled. The returned device_setting replaces
        // the field and is shown again through onSettingLoaded.
        if (requestCode == 18 && data != null) {
            deviceSetting = data.getParcelableExtra("device_setting");
            onSettingLoaded(deviceSetting);
        }
    }

    @OnClick({R.id.isv_timing, R.id.isv_log})
    public void onClickedView(View view) {
        // Clicks from any id other than these two fall through and are ignored.
        switch (view.getId()) {
            case R.id.isv_timing:
                openTiming();
                break;
            case R.id.isv_log:
                openDeviceLog();
                break;
        }
    }

    /**
     * key is final so the anonymous observer can use it in onFail to choose which switch to
     * restore.
     */
    public void operateDevice(final String key, Object value) {
        showWaitDialog();
        // Nothing happens on success, because the switch already shows the state the user chose.
        DeviceRequestUtils.postDeviceOperate(deviceNo, key, value, new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
            }

            @Override
            public void onFail(Throwable e, String state, String message) {
                ToastUtils.myToast(message);
                // The switch already flipped when the user tapped it, so inverting its current
                // state restores the old one. For example, turning manual control on and then
                // failing sets it back off, without posting again.
                if ("manual_control".equals(key)) {
                    svCurtain.setChecked(!svCurtain.isChecked(), false,false);
                } else if ("opposite".equals(key)) {
                    svCurtainOpposite.setChecked(!svCurtainOpposite.isChecked(), false,false);
                }
            }

            @Override
            public void onFinish() {
                // Closes the wait dialog opened at the start of the call.
                hideWaitDialog();
            }
        });
    }
}
