/*
 * Carries the device list given to its constructor, stored by reference in a public field.
 */
package com.selvilio.networkmodule.event;

import com.selvilio.networkmodule.bean.Device;

import java.util.List;

public class SwitchHouseEvent {
    public List<Device> deviceList;
    public SwitchHouseEvent(List<Device> deviceList){
        this.deviceList = deviceList;
    }
}
