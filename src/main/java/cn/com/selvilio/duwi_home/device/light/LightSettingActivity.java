/*
 * Settings screen for a relay light: it shows item rows built from a DeviceSetting and opens
 * screens for type, electricity, timing, voltage limits, overload and maximum open time.
 * onSettingLoaded renders the setting and caches the relay values that the voltage screen is
 * started with. Screens started for result return a "device_setting" parcelable, which replaces
 * deviceSetting and is rendered again through onSettingLoaded. initView hides the electricity,
 * voltage and overload rows for DXB_8 types. device, deviceNo and deviceSetting come from
 * BaseDeviceSettingActivity.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceTypeActivity;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.DeviceSetting;

/**
 * desc: 灯光设置
 */
@SuppressLint("NonConstantResourceId")
public class LightSettingActivity extends BaseDeviceSettingActivity {

    @BindView(R.id.isv_electricity)
    public ItemSettingView isvElectricity;
    @BindView(R.id.isv_timing)
    public ItemSettingView isvTiming;
    @BindView(R.id.isv_type)
    public ItemSettingView isvType;
    @BindView(R.id.isv_maximum)
    public ItemSettingView isvMaximum;
    @BindView(R.id.isv_over_under_voltage)
    public ItemSettingView isvOverUnderVoltage;
    @BindView(R.id.isv_overload)
    public ItemSettingView isvOverload;

    /**
     * Filled by onSettingLoaded and passed as extras to OverAndUnderVoltageActivity; they stay
     * false and zero until a setting has loaded.
     */
    private boolean isUnderOverVoltageUse;
    private boolean isUnderOverVoltageBreak;
    private int uv_v;
    private int ov_v;
    private int oa_v;

    /**
     * Each code tells onActivityResult which sub-screen is returning.
     */
    private static final int REQUEST_CODE_DEVICE_ICON = 256;
    private static final int REQUEST_CODE_MAXIMUN = 257;
    private static final int REQUEST_CODE_OVER_UNDER_VOLTAGE = 258;
    private static final int REQUEST_CODE_OVER_LOAD = 259;

    @Override
    public void onSettingLoaded(DeviceSetting setting) {
        isvTiming.setRightValue(String.format(getString(R.string.device_timing), setting.getTimeSettingQuantity()));
        isvType.setRightValue(setting.getDeviceSubTypeName());
        //最长开启时间
        String isUseLongestOpenTime = setting.getIsUseLongestOpenTime();
        // Only the string "1" enables the limit. The stored time must be an integer string, or
        // parseInt throws.
        if (isUseLongestOpenTime.equals("1")) {//是否使用最长开启时间
            int minute = Integer.parseInt(setting.getLongestOpenTime());
            // Above 50 minutes the value is shown in whole hours using integer division: 120 gives
            // 2, 90 gives 1, and 55 gives 0. At 50 or below it is shown in minutes.
            if (minute > 50) {
                isvMaximum.setRightValue(String.format(getString(R.string.device_maximum_opening_time_hour), minute / 60));
            } else {
                isvMaximum.setRightValue(String.format(getString(R.string.device_maximum_opening_time_min), minute));
            }
        } else {
            isvMaximum.setRightValue(getString(R.string.dis_able));
        }
        //DXB需要用到的值
        isUnderOverVoltageUse = setting.getRelayDeviceValue().isOuvp_use();//是否使用过欠压保护
        isUnderOverVoltageBreak = setting.getRelayDeviceValue().isOuvp_break();//过欠压是否自动断开
        // The casts drop any fractional part of the stored limits.
        uv_v = (int) setting.getRelayDeviceValue().getUv_v();//欠压
        ov_v = (int) setting.getRelayDeviceValue().getOv_v();//过压
        oa_v = (int) setting.getRelayDeviceValue().getOa_v();//过载
        // Example: uv_v 180 and ov_v 260 display as "180-260V" while the protection is in use.
        isvOverUnderVoltage.setRightValue(isUnderOverVoltageUse ? uv_v + "-" + ov_v + "V" : getString(R.string.dis_able));
        String oa_v_format = oa_v + "A";
        // This displayed text, for example "16A", is also what the overload row passes to
        // OverLoadActivity.
        isvOverload.setRightValue(oa_v_format);
    }

    //退出事件
    @Override
    public void finished() {
        onBackPressed();
    }

    @Override
    public int getTopLayoutId() {
        // The base screen places this top layout above the bottom layout, and the bottom one is
        // empty here.
        return R.layout.activity_light_setting;
    }

    @Override
    public int getBottomLayoutId() {
        return R.layout.activity_empty;
    }

    //初始化
    @Override
    public void initView() {
        // An unknown device number leaves device null, as in the base class's header.
        if (device == null) return;
        String deviceTypeNo = device.getDeviceTypeNo();
        // DXB_8 devices get no electricity, voltage or overload rows.
        if (DeviceUtils.isRelayDXB_8(deviceTypeNo)) {
            isvOverUnderVoltage.setVisibility(View.GONE);
            isvOverload.setVisibility(View.GONE);
            isvElectricity.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.isv_electricity, R.id.isv_timing, R.id.isv_type, R.id.isv_maximum,
            R.id.isv_over_under_voltage, R.id.isv_overload, R.id.isv_log})
    public void onClickedView(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.isv_log://日志
                openDeviceLog();
                break;
            case R.id.isv_type:
                String deviceTypeNo = device.getDeviceTypeNo();
                boolean isSwitchType = DeviceUtils.isSwitchType(deviceTypeNo);
                // Only switch types can change their type, and rapid repeat taps are dropped.
                if (isFastClick())return;
                if (!isSwitchType)return;
                bundle.putString("device_no", deviceNo);
                startActivityForResult(this, DeviceTypeActivity.class, bundle, REQUEST_CODE_DEVICE_ICON);
                overridePendingTransition(R.anim.anim_right_enter_300,R.anim.anim_left_exit_300);
                break;
            case R.id.isv_electricity:
                // Screens that need the loaded setting do nothing until deviceSetting exists.
                if (deviceSetting == null) return;
                bundle.putParcelable("device_setting", deviceSetting);
                startActivity(this, ElectricityActivity.class, bundle);
                overridePendingTransition(R.anim.anim_right_enter_300,R.anim.anim_left_exit_300);
                break;
            case R.id.isv_timing://定时
                openTiming();
                break;
            case R.id.isv_over_under_voltage://过欠压
                if (isFastClick())return;
                if (deviceSetting == null) return;
                bundle.putParcelable("device_setting", deviceSetting);
                bundle.putBoolean("isUnderOverVoltageUse", isUnderOverVoltageUse);
                bundle.putInt("uv_v", uv_v);
                bundle.putInt("ov_v", ov_v);
                bundle.putBoolean("isUnderOverVoltageBreak", isUnderOverVoltageBreak);
                startActivityForResult(this, OverAndUnderVoltageActivity.class, bundle, REQUEST_CODE_OVER_UNDER_VOLTAGE);
                overridePendingTransition(R.anim.anim_right_enter_300,R.anim.anim_left_exit_300);
                break;
            case R.id.isv_overload://过载
                if (isFastClick())return;
                if (deviceSetting == null) return;
                bundle.putParcelable("device_setting", deviceSetting);
                // The row text, not the cached oa_v integer, is passed on.
                String oa_v_format = isvOverload.getRightValue();
                bundle.putString("oa_v", oa_v_format);
                startActivityForResult(this, OverLoadActivity.class, bundle, REQUEST_CODE_OVER_LOAD);
                overridePendingTransition(R.anim.anim_right_enter_300,R.anim.anim_left_exit_300);
                break;
            case R.id.isv_maximum://最大开启时间
                if (isFastClick())return;
                if (deviceSetting == null) return;
                bundle.putParcelable("device_setting", deviceSetting);
                startActivityForResult(this, MaximumActivity.class, bundle, REQUEST_CODE_MAXIMUN);
                overridePendingTransition(R.anim.anim_right_enter_300,R.anim.anim_left_exit_300);
                break;
        }
    }

    //子页面返回新的设置信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listed code, including the literal 18, reloads the same way. resultCode is not
        // checked.
        if (requestCode == REQUEST_CODE_DEVICE_ICON ||
                requestCode == 18 || requestCode == REQUEST_CODE_MAXIMUN ||
                requestCode == REQUEST_CODE_OVER_UNDER_VOLTAGE || requestCode == REQUEST_CODE_OVER_LOAD) {
            //重新赋值
            if (data == null) return;
            deviceSetting = data.getParcelableExtra("device_setting");
            onSettingLoaded(deviceSetting);
        }
    }
}
