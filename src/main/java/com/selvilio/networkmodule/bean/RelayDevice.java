package com.selvilio.networkmodule.bean;

/**
 * Device subtype whose value is held as a Device.RelayDeviceValue.
 */
public class RelayDevice extends Device {
    /**
     * Typed value of this subtype; null until set or parsed.
     */
    private Device.RelayDeviceValue value;

    public Device.RelayDeviceValue getValue() {
        return value;
    }

    public void setValue(Device.RelayDeviceValue value) {
        this.value = value;
    }
}
