/*
 * Carries one attribute update for a device: the key, its value typed as Object so any payload
 * fits, a switchV string, and a type string.
 */
package com.selvilio.networkmodule.event;

public class SocketDeviceSwitchEvent {
    public String deviceNo;
    public String socketKey;
    public Object socketValue;
    public String switchV;
    public String type;

    public SocketDeviceSwitchEvent(String deviceNo, String socketKey, Object socketValue, String switchV, String type) {
        this.deviceNo = deviceNo;
        this.socketKey = socketKey;
        this.socketValue = socketValue;
        this.switchV = switchV;
        this.type = type;
    }
}
