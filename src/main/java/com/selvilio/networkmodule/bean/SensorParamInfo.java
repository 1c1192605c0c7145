/*
 * Stores one sensor setting parameter, made of a setting type and subtype with their descriptions,
 * a min-max range, a unit, a house number and a default flag, both as a Room table row and as a
 * Parcelable. writeToParcel and the Parcel constructor use the same nine-field order, and CREATOR
 * sends unparcelling through that constructor.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;

/**
 * Rows are keyed by the settingType and settingSubType pair; houseNo is not part of the key, so
 * two objects with the same pair but different houses map to one row.
 */
@Entity(tableName = "sensorParamInfo", primaryKeys = {"settingType", "settingSubType"})
public class SensorParamInfo implements Parcelable {

    private String houseNo;

    // isDefault is an int flag rather than a boolean, and it is stored and parcelled as an int.
    private int isDefault;

    /**
     * 设置类型
     */
    private int settingType;

    private String settingTypeDesc;

    /**
     * 设置子类型
     */
    private int settingSubType;

    private String settingSubTypeDesc;

    // minValue and maxValue are stored as given; nothing here checks that minValue is not above
    // maxValue.
    private int minValue;

    private int maxValue;

    /**
     * 单位
     */
    private String unit;

    // Leaves strings null and ints zero; setters fill the object afterwards.
    public SensorParamInfo() {

    }

    public String getHouseNo() {
        return houseNo;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getSettingSubType() {
        return settingSubType;
    }

    public String getSettingSubTypeDesc() {
        return settingSubTypeDesc;
    }

    public int getSettingType() {
        return settingType;
    }

    public String getSettingTypeDesc() {
        return settingTypeDesc;
    }

    public String getUnit() {
        return unit;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setSettingSubType(int settingSubType) {
        this.settingSubType = settingSubType;
    }

    public void setSettingSubTypeDesc(String settingSubTypeDesc) {
        this.settingSubTypeDesc = settingSubTypeDesc;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    public void setSettingTypeDesc(String settingTypeDesc) {
        this.settingTypeDesc = settingTypeDesc;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes houseNo, isDefault, settingType, settingTypeDesc, settingSubType,
        // settingSubTypeDesc, minValue, maxValue and unit in that order; the Parcel constructor
        // must read in this exact order.
        dest.writeString(this.houseNo);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.settingType);
        dest.writeString(this.settingTypeDesc);
        dest.writeInt(this.settingSubType);
        dest.writeString(this.settingSubTypeDesc);
        dest.writeInt(this.minValue);
        dest.writeInt(this.maxValue);
        dest.writeString(this.unit);
    }

    public SensorParamInfo(Parcel in) {
        this.houseNo = in.readString();
        this.isDefault = in.readInt();
        this.settingType = in.readInt();
        this.settingTypeDesc = in.readString();
        this.settingSubType = in.readInt();
        this.settingSubTypeDesc = in.readString();
        this.minValue = in.readInt();
        this.maxValue = in.readInt();
        this.unit = in.readString();
    }

    // Used by Android to rebuild instances from a parcel; newArray leaves every slot null.
    public static final Creator<SensorParamInfo> CREATOR = new Creator<SensorParamInfo>() {
        @Override
        public SensorParamInfo createFromParcel(Parcel source) {
            return new SensorParamInfo(source);
        }

        @Override
        public SensorParamInfo[] newArray(int size) {
            return new SensorParamInfo[size];
        }
    };
}
