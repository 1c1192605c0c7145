/*
 * Device subtype that adds one typed value field, the DimmerDeviceValue nested in Device.
 */
package com.selvilio.networkmodule.bean;

public class DimmerDevice extends Device {
    private DimmerDeviceValue value;

    public DimmerDeviceValue getValue() {
        return value;
    }

    public void setValue(DimmerDeviceValue value) {
        this.value = value;
    }
}
