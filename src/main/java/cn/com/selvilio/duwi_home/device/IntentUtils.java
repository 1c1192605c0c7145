/*
 * Chooses the control screen for a device from its type number and returns an Intent for it; the
 * caller starts it. Family checks run in order, and dimmers, curtains and sensors are narrowed
 * further by sub-type checks. Types that match no family open the venetian blinds screen.
 */
package cn.com.selvilio.duwi_home.device;

import android.app.Activity;
import android.content.Intent;

import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.device.ac.AirConditionerActivity;
import cn.com.selvilio.duwi_home.device.curtain.OCCurtainActivity;
import cn.com.selvilio.duwi_home.device.curtain.RollerCurtainActivity;
import cn.com.selvilio.duwi_home.device.curtain.VenetianBlindsActivity;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerActivity;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerAndColorTempActivity;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerRGBActivity;
import cn.com.selvilio.duwi_home.device.floor_heating.FloorHeatingActivity;
import cn.com.selvilio.duwi_home.device.light.LightActivity;
import cn.com.selvilio.duwi_home.device.music.HESMusicActivity;
import cn.com.selvilio.duwi_home.device.sensor.SensorActivity;
import cn.com.selvilio.duwi_home.device.sensor.SensorInductionActivity;
import cn.com.selvilio.duwi_home.device.ty.TYDimmerRGBActivity;

import com.selvilio.networkmodule.bean.Device;

public class IntentUtils {
    /**
     * 构建设备控制详情页的 Intent
     * @param activity 上下文
     * @param device 设备
     */
    public static Intent startDeviceActivity(Activity activity,Device device) {
        // Every branch below assigns this, so intent is always set before the putExtra call.
        Intent intent;
        String deviceTypeNo = device.getDeviceTypeNo();
        // Order matters: a type number goes to the first family check it passes, so relays are
        // tested before the dimmer, curtain and other families.
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            // 继电器
            intent = new Intent(activity, LightActivity.class);
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            // 空调
            intent = new Intent(activity, AirConditionerActivity.class);
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            // 地暖
            intent = new Intent(activity, FloorHeatingActivity.class);
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            // Plain dimming and colour-temperature types share one screen; any other dimmer-family
            // type that is neither goes to the RGB screen.
            if (DeviceUtils.isDimmerLight(deviceTypeNo)
                    || DeviceUtils.isDimmerColorTemp(deviceTypeNo)) {
                // 调光灯、色温灯
                intent = new Intent(activity, DimmerActivity.class);
            } else if (DeviceUtils.isDimmerAndColorTemp(deviceTypeNo)) {
                // 调光+色温
                intent = new Intent(activity, DimmerAndColorTempActivity.class);
            } else {
                // 彩灯
                intent = new Intent(activity, DimmerRGBActivity.class);
            }
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            // Curtain types that are neither open-close nor roller go to the venetian blinds
            // screen.
            if (DeviceUtils.isOCCurtain(deviceTypeNo)) {
                // 开合帘
                intent = new Intent(activity, OCCurtainActivity.class);
            } else if (DeviceUtils.isRollerCurtain(deviceTypeNo)) {
                // 卷帘
                intent = new Intent(activity, RollerCurtainActivity.class);
            } else {
                // 百叶帘
                intent = new Intent(activity, VenetianBlindsActivity.class);
            }
        } else if (DeviceUtils.isSensor(deviceTypeNo)) {
            // Only these two exact sensor type numbers use the presence screen; every other sensor
            // type gets the generic sensor screen.
            if ("7-008".equals(deviceTypeNo) || "7-009".equals(deviceTypeNo)) {
                // 感应人员存在
                intent = new Intent(activity, SensorInductionActivity.class);
            } else {
                // 其他传感器
                intent = new Intent(activity, SensorActivity.class);
            }
        } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            // 影音娱乐
            intent = new Intent(activity, HESMusicActivity.class);
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            // TY灯
            intent = new Intent(activity, TYDimmerRGBActivity.class);
        } else {
            // 未知设备
            intent = new Intent(activity, VenetianBlindsActivity.class);
        }
        // The target screen receives only the device number under the key device_no, not the
        // Device object, and must look the device up from it.
        intent.putExtra("device_no", device.deviceNo);
        return intent;
    }
}
