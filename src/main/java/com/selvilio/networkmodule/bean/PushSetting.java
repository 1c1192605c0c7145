package com.selvilio.networkmodule.bean;

/**
 * Push setting of one message type as systemSetting/push returns it under "pushSettings": whether
 * that type is pushed and the daily time window (startTime - endTime) for it.
 */
public class PushSetting {

    private int pushType;
    /**
     * Gson fills this from the JSON key isPush by field name; its getter is isIsPush, not isPush.
     */
    private boolean isPush;
    private String startTime;
    private String endTime;

    public int getPushType() {
        return pushType;
    }

    public boolean isIsPush() {
        return isPush;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
