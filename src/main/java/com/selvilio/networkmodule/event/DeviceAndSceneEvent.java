/*
 * Carries device and scene lists together; the constructor stores the caller's list references
 * directly, without copying them.
 */
package com.selvilio.networkmodule.event;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Scene;

import java.util.List;

public class DeviceAndSceneEvent {
    public List<Device> allDevices;
    public List<Scene> allScenes;

    public DeviceAndSceneEvent(List<Device> allDevices, List<Scene> allScenes) {
        this.allDevices = allDevices;
        this.allScenes = allScenes;
    }
}
