package com.selvilio.networkmodule.bean;

/**
 * One message or log entry as the server lists it under "messages" (message/infos and
 * message/logInfos): its id, text, creation time, short code and type name, and the house, floor
 * and room it concerns. showTitle, showYear and showBottom are list layout flags set by the
 * screens (date header, year in the header, bottom line) and never come from the server.
 */
public class MessageDetail {

    /**
     * A primitive int, so a message sent without an id reads as 0.
     */
    private int id;
    private String content;
    private String createTime;
    private String shortCode;
    private String typeName;
    private String houseName;
    private String floorName;
    private String roomName;
    /**
     * The layout flags default to false, so a freshly parsed message shows no date header, no year
     * and no bottom line until a screen sets them.
     */
    private boolean showTitle;
    private boolean showYear;
    private boolean showBottom;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowYear() {
        return showYear;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    /**
     * The only server field with a setter, so screens can rewrite the creation text after parsing.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowYear(boolean showYear) {
        this.showYear = showYear;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }
}
