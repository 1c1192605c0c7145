/*
 * Specialises Device with a typed value field of Device.SensorDeviceValue, exposed through a
 * getter and a setter.
 */
package com.selvilio.networkmodule.bean;

public class SensorDevice extends Device {
    private Device.SensorDeviceValue value;

    public Device.SensorDeviceValue getValue() {
        return value;
    }

    public void setValue(Device.SensorDeviceValue value) {
        this.value = value;
    }
}
