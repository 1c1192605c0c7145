package com.selvilio.networkmodule.bean;

/**
 * Device subtype whose value is held as a Device.MusicDeviceValue.
 */
public class MusicDevice extends Device {
    /**
     * Typed value of this subtype; null until set or parsed.
     */
    private Device.MusicDeviceValue value;

    public Device.MusicDeviceValue getValue() {
        return value;
    }

    public void setValue(Device.MusicDeviceValue value) {
        this.value = value;
    }
}
