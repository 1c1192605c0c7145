/*
 * Pairs a device number with an audio info object of the nested Device.MusicDeviceValue.AudioInfo
 * type, in public fields.
 */
package com.selvilio.networkmodule.event;

import com.selvilio.networkmodule.bean.Device;

public class MusicAudioEvent {
    public String deviceNo;
    public Device.MusicDeviceValue.AudioInfo audioInfo;

    public MusicAudioEvent(String deviceNo, Device.MusicDeviceValue.AudioInfo audioInfo) {
        this.deviceNo = deviceNo;
        this.audioInfo = audioInfo;
    }
}
