/*
 * Describes one permission entry tied to a room and floor, plus a selection flag, and passes it as
 * a Parcelable. writeToParcel writes the permission, room, floor and device fields, then two
 * booleans as bytes, then the timestamps and sequence numbers, and the Parcel constructor reads
 * the same sequence back. The parcel order is not the field declaration order: roomSeq travels
 * last and isSelected sits between roomVisible and createTime, so changes must follow
 * writeToParcel rather than the field list.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HousePermissionBean implements Parcelable {

    public static final Creator<HousePermissionBean> CREATOR = new Creator<HousePermissionBean>() {
        @Override
        public HousePermissionBean createFromParcel(Parcel in) {
            return new HousePermissionBean(in);
        }

        @Override
        public HousePermissionBean[] newArray(int size) {
            return new HousePermissionBean[size];
        }
    };

    private String permissionNo;
    private int type;

    private String permissionName;
    private String roomName;
    private String roomNo;

    private String floorNo;
    private String floorName;
    /**
     * Declared among the floor fields but written last in the Parcel, after roomCreateTime.
     */
    private int roomSeq;

    private String deviceTypeNo;
    private String iconType;
    private boolean roomVisible;

    private String createTime;
    private int seq;
    private String roomCreateTime;


    public String getPermissionNo() {
        return permissionNo;
    }

    public void setPermissionNo(String permissionNo) {
        this.permissionNo = permissionNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceTypeNo() {
        return deviceTypeNo;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getIconType() {
        return iconType;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNo() {
        return roomNo;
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

    public int getType() {
        return type;
    }

    public boolean isRoomVisible() {
        return roomVisible;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceTypeNo(String deviceTypeNo) {
        this.deviceTypeNo = deviceTypeNo;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setRoomCreateTime(String roomCreateTime) {
        this.roomCreateTime = roomCreateTime;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomSeq(int roomSeq) {
        this.roomSeq = roomSeq;
    }

    public void setRoomVisible(boolean roomVisible) {
        this.roomVisible = roomVisible;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HousePermissionBean() {}

    /**
     * Each boolean is stored as one byte and any nonzero byte reads as true, so 1 gives true and 0
     * gives false. isSelected is restored here, replacing its false initializer, so a selected
     * item stays selected after a Parcel round trip.
     */
    public HousePermissionBean(Parcel in) {
        permissionNo = in.readString();
        type = in.readInt();
        permissionName = in.readString();
        roomName = in.readString();
        roomNo = in.readString();
        floorNo = in.readString();
        floorName = in.readString();
        deviceTypeNo = in.readString();
        iconType = in.readString();
        roomVisible = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        createTime = in.readString();
        seq = in.readInt();
        roomCreateTime = in.readString();
        roomSeq = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two writeByte calls turn roomVisible and isSelected into 1 or 0; dropping the isSelected
     * byte here while keeping its readByte would make the constructor consume createTime's data as
     * isSelected and misread every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permissionNo);
        dest.writeInt(type);
        dest.writeString(permissionName);
        dest.writeString(roomName);
        dest.writeString(roomNo);
        dest.writeString(floorNo);
        dest.writeString(floorName);
        dest.writeString(deviceTypeNo);
        dest.writeString(iconType);
        dest.writeByte((byte) (roomVisible ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(createTime);
        dest.writeInt(seq);
        dest.writeString(roomCreateTime);
        dest.writeInt(roomSeq);
    }

    /**
     * Starts false, so instances from the no-argument constructor are unselected until setSelected
     * is called; it is still written to and read from the Parcel like the other fields.
     */
    private boolean isSelected = false;//是否选中

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
