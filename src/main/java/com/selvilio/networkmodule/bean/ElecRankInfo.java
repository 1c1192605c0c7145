/*
 * Holds one electricity record keyed by year, month, day and hour with an int record type, plus a
 * list of readings, each pairing a device number with a float value.
 */
package com.selvilio.networkmodule.bean;

import java.util.List;

public class ElecRankInfo {
    public int getDay() {
        return day;
    }

    public List<DeviceElecInfo> getDeviceElecInfo() {
        return deviceElecInfo;
    }

    public int getHour() {
        return hour;
    }

    public int getMonth() {
        return month;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDeviceElecInfo(List<DeviceElecInfo> deviceElecInfo) {
        this.deviceElecInfo = deviceElecInfo;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * The date parts are separate int fields with no range checks. The list is not initialised, so
     * it stays null until setDeviceElecInfo is called.
     */
    private int day;
    private List<DeviceElecInfo> deviceElecInfo;
    private int hour;
    private int month;
    private int recordType;
    private int year;

    /**
     * One device's entry in the record: its device number as a string and a float value whose unit
     * this code does not fix.
     */
    public static class DeviceElecInfo {
        public String getDeviceNo() {
            return deviceNo;
        }

        public float getValue() {
            return value;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setValue(float value) {
            this.value = value;
        }

        private String deviceNo;
        private float value;
    }
}
