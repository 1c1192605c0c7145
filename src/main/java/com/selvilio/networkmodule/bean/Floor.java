/*
 * Holds one floor row of the Room table floor, keyed by floorNo, and lets it pass between Android
 * components as a Parcelable. CREATOR rebuilds a Floor through the Parcel constructor, which must
 * read the five fields in exactly the order writeToParcel writes them.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Only floorNo forms the primary key, so a given floorNo identifies at most one row in floor, and
 * it is marked non-null to match.
 */
@Entity(tableName = "floor", primaryKeys = {"floorNo"})
public class Floor implements Parcelable {

    // Android looks up this public static field to rebuild Floor objects from a Parcel; newArray
    // returns an array of the requested size filled with nulls.
    public static final Creator<Floor> CREATOR = new Creator<Floor>() {
        @Override
        public Floor createFromParcel(Parcel in) {
            return new Floor(in);
        }

        @Override
        public Floor[] newArray(int size) {
            return new Floor[size];
        }
    };

    @ColumnInfo(name = "createTime")
    public String createTime;
    @ColumnInfo(name = "floorName")
    public String floorName;
    @NonNull
    @ColumnInfo(name = "floorNo")
    public String floorNo;
    @ColumnInfo(name = "houseNo")
    public String houseNo;
    @ColumnInfo(name = "seq")
    public int seq;

    public Floor() {}

    // Reads floorNo, houseNo, floorName, seq, createTime, the same order writeToParcel uses;
    // reordering one side alone makes values land in the wrong fields, for example floorName would
    // receive the houseNo text.
    public Floor(Parcel in) {
        floorNo = in.readString();
        houseNo = in.readString();
        floorName = in.readString();
        seq = in.readInt();
        createTime = in.readString();
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFloorName() {
        return floorName;
    }

    @NonNull
    public String getFloorNo() {
        return floorNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public int getSeq() {
        return seq;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorNo(@NonNull String floorNo) {
        this.floorNo = floorNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    // Returns 0 because no field is a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(floorNo);
        dest.writeString(houseNo);
        dest.writeString(floorName);
        dest.writeInt(seq);
        dest.writeString(createTime);
    }
}
