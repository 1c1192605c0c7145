/*
 * Device subtype that adds one ACDeviceValue, read and replaced through its getter and setter.
 */
package com.selvilio.networkmodule.bean;

public class ACDevice extends Device {

    private ACDeviceValue value;

    public ACDeviceValue getValue() {
        return value;
    }

    public void setValue(ACDeviceValue value) {
        this.value = value;
    }
}
