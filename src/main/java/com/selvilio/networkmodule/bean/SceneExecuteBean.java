/*
 * Holds one scene execution entry with its room, floor, device type, icon, selection and ordering
 * data, and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor walk the same fifteen fields in the same order, and CREATOR sends unparcelling
 * through that constructor. Both booleans travel as single bytes. Apart from that, the class is
 * plain getters and setters with no checks, so any field may be null or zero.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneExecuteBean implements Parcelable {

    private String executeNo;

    private int type;

    private String executeName;

    private String roomName;
    private String roomNo;
    private String floorNo;
    private String floorName;
    private String deviceTypeNo;
    private String iconType;

    private boolean roomVisible;
    private boolean isSelected;

    private String createTime;
    private int seq;
    private String roomCreateTime;
    private int roomSeq;

    /**
     * Leaves every field at its Java default: null strings, zero ints and false booleans, until
     * setters fill them.
     */
    public SceneExecuteBean() {

    }


    public String getCreateTime() {
        return this.createTime;
    }

    public String getDeviceTypeNo() {
        return this.deviceTypeNo;
    }

    public String getExecuteName() {
        return this.executeName;
    }

    public String getExecuteNo() {
        return this.executeNo;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public String getFloorNo() {
        return this.floorNo;
    }

    public String getIconType() {
        return this.iconType;
    }

    public String getRoomCreateTime() {
        return this.roomCreateTime;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public String getRoomNo() {
        return this.roomNo;
    }

    public int getRoomSeq() {
        return this.roomSeq;
    }

    public int getSeq() {
        return this.seq;
    }

    public int getType() {
        return this.type;
    }

    public boolean isRoomVisible() {
        return this.roomVisible;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceTypeNo(String deviceTypeNo) {
        this.deviceTypeNo = deviceTypeNo;
    }

    public void setExecuteName(String executeName) {
        this.executeName = executeName;
    }

    public void setExecuteNo(String executeNo) {
        this.executeNo = executeNo;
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

    /**
     * The parameter is named selected, but it sets the isSelected field that isSelected() returns.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel needs no special content
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel format: the Parcel constructor reads in exactly this
        // sequence, so adding, removing or moving a write without the matching read shifts every
        // later value.
        dest.writeString(this.executeNo);
        dest.writeInt(this.type);
        dest.writeString(this.executeName);
        dest.writeString(this.roomName);
        dest.writeString(this.roomNo);
        dest.writeString(this.floorNo);
        dest.writeString(this.floorName);
        dest.writeString(this.deviceTypeNo);
        dest.writeString(this.iconType);
        // Each boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.roomVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        dest.writeInt(this.seq);
        dest.writeString(this.roomCreateTime);
        dest.writeInt(this.roomSeq);
    }

    /**
     * Rebuilds an instance by reading values back in the order writeToParcel wrote them; if the
     * two sides drift apart, values are silently given to the wrong fields, for example the type
     * int to a later field.
     */
    public SceneExecuteBean(Parcel in) {
        this.executeNo = in.readString();
        this.type = in.readInt();
        this.executeName = in.readString();
        this.roomName = in.readString();
        this.roomNo = in.readString();
        this.floorNo = in.readString();
        this.floorName = in.readString();
        this.deviceTypeNo = in.readString();
        this.iconType = in.readString();
        this.roomVisible = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.createTime = in.readString();
        this.seq = in.readInt();
        this.roomCreateTime = in.readString();
        this.roomSeq = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances and typed arrays when
     * unparcelling; newArray only allocates and leaves each slot null.
     */
    public static final Creator<SceneExecuteBean> CREATOR = new Creator<SceneExecuteBean>() {
        @Override
        public SceneExecuteBean createFromParcel(Parcel source) {
            return new SceneExecuteBean(source);
        }

        @Override
        public SceneExecuteBean[] newArray(int size) {
            return new SceneExecuteBean[size];
        }
    };
}
