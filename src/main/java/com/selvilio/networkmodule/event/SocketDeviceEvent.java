/*
 * Wraps the Device given to the constructor; the socket key is set separately through its setter
 * and reads null until then.
 */
package com.selvilio.networkmodule.event;

import com.selvilio.networkmodule.bean.Device;

public class SocketDeviceEvent {

    public Device device;
    private String socketKey;

    public SocketDeviceEvent(Device device) {
        this.device = device;
    }

    public String getSocketKey() {
        return socketKey;
    }

    public void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }
}
