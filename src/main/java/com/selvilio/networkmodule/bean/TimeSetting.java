/*
 * A timed schedule entry that carries a name, an owning house number, a trigger time, enabled and
 * repeat flags, period values, a command list, a time zone and timestamps, and that can travel as
 * a Parcelable. writeToParcel and the Parcel constructor handle the same twelve values in the same
 * order. Commands are held as generic maps rather than as the nested Command type, which is a
 * separate two-string Parcelable.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class TimeSetting implements Parcelable {

    private String timeSettingNo;
    private String timeSettingName;
    private String houseNo;
    private String settingTime;
    /**
     * Parceled as one byte; the accessors are getIsUse and setIsUse.
     */
    private boolean isUse;
    /**
     * Parceled as one byte, right after isUse.
     */
    private boolean isPeriod;
    private int startPeriod;
    private String timePeriod;
    private String createTime;
    /**
     * Each map goes through writeList and is written with a type tag. Every map value must be a
     * type that Parcel can write, or writing the parcel throws a RuntimeException.
     */
    private List<Map<String,Object>> commands;

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Declared after its accessors; in the parcel it comes after commands and before updateTime.
     */
    private String timeZone;

    private String updateTime;

    public TimeSetting() {
    }

    public String getTimeSettingNo() {
        return timeSettingNo;
    }

    public void setTimeSettingNo(String timeSettingNo) {
        this.timeSettingNo = timeSettingNo;
    }

    public String getTimeSettingName() {
        return timeSettingName;
    }

    public void setTimeSettingName(String timeSettingName) {
        this.timeSettingName = timeSettingName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getSettingTime() {
        return settingTime;
    }

    public void setSettingTime(String settingTime) {
        this.settingTime = settingTime;
    }

    public boolean getIsUse() {
        return isUse;
    }

    public void setIsUse(boolean isUse) {
        this.isUse = isUse;
    }

    public boolean getIsPeriod() {
        return isPeriod;
    }

    public void setIsPeriod(boolean isPeriod) {
        this.isPeriod = isPeriod;
    }

    public int getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(int startPeriod) {
        this.startPeriod = startPeriod;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<Map<String, Object>> getCommands() {
        return commands;
    }

    public void setCommands(List<Map<String, Object>> commands) {
        this.commands = commands;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timeSettingNo);
        dest.writeString(this.timeSettingName);
        dest.writeString(this.houseNo);
        dest.writeString(this.settingTime);
        // true becomes 1 and false becomes 0; the isPeriod byte follows directly.
        dest.writeByte((byte) (this.isUse ? 1 : 0));
        dest.writeByte((byte) (this.isPeriod ? 1 : 0));
        dest.writeInt(this.startPeriod);
        dest.writeString(this.timePeriod);
        dest.writeString(this.createTime);
        // A null list is written as count -1, and readArrayList then returns null.
        dest.writeList(this.commands);
        dest.writeString(this.timeZone);
        dest.writeString(this.updateTime);
    }

    /**
     * Reads each value in writeToParcel's order. Nothing in the parcel marks field boundaries, so
     * an added or reordered write must be matched here.
     */
    public TimeSetting(Parcel in) {
        this.timeSettingNo = in.readString();
        this.timeSettingName = in.readString();
        this.houseNo = in.readString();
        this.settingTime = in.readString();
        this.isUse = in.readByte() != 0;
        this.isPeriod = in.readByte() != 0;
        this.startPeriod = in.readInt();
        this.timePeriod = in.readString();
        this.createTime = in.readString();
        // Rebuilds an ArrayList of the maps written by writeList, reading each element with its
        // type tag.
        this.commands = in.readArrayList(Map.class.getClassLoader());
        this.timeZone = in.readString();
        this.updateTime = in.readString();
    }

    public static final Parcelable.Creator<TimeSetting> CREATOR = new Parcelable.Creator<TimeSetting>() {
        @Override
        public TimeSetting createFromParcel(Parcel source) {
            return new TimeSetting(source);
        }

        @Override
        public TimeSetting[] newArray(int size) {
            return new TimeSetting[size];
        }
    };

    /**
     * A code and value string pair, parceled in that order.
     */
    public static class Command implements Parcelable {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.value);
        }

        /**
         * Reads code and then value, matching writeToParcel.
         */
        public Command(Parcel in) {
            this.code = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<Command> CREATOR = new Parcelable.Creator<Command>() {
            @Override
            public Command createFromParcel(Parcel source) {
                return new Command(source);
            }

            @Override
            public Command[] newArray(int size) {
                return new Command[size];
            }
        };
    }



}
