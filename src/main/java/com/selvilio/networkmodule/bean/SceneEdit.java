/*
 * Holds the data of one scene along with three lists of nested groups, and carries it across an
 * Android Parcel. Callers fill a SceneEdit and its ActionGroups, TriggerConditionGroups and
 * ExtraConditionGroups through plain setters. Getters hand back the stored references. Each class
 * writes its fields in one fixed sequence in writeToParcel and reads them back in the same
 * sequence in a constructor that takes a Parcel, which its static CREATOR calls. SceneEdit writes
 * its three lists with writeTypedList, so each group's own writeToParcel and CREATOR run once per
 * element, nested inside the outer record's stream.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * writeToParcel and the Parcel constructor do not follow the field declaration order here. Those
 * two methods, not the fields, define the stream layout, so any change to one must be made at the
 * same position in the other.
 */
public class SceneEdit implements Parcelable {

    /**
     * The createTime, favoriteTime and timeZone strings are kept exactly as set; nothing in this
     * class parses or checks them.
     */
    private String createTime;
    /**
     * Stored and parceled as a plain int with no range check; it is the very last value in the
     * parcel layout.
     */
    private int executeWay;
    private String favoriteTime;
    private String houseNo;
    private String icon;
    /**
     * This flag, isManualExecute and isUse each travel through the parcel as a single byte, not as
     * an int.
     */
    private boolean isFavorite;
    private boolean isManualExecute;
    private boolean isUse;
    private String roomNo;
    private String sceneName;
    private String sceneNo;
    private String timeZone;
    /**
     * The three group lists are null on a fresh instance. The getters and setters share the list
     * object with the caller rather than copying it, so edits made through a returned list also
     * change this scene.
     */
    private List<ActionGroups> actionGroups;
    private List<ExtraConditionGroups> extraConditionGroups;
    private List<TriggerConditionGroups> triggerConditionGroups;

    /**
     * Leaves every string and list null, every int 0 and every flag false, which is also what
     * writeToParcel sends if nothing is set.
     */
    public SceneEdit() {
    }

    /**
     * Returns the stored list itself, so adding or removing groups through it changes this scene.
     */
    public List<ActionGroups> getActionGroups() {
        return actionGroups;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getExecuteWay() {
        return executeWay;
    }

    public List<ExtraConditionGroups> getExtraConditionGroups() {
        return extraConditionGroups;
    }

    public String getFavoriteTime() {
        return favoriteTime;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getIcon() {
        return icon;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public List<TriggerConditionGroups> getTriggerConditionGroups() {
        return triggerConditionGroups;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public boolean isIsManualExecute() {
        return isManualExecute;
    }

    public boolean isIsUse() {
        return isUse;
    }

    /**
     * Stores the given list as is; null is accepted and is then written to the parcel as a null
     * list.
     */
    public void setActionGroups(List<ActionGroups> actionGroups) {
        this.actionGroups = actionGroups;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExecuteWay(int executeWay) {
        this.executeWay = executeWay;
    }

    public void setExtraConditionGroups(List<ExtraConditionGroups> extraConditionGroups) {
        this.extraConditionGroups = extraConditionGroups;
    }

    public void setFavoriteTime(String favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsManualExecute(boolean isManualExecute) {
        this.isManualExecute = isManualExecute;
    }

    public void setIsUse(boolean isUse) {
        this.isUse = isUse;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTriggerConditionGroups(List<TriggerConditionGroups> triggerConditionGroups) {
        this.triggerConditionGroups = triggerConditionGroups;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields, nested groups included, hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sceneNo);
        dest.writeString(this.sceneName);
        dest.writeString(this.houseNo);
        dest.writeString(this.roomNo);
        dest.writeString(this.icon);
        // true is written as byte 1 and false as byte 0; the constructor turns any non-zero byte
        // back into true.
        dest.writeByte(this.isManualExecute ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.favoriteTime);
        dest.writeByte(this.isUse ? (byte) 1 : (byte) 0);
        dest.writeString(this.timeZone);
        // writeTypedList writes the element count and then each element's own writeToParcel in
        // list order; a null list is written as a count of -1.
        dest.writeTypedList(this.triggerConditionGroups);
        dest.writeTypedList(this.actionGroups);
        dest.writeTypedList(this.extraConditionGroups);
        // createTime is written after the lists rather than with the other strings, and the
        // constructor reads it at that same late slot.
        dest.writeString(this.createTime);
        dest.writeInt(this.executeWay);
    }

    /**
     * Rebuilds a SceneEdit by reading values in exactly the sequence writeToParcel wrote them. A
     * read that is added, dropped or moved shifts every later value. For example, reading
     * executeWay before createTime would take the string's leading bytes as the int.
     */
    public SceneEdit(Parcel in) {
        this.sceneNo = in.readString();
        this.sceneName = in.readString();
        this.houseNo = in.readString();
        this.roomNo = in.readString();
        this.icon = in.readString();
        // Example: a written byte 1 reads as 1 != 0, giving true, and a byte 0 gives false.
        this.isManualExecute = in.readByte() != 0;
        this.isFavorite = in.readByte() != 0;
        this.favoriteTime = in.readString();
        this.isUse = in.readByte() != 0;
        this.timeZone = in.readString();
        // createTypedArrayList reads the count and calls the given CREATOR once per element. Each
        // group class must therefore read exactly what it wrote, or the following lists and the
        // trailing createTime and executeWay are read from the wrong place. A count of -1 yields
        // null.
        this.triggerConditionGroups = in.createTypedArrayList(TriggerConditionGroups.CREATOR);
        this.actionGroups = in.createTypedArrayList(ActionGroups.CREATOR);
        this.extraConditionGroups = in.createTypedArrayList(ExtraConditionGroups.CREATOR);
        this.createTime = in.readString();
        this.executeWay = in.readInt();
    }

    /**
     * The Android framework finds this field by name when rebuilding SceneEdit from a parcel, so
     * it has to stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<SceneEdit> CREATOR = new Parcelable.Creator<SceneEdit>() {
        @Override
        public SceneEdit createFromParcel(Parcel source) {
            return new SceneEdit(source);
        }

        @Override
        public SceneEdit[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SceneEdit[size];
        }
    };

    /**
     * Holds one action entry of a scene, parceled as an element of SceneEdit's actionGroups list.
     * Its layout puts commands between actionAttrName and actionValue rather than at the end, so
     * the write and read sides must keep it at that slot.
     */
    public static class ActionGroups implements Parcelable {

        /**
         * executeType, actionValue, delayValue, seq and type are plain ints with no range checks;
         * each is parceled with writeInt.
         */
        private int executeType;
        private String deviceNo;
        private String deviceTypeNo;
        private String icon;
        private String actionSceneNo;
        private String commandDesc;
        private String actionAttrName;
        private int actionValue;
        /**
         * isDelay and isDefault are each parceled as one byte, with any non-zero byte read back as
         * true.
         */
        private boolean isDelay;
        private int delayValue;
        private int seq;
        private int type;

        private boolean isDefault;

        private String content;
        /**
         * Each map's keys and values go through the parcel as generic values, so they must be of
         * types Parcel can write that way.
         */
        private List<Map<String, Object>> commands;

        public ActionGroups() {
        }

        public String getActionAttrName() {
            return actionAttrName;
        }

        public String getActionSceneNo() {
            return actionSceneNo;
        }

        public int getActionValue() {
            return actionValue;
        }

        public String getCommandDesc() {
            return commandDesc;
        }

        /**
         * Returns the stored list; neither the list nor its maps are copied.
         */
        public List<Map<String, Object>> getCommands() {
            return commands;
        }

        public String getContent() {
            return content;
        }

        public int getDelayValue() {
            return delayValue;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDeviceTypeNo() {
            return deviceTypeNo;
        }

        public int getExecuteType() {
            return executeType;
        }

        public String getIcon() {
            return icon;
        }

        public int getSeq() {
            return seq;
        }

        public int getType() {
            return type;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public boolean isDelay() {
            return isDelay;
        }

        public void setActionAttrName(String actionAttrName) {
            this.actionAttrName = actionAttrName;
        }

        public void setActionSceneNo(String actionSceneNo) {
            this.actionSceneNo = actionSceneNo;
        }

        public void setActionValue(int actionValue) {
            this.actionValue = actionValue;
        }

        public void setCommandDesc(String commandDesc) {
            this.commandDesc = commandDesc;
        }

        /**
         * Stores the caller's list and maps as they are; later edits to them through the caller's
         * reference show up here and in the next parcel write.
         */
        public void setCommands(List<Map<String, Object>> commands) {
            this.commands = commands;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Sets the flag that isDefault() returns and that writeToParcel sends as a byte after
         * type.
         */
        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        /**
         * Sets the flag that isDelay() returns; delayValue is stored separately and is not tied to
         * it here.
         */
        public void setDelay(boolean delay) {
            isDelay = delay;
        }

        public void setDelayValue(int delayValue) {
            this.delayValue = delayValue;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDeviceTypeNo(String deviceTypeNo) {
            this.deviceTypeNo = deviceTypeNo;
        }

        public void setExecuteType(int executeType) {
            this.executeType = executeType;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSeq(int seq) {
            this.seq = seq;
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
            // Writes executeType, the six strings, then commands, then actionValue and the delay
            // fields, and ends with seq, type, isDefault and content.
            dest.writeInt(this.executeType);
            dest.writeString(this.deviceNo);
            dest.writeString(this.deviceTypeNo);
            dest.writeString(this.icon);
            dest.writeString(this.actionSceneNo);
            dest.writeString(this.commandDesc);
            dest.writeString(this.actionAttrName);
            // writeList writes the list size and then each map as a generic value; a value of a
            // type Parcel cannot write makes this call throw.
            dest.writeList(this.commands);
            dest.writeInt(this.actionValue);
            dest.writeByte(this.isDelay ? (byte) 1 : (byte) 0);
            dest.writeInt(this.delayValue);
            dest.writeInt(this.seq);
            dest.writeInt(this.type);
            dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
            dest.writeString(this.content);
        }

        /**
         * Called by SceneEdit's createTypedArrayList for each action element; it reads values in
         * the order writeToParcel wrote them.
         */
        public ActionGroups(Parcel in) {
            this.executeType = in.readInt();
            this.deviceNo = in.readString();
            this.deviceTypeNo = in.readString();
            this.icon = in.readString();
            this.actionSceneNo = in.readString();
            this.commandDesc = in.readString();
            this.actionAttrName = in.readString();
            // readArrayList returns a new ArrayList with maps rebuilt from the parcel using Map's
            // class loader. The element type is not checked at runtime, so the assignment depends
            // on the writer having stored only maps.
            this.commands = in.readArrayList(Map.class.getClassLoader());
            this.actionValue = in.readInt();
            this.isDelay = in.readByte() != 0;
            this.delayValue = in.readInt();
            this.seq = in.readInt();
            this.type = in.readInt();
            this.isDefault = in.readByte() != 0;
            this.content = in.readString();
        }

        /**
         * SceneEdit's constructor passes this CREATOR to createTypedArrayList to rebuild each
         * action element.
         */
        public static final Parcelable.Creator<ActionGroups> CREATOR = new Parcelable.Creator<ActionGroups>() {
            @Override
            public ActionGroups createFromParcel(Parcel source) {
                return new ActionGroups(source);
            }

            @Override
            public ActionGroups[] newArray(int size) {
                return new ActionGroups[size];
            }
        };
    }

    /**
     * Holds one trigger condition of a scene, parceled as an element of SceneEdit's
     * triggerConditionGroups list. It has no commands list, so its layout holds only strings, ints
     * and one flag byte, written in field declaration order.
     */
    public static class TriggerConditionGroups implements Parcelable {

        private String bandValue;
        private int conditionType;
        private int value;
        /**
         * settingTime and timePeriod are strings kept as given; isPeriod and startPeriod are
         * separate fields that nothing here keeps in step with each other.
         */
        private String settingTime;
        private boolean isPeriod;
        private int startPeriod;
        private String timePeriod;
        private int type;
        private String sensorValue;
        private int compareType;
        /**
         * location, address and radius are stored as given, with radius a plain int that is not
         * range checked.
         */
        private String location;
        private String address;
        private int radius;
        private String deviceNo;
        private String triggerAttrName;

        /**
         * Leaves every string null, every int 0 and isPeriod false.
         */
        public TriggerConditionGroups() {
        }

        public String getAddress() {
            return address;
        }

        public String getBandValue() {
            return bandValue;
        }

        public int getCompareType() {
            return compareType;
        }

        public int getConditionType() {
            return conditionType;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getLocation() {
            return location;
        }

        public int getRadius() {
            return radius;
        }

        public String getSensorValue() {
            return sensorValue;
        }

        public String getSettingTime() {
            return settingTime;
        }

        public int getStartPeriod() {
            return startPeriod;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public String getTriggerAttrName() {
            return triggerAttrName;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public boolean isPeriod() {
            return isPeriod;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBandValue(String bandValue) {
            this.bandValue = bandValue;
        }

        public void setCompareType(int compareType) {
            this.compareType = compareType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setPeriod(boolean period) {
            isPeriod = period;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setSensorValue(String sensorValue) {
            this.sensorValue = sensorValue;
        }

        public void setSettingTime(String settingTime) {
            this.settingTime = settingTime;
        }

        public void setStartPeriod(int startPeriod) {
            this.startPeriod = startPeriod;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

        public void setTriggerAttrName(String triggerAttrName) {
            this.triggerAttrName = triggerAttrName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bandValue);
            dest.writeInt(this.conditionType);
            dest.writeInt(this.value);
            dest.writeString(this.settingTime);
            dest.writeByte(this.isPeriod ? (byte) 1 : (byte) 0);
            dest.writeInt(this.startPeriod);
            dest.writeString(this.timePeriod);
            dest.writeInt(this.type);
            dest.writeString(this.sensorValue);
            dest.writeInt(this.compareType);
            dest.writeString(this.location);
            dest.writeString(this.address);
            dest.writeInt(this.radius);
            dest.writeString(this.deviceNo);
            dest.writeString(this.triggerAttrName);
        }

        /**
         * Runs once per list element; it must consume exactly the fifteen values written, because
         * the next element starts right after triggerAttrName.
         */
        public TriggerConditionGroups(Parcel in) {
            this.bandValue = in.readString();
            this.conditionType = in.readInt();
            this.value = in.readInt();
            this.settingTime = in.readString();
            // Any non-zero byte becomes true, matching the 1 or 0 that writeToParcel writes.
            this.isPeriod = in.readByte() != 0;
            this.startPeriod = in.readInt();
            this.timePeriod = in.readString();
            this.type = in.readInt();
            this.sensorValue = in.readString();
            this.compareType = in.readInt();
            this.location = in.readString();
            this.address = in.readString();
            this.radius = in.readInt();
            this.deviceNo = in.readString();
            this.triggerAttrName = in.readString();
        }

        /**
         * SceneEdit's constructor passes this CREATOR to createTypedArrayList to rebuild each
         * trigger element.
         */
        public static final Parcelable.Creator<TriggerConditionGroups> CREATOR = new Parcelable.Creator<TriggerConditionGroups>() {
            @Override
            public TriggerConditionGroups createFromParcel(Parcel source) {
                return new TriggerConditionGroups(source);
            }

            @Override
            public TriggerConditionGroups[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new TriggerConditionGroups[size];
            }
        };
    }

    /**
     * Holds one extra condition of a scene, parceled as an element of SceneEdit's
     * extraConditionGroups list. It keeps a start side and an end side, each with its own type,
     * compare type, int value and sensor string, alongside one shared type and compareType pair.
     */
    public static class ExtraConditionGroups implements Parcelable {

        private int conditionType;
        /**
         * relation is an int stored and parceled as given; this class does not interpret it.
         */
        private int relation;
        private String startTime;
        private String endTime;
        private boolean isPeriod;
        private int startPeriod;
        private String timePeriod;
        /**
         * The start fields mirror the end fields below, and both sets are written in
         * start-then-end order.
         */
        private int startType;
        private int startCompareType;
        private int startValue;
        private String sensorStartValue;
        private int endType;
        private int endCompareType;
        private int endValue;
        private String sensorEndValue;
        private int type;
        private int compareType;
        private String deviceNo;
        private String commandCode;
        private String commandDesc;
        private String conditionAttrName;
        private String deviceTypeNo;
        private String icon;
        private String address;
        private String location;
        private int radius;
        /**
         * Follows the same rule as the commands list of ActionGroups: keys and values must be
         * types Parcel can write as generic values.
         */
        private List<Map<String, Object>> commands;

        /**
         * A fresh instance has commands set to null. A null list also comes back as null after a
         * Parcel round trip.
         */
        public ExtraConditionGroups() {
        }

        public String getAddress() {
            return address;
        }

        public String getCommandCode() {
            return commandCode;
        }

        public String getCommandDesc() {
            return commandDesc;
        }

        /**
         * Returns the stored list without copying it or its maps.
         */
        public List<Map<String, Object>> getCommands() {
            return commands;
        }

        public int getCompareType() {
            return compareType;
        }

        public String getConditionAttrName() {
            return conditionAttrName;
        }

        public int getConditionType() {
            return conditionType;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDeviceTypeNo() {
            return deviceTypeNo;
        }

        public int getEndCompareType() {
            return endCompareType;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getEndType() {
            return endType;
        }

        public int getEndValue() {
            return endValue;
        }

        public String getIcon() {
            return icon;
        }

        public String getLocation() {
            return location;
        }

        public int getRadius() {
            return radius;
        }

        public int getRelation() {
            return relation;
        }

        public String getSensorEndValue() {
            return sensorEndValue;
        }

        public String getSensorStartValue() {
            return sensorStartValue;
        }

        public int getStartCompareType() {
            return startCompareType;
        }

        public int getStartPeriod() {
            return startPeriod;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStartType() {
            return startType;
        }

        public int getStartValue() {
            return startValue;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public int getType() {
            return type;
        }

        public boolean isPeriod() {
            return isPeriod;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCommandCode(String commandCode) {
            this.commandCode = commandCode;
        }

        public void setCommandDesc(String commandDesc) {
            this.commandDesc = commandDesc;
        }

        /**
         * Stores the caller's list as is, so edits made elsewhere to that list also change what is
         * parceled.
         */
        public void setCommands(List<Map<String, Object>> commands) {
            this.commands = commands;
        }

        public void setCompareType(int compareType) {
            this.compareType = compareType;
        }

        public void setConditionAttrName(String conditionAttrName) {
            this.conditionAttrName = conditionAttrName;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDeviceTypeNo(String deviceTypeNo) {
            this.deviceTypeNo = deviceTypeNo;
        }

        public void setEndCompareType(int endCompareType) {
            this.endCompareType = endCompareType;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndType(int endType) {
            this.endType = endType;
        }

        public void setEndValue(int endValue) {
            this.endValue = endValue;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setPeriod(boolean period) {
            isPeriod = period;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public void setSensorEndValue(String sensorEndValue) {
            this.sensorEndValue = sensorEndValue;
        }

        public void setSensorStartValue(String sensorStartValue) {
            this.sensorStartValue = sensorStartValue;
        }

        public void setStartCompareType(int startCompareType) {
            this.startCompareType = startCompareType;
        }

        public void setStartPeriod(int startPeriod) {
            this.startPeriod = startPeriod;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartType(int startType) {
            this.startType = startType;
        }

        public void setStartValue(int startValue) {
            this.startValue = startValue;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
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
            dest.writeInt(this.conditionType);
            dest.writeInt(this.relation);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeByte(this.isPeriod ? (byte) 1 : (byte) 0);
            dest.writeInt(this.startPeriod);
            dest.writeString(this.timePeriod);
            dest.writeInt(this.startType);
            dest.writeInt(this.startCompareType);
            dest.writeInt(this.startValue);
            dest.writeString(this.sensorStartValue);
            dest.writeInt(this.endType);
            dest.writeInt(this.endCompareType);
            dest.writeInt(this.endValue);
            dest.writeString(this.sensorEndValue);
            dest.writeInt(this.type);
            dest.writeInt(this.compareType);
            // location is written before address even though the fields are declared the other way
            // round.
            dest.writeString(this.location);
            dest.writeString(this.address);
            dest.writeInt(this.radius);
            dest.writeString(this.deviceNo);
            dest.writeString(this.commandCode);
            dest.writeString(this.commandDesc);
            dest.writeString(this.conditionAttrName);
            dest.writeString(this.deviceTypeNo);
            // commands is the last value written, after icon. Anything appended after it needs a
            // matching read at the end of the constructor.
            dest.writeString(this.icon);
            // writeList writes the size and then each map as a generic value; an unsupported value
            // type makes the call throw.
            dest.writeList(this.commands);
        }

        /**
         * Called by SceneEdit's createTypedArrayList for each extra element. This is the last list
         * SceneEdit reads before createTime and executeWay, so any mismatch here garbles those two
         * trailing values.
         */
        public ExtraConditionGroups(Parcel in) {
            // Reads mirror writeToParcel one for one. The commands field is read last, after
            // icon.
            this.conditionType = in.readInt();
            this.relation = in.readInt();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.isPeriod = in.readByte() != 0;
            this.startPeriod = in.readInt();
            this.timePeriod = in.readString();
            this.startType = in.readInt();
            this.startCompareType = in.readInt();
            this.startValue = in.readInt();
            this.sensorStartValue = in.readString();
            this.endType = in.readInt();
            this.endCompareType = in.readInt();
            this.endValue = in.readInt();
            this.sensorEndValue = in.readString();
            this.type = in.readInt();
            this.compareType = in.readInt();
            // location, address and radius are read here, ahead of deviceNo, matching their early
            // slot in writeToParcel.
            this.location = in.readString();
            this.address = in.readString();
            this.radius = in.readInt();
            this.deviceNo = in.readString();
            this.commandCode = in.readString();
            this.commandDesc = in.readString();
            this.conditionAttrName = in.readString();
            this.deviceTypeNo = in.readString();
            this.icon = in.readString();
            // Yields a new ArrayList of maps rebuilt with Map's class loader; nothing checks at
            // runtime that each element is a map.
            this.commands = in.readArrayList(Map.class.getClassLoader());
        }

        /**
         * SceneEdit's constructor passes this CREATOR to createTypedArrayList to rebuild each
         * extra element.
         */
        public static final Parcelable.Creator<ExtraConditionGroups> CREATOR = new Parcelable.Creator<ExtraConditionGroups>() {
            @Override
            public ExtraConditionGroups createFromParcel(Parcel source) {
                return new ExtraConditionGroups(source);
            }

            @Override
            public ExtraConditionGroups[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new ExtraConditionGroups[size];
            }
        };
    }
}
