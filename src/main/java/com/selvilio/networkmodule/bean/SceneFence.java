/*
 * Describes a geofence tied to a scene, with a location, address and radius, a condition type and
 * an initial-trigger flag, and carries it between Android components as a Parcelable. The only
 * constructor reads from a Parcel, and writeToParcel writes the same eight fields in the same
 * order, so the two must change together.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 场景围栏
 */
public class SceneFence implements Parcelable {
    //围栏触发条件
    private int conditionType;
    //id
    private String id;
    //关联场景编号
    private String sceneNo;
    //围栏类型
    private int type;
    //围栏位置
    private String location;
    //围栏地址
    private String address;
    //围栏半径
    private int radius;
    //是否初始触发
    private boolean initTrigger;

    /**
     * Reads conditionType, id, sceneNo, type, location, address, radius and initTrigger in that
     * order, which matches writeToParcel; the initTrigger byte becomes true when it is non-zero.
     */
    public SceneFence(Parcel in) {
        conditionType = in.readInt();
        id = in.readString();
        sceneNo = in.readString();
        type = in.readInt();
        location = in.readString();
        address = in.readString();
        radius = in.readInt();
        initTrigger = in.readByte() != 0;

    }

    public String getAddress() {
        return address;
    }

    public int getConditionType() {
        return conditionType;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public int getRadius() {
        return radius;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public int getType() {
        return type;
    }

    public boolean isInitTrigger() {
        return initTrigger;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitTrigger(boolean initTrigger) {
        this.initTrigger = initTrigger;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conditionType);
        dest.writeString(id);
        dest.writeString(sceneNo);
        dest.writeInt(type);
        dest.writeString(location);
        dest.writeString(address);
        dest.writeInt(radius);
        // initTrigger is stored as a byte, 1 for true and 0 for false, which matches the non-zero
        // check on read.
        dest.writeByte((byte) (initTrigger ? 1 : 0));

    }

    /**
     * Lets Android rebuild fences from a parcel through the Parcel constructor; newArray returns
     * an array of nulls.
     */
    public static final Creator<SceneFence> CREATOR = new Creator<SceneFence>() {
        @Override
        public SceneFence createFromParcel(Parcel in) {
            return new SceneFence(in);
        }

        @Override
        public SceneFence[] newArray(int size) {
            return new SceneFence[size];
        }
    };
}
