/*
 * Holds one electricity data point keyed by year, month, day and hour with an int record type. It
 * carries a float value, a float total fee and a flag that marks the point as virtual data.
 */
package com.selvilio.networkmodule.bean;

public class ElectInfo {
    public ElectInfo() {
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public float getElecTotalFee() {
        return elecTotalFee;
    }

    public void setElecTotalFee(float elecTotalFee) {
        this.elecTotalFee = elecTotalFee;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isVirtualData() {
        return isVirtualData;
    }

    /**
     * The field is named isVirtualData, but the accessors are isVirtualData and setVirtualData, so
     * bean tools that map by accessor name see a property called virtualData.
     */
    public void setVirtualData(boolean virtualData) {
        isVirtualData = virtualData;
    }

    private int day;
    private float elecTotalFee;
    private int hour;
    private int month;
    private int recordType;
    private float value;
    private int year;
    private boolean isVirtualData;
}
