/*
 * Plain bean for one time band: start and end time strings, a title, an int type, and separate
 * selected flags for the start time and the end time. It is not Parcelable, so none of this state
 * can be passed through a Parcel.
 */
package com.selvilio.networkmodule.bean;

public class ElectricPriceTime {
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public boolean isStartTimeSelected() {
        return startTimeSelected;
    }

    public void setStartTimeSelected(boolean startTimeSelected) {
        this.startTimeSelected = startTimeSelected;
    }

    public boolean isEndTimeSelected() {
        return endTimeSelected;
    }

    public void setEndTimeSelected(boolean endTimeSelected) {
        this.endTimeSelected = endTimeSelected;
    }

    private String startTime;
    private String endTime;
    private String timeTitle;
    private int type;
    private boolean startTimeSelected;
    private boolean endTimeSelected;

    /**
     * All strings start as null and both selected flags start as false until the setters run.
     */
    public ElectricPriceTime() {

    }


}
