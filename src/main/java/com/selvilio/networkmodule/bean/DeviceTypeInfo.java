/*
 * Plain holder for a device sub-type name and number together with a device type number, with no
 * behaviour beyond getters and setters.
 */
package com.selvilio.networkmodule.bean;

public class DeviceTypeInfo {
    public String getDeviceSubTypeName() {
        return deviceSubTypeName;
    }

    public void setDeviceSubTypeName(String deviceSubTypeName) {
        this.deviceSubTypeName = deviceSubTypeName;
    }

    public String getDeviceSubTypeNo() {
        return deviceSubTypeNo;
    }

    public void setDeviceSubTypeNo(String deviceSubTypeNo) {
        this.deviceSubTypeNo = deviceSubTypeNo;
    }

    public String getDeviceTypeNo() {
        return deviceTypeNo;
    }

    public void setDeviceTypeNo(String deviceTypeNo) {
        this.deviceTypeNo = deviceTypeNo;
    }

    private String deviceSubTypeName;
    private String deviceSubTypeNo;
    private String deviceTypeNo;
}
