/*
 * Reports the online or offline state of one device number, together with a type string, all in
 * public fields.
 */
package com.selvilio.networkmodule.event;

public class SocketDeviceOnlineEvent {
    public String deviceNo;
    public boolean isOnline;
    public String type;

    public SocketDeviceOnlineEvent(String deviceNo, boolean isOnline, String type) {
        this.deviceNo = deviceNo;
        this.isOnline = isOnline;
        this.type = type;
    }
}
