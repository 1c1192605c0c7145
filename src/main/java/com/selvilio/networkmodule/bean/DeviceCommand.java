/*
 * Describes one device command both as a Room row in the deviceCommand table and as a Parcelable.
 * The Parcel constructor reads the eight fields in exactly the order writeToParcel writes them,
 * starting with the id and the timespan, so the two methods must always change together.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "deviceCommand")
public class DeviceCommand implements Parcelable {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    /**
     * With autoGenerate set, Room treats an id of 0 as unset and assigns a new key on insert, so a
     * new command should keep 0 until it is saved.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    public long getTimespan() {
        return timespan;
    }

    public void setTimespan(long timespan) {
        this.timespan = timespan;
    }

    /**
     * Columns without ColumnInfo take their field names. value, code and deviceSubTypeNo are
     * declared NonNull, so Room creates them as NOT NULL columns, and an insert fails if any of
     * them is null.
     */
    private long timespan;
    @NonNull
    private String value;
    private String name;
    @NonNull
    private String code;
    @NonNull
    private String deviceSubTypeNo;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    private String dataType;

    public DeviceCommand() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String desc;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @NonNull
    public String getDeviceSubTypeNo() {
        return deviceSubTypeNo;
    }

    public void setDeviceSubTypeNo(@NonNull String deviceSubTypeNo) {
        this.deviceSubTypeNo = deviceSubTypeNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes, in order, id, timespan, code, name, deviceSubTypeNo, dataType, value and desc. If a
     * field is added or moved here and not in the Parcel constructor, every later field is read
     * from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.timespan);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.deviceSubTypeNo);
        dest.writeString(this.dataType);
        dest.writeString(this.value);
        dest.writeString(this.desc);
    }

    /**
     * Reads the fields back in the same sequence that writeToParcel used.
     */
    public DeviceCommand(Parcel in) {
        this.id = in.readInt();
        this.timespan = in.readLong();
        this.code = in.readString();
        this.name = in.readString();
        this.deviceSubTypeNo = in.readString();
        this.dataType = in.readString();
        this.value = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<DeviceCommand> CREATOR = new Creator<DeviceCommand>() {
        @Override
        public DeviceCommand createFromParcel(Parcel source) {
            return new DeviceCommand(source);
        }

        @Override
        public DeviceCommand[] newArray(int size) {
            return new DeviceCommand[size];
        }
    };
}
