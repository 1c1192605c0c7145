package cn.com.selvilio.duwi_home.device.dimmer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceTypeActivity;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.DeviceSetting;

/**
 * 调光灯设置界面: dimmers (plain, colour temperature, RGB) and the TY light. Below the shared
 * header it offers the dimmer type, the schedules and the log.
 */
@SuppressLint("NonConstantResourceId")
public class DimmerSettingActivity extends BaseDeviceSettingActivity {

    @BindView(R.id.isv_type)
    public ItemSettingView isvType;
    @BindView(R.id.isv_timing)
    public ItemSettingView isvTiming;

    private static final int REQUEST_CODE_DEVICE_TYPE = 256;

    @Override
    public int getTopLayoutId() {
        return R.layout.activity_dimmer_setting;
    }

    @Override
    public int getBottomLayoutId() {
        // The empty bottom layout leaves nothing below the rows of this page.
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {
        // Only the dimmer with colour temperature has types to choose (its DALI preset subtype
        // 3-003-002; DeviceTypeActivity polls dimmers until they confirm); the others have none.
        if (device == null || !DeviceUtils.isDimmerAndColorTemp(device.getDeviceTypeNo())) {
            // The row is only hidden, so onSettingLoaded still fills in its value.
            isvType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSettingLoaded(DeviceSetting setting) {
        // The number of schedules is filled into the device_timing text.
        isvTiming.setRightValue(String.format(getString(R.string.device_timing), setting.getTimeSettingQuantity()));
        isvType.setRightValue(setting.getDeviceSubTypeName());
    }

    @Override
    public void finished() {
        onBackPressed();
    }

    @OnClick({R.id.isv_type, R.id.isv_timing, R.id.isv_log})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.isv_type:
                // isFastClick stops a double tap from opening the type page twice.
                if (isFastClick() || device == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("device_no", deviceNo);
                // The new type is read back by onResume, which reloads the settings.
                startActivityForResult(this, DeviceTypeActivity.class, bundle, REQUEST_CODE_DEVICE_TYPE);
                overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
                break;
            case R.id.isv_timing:
                openTiming();
                break;
            case R.id.isv_log:
                openDeviceLog();
                break;
        }
    }
}
