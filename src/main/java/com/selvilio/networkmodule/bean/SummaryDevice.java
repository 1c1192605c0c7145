/*
 * Wraps a Device together with a title and type, plus placement data: the floor and room numbers
 * and the creation times and sequence numbers of the device, its room and its floor. It is a plain
 * holder with getters and setters, no Parcelable support and no checks, so any field may be null
 * or zero.
 */
package com.selvilio.networkmodule.bean;

public class SummaryDevice {
    private String createTime;
    /**
     * The wrapped Device is held by reference; setDevice stores the given object itself, not a
     * copy.
     */
    private Device device;
    private String floorCreateTime;

    public String getFloorNo() {
        return floorNo;
    }

    private String floorNo;

    public int getFloorSeq() {
        return floorSeq;
    }

    private int floorSeq;

    public String getRoomNo() {
        return roomNo;
    }

    private String roomNo;
    private String roomCreateTime;
    private int roomSeq;
    /**
     * seq belongs to the device itself, while roomSeq and floorSeq are kept separately for its
     * room and its floor.
     */
    private int seq;
    private String title;
    private int type;

    public String getCreateTime() {
        return createTime;
    }

    public Device getDevice() {
        return device;
    }

    public String getFloorCreateTime() {
        return floorCreateTime;
    }

    public String getRoomCreateTime() {
        return roomCreateTime;
    }

    public int getRoomSeq() {
        return roomSeq;
    }

    public int getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setFloorCreateTime(String floorCreateTime) {
        this.floorCreateTime = floorCreateTime;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setFloorSeq(int floorSeq) {
        this.floorSeq = floorSeq;
    }

    public void setRoomCreateTime(String roomCreateTime) {
        this.roomCreateTime = roomCreateTime;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomSeq(int roomSeq) {
        this.roomSeq = roomSeq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
