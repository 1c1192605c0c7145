/*
 * Device subtype that adds one typed value field, the FHDeviceValue nested in Device.
 */
package com.selvilio.networkmodule.bean;

public class FHDevice extends Device {
    private FHDeviceValue value;

    public FHDeviceValue getValue() {
        return value;
    }

    public void setValue(FHDeviceValue value) {
        this.value = value;
    }
}
