package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A room of the current house, stored in the table "room" and keyed by roomNo alone. The fields
 * are public because RoomDao_Impl reads and writes them directly; their names are also the JSON
 * keys of the server's room objects. floorName is not sent with a room: it is copied from the
 * room's floor after loading. Passed between screens as a Parcelable (single rooms and room
 * lists).
 */
@Entity(tableName = "room", primaryKeys = {"roomNo"})
public class Room implements Parcelable {

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    // The whole primary key. Room requires it to be non-null, so a room without a roomNo cannot be
    // stored.
    @NonNull
    @ColumnInfo(name = "roomNo")
    public String roomNo;
    @ColumnInfo(name = "houseNo")
    public String houseNo;
    @ColumnInfo(name = "floorNo")
    public String floorNo;
    // Once copied from the floor, it is stored in the row, so a room read back from the table has
    // it without the floor.
    @ColumnInfo(name = "floorName")
    public String floorName;
    @ColumnInfo(name = "roomName")
    public String roomName;
    @ColumnInfo(name = "createTime")
    public String createTime;
    /**
     * Sort position within the house; 99 marks a room that goes after all others.
     */
    @ColumnInfo(name = "seq")
    public int seq;

    public Room() {}

    // Reads fields in exactly the order writeToParcel writes them.
    public Room(Parcel in) {
        roomNo = in.readString();
        houseNo = in.readString();
        floorNo = in.readString();
        floorName = in.readString();
        roomName = in.readString();
        createTime = in.readString();
        seq = in.readInt();
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getRoomName() {
        return roomName;
    }

    @NonNull
    public String getRoomNo() {
        return roomNo;
    }

    public int getSeq() {
        return seq;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public int describeContents() {
        // None of the written fields is a file descriptor, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order of Room(Parcel). A field added here must be read at
        // the same position there, or every later field is read wrongly.
        dest.writeString(roomNo);
        dest.writeString(houseNo);
        dest.writeString(floorNo);
        dest.writeString(floorName);
        dest.writeString(roomName);
        dest.writeString(createTime);
        dest.writeInt(seq);
    }
}
