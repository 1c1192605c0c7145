/*
 * Plain holder for one sensor record: a minimum, maximum and average value stamped with year,
 * month, day and hour, plus a record type, with getters and setters and no validation.
 */
package com.selvilio.networkmodule.bean;

public class SensorInfo {
    /**
     * The average is kept as a String while minValue and maxValue are ints, so any numeric use of
     * it needs parsing first.
     */
    private String avgValue;
    private int day;
    private int hour;
    private int maxValue;
    private int minValue;
    private int month;
    private int recordType;
    private int year;

    public String getAvgValue() {
        return avgValue;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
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

    public void setAvgValue(String avgValue) {
        this.avgValue = avgValue;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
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
}
