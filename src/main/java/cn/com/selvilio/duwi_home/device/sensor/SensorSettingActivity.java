/*
 * A device settings screen for the sensor that uses an empty layout for both the top and bottom
 * sections of the base settings activity, and leaves its initialization, loaded-settings and
 * finish hooks empty.
 */
package cn.com.selvilio.duwi_home.device.sensor;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity;

import com.selvilio.networkmodule.bean.DeviceSetting;

/**
 * 传感器设置界面
 */
public class SensorSettingActivity extends BaseDeviceSettingActivity {
    /**
     * Both the top and bottom sections use the same empty layout, so only the base settings
     * content is shown.
     */
    @Override
    public int getTopLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public int getBottomLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSettingLoaded(DeviceSetting deviceSettings) {

    }

    @Override
    public void finished() {

    }
}
