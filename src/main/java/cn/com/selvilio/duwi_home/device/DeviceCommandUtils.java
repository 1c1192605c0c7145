/*
 * Helpers over device data: one filters a command list by code, and one reads a device's on/off
 * state from the value object that matches its type number.
 */
package cn.com.selvilio.duwi_home.device;

import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备控制命令的工具类
 */
public class DeviceCommandUtils {

    /**
     * 根据命令类型(命令key)获取其对应的命令
     *
     * @param actionCode 命令key
     * @param commands   命令列表
     * @return 匹配的命令
     */
    public static List<DeviceCommand> getACCommandByCode(String actionCode, List<DeviceCommand> commands) {
        // Builds a new list in input order and keeps duplicates; it returns an empty list when
        // nothing matches. actionCode must be non-null because equals is called on it.
        List<DeviceCommand> sensorCommands = new ArrayList<>();
        for (DeviceCommand command : commands) {
            if (actionCode.equals(command.getCode())) {
                sensorCommands.add(command);
            }
        }
        return sensorCommands;
    }

    /**
     * The type checks run in order and the first match wins. The TY light's boolean becomes the
     * same on/off strings, and types outside these families report on.
     */
    public static String getDeviceSwitchValue(Device device) {
        String deviceTypeNo = device.getDeviceTypeNo();
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            return device.getRelayDeviceValue().getSwitchV();
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            return device.getDimmerDeviceValue().getSwitchV();
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            return device.getCurtainDeviceValue().getControl();
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            return device.getAcDeviceValue().getAc_switch();
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            return device.getFhDeviceValue().getFh_switch();
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            return device.getTyLightDeviceValue().isSwitch_led() ? "on" : "off";
        } else {
            return "on";
        }
    }
}
