/*
 * Stores one scene both as a Room row and as a Parcelable. The Parcel constructor and
 * writeToParcel are a pair that must name the same fields in the same order with the same read and
 * write types. Adding a column therefore means adding it at the same position in both, or every
 * later field is read from the wrong place. Room builds instances with the no-argument
 * constructor, reads public columns directly and reaches the private ones through their getters
 * and setters.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A scene of the current house, stored in the table "scene" and keyed by sceneNo alone. The field
 * names are also the JSON keys of the server's scene objects. showExecuteState, success and
 * isLoading are screen state of the scene's card (an execution shown as running, then as
 * succeeded or failed); they are stored with the row but never sent by the server. Passed between
 * screens as the Parcelable extra "scene".
 */
@Entity(tableName = "scene", primaryKeys = {"sceneNo"})
public class Scene implements Parcelable {

    // Android finds this public static field by the name CREATOR when it rebuilds a Scene from a
    // Parcel, so the field cannot be renamed or made non-static.
    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        // Lets the framework allocate a typed array when a parcel holds several scenes.
        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    // sceneNo alone is the primary key, so it must be non-null, and two scenes with the same
    // sceneNo map to one row.
    @NonNull
    @ColumnInfo(name = "sceneNo")
    public String sceneNo;
    @ColumnInfo(name = "sceneName")
    public String sceneName;
    // From here on the columns are private, so Room depends on each matching getter and setter
    // below; removing or renaming one of a pair breaks the generated DAO code.
    @ColumnInfo(name = "houseNo")
    private String houseNo;
    @ColumnInfo(name = "roomNo")
    private String roomNo;
    @ColumnInfo(name = "roomName")
    private String roomName;
    @ColumnInfo(name = "floorNo")
    private String floorNo;
    @ColumnInfo(name = "floorName")
    private String floorName;
    @ColumnInfo(name = "icon")
    private String icon;
    @ColumnInfo(name = "isManualExecute")
    private boolean isManualExecute;
    @ColumnInfo(name = "isFavorite")
    private boolean isFavorite;
    @ColumnInfo(name = "favoriteTime")
    private String favoriteTime;
    @ColumnInfo(name = "seq")
    private int seq;
    @ColumnInfo(name = "createTime")
    private String createTime;
    @ColumnInfo(name = "updateTime")
    private String updateTime;
    @ColumnInfo(name = "isUse")
    private boolean isUse;
    @ColumnInfo(name = "timeZone")
    private String timeZone;
    @ColumnInfo(name = "showExecuteState")
    private boolean showExecuteState;
    @ColumnInfo(name = "success")
    private boolean success;
    @ColumnInfo(name = "isLoading")
    private boolean isLoading;

    // Room and the CREATOR-less paths build empty scenes through this constructor before filling
    // the fields.
    public Scene() {}

    // Reads the fields in exactly the order writeToParcel writes them.
    public Scene(Parcel in) {
        sceneNo = in.readString();
        sceneName = in.readString();
        houseNo = in.readString();
        roomNo = in.readString();
        roomName = in.readString();
        floorNo = in.readString();
        floorName = in.readString();
        icon = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written by writeToParcel round-trips; for
        // example, isFavorite true is written as 1 and read back as true.
        isManualExecute = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        favoriteTime = in.readString();
        // seq is the only int in the sequence; reading it with readString, or moving it, would
        // shift every field after it.
        seq = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        isUse = in.readByte() != 0;
        timeZone = in.readString();
        // The three card-state flags are copied too, so a scene parcelled while its execution
        // shows as running arrives with isLoading still true.
        showExecuteState = in.readByte() != 0;
        success = in.readByte() != 0;
        isLoading = in.readByte() != 0;
    }

    @NonNull
    public String getSceneNo() {
        return sceneNo;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getIsManualExecute() {
        return isManualExecute;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public String getFavoriteTime() {
        return favoriteTime;
    }

    public int getSeq() {
        return seq;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isUse() {
        return isUse;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isShowExecuteState() {
        return showExecuteState;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setSceneNo(@NonNull String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsManualExecute(boolean isManualExecute) {
        this.isManualExecute = isManualExecute;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFavoriteTime(String favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    // This setter drops the "is" prefix and pairs with isUse(), unlike setIsManualExecute and
    // setIsFavorite.
    public void setUse(boolean isUse) {
        this.isUse = isUse;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setShowExecuteState(boolean showExecuteState) {
        this.showExecuteState = showExecuteState;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    // Zero means the parcel carries no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract for Scene(Parcel): name and location strings first, then
        // the flags, favorite time, seq, timestamps and card state.
        dest.writeString(sceneNo);
        dest.writeString(sceneName);
        dest.writeString(houseNo);
        dest.writeString(roomNo);
        dest.writeString(roomName);
        dest.writeString(floorNo);
        dest.writeString(floorName);
        dest.writeString(icon);
        // Booleans go out as a single byte each, 1 for true and 0 for false, matching the
        // readByte() != 0 checks in the constructor.
        dest.writeByte((byte) (isManualExecute ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(favoriteTime);
        dest.writeInt(seq);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeByte((byte) (isUse ? 1 : 0));
        dest.writeString(timeZone);
        dest.writeByte((byte) (showExecuteState ? 1 : 0));
        dest.writeByte((byte) (success ? 1 : 0));
        // isLoading is written last because the constructor reads it last; any new field belongs
        // after it in both places.
        dest.writeByte((byte) (isLoading ? 1 : 0));
    }
}
