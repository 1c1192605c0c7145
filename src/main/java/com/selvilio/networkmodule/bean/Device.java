/*
 * Holds one device record that is mapped to JSON with Gson, stored as a row of the Room table
 * device keyed by deviceNo, and passed between Android components as a Parcelable. The top-level
 * fields carry the record's placement, status and type numbers. Nested value classes each hold one
 * group of state values, and a Device can hold any of them, each possibly null. Parcelling runs
 * field by field: writeToParcel writes in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads in that same order. Nested Parcelable values delegate to their own
 * writeToParcel and CREATOR. Some nested members are held only as objects and are never written to
 * a parcel, so they come back null after a parcel round trip.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity(tableName = "device", primaryKeys = {"deviceNo"})
public class Device implements Parcelable {

    // Room requires a non-null primary key, hence @NonNull. The field is public and is also
    // reachable through getDeviceNo and setDeviceNo, so both paths change the same key.
    @NonNull
    @ColumnInfo(name = "deviceNo")
    public String deviceNo;

    // Public like deviceNo but not annotated @NonNull, so it may hold null after any of the
    // constructors or setters.
    @ColumnInfo(name = "deviceName")
    public String deviceName;
    @ColumnInfo(name = "terminalSequence")
    private String terminalSequence;
    // A primitive int, so a record that never sets it reads as 0, not as absent.
    @ColumnInfo(name = "routeNum")
    private int routeNum;
    @ColumnInfo(name = "houseNo")
    private String houseNo;
    @ColumnInfo(name = "floorNo")
    private String floorNo;
    @ColumnInfo(name = "floorName")
    private String floorName;

    @ColumnInfo(name = "roomName")
    private String roomName;
    @ColumnInfo(name = "roomNo")
    private String roomNo;

    // Held as an int rather than a boolean, so any integer from JSON or the table passes through
    // unchanged. Nothing in this class checks its range.
    @ColumnInfo(name = "isUse")
    private int isUse;

    // Room stores this boolean column as an integer 0 or 1. The parcel carries it as a single
    // byte.
    @ColumnInfo(name = "isOnline")
    private boolean isOnline;

    @ColumnInfo(name = "createTime")
    private String createTime;
    @ColumnInfo(name = "seq")
    private int seq;
    // An int like isUse; any value is kept as given, and an unset one is 0.
    @ColumnInfo(name = "isFavorite")
    private int isFavorite;
    @ColumnInfo(name = "favoriteTime")
    private String favoriteTime;
    @ColumnInfo(name = "deviceTypeNo")
    private String deviceTypeNo;
    @ColumnInfo(name = "deviceSubTypeNo")
    private String deviceSubTypeNo;
    // Has no @ColumnInfo, so Room uses the column name combineDeviceInfos. A List is not a
    // built-in Room column type, so storing it needs a type converter registered with the
    // database. In the parcel it is written after all nested values and just before icon.
    private List<CombineDeviceInfo> combineDeviceInfos;
    @ColumnInfo(name = "icon")
    private String icon;
    // These eight nested values are columns under their field names, in the same way as
    // combineDeviceInfos, and any of them may be null. The parcel code writes and reads them in
    // exactly this declaration order, followed by wsLineListValue.
    private RelayDeviceValue relayDeviceValue;
    private CurtainDeviceValue curtainDeviceValue;
    private ACDeviceValue acDeviceValue;
    private FHDeviceValue fhDeviceValue;
    private DimmerDeviceValue dimmerDeviceValue;
    private SensorDeviceValue sensorDeviceValue;
    private MusicDeviceValue musicDeviceValue;
    private TYLightDeviceValue tyLightDeviceValue;
    // Excluded from the table, so a Device loaded through Room has this value null even if it was
    // set before the insert. It is still parcelled, between tyLightDeviceValue and the combine
    // list.
    @Ignore
    private WSLineListValue wsLineListValue;

    public RelayDeviceValue getRelayDeviceValue() {
        return relayDeviceValue;
    }

    // Stores the caller's reference without copying it, so later changes to that object show
    // through this Device. The same holds for every nested-value setter below.
    public void setRelayDeviceValue(RelayDeviceValue relayDeviceValue) {
        this.relayDeviceValue = relayDeviceValue;
    }

    public CurtainDeviceValue getCurtainDeviceValue() {
        return curtainDeviceValue;
    }

    public void setCurtainDeviceValue(CurtainDeviceValue curtainDeviceValue) {
        this.curtainDeviceValue = curtainDeviceValue;
    }

    public ACDeviceValue getAcDeviceValue() {
        return acDeviceValue;
    }

    public void setAcDeviceValue(ACDeviceValue acDeviceValue) {
        this.acDeviceValue = acDeviceValue;
    }

    public FHDeviceValue getFhDeviceValue() {
        return fhDeviceValue;
    }

    public void setFhDeviceValue(FHDeviceValue fhDeviceValue) {
        this.fhDeviceValue = fhDeviceValue;
    }

    public DimmerDeviceValue getDimmerDeviceValue() {
        return dimmerDeviceValue;
    }

    public void setDimmerDeviceValue(DimmerDeviceValue dimmerDeviceValue) {
        this.dimmerDeviceValue = dimmerDeviceValue;
    }

    public SensorDeviceValue getSensorDeviceValue() {
        return sensorDeviceValue;
    }

    public void setSensorDeviceValue(SensorDeviceValue sensorDeviceValue) {
        this.sensorDeviceValue = sensorDeviceValue;
    }

    public MusicDeviceValue getMusicDeviceValue() {
        return musicDeviceValue;
    }

    public void setMusicDeviceValue(MusicDeviceValue musicDeviceValue) {
        this.musicDeviceValue = musicDeviceValue;
    }

    public TYLightDeviceValue getTyLightDeviceValue() {
        return tyLightDeviceValue;
    }

    public void setTyLightDeviceValue(TYLightDeviceValue tyLightDeviceValue) {
        this.tyLightDeviceValue = tyLightDeviceValue;
    }

    public WSLineListValue getWsLineListValue() {
        return wsLineListValue;
    }

    public void setWsLineListValue(WSLineListValue wsLineListValue) {
        this.wsLineListValue = wsLineListValue;
    }

    // The caller must pass a non-null value, because it becomes the primary key. The annotation
    // only states this contract; the method itself does no check.
    public void setDeviceNo(@NonNull String deviceNo) {
        this.deviceNo = deviceNo;
    }

    @NonNull
    public String getDeviceNo() {
        return deviceNo;
    }

    public String getTerminalSequence() {
        return terminalSequence;
    }

    public int getRouteNum() {
        return routeNum;
    }

    public String getHouseNo() {
        return houseNo;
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

    public String getRoomNo() {
        return roomNo;
    }

    public int getIsUse() {
        return isUse;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getSeq() {
        return seq;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getFavoriteTime() {
        return favoriteTime;
    }

    public String getDeviceTypeNo() {
        return deviceTypeNo;
    }

    public String getDeviceSubTypeNo() {
        return deviceSubTypeNo;
    }

    // Returns the held list itself, so changes made by the caller change this Device's list. The
    // result is null if nothing set it or a null list was parcelled.
    public List<CombineDeviceInfo> getCombineDeviceInfos() {
        return combineDeviceInfos;
    }


    // The accessor for isOnline is named getIsOnline and pairs with setIsOnline, whose parameter
    // is called online.
    public boolean getIsOnline() {
        return isOnline;
    }

    public String getIcon() {
        return icon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    // Strings, nested values and the list start as null, ints as 0 and isOnline as false.
    public Device() {
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsOnline(boolean online) {
        this.isOnline = online;
    }

    public void setTerminalSequence(String terminalSequence) {
        this.terminalSequence = terminalSequence;
    }

    public void setRouteNum(int routeNum) {
        this.routeNum = routeNum;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }


    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFavoriteTime(String favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public void setDeviceTypeNo(String deviceTypeNo) {
        this.deviceTypeNo = deviceTypeNo;
    }

    public void setDeviceSubTypeNo(String deviceSubTypeNo) {
        this.deviceSubTypeNo = deviceSubTypeNo;
    }

    // Keeps the given list object as it is; passing null leaves the device with no combine
    // entries.
    public void setCombineDeviceInfos(List<CombineDeviceInfo> combineDeviceInfos) {
        this.combineDeviceInfos = combineDeviceInfos;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    // Parcel has no field names, so this constructor must read in exactly the order writeToParcel
    // wrote. If two reads of the same type are swapped, such as floorName and floorNo, the values
    // are exchanged with no error. If reads of different types are misaligned, every later field
    // picks up the wrong bytes.
    public Device(Parcel in) {
        deviceNo = in.readString();
        deviceName = in.readString();
        terminalSequence = in.readString();
        routeNum = in.readInt();
        houseNo = in.readString();
        // floorName comes before floorNo here, unlike the field declarations, because
        // writeToParcel writes them in that order.
        floorName = in.readString();
        floorNo = in.readString();
        roomName = in.readString();
        roomNo = in.readString();
        isUse = in.readInt();
        // The byte written as 1 or 0 becomes true for any non-zero value.
        isOnline = in.readByte() != 0;
        createTime = in.readString();
        seq = in.readInt();
        isFavorite = in.readInt();
        favoriteTime = in.readString();
        deviceTypeNo = in.readString();
        deviceSubTypeNo = in.readString();
        // Each nested value is read with its own class's loader. A value that was null when
        // written comes back as null, so absent device values stay absent.
        relayDeviceValue = in.readParcelable(RelayDeviceValue.class.getClassLoader());
        curtainDeviceValue = in.readParcelable(CurtainDeviceValue.class.getClassLoader());
        acDeviceValue = in.readParcelable(ACDeviceValue.class.getClassLoader());
        fhDeviceValue = in.readParcelable(FHDeviceValue.class.getClassLoader());
        dimmerDeviceValue = in.readParcelable(DimmerDeviceValue.class.getClassLoader());
        sensorDeviceValue = in.readParcelable(SensorDeviceValue.class.getClassLoader());
        musicDeviceValue = in.readParcelable(MusicDeviceValue.class.getClassLoader());
        tyLightDeviceValue = in.readParcelable(TYLightDeviceValue.class.getClassLoader());
        wsLineListValue = in.readParcelable(WSLineListValue.class.getClassLoader());
        // Returns null when the written list was null. Otherwise it returns a new ArrayList whose
        // elements are built one by one through CombineDeviceInfo.CREATOR.
        combineDeviceInfos = in.createTypedArrayList(CombineDeviceInfo.CREATOR);
        // icon is the last field in the parcel, matching the final write in writeToParcel.
        icon = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceNo);
        dest.writeString(deviceName);
        dest.writeString(terminalSequence);
        dest.writeInt(routeNum);
        dest.writeString(houseNo);
        // Written before floorNo to match the constructor's read order.
        dest.writeString(floorName);
        dest.writeString(floorNo);
        dest.writeString(roomName);
        dest.writeString(roomNo);
        dest.writeInt(isUse);
        // The boolean goes out as byte 1 for true and 0 for false.
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeString(createTime);
        dest.writeInt(seq);
        dest.writeInt(isFavorite);
        dest.writeString(favoriteTime);
        dest.writeString(deviceTypeNo);
        dest.writeString(deviceSubTypeNo);
        // writeParcelable records each value's class name before its contents and writes a null
        // marker for a null value, which readParcelable depends on.
        dest.writeParcelable(relayDeviceValue, flags);
        dest.writeParcelable(curtainDeviceValue, flags);
        dest.writeParcelable(acDeviceValue, flags);
        dest.writeParcelable(fhDeviceValue, flags);
        dest.writeParcelable(dimmerDeviceValue, flags);
        dest.writeParcelable(sensorDeviceValue, flags);
        dest.writeParcelable(musicDeviceValue, flags);
        dest.writeParcelable(tyLightDeviceValue, flags);
        dest.writeParcelable(wsLineListValue, flags);
        // writeTypedList writes the element count and then each element's writeToParcel, with no
        // per-element class name. A null list is written as a count of -1, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(combineDeviceInfos);
        dest.writeString(icon);
    }

    // Android looks up CREATOR by name when it unparcels, so the field must stay public, static
    // and final. createFromParcel only runs the Parcel constructor.
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            // Returns an array of size null slots, which the framework fills when it unparcels
            // arrays of Device.
            return new Device[size];
        }
    };

    // Holds the switch string plus three floats, an int and a set of flags. It declares only a
    // Parcel constructor, so other code must build one through a Parcel or obtain one by other
    // means.
    public static class RelayDeviceValue implements Parcelable {
        /**
         * Reads in the same order that writeToParcel writes: switchV, the three floats, four
         * flags, long_open_time, and then five more flags.
         */
        public RelayDeviceValue(Parcel in) {
            switchV = in.readString();
            oa_v = in.readFloat();
            uv_v = in.readFloat();
            ov_v = in.readFloat();
            online = in.readByte() != 0;
            ouvp_use = in.readByte() != 0;
            ouvp_break = in.readByte() != 0;
            long_open_use = in.readByte() != 0;
            // This int sits between the long_open_use and elec_use flags, so moving it on one side
            // only shifts all five later flags.
            long_open_time = in.readInt();
            elec_use = in.readByte() != 0;
            oap_s = in.readByte() != 0;
            ovp_s = in.readByte() != 0;
            uvp_s = in.readByte() != 0;
            ohp_s = in.readByte() != 0;
            lock_s = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean isElec_use() {
            return elec_use;
        }

        public void setElec_use(boolean elec_use) {
            this.elec_use = elec_use;
        }

        public boolean isLock_s() {
            return lock_s;
        }

        public void setLock_s(boolean lock_s) {
            this.lock_s = lock_s;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(switchV);
            dest.writeFloat(oa_v);
            dest.writeFloat(uv_v);
            dest.writeFloat(ov_v);
            dest.writeByte((byte) (online ? 1 : 0));
            dest.writeByte((byte) (ouvp_use ? 1 : 0));
            dest.writeByte((byte) (ouvp_break ? 1 : 0));
            dest.writeByte((byte) (long_open_use ? 1 : 0));
            dest.writeInt(long_open_time);
            dest.writeByte((byte) (elec_use ? 1 : 0));
            dest.writeByte((byte) (oap_s ? 1 : 0));
            dest.writeByte((byte) (ovp_s ? 1 : 0));
            dest.writeByte((byte) (uvp_s ? 1 : 0));
            dest.writeByte((byte) (ohp_s ? 1 : 0));
            dest.writeByte((byte) (lock_s ? 1 : 0));
        }

        /**
         * Used by Device's readParcelable and by any other unparcelling of this type.
         */
        public static final Creator<RelayDeviceValue> CREATOR = new Creator<RelayDeviceValue>() {
            @Override
            public RelayDeviceValue createFromParcel(Parcel in) {
                return new RelayDeviceValue(in);
            }

            @Override
            public RelayDeviceValue[] newArray(int size) {
                return new RelayDeviceValue[size];
            }
        };

        @SerializedName("switch")
        private String switchV;
        private float oa_v;
        private float uv_v;
        private float ov_v;
        private boolean online;
        private boolean ouvp_use;
        private boolean ouvp_break;
        private boolean long_open_use;
        private int long_open_time;
        private boolean elec_use;
        private boolean oap_s;
        private boolean ovp_s;
        private boolean uvp_s;
        private boolean ohp_s;
        private boolean lock_s;

        public String getSwitchV() {
            return switchV;
        }

        public float getOa_v() {
            return oa_v;
        }

        public float getUv_v() {
            return uv_v;
        }

        public float getOv_v() {
            return ov_v;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isOuvp_use() {
            return ouvp_use;
        }

        public boolean isOuvp_break() {
            return ouvp_break;
        }

        public boolean isLong_open_use() {
            return long_open_use;
        }

        public int getLong_open_time() {
            return long_open_time;
        }

        public boolean isOap_s() {
            return oap_s;
        }

        public boolean isOvp_s() {
            return ovp_s;
        }

        public boolean isUvp_s() {
            return uvp_s;
        }

        public boolean isOhp_s() {
            return ohp_s;
        }

        public void setSwitchV(String switchV) {
            this.switchV = switchV;
        }

        public void setOa_v(float oa_v) {
            this.oa_v = oa_v;
        }

        public void setUv_v(float uv_v) {
            this.uv_v = uv_v;
        }

        public void setOv_v(float ov_v) {
            this.ov_v = ov_v;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setOuvp_use(boolean ouvp_use) {
            this.ouvp_use = ouvp_use;
        }

        public void setOuvp_break(boolean ouvp_break) {
            this.ouvp_break = ouvp_break;
        }

        public void setLong_open_use(boolean long_open_use) {
            this.long_open_use = long_open_use;
        }

        public void setLong_open_time(int long_open_time) {
            this.long_open_time = long_open_time;
        }

        public void setOap_s(boolean oap_s) {
            this.oap_s = oap_s;
        }

        public void setOvp_s(boolean ovp_s) {
            this.ovp_s = ovp_s;
        }

        public void setUvp_s(boolean uvp_s) {
            this.uvp_s = uvp_s;
        }

        public void setOhp_s(boolean ohp_s) {
            this.ohp_s = ohp_s;
        }
    }

    // Holds one string, two ints and three flags. All six are parcelled, and no range checks are
    // made.
    public static class CurtainDeviceValue implements Parcelable {
        /**
         * The read order is control, control_percent, angle_degree and then the three flags,
         * matching writeToParcel.
         */
        public CurtainDeviceValue(Parcel in) {
            control = in.readString();
            control_percent = in.readInt();
            angle_degree = in.readInt();
            manual_control = in.readByte() != 0;
            opposite = in.readByte() != 0;
            online = in.readByte() != 0;
        }

        public static final Creator<CurtainDeviceValue> CREATOR = new Creator<CurtainDeviceValue>() {
            @Override
            public CurtainDeviceValue createFromParcel(Parcel in) {
                return new CurtainDeviceValue(in);
            }

            @Override
            public CurtainDeviceValue[] newArray(int size) {
                return new CurtainDeviceValue[size];
            }
        };

        private String control;
        /**
         * An int with no bounds check; whatever arrives is stored as it is.
         */
        private int control_percent;
        private int angle_degree;
        private boolean manual_control;
        private boolean opposite;
        private boolean online;

        public String getControl() {
            return control;
        }

        public int getControl_percent() {
            return control_percent;
        }

        public int getAngle_degree() {
            return angle_degree;
        }

        public boolean isManual_control() {
            return manual_control;
        }

        public boolean isOpposite() {
            return opposite;
        }

        public boolean isOnline() {
            return online;
        }

        public void setControl(String control) {
            this.control = control;
        }

        public void setControl_percent(int control_percent) {
            this.control_percent = control_percent;
        }

        public void setAngle_degree(int angle_degree) {
            this.angle_degree = angle_degree;
        }

        public void setManual_control(boolean manual_control) {
            this.manual_control = manual_control;
        }

        public void setOpposite(boolean opposite) {
            this.opposite = opposite;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(control);
            dest.writeInt(control_percent);
            dest.writeInt(angle_degree);
            dest.writeByte((byte) (manual_control ? 1 : 0));
            dest.writeByte((byte) (opposite ? 1 : 0));
            dest.writeByte((byte) (online ? 1 : 0));
        }
    }

    // Holds an online flag, five strings and two ints, all of them parcelled.
    public static class ACDeviceValue implements Parcelable {
        /**
         * Reads online first, unlike RelayDeviceValue, where online follows the floats. Each
         * class's order only has to match its own writeToParcel.
         */
        public ACDeviceValue(Parcel in) {
            online = in.readByte() != 0;
            ac_switch = in.readString();
            ac_mode = in.readString();
            // The set and real values are ints, so they carry whole numbers only.
            ac_set_temp = in.readInt();
            ac_wind_speed = in.readString();
            ac_wind_direction = in.readString();
            ac_lock_mode = in.readString();
            ac_real_temp = in.readInt();
        }

        public static final Creator<ACDeviceValue> CREATOR = new Creator<ACDeviceValue>() {
            @Override
            public ACDeviceValue createFromParcel(Parcel in) {
                return new ACDeviceValue(in);
            }

            @Override
            public ACDeviceValue[] newArray(int size) {
                return new ACDeviceValue[size];
            }
        };

        private boolean online;
        private String ac_switch;
        private String ac_mode;
        private int ac_set_temp;
        private String ac_wind_speed;
        private String ac_wind_direction;
        private String ac_lock_mode;
        private int ac_real_temp;

        public boolean isOnline() {
            return online;
        }

        public String getAc_switch() {
            return ac_switch;
        }

        public String getAc_mode() {
            return ac_mode;
        }

        public int getAc_set_temp() {
            return ac_set_temp;
        }

        public String getAc_wind_speed() {
            return ac_wind_speed;
        }

        public String getAc_wind_direction() {
            return ac_wind_direction;
        }

        public String getAc_lock_mode() {
            return ac_lock_mode;
        }

        public int getAc_real_temp() {
            return ac_real_temp;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setAc_switch(String ac_switch) {
            this.ac_switch = ac_switch;
        }

        public void setAc_mode(String ac_mode) {
            this.ac_mode = ac_mode;
        }

        public void setAc_set_temp(int ac_set_temp) {
            this.ac_set_temp = ac_set_temp;
        }

        public void setAc_wind_speed(String ac_wind_speed) {
            this.ac_wind_speed = ac_wind_speed;
        }

        public void setAc_wind_direction(String ac_wind_direction) {
            this.ac_wind_direction = ac_wind_direction;
        }

        public void setAc_lock_mode(String ac_lock_mode) {
            this.ac_lock_mode = ac_lock_mode;
        }

        public void setAc_real_temp(int ac_real_temp) {
            this.ac_real_temp = ac_real_temp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (online ? 1 : 0));
            dest.writeString(ac_switch);
            dest.writeString(ac_mode);
            dest.writeInt(ac_set_temp);
            dest.writeString(ac_wind_speed);
            dest.writeString(ac_wind_direction);
            dest.writeString(ac_lock_mode);
            dest.writeInt(ac_real_temp);
        }
    }

    // Holds an online flag, two strings and two ints, all of them parcelled.
    public static class FHDeviceValue implements Parcelable {

        /**
         * The read order online, fh_switch, fh_set_temp, fh_real_temp, fh_lock_mode matches
         * writeToParcel.
         */
        public FHDeviceValue(Parcel in) {
            online = in.readByte() != 0;
            fh_switch = in.readString();
            fh_set_temp = in.readInt();
            fh_real_temp = in.readInt();
            fh_lock_mode = in.readString();
        }

        public static final Creator<FHDeviceValue> CREATOR = new Creator<FHDeviceValue>() {
            @Override
            public FHDeviceValue createFromParcel(Parcel in) {
                return new FHDeviceValue(in);
            }

            @Override
            public FHDeviceValue[] newArray(int size) {
                return new FHDeviceValue[size];
            }
        };

        private boolean online;
        private String fh_switch;
        private int fh_set_temp;
        private int fh_real_temp;
        private String fh_lock_mode;

        public boolean isOnline() {
            return online;
        }

        public String getFh_switch() {
            return fh_switch;
        }

        public int getFh_set_temp() {
            return fh_set_temp;
        }

        public int getFh_real_temp() {
            return fh_real_temp;
        }

        public String getFh_lock_mode() {
            return fh_lock_mode;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setFh_switch(String fh_switch) {
            this.fh_switch = fh_switch;
        }

        public void setFh_set_temp(int fh_set_temp) {
            this.fh_set_temp = fh_set_temp;
        }

        public void setFh_real_temp(int fh_real_temp) {
            this.fh_real_temp = fh_real_temp;
        }

        public void setFh_lock_mode(String fh_lock_mode) {
            this.fh_lock_mode = fh_lock_mode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (online ? 1 : 0));
            dest.writeString(fh_switch);
            dest.writeInt(fh_set_temp);
            dest.writeInt(fh_real_temp);
            dest.writeString(fh_lock_mode);
        }
    }

    // Only the seven scalar fields are parcelled. color_temp_range, light_range and color are not
    // written, so a DimmerDeviceValue read back from a parcel has those three set to null.
    public static class DimmerDeviceValue implements Parcelable {
        /**
         * Reads the online byte, switchV, light, color_temp, two flags and then long_open_time,
         * matching writeToParcel.
         */
        public DimmerDeviceValue(Parcel in) {
            online = in.readByte() != 0;
            switchV = in.readString();
            light = in.readInt();
            color_temp = in.readInt();
            ohp_s = in.readByte() != 0;
            long_open_use = in.readByte() != 0;
            long_open_time = in.readInt();
        }

        public static final Creator<DimmerDeviceValue> CREATOR = new Creator<DimmerDeviceValue>() {
            @Override
            public DimmerDeviceValue createFromParcel(Parcel in) {
                return new DimmerDeviceValue(in);
            }

            @Override
            public DimmerDeviceValue[] newArray(int size) {
                return new DimmerDeviceValue[size];
            }
        };

        /**
         * A plain holder of three ints. It is not Parcelable, which is one reason the color field
         * stays out of the parcel.
         */
        public static class DimmerColor {
            private int h;
            private int s;
            private int v;

            public int getH() {
                return h;
            }

            public int getS() {
                return s;
            }

            public int getV() {
                return v;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setS(int s) {
                this.s = s;
            }

            public void setV(int v) {
                this.v = v;
            }
        }

        /**
         * Holds a max and a min. Nothing checks that min does not exceed max.
         */
        public static class LightRange {
            public int getMax() {
                return max;
            }

            public int getMin() {
                return min;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public void setMin(int min) {
                this.min = min;
            }

            private int max;
            private int min;
        }

        /**
         * Same shape as LightRange but a separate type, so the two cannot be assigned to each
         * other.
         */
        public static class ColorTempRange {
            public int getMax() {
                return max;
            }

            public int getMin() {
                return min;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public void setMin(int min) {
                this.min = min;
            }

            private int max;
            private int min;
        }

        private boolean online;
        @SerializedName("switch")
        private String switchV;
        private int light;
        private int color_temp;
        private boolean ohp_s;
        private boolean long_open_use;
        private int long_open_time;
        /**
         * These three nested objects are filled only from JSON or setters and are never parcelled.
         */
        private ColorTempRange color_temp_range;
        private LightRange light_range;
        private DimmerColor color;

        public ColorTempRange getColor_temp_range() {
            return color_temp_range;
        }

        public void setColor_temp_range(ColorTempRange color_temp_range) {
            this.color_temp_range = color_temp_range;
        }

        public LightRange getLight_range() {
            return light_range;
        }

        public void setLight_range(LightRange light_range) {
            this.light_range = light_range;
        }

        public DimmerColor getColor() {
            return color;
        }

        public void setColor(DimmerColor color) {
            this.color = color;
        }

        public boolean isOnline() {
            return online;
        }

        public String getSwitchV() {
            return switchV;
        }

        public int getLight() {
            return light;
        }

        public int getColor_temp() {
            return color_temp;
        }

        public boolean isOhp_s() {
            return ohp_s;
        }

        public boolean isLong_open_use() {
            return long_open_use;
        }

        public int getLong_open_time() {
            return long_open_time;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setSwitchV(String switchV) {
            this.switchV = switchV;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public void setColor_temp(int color_temp) {
            this.color_temp = color_temp;
        }

        public void setOhp_s(boolean ohp_s) {
            this.ohp_s = ohp_s;
        }

        public void setLong_open_use(boolean long_open_use) {
            this.long_open_use = long_open_use;
        }

        public void setLong_open_time(int long_open_time) {
            this.long_open_time = long_open_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (online ? 1 : 0));
            dest.writeString(switchV);
            dest.writeInt(light);
            dest.writeInt(color_temp);
            dest.writeByte((byte) (ohp_s ? 1 : 0));
            dest.writeByte((byte) (long_open_use ? 1 : 0));
            dest.writeInt(long_open_time);
        }
    }

    // Temperature and humidity are boxed Floats, so a missing reading is kept apart from zero. The
    // parcel marks each one with a flag byte, and the getters replace null with a fixed number.
    public static class SensorDeviceValue implements Parcelable {

        public SensorDeviceValue(Parcel in) {
            online = in.readByte() != 0;
            // a leading flag byte marks whether the nullable value follows
            if (in.readByte() == 0) {
                // When the flag is 0, no float follows, so the next byte read is the humidity
                // flag.
                temp_value = null;
            } else {
                temp_value = in.readFloat();
            }
            if (in.readByte() == 0) {
                humidity_value = null;
            } else {
                humidity_value = in.readFloat();
            }
            // After the two optional floats, every field has a fixed encoding, with ints, floats,
            // flag bytes and strings in writeToParcel's order.
            bright_value = in.readInt();
            pm25_value = in.readInt();
            iaq_value = in.readInt();
            co2_value = in.readFloat();
            human_state = in.readByte() != 0;
            trigger_state = in.readByte() != 0;
            state_time = in.readString();
            trigger_type = in.readString();
            human_time = in.readFloat();
            trigger_time = in.readInt();
            // human_sensitivity is the last read. human_distance is never read, so it stays null
            // here.
            human_sensitivity = in.readString();
        }

        public static final Creator<SensorDeviceValue> CREATOR = new Creator<SensorDeviceValue>() {
            @Override
            public SensorDeviceValue createFromParcel(Parcel in) {
                return new SensorDeviceValue(in);
            }

            @Override
            public SensorDeviceValue[] newArray(int size) {
                return new SensorDeviceValue[size];
            }
        };

        public float getHuman_time() {
            return human_time;
        }

        /**
         * A plain holder of a max and a min, not Parcelable. Nothing checks that min does not
         * exceed max.
         */
        public static class HumanDistance {
            public int getMax() {
                return max;
            }

            public int getMin() {
                return min;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public void setMin(int min) {
                this.min = min;
            }

            private int max;
            private int min;
        }

        private boolean online;
        /**
         * null means no temperature value was given. getTemp_value hides this behind -99.
         */
        private Float temp_value;
        /**
         * null means no humidity value was given. getHumidity_value hides this behind -1.
         */
        private Float humidity_value;
        private int bright_value;
        private int pm25_value;
        private int iaq_value;
        private float co2_value;
        private boolean human_state;
        private boolean trigger_state;
        private String state_time;
        private String trigger_type;
        private float human_time;
        private int trigger_time;
        /**
         * Set only from JSON or setHuman_distance, and never parcelled.
         */
        private HumanDistance human_distance;
        private String human_sensitivity;

        public HumanDistance getHuman_distance() {
            return human_distance;
        }

        public void setHuman_distance(HumanDistance human_distance) {
            this.human_distance = human_distance;
        }

        public int getTrigger_time() {
            return trigger_time;
        }

        public void setTrigger_time(int trigger_time) {
            this.trigger_time = trigger_time;
        }

        public String getTrigger_type() {
            return trigger_type;
        }

        public void setTrigger_type(String trigger_type) {
            this.trigger_type = trigger_type;
        }

        public boolean isTrigger_state() {
            return trigger_state;
        }

        public String getState_time() {
            return state_time;
        }

        public void setState_time(String state_time) {
            this.state_time = state_time;
        }

        public void setTrigger_state(boolean trigger_state) {
            this.trigger_state = trigger_state;
        }

        public boolean isHuman_state() {
            return human_state;
        }

        public String getHuman_sensitivity() {
            return human_sensitivity;
        }

        public void setHuman_sensitivity(String human_sensitivity) {
            this.human_sensitivity = human_sensitivity;
        }

        public float getCo2_value() {
            return co2_value;
        }

        public void setCo2_value(float co2_value) {
            this.co2_value = co2_value;
        }

        public void setHuman_time(float human_time) {
            this.human_time = human_time;
        }

        public void setHuman_state(boolean human_state) {
            this.human_state = human_state;
        }

        public boolean isOnline() {
            return online;
        }

        /**
         * Never returns null. A missing value comes back as -1.0f, and a stored 55.5f comes back
         * as 55.5f. A real -1 reading and a missing one give the same result here.
         */
        public Float getHumidity_value() {
            return humidity_value == null ? -1F : humidity_value;
        }

        /**
         * Accepts null, which makes getHumidity_value report -1 again.
         */
        public void setHumidity_value(Float humidity_value) {
            this.humidity_value = humidity_value;
        }

        /**
         * Never returns null. A missing value comes back as -99.0f, and a stored 21.5f comes back
         * as 21.5f. A stored -99 and a missing one give the same result.
         */
        public Float getTemp_value() {
            return temp_value == null ? -99F : temp_value;
        }

        /**
         * Accepts null, which makes getTemp_value report -99 again.
         */
        public void setTemp_value(Float temp_value) {
            this.temp_value = temp_value;
        }

        public int getBright_value() {
            return bright_value;
        }

        public int getPm25_value() {
            return pm25_value;
        }

        public int getIaq_value() {
            return iaq_value;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setBright_value(int bright_value) {
            this.bright_value = bright_value;
        }

        public void setPm25_value(int pm25_value) {
            this.pm25_value = pm25_value;
        }

        public void setIaq_value(int iaq_value) {
            this.iaq_value = iaq_value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (online ? 1 : 0));
            if (temp_value == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeFloat(temp_value);
            }
            if (humidity_value == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeFloat(humidity_value);
            }
            dest.writeInt(bright_value);
            dest.writeInt(pm25_value);
            dest.writeInt(iaq_value);
            dest.writeFloat(co2_value);
            dest.writeByte((byte) (human_state ? 1 : 0));
            dest.writeByte((byte) (trigger_state ? 1 : 0));
            dest.writeString(state_time);
            dest.writeString(trigger_type);
            dest.writeFloat(human_time);
            dest.writeInt(trigger_time);
            dest.writeString(human_sensitivity);
        }
    }

    // Holds the playback state as strings and an int, plus a nested AudioInfo. Every field is
    // parcelled, with audio_info last.
    public static class MusicDeviceValue implements Parcelable {
        public MusicDeviceValue(Parcel in) {
            online = in.readByte() != 0;
            play = in.readString();
            volume = in.readInt();
            mute = in.readString();
            play_mode = in.readString();
            play_progress = in.readString();
            // A null audio_info that was written as null comes back as null through
            // readParcelable.
            audio_info = in.readParcelable(AudioInfo.class.getClassLoader());
        }

        public static final Creator<MusicDeviceValue> CREATOR = new Creator<MusicDeviceValue>() {
            @Override
            public MusicDeviceValue createFromParcel(Parcel in) {
                return new MusicDeviceValue(in);
            }

            @Override
            public MusicDeviceValue[] newArray(int size) {
                return new MusicDeviceValue[size];
            }
        };

        /**
         * Leaves the strings and audio_info null, volume 0 and online false.
         */
        public MusicDeviceValue() {
        }

        private boolean online;
        private String play;
        private int volume;
        private String mute;
        private String play_mode;
        private String play_progress;
        private AudioInfo audio_info;

        public String getPlay_progress() {
            return play_progress;
        }

        public void setPlay_progress(String play_progress) {
            this.play_progress = play_progress;
        }

        public AudioInfo getAudio_info() {
            return audio_info;
        }

        public void setAudio_info(AudioInfo audio_info) {
            this.audio_info = audio_info;
        }

        /**
         * Three strings, all parcelled in the order name, singer, duration. duration is held as
         * text, not as a number.
         */
        public static class AudioInfo implements Parcelable {
            public AudioInfo(Parcel in) {
                name = in.readString();
                singer = in.readString();
                duration = in.readString();
            }

            public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
                @Override
                public AudioInfo createFromParcel(Parcel in) {
                    return new AudioInfo(in);
                }

                @Override
                public AudioInfo[] newArray(int size) {
                    return new AudioInfo[size];
                }
            };

            /**
             * Leaves all three strings null.
             */
            public AudioInfo() {
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            private String name;
            private String singer;
            private String duration;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSinger() {
                return singer;
            }

            public void setSinger(String singer) {
                this.singer = singer;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(singer);
                dest.writeString(duration);
            }
        }

        public String getPlay_mode() {
            return play_mode;
        }

        public void setPlay_mode(String play_mode) {
            this.play_mode = play_mode;
        }

        public String getMute() {
            return mute;
        }

        public void setMute(String mute) {
            this.mute = mute;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public String getPlay() {
            return play;
        }

        public void setPlay(String play) {
            this.play = play;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (online ? 1 : 0));
            dest.writeString(play);
            dest.writeInt(volume);
            dest.writeString(mute);
            dest.writeString(play_mode);
            dest.writeString(play_progress);
            dest.writeParcelable(audio_info, flags);
        }
    }

    // Only online and switch_led are parcelled. colour_data_v2 is not written, so a copy read back
    // from a parcel has it set to null.
    public static class TYLightDeviceValue implements Parcelable {
        /**
         * A plain holder of three ints. It is not Parcelable, which keeps colour_data_v2 out of
         * the parcel.
         */
        public static class HSVTY {
            public int getH() {
                return h;
            }

            public void setH(int h) {
                this.h = h;
            }

            public int getS() {
                return s;
            }

            public void setS(int s) {
                this.s = s;
            }

            public int getV() {
                return v;
            }

            public void setV(int v) {
                this.v = v;
            }

            private int h;
            private int s;
            private int v;
        }

        /**
         * Reads exactly two bytes, matching the two writes in writeToParcel.
         */
        public TYLightDeviceValue(Parcel in) {
            online = in.readByte() != 0;
            switch_led = in.readByte() != 0;
        }

        public static final Creator<TYLightDeviceValue> CREATOR = new Creator<TYLightDeviceValue>() {
            @Override
            public TYLightDeviceValue createFromParcel(Parcel in) {
                return new TYLightDeviceValue(in);
            }

            @Override
            public TYLightDeviceValue[] newArray(int size) {
                return new TYLightDeviceValue[size];
            }
        };

        private boolean online;
        private boolean switch_led;
        /**
         * Filled only from JSON or setColour_data_v2.
         */
        private HSVTY colour_data_v2;

        public HSVTY getColour_data_v2() {
            return colour_data_v2;
        }

        public void setColour_data_v2(HSVTY colour_data_v2) {
            this.colour_data_v2 = colour_data_v2;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public boolean isSwitch_led() {
            return switch_led;
        }

        public void setSwitch_led(boolean switch_led) {
            this.switch_led = switch_led;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (online ? 1 : 0));
            dest.writeByte((byte) (switch_led ? 1 : 0));
        }
    }

    // Holds a single string. Inside Device this value is @Ignore, so it travels through JSON and
    // parcels but not through the table.
    public static class WSLineListValue implements Parcelable {
        /**
         * Reads the one string that writeToParcel writes.
         */
        public WSLineListValue(Parcel in) {
            panel_backlight = in.readString();
        }

        public static final Creator<WSLineListValue> CREATOR = new Creator<WSLineListValue>() {
            @Override
            public WSLineListValue createFromParcel(Parcel in) {
                return new WSLineListValue(in);
            }

            @Override
            public WSLineListValue[] newArray(int size) {
                return new WSLineListValue[size];
            }
        };

        private String panel_backlight;

        public String getPanel_backlight() {
            return panel_backlight;
        }

        public void setPanel_backlight(String panel_backlight) {
            this.panel_backlight = panel_backlight;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(panel_backlight);
        }
    }

    // The element type of Device.combineDeviceInfos. Because writeTypedList writes no class name
    // per element, reading goes straight through this CREATOR.
    public static class CombineDeviceInfo implements Parcelable {

        /**
         * Reads combineDeviceNo, combineRouteNum and combineType in the order writeToParcel writes
         * them.
         */
        public CombineDeviceInfo(Parcel in) {
            combineDeviceNo = in.readString();
            combineRouteNum = in.readInt();
            combineType = in.readString();
        }

        public static final Creator<CombineDeviceInfo> CREATOR = new Creator<CombineDeviceInfo>() {
            @Override
            public CombineDeviceInfo createFromParcel(Parcel in) {
                return new CombineDeviceInfo(in);
            }

            @Override
            public CombineDeviceInfo[] newArray(int size) {
                return new CombineDeviceInfo[size];
            }
        };

        private String combineDeviceNo;

        /**
         * A primitive int, so an entry that never sets it reads as 0.
         */
        private int combineRouteNum;
        private String combineType;

        public String getCombineDeviceNo() {
            return combineDeviceNo;
        }

        public void setCombineDeviceNo(String combineDeviceNo) {
            this.combineDeviceNo = combineDeviceNo;
        }

        public int getCombineRouteNum() {
            return combineRouteNum;
        }

        public void setCombineRouteNum(int combineRouteNum) {
            this.combineRouteNum = combineRouteNum;
        }

        public String getCombineType() {
            return combineType;
        }

        public void setCombineType(String combineType) {
            this.combineType = combineType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(combineDeviceNo);
            dest.writeInt(combineRouteNum);
            dest.writeString(combineType);
        }
    }
}
