/*
 * Air conditioner settings screen: shows the timer count and the maximum-open-time limit from a
 * DeviceSetting, and opens the timing, maximum-time and log screens. onSettingLoaded renders a
 * setting. onActivityResult renders it again when a child screen returns an updated DeviceSetting,
 * and also stores it in the inherited deviceSetting field.
 */
package cn.com.selvilio.duwi_home.device.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity;
import cn.com.selvilio.duwi_home.device.light.MaximumActivity;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.DeviceSetting;

@SuppressLint("NonConstantResourceId")
public class AirConditionerSettingActivity extends BaseDeviceSettingActivity {

    @BindView(R.id.isv_timing)
    public ItemSettingView isvTiming;
    @BindView(R.id.isv_maximum)
    public ItemSettingView isvMaximum;

    /**
     * Request code for the maximum-open-time screen; onActivityResult handles its result the same
     * way as request code 18.
     */
    private static final int REQUEST_CODE_MAXIMUN = 257;

    @Override
    public int getTopLayoutId() {
        return R.layout.activity_air_conditioner_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public int getBottomLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void onSettingLoaded(DeviceSetting deviceSetting) {
        isvTiming.setRightValue(String.format(getString(R.string.device_timing), deviceSetting.getTimeSettingQuantity()));
        // Only the exact string 1 counts as enabled; any other value shows the disabled text.
        if (deviceSetting.getIsUseLongestOpenTime().equals("1")) {
            int min = Integer.parseInt(deviceSetting.getLongestOpenTime());
            // Above 50 the value is shown in the hour format using integer division, so 120 gives
            // 2 and 90 gives 1; at 50 or less it is shown unchanged in the minute format, so 30
            // gives 30.
            if (min > 50) {
                isvMaximum.setRightValue(String.format(getString(R.string.device_maximum_opening_time_hour), min / 60));
            } else {
                isvMaximum.setRightValue(String.format(getString(R.string.device_maximum_opening_time_min), min));
            }
        } else {
            isvMaximum.setRightValue(getString(R.string.dis_able));
        }
    }

    @Override
    public void finished() {
        onBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code is handled whenever data is non-null, whatever the resultCode: the
        // returned device_setting extra becomes the current setting and is rendered.
        if ((requestCode == 18 || requestCode == REQUEST_CODE_MAXIMUN) && data != null) {
            onSettingLoaded(deviceSetting = (DeviceSetting) data.getParcelableExtra("device_setting"));
        }
    }

    @OnClick({R.id.isv_log, R.id.isv_maximum, R.id.isv_timing})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.isv_timing:
                openTiming();
                break;
            case R.id.isv_maximum:
                // isFastClick blocks repeated taps, and the screen opens only after a setting has
                // loaded, because it is passed the current DeviceSetting.
                if (!BaseActivity.isFastClick() && deviceSetting != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_setting", deviceSetting);
                    startActivityForResult(this, MaximumActivity.class, bundle, REQUEST_CODE_MAXIMUN);
                    overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
                }
                break;
            case R.id.isv_log:
                openDeviceLog();
                break;
        }
    }
}
