/*
 * Wraps a list of device commands; the caller's list reference is stored directly in a public
 * field.
 */
package com.selvilio.networkmodule.event;

import com.selvilio.networkmodule.bean.DeviceCommand;

import java.util.List;

public class DeviceCommandEvent {
    public List<DeviceCommand> deviceCommands;

    public DeviceCommandEvent(List<DeviceCommand> deviceCommands) {
        this.deviceCommands = deviceCommands;
    }
}
