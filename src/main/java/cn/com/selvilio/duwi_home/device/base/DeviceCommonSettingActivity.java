/*
 * Gives BaseDeviceSettingActivity a top layout with the timing and log rows and an empty bottom
 * layout. When the settings are loaded, it writes the schedule count onto the timing row. Taps on
 * the two rows open the schedule or log screens through the base class's helpers.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.DeviceSetting;

/**
 * 通用设备设置界面: the settings of devices without settings of their own (floor heating, music).
 * Below the shared header it offers the schedules and the log.
 */
@SuppressLint("NonConstantResourceId")
public class DeviceCommonSettingActivity extends BaseDeviceSettingActivity {

    @BindView(R.id.isv_timing)
    public ItemSettingView isvTiming;

    @Override
    public int getTopLayoutId() {
        return R.layout.activity_device_common_setting;
    }

    @Override
    public int getBottomLayoutId() {
        // activity_empty fills the bottom slot, so this screen shows no controls below the top
        // rows.
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSettingLoaded(DeviceSetting setting) {
        // The schedule count from the loaded setting is inserted into the device_timing format
        // string and shown at the right of the timing row.
        isvTiming.setRightValue(String.format(getString(R.string.device_timing), setting.getTimeSettingQuantity()));
    }

    @Override
    public void finished() {
        // Finishing here just leaves the screen, because this page has nothing of its own to save.
        onBackPressed();
    }

    /**
     * Only isv_timing has a field. isv_log is bound for clicks alone.
     */
    @OnClick({R.id.isv_timing, R.id.isv_log})
    public void onClickedView(View view) {
        // A view id other than the two rows falls through, and nothing happens.
        switch (view.getId()) {
            case R.id.isv_timing:
                openTiming();
                break;
            case R.id.isv_log:
                openDeviceLog();
                break;
        }
    }
}
