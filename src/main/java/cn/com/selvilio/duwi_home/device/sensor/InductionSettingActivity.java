/*
 * Presence sensor settings page built on the base settings screen: it supplies its own top layout
 * and an empty bottom layout, needs no view setup or handling of loaded settings, and only reacts
 * to the log row by opening the device log.
 */
package cn.com.selvilio.duwi_home.device.sensor;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity;

import com.selvilio.networkmodule.bean.DeviceSetting;

/**
 * 人体感应器设置界面: presence sensors (7-008 / 7-009). Below the shared header it offers the
 * log of the sensor's triggers; a sensor has no schedules.
 */
@SuppressLint("NonConstantResourceId")
public class InductionSettingActivity extends BaseDeviceSettingActivity {

    @Override
    public int getTopLayoutId() {
        return R.layout.activity_induction_setting;
    }

    @Override
    public int getBottomLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSettingLoaded(DeviceSetting deviceSetting) {

    }

    @Override
    public void finished() {
        // Closes the page the same way pressing back does.
        onBackPressed();
    }

    @OnClick({R.id.isv_log})
    public void onClickedView(View view) {
        if (view.getId() == R.id.isv_log) {
            openDeviceLog();
        }
    }
}
