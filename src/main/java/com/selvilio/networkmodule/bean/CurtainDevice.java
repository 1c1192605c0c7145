/*
 * Device subtype that adds one CurtainDeviceValue, read and replaced through its getter and
 * setter.
 */
package com.selvilio.networkmodule.bean;

public class CurtainDevice extends Device {

    private CurtainDeviceValue value;

    public CurtainDeviceValue getValue() {
        return value;
    }

    public void setValue(CurtainDeviceValue value) {
        this.value = value;
    }
}
