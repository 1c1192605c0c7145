/*
 * Specialises Device with a typed value field of Device.TYLightDeviceValue, exposed through a
 * getter and a setter.
 */
package com.selvilio.networkmodule.bean;

public class TYLightDevice extends Device {
    private Device.TYLightDeviceValue value;

    public Device.TYLightDeviceValue getValue() {
        return value;
    }

    public void setValue(Device.TYLightDeviceValue value) {
        this.value = value;
    }
}
