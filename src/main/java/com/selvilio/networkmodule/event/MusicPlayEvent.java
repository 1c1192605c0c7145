/*
 * Pairs a device number with a play value kept as a raw string.
 */
package com.selvilio.networkmodule.event;

public class MusicPlayEvent {
    public String deviceNo;
    public String socketValue;

    public MusicPlayEvent(String deviceNo, String socketValue) {
        this.deviceNo = deviceNo;
        this.socketValue = socketValue;
    }
}
