/*
 * Holds one device's settings and live state, including its house and room, type codes and flags,
 * as a data bean. Gson fills it from JSON, and Android passes it between components through a
 * Parcel. Four optional value objects hang off the outer object: relay, curtain, air conditioner
 * and dimmer. Each is its own Parcelable, and the dimmer value nests two min/max range objects in
 * the same way. Every writeToParcel emits its fields in one fixed sequence, and the matching
 * Parcel constructor reads them back in that same sequence, so the two sides must always change
 * together. The combine list is a plain Java list and is never written to the parcel.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceSetting implements Parcelable {
    private String longestOpenTime;//最长开启时间
    /**
     * This flag is stored as a String, so check it as text ("1" or "0") rather than as a number.
     * isUse, further down, keeps its flag as an int instead.
     */
    private String isUseLongestOpenTime; //是否开启最长开启时间：1、是；0、否
    private int timeSettingQuantity;
    private String deviceNo;//设备设备码
    private String deviceName; //设备名称
    private String terminalSequence; //设备唯一地址
    /**
     * A plain int, so if the JSON leaves this key out, the value stays 0 after the no-arg
     * constructor runs.
     */
    private int routeNum; //回路号
    private String deviceSubTypeNo;
    private String deviceTypeNo; //设备类型码
    private String houseNo; //房屋编号
    private String roomNo; //房间号
    private int isUse; //是否已装载：1、是；0、否
    /**
     * This field is reached through getIsOnline and setIsOnline, but Gson binds it by the field
     * name isOnline, not by those accessor names.
     */
    private boolean isOnline; //是否在线
    private int seq; //有序加载排序

    /**
     * This flag is an int, while isOnline is a boolean, so the two kinds of flag need different
     * checks in calling code.
     */
    private int isFavorite; //是否已收藏
    private String favoriteTime;

    /**
     * The type class codes are kept as text, so leading zeros in them are preserved.
     */
    private String deviceTypeClassNo;//设备类型分类编码: 0001:普通设备
    // 0099:网关

    // 网关下的子设备信息
    private String subDeviceInfos;

    /**
     * Gson instantiates through this constructor and then sets fields by reflection. Any key
     * missing from the JSON leaves its field at the Java default: null for references, 0 for
     * numbers, false for booleans.
     */
    public DeviceSetting() {}

    /**
     * Returns 0 because none of the fields holds a file descriptor, which is the only special
     * content this method can report.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that DeviceSetting(Parcel) reads back in the same
     * sequence. Adding, removing or swapping a line here without the same change there shifts
     * every later read. For example, swapping routeNum and deviceSubTypeNo would make the reader
     * take a string where an int sits. combineDeviceInfos is not written at all.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.longestOpenTime);
        dest.writeString(this.isUseLongestOpenTime);
        dest.writeInt(this.timeSettingQuantity);
        dest.writeString(this.deviceNo);
        dest.writeString(this.deviceName);
        dest.writeString(this.terminalSequence);
        dest.writeInt(this.routeNum);
        dest.writeString(this.deviceSubTypeNo);
        dest.writeString(this.deviceTypeNo);
        dest.writeString(this.houseNo);
        dest.writeString(this.roomNo);
        dest.writeInt(this.isUse);
        // A boolean goes out as a single byte: 1 for true, 0 for false. The reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.isOnline ? (byte) 1 : (byte) 0);
        dest.writeInt(this.seq);
        dest.writeInt(this.isFavorite);
        dest.writeString(this.favoriteTime);
        dest.writeString(this.deviceTypeClassNo);
        dest.writeString(this.subDeviceInfos);
        // keyBindingQuantity and the fields after it are declared lower in the class, but in the
        // stream they must keep exactly this position: after subDeviceInfos and before the four
        // value objects.
        dest.writeInt(this.keyBindingQuantity);
        // writeParcelable records the object's class name before its contents, and it writes a
        // null marker when the value is null. So a device that lacks any of these four objects
        // still round-trips, with that slot null.
        dest.writeParcelable(this.relayDeviceValue, flags);
        dest.writeParcelable(this.curtainDeviceValue, flags);
        dest.writeParcelable(this.acDeviceValue, flags);
        dest.writeParcelable(this.dimmerDeviceValue, flags);
        // isElecStatistics, icon and deviceSubTypeName close the stream. The constructor reads
        // them last, in this same order.
        dest.writeByte(this.isElecStatistics ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon);
        dest.writeString(this.deviceSubTypeName);
    }

    /**
     * CREATOR calls this constructor, which repeats the steps of writeToParcel one for one.
     * combineDeviceInfos is not read, so on a rebuilt copy it stays null.
     */
    public DeviceSetting(Parcel in) {
        this.longestOpenTime = in.readString();
        this.isUseLongestOpenTime = in.readString();
        this.timeSettingQuantity = in.readInt();
        this.deviceNo = in.readString();
        this.deviceName = in.readString();
        this.terminalSequence = in.readString();
        this.routeNum = in.readInt();
        this.deviceSubTypeNo = in.readString();
        this.deviceTypeNo = in.readString();
        this.houseNo = in.readString();
        this.roomNo = in.readString();
        this.isUse = in.readInt();
        // This reverses the byte encoding: 0 gives false and any other byte gives true.
        this.isOnline = in.readByte() != 0;
        this.seq = in.readInt();
        this.isFavorite = in.readInt();
        this.favoriteTime = in.readString();
        this.deviceTypeClassNo = in.readString();
        this.subDeviceInfos = in.readString();
        this.keyBindingQuantity = in.readInt();
        // Each nested class's loader lets readParcelable resolve the class name that
        // writeParcelable stored and find that class's CREATOR. The four reads must keep the
        // relay, curtain, AC, dimmer order used when writing.
        this.relayDeviceValue = in.readParcelable(RelayDeviceValue.class.getClassLoader());
        this.curtainDeviceValue = in.readParcelable(CurtainDeviceValue.class.getClassLoader());
        this.acDeviceValue = in.readParcelable(ACDeviceValue.class.getClassLoader());
        this.dimmerDeviceValue = in.readParcelable(DimmerDeviceValue.class.getClassLoader());
        this.isElecStatistics = in.readByte() != 0;
        this.icon = in.readString();
        this.deviceSubTypeName = in.readString();
    }

    /**
     * Android's parceling looks up this static field by the exact name CREATOR to rebuild
     * instances. Renaming it or removing it makes unparceling fail.
     */
    public static final Creator<DeviceSetting> CREATOR = new Creator<DeviceSetting>() {
        @Override public DeviceSetting createFromParcel(Parcel source) {
            return new DeviceSetting(source);
        }

        // This only allocates an array of the requested size, with every slot null. Android uses
        // it when it unparcels arrays of this type.
        @Override public DeviceSetting[] newArray(int size) {
            return new DeviceSetting[size];
        }
    };

    /**
     * A plain getter/setter holder with no Parcelable support. Instances reach a DeviceSetting
     * only through Gson or setCombineDeviceInfos, and they are left behind whenever the parent is
     * parceled.
     */
    public static class CombineDeviceInfo {
        private String combineDeviceNo; //组合设备编码
        /**
         * combineType is kept as a String, so compare its codes as text.
         */
        private String combineType; //组合方式：0、关闭；1、开启；2、取反；
        private String deviceNo; //设备编码
        /**
         * An int with no null state, so a missing JSON value reads as 0.
         */
        private int combineRouteNum; //组合设备路由号

        public String getCombineDeviceNo() {
            return combineDeviceNo;
        }

        public int getCombineRouteNum() {
            return combineRouteNum;
        }

        public String getCombineType() {
            return combineType;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setCombineDeviceNo(String combineDeviceNo) {
            this.combineDeviceNo = combineDeviceNo;
        }

        public void setCombineRouteNum(int combineRouteNum) {
            this.combineRouteNum = combineRouteNum;
        }

        public void setCombineType(String combineType) {
            this.combineType = combineType;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

    }

    /**
     * Null unless the JSON supplies a relayDeviceValue object or setRelayDeviceValue is called. In
     * the parent's stream it sits after keyBindingQuantity, not where it is declared.
     */
    private RelayDeviceValue relayDeviceValue;
    /**
     * Its only constructor takes a Parcel, so plain code cannot create one with new except from a
     * Parcel. Apart from switchV, every field's JSON key is the field name itself, such as oa_v or
     * lock_s.
     */
    public static class RelayDeviceValue implements Parcelable {
        /**
         * switch is a Java keyword, so the field is called switchV, and this annotation maps the
         * JSON key "switch" onto it both when reading and when writing.
         */
        @SerializedName("switch")
        private String switchV;

        /**
         * The three thresholds are floats, and each is parceled with writeFloat, right after the
         * switch string.
         */
        private float oa_v; // 过流
        private float uv_v; // 欠压
        private float ov_v; // 过压
        private boolean online;
        private boolean ouvp_use;// 是否开启过欠压保护
        private boolean ouvp_break;
        private boolean long_open_use;// 长开是否启用
        private int long_open_time;// 长开时间
        private boolean elec_use;// 用电是否启用
        /**
         * Each of these status flags is one byte in the parcel, in the order they are declared
         * here.
         */
        private boolean oap_s;
        private boolean ovp_s;
        private boolean uvp_s;
        private boolean ohp_s;
        private boolean lock_s;

        /**
         * Reads 15 values in declaration order: one string, three floats, four booleans, one int,
         * then six booleans. writeToParcel writes them in the same pattern.
         */
        public RelayDeviceValue(Parcel in) {
            this.switchV = in.readString();
            this.oa_v = in.readFloat();
            this.uv_v = in.readFloat();
            this.ov_v = in.readFloat();
            this.online = in.readByte() != 0;
            this.ouvp_use = in.readByte() != 0;
            this.ouvp_break = in.readByte() != 0;
            this.long_open_use = in.readByte() != 0;
            this.long_open_time = in.readInt();
            this.elec_use = in.readByte() != 0;
            this.oap_s = in.readByte() != 0;
            this.ovp_s = in.readByte() != 0;
            this.uvp_s = in.readByte() != 0;
            this.ohp_s = in.readByte() != 0;
            this.lock_s = in.readByte() != 0;
        }

        /**
         * DeviceSetting(Parcel) reaches this CREATOR through readParcelable once the class name
         * stored in the stream resolves to this class.
         */
        public static final Creator<RelayDeviceValue> CREATOR = new Creator<RelayDeviceValue>() {
            @Override public RelayDeviceValue createFromParcel(Parcel source) {
                return new RelayDeviceValue(source);
            }

            @Override public RelayDeviceValue[] newArray(int size) {
                return new RelayDeviceValue[size];
            }
        };

        public int getLong_open_time() {
            return long_open_time;
        }

        public float getOa_v() {
            return oa_v;
        }

        public float getOv_v() {
            return ov_v;
        }

        public String getSwitchV() {
            return switchV;
        }

        public float getUv_v() {
            return uv_v;
        }

        public boolean isElec_use() {
            return elec_use;
        }

        public boolean isLock_s() {
            return lock_s;
        }

        public boolean isLong_open_use() {
            return long_open_use;
        }

        public boolean isOap_s() {
            return oap_s;
        }

        public boolean isOhp_s() {
            return ohp_s;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isOuvp_break() {
            return ouvp_break;
        }

        public boolean isOuvp_use() {
            return ouvp_use;
        }

        public boolean isOvp_s() {
            return ovp_s;
        }

        public boolean isUvp_s() {
            return uvp_s;
        }

        public void setElec_use(boolean elec_use) {
            this.elec_use = elec_use;
        }

        public void setLock_s(boolean lock_s) {
            this.lock_s = lock_s;
        }

        public void setLong_open_time(int long_open_time) {
            this.long_open_time = long_open_time;
        }

        public void setLong_open_use(boolean long_open_use) {
            this.long_open_use = long_open_use;
        }

        public void setOa_v(float oa_v) {
            this.oa_v = oa_v;
        }

        public void setOap_s(boolean oap_s) {
            this.oap_s = oap_s;
        }

        public void setOhp_s(boolean ohp_s) {
            this.ohp_s = ohp_s;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setOuvp_break(boolean ouvp_break) {
            this.ouvp_break = ouvp_break;
        }

        public void setOuvp_use(boolean ouvp_use) {
            this.ouvp_use = ouvp_use;
        }

        public void setOv_v(float ov_v) {
            this.ov_v = ov_v;
        }

        public void setOvp_s(boolean ovp_s) {
            this.ovp_s = ovp_s;
        }

        public void setSwitchV(String switchV) {
            this.switchV = switchV;
        }

        public void setUv_v(float uv_v) {
            this.uv_v = uv_v;
        }

        public void setUvp_s(boolean uvp_s) {
            this.uvp_s = uvp_s;
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * This mirrors the Parcel constructor. For example, online true and ouvp_use false put the
         * bytes 1 and then 0 right after the three floats.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.switchV);
            dest.writeFloat(this.oa_v);
            dest.writeFloat(this.uv_v);
            dest.writeFloat(this.ov_v);
            dest.writeByte(this.online ? (byte) 1 : (byte) 0);
            dest.writeByte(this.ouvp_use ? (byte) 1 : (byte) 0);
            dest.writeByte(this.ouvp_break ? (byte) 1 : (byte) 0);
            dest.writeByte(this.long_open_use ? (byte) 1 : (byte) 0);
            dest.writeInt(this.long_open_time);
            dest.writeByte(this.elec_use ? (byte) 1 : (byte) 0);
            dest.writeByte(this.oap_s ? (byte) 1 : (byte) 0);
            dest.writeByte(this.ovp_s ? (byte) 1 : (byte) 0);
            dest.writeByte(this.uvp_s ? (byte) 1 : (byte) 0);
            dest.writeByte(this.ohp_s ? (byte) 1 : (byte) 0);
            dest.writeByte(this.lock_s ? (byte) 1 : (byte) 0);
        }

    }

    private CurtainDeviceValue curtainDeviceValue;
    /**
     * Built only from a Parcel, like the relay value. Its stream is one string, two ints, then
     * three boolean bytes.
     */
    public static class CurtainDeviceValue implements Parcelable {
        private String control;// 窗帘控制类型
        /**
         * No range check is made here. Any int, including values above 100 or below 0, is stored
         * and parceled unchanged.
         */
        private int control_percent;// 窗帘开合百分比
        private int angle_degree;// 窗帘角度
        private boolean manual_control;// 是否手动控制
        private boolean opposite;// 窗帘反向
        private boolean online;// 窗帘在线

        /**
         * Reads control, control_percent and angle_degree, then manual_control, opposite and
         * online, matching writeToParcel line for line.
         */
        public CurtainDeviceValue(Parcel in) {
            this.control = in.readString();
            this.control_percent = in.readInt();
            this.angle_degree = in.readInt();
            this.manual_control = in.readByte() != 0;
            this.opposite = in.readByte() != 0;
            this.online = in.readByte() != 0;
        }

        public static final Creator<CurtainDeviceValue> CREATOR = new Creator<CurtainDeviceValue>() {
            @Override public CurtainDeviceValue createFromParcel(Parcel source) {
                return new CurtainDeviceValue(source);
            }

            @Override public CurtainDeviceValue[] newArray(int size) {
                return new CurtainDeviceValue[size];
            }
        };

        public int getAngle_degree() {
            return angle_degree;
        }

        public String getControl() {
            return control;
        }

        public int getControl_percent() {
            return control_percent;
        }

        public boolean isManual_control() {
            return manual_control;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isOpposite() {
            return opposite;
        }

        public void setAngle_degree(int angle_degree) {
            this.angle_degree = angle_degree;
        }

        public void setControl(String control) {
            this.control = control;
        }

        public void setControl_percent(int control_percent) {
            this.control_percent = control_percent;
        }

        public void setManual_control(boolean manual_control) {
            this.manual_control = manual_control;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setOpposite(boolean opposite) {
            this.opposite = opposite;
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.control);
            dest.writeInt(this.control_percent);
            dest.writeInt(this.angle_degree);
            dest.writeByte(this.manual_control ? (byte) 1 : (byte) 0);
            dest.writeByte(this.opposite ? (byte) 1 : (byte) 0);
            dest.writeByte(this.online ? (byte) 1 : (byte) 0);
        }
    }

    private ACDeviceValue acDeviceValue;
    /**
     * Only the Parcel constructor exists here as well. This class differs from the others in that
     * online comes first in its stream.
     */
    public static class ACDeviceValue implements Parcelable {

        /**
         * Maps the JSON key "switch", which is a Java keyword, onto switchV, as in the relay
         * value.
         */
        @SerializedName("switch")
        private String switchV;
        private String mode; //自动 制冷 抽湿 送风 制热
        /**
         * Both temperatures, set_temp here and real_temp below, are whole-number ints.
         */
        private int set_temp; //设置温度
        /**
         * wind_speed is held as a String even though its codes look numeric, so compare them as
         * text.
         */
        private String wind_speed;//风速,0:自动、1:低

        private String wind_direction; //风向
        private String lock_mode;//锁定方式：无锁定、朝向锁定、风速锁定、风向锁定
        private boolean online;
        private int real_temp;//室内温度

        /**
         * Reading starts with online and only then switchV, which differs from the declaration
         * order. writeToParcel starts the same way, so the pairing still holds.
         */
        public ACDeviceValue(Parcel in) {
            this.online = in.readByte() != 0;
            this.switchV = in.readString();
            this.mode = in.readString();
            this.set_temp = in.readInt();
            this.wind_speed = in.readString();

            this.wind_direction = in.readString();
            this.lock_mode = in.readString();
            this.real_temp = in.readInt();
        }

        public String getLock_mode() {
            return lock_mode;
        }

        public String getMode() {
            return mode;
        }

        public int getReal_temp() {
            return real_temp;
        }

        public int getSet_temp() {
            return set_temp;
        }

        public String getSwitchV() {
            return switchV;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public boolean isOnline() {
            return online;
        }

        public void setLock_mode(String lock_mode) {
            this.lock_mode = lock_mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setReal_temp(int real_temp) {
            this.real_temp = real_temp;
        }

        public void setSet_temp(int set_temp) {
            this.set_temp = set_temp;
        }

        public void setSwitchV(String switchV) {
            this.switchV = switchV;
        }

        public void setWind_direction(String wind_direction) {
            this.wind_direction = wind_direction;
        }

        public void setWind_speed(String wind_speed) {
            this.wind_speed = wind_speed;
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            // online is written first to match the read order in the Parcel constructor. Moving it
            // would shift every later value.
            dest.writeByte(this.online ? (byte) 1 : (byte) 0);
            dest.writeString(this.switchV);
            dest.writeString(this.mode);
            dest.writeInt(this.set_temp);
            dest.writeString(this.wind_speed);

            dest.writeString(this.wind_direction);
            dest.writeString(this.lock_mode);
            dest.writeInt(this.real_temp);
        }

        /**
         * Android finds CREATOR only by its name and static type, so its position after
         * writeToParcel does not matter.
         */
        public static final Creator<ACDeviceValue> CREATOR = new Creator<ACDeviceValue>() {
            @Override public ACDeviceValue createFromParcel(Parcel source) {
                return new ACDeviceValue(source);
            }

            @Override public ACDeviceValue[] newArray(int size) {
                return new ACDeviceValue[size];
            }
        };

    }

    private DimmerDeviceValue dimmerDeviceValue;
    /**
     * Holds brightness, color temperature, long-open settings and two nested min/max ranges. Each
     * range is a Parcelable, and either can be null.
     */
    public static class DimmerDeviceValue implements Parcelable {
        private boolean online;
        @SerializedName("switch")
        private String switchV;
        private int light; //亮度
        private int color_temp;//色温
        private boolean long_open_use;
        private int long_open_time;
        private LightRange light_range;
        private ColorTempRange color_temp_range;

        /**
         * Reads six scalar values, then the two nested ranges, with light_range before
         * color_temp_range, exactly as writeToParcel emits them.
         */
        public DimmerDeviceValue(Parcel in) {
            this.online = in.readByte() != 0;
            this.switchV = in.readString();
            this.light = in.readInt();
            this.color_temp = in.readInt();
            this.long_open_use = in.readByte() != 0;
            this.long_open_time = in.readInt();
            // The range class's loader lets readParcelable resolve the stored class name. A null
            // marker yields null here.
            this.light_range = in.readParcelable(LightRange.class.getClassLoader());
            this.color_temp_range = in.readParcelable(ColorTempRange.class.getClassLoader());
        }

        public static final Creator<DimmerDeviceValue> CREATOR = new Creator<DimmerDeviceValue>() {
            @Override public DimmerDeviceValue createFromParcel(Parcel source) {
                return new DimmerDeviceValue(source);
            }

            @Override public DimmerDeviceValue[] newArray(int size) {
                return new DimmerDeviceValue[size];
            }
        };

        public int getColor_temp() {
            return color_temp;
        }

        public ColorTempRange getColor_temp_range() {
            return color_temp_range;
        }

        public int getLight() {
            return light;
        }

        public LightRange getLight_range() {
            return light_range;
        }

        public int getLong_open_time() {
            return long_open_time;
        }

        public String getSwitchV() {
            return switchV;
        }

        public boolean isLong_open_use() {
            return long_open_use;
        }

        public boolean isOnline() {
            return online;
        }

        public void setColor_temp(int color_temp) {
            this.color_temp = color_temp;
        }

        public void setColor_temp_range(ColorTempRange color_temp_range) {
            this.color_temp_range = color_temp_range;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public void setLight_range(LightRange light_range) {
            this.light_range = light_range;
        }

        public void setLong_open_time(int long_open_time) {
            this.long_open_time = long_open_time;
        }

        public void setLong_open_use(boolean long_open_use) {
            this.long_open_use = long_open_use;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setSwitchV(String switchV) {
            this.switchV = switchV;
        }


        @Override public int describeContents() {
            return 0;
        }

        /**
         * The nested ranges are written last with writeParcelable. Each appears either as its
         * class name followed by its two ints, or as a null marker.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.online ? (byte) 1 : (byte) 0);
            dest.writeString(this.switchV);
            dest.writeInt(this.light);
            dest.writeInt(this.color_temp);
            dest.writeByte(this.long_open_use ? (byte) 1 : (byte) 0);
            dest.writeInt(this.long_open_time);
            dest.writeParcelable(this.light_range, flags);
            dest.writeParcelable(this.color_temp_range, flags);
        }

        /**
         * A min/max pair with no check that min is at most max, so whatever values it is given are
         * stored and parceled unchanged.
         */
        public static class ColorTempRange implements Parcelable {
            private int min;
            private int max;

            /**
             * Reads min and then max, matching the two writeInt calls in writeToParcel.
             */
            public ColorTempRange(Parcel in) {
                this.min = in.readInt();
                this.max = in.readInt();
            }

            public static final Creator<ColorTempRange> CREATOR = new Creator<ColorTempRange>() {
                @Override public ColorTempRange createFromParcel(Parcel source) {
                    return new ColorTempRange(source);
                }

                @Override public ColorTempRange[] newArray(int size) {
                    return new ColorTempRange[size];
                }
            };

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

            @Override public int describeContents() {
                return 0;
            }

            @Override public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.min);
                dest.writeInt(this.max);
            }
        }

        /**
         * Has the same two-int layout as ColorTempRange but is a separate class. The class name
         * stored in the Parcel is what tells the two apart when reading.
         */
        public static class LightRange implements Parcelable {
            private int min;
            private int max;

            public LightRange(Parcel in) {
                this.min = in.readInt();
                this.max = in.readInt();
            }

            public static final Creator<LightRange> CREATOR = new Creator<LightRange>() {
                @Override public LightRange createFromParcel(Parcel source) {
                    return new LightRange(source);
                }

                @Override public LightRange[] newArray(int size) {
                    return new LightRange[size];
                }
            };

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

            @Override public int describeContents() {
                return 0;
            }

            @Override public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.min);
                dest.writeInt(this.max);
            }
        }

    }

    /**
     * These fields are declared after the nested classes, but they still belong to the parcel
     * stream. isElecStatistics, icon and deviceSubTypeName are written at its end.
     */
    private boolean isElecStatistics;
    private String icon;
    private String deviceSubTypeName;
    /**
     * keyBindingQuantity is declared last, but it is written right after subDeviceInfos.
     */
    private int keyBindingQuantity;

    public ACDeviceValue getAcDeviceValue() {
        return acDeviceValue;
    }

    /**
     * Returns the list reference held by this object, not a copy. It is null on a copy rebuilt
     * from a Parcel, or when the JSON had no such key.
     */
    public List<CombineDeviceInfo> getCombineDeviceInfos() {
        return combineDeviceInfos;
    }

    public CurtainDeviceValue getCurtainDeviceValue() {
        return curtainDeviceValue;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDeviceSubTypeName() {
        return deviceSubTypeName;
    }

    public String getDeviceSubTypeNo() {
        return deviceSubTypeNo;
    }

    public String getDeviceTypeClassNo() {
        return deviceTypeClassNo;
    }

    public String getDeviceTypeNo() {
        return deviceTypeNo;
    }

    public DimmerDeviceValue getDimmerDeviceValue() {
        return dimmerDeviceValue;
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

    public int getIsFavorite() {
        return isFavorite;
    }

    /**
     * This getter breaks the usual isX naming for booleans, but Gson uses the field name isOnline
     * and ignores accessor names.
     */
    public boolean getIsOnline() {
        return isOnline;
    }

    public int getIsUse() {
        return isUse;
    }

    public String getIsUseLongestOpenTime() {
        return isUseLongestOpenTime;
    }

    public int getKeyBindingQuantity() {
        return keyBindingQuantity;
    }

    public String getLongestOpenTime() {
        return longestOpenTime;
    }

    public RelayDeviceValue getRelayDeviceValue() {
        return relayDeviceValue;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public int getRouteNum() {
        return routeNum;
    }

    public int getSeq() {
        return seq;
    }

    public String getSubDeviceInfos() {
        return subDeviceInfos;
    }

    public String getTerminalSequence() {
        return terminalSequence;
    }

    public int getTimeSettingQuantity() {
        return timeSettingQuantity;
    }

    /**
     * Reads the field isElecStatistics. Gson binds that field name directly, whatever the getter
     * and setter are called.
     */
    public boolean isElecStatistics() {
        return isElecStatistics;
    }

    /**
     * Filled only by Gson or by setCombineDeviceInfos. It is absent from writeToParcel and from
     * the Parcel constructor.
     */
    private List<CombineDeviceInfo> combineDeviceInfos;

    public void setAcDeviceValue(ACDeviceValue acDeviceValue) {
        this.acDeviceValue = acDeviceValue;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so later changes to that list
     * show through getCombineDeviceInfos.
     */
    public void setCombineDeviceInfos(List<CombineDeviceInfo> combineDeviceInfos) {
        this.combineDeviceInfos = combineDeviceInfos;
    }

    public void setCurtainDeviceValue(CurtainDeviceValue curtainDeviceValue) {
        this.curtainDeviceValue = curtainDeviceValue;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceSubTypeName(String deviceSubTypeName) {
        this.deviceSubTypeName = deviceSubTypeName;
    }

    public void setDeviceSubTypeNo(String deviceSubTypeNo) {
        this.deviceSubTypeNo = deviceSubTypeNo;
    }

    public void setDeviceTypeClassNo(String deviceTypeClassNo) {
        this.deviceTypeClassNo = deviceTypeClassNo;
    }

    public void setDeviceTypeNo(String deviceTypeNo) {
        this.deviceTypeNo = deviceTypeNo;
    }

    public void setDimmerDeviceValue(DimmerDeviceValue dimmerDeviceValue) {
        this.dimmerDeviceValue = dimmerDeviceValue;
    }

    /**
     * The parameter name differs from the field name, so this assignment needs no this prefix and
     * still writes isElecStatistics.
     */
    public void setElecStatistics(boolean elecStatistics) {
        isElecStatistics = elecStatistics;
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

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Sets the outer device's own online flag. Each nested value object keeps its own separate
     * online field.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setIsUseLongestOpenTime(String isUseLongestOpenTime) {
        this.isUseLongestOpenTime = isUseLongestOpenTime;
    }

    public void setKeyBindingQuantity(int keyBindingQuantity) {
        this.keyBindingQuantity = keyBindingQuantity;
    }

    public void setLongestOpenTime(String longestOpenTime) {
        this.longestOpenTime = longestOpenTime;
    }

    public void setRelayDeviceValue(RelayDeviceValue relayDeviceValue) {
        this.relayDeviceValue = relayDeviceValue;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRouteNum(int routeNum) {
        this.routeNum = routeNum;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSubDeviceInfos(String subDeviceInfos) {
        this.subDeviceInfos = subDeviceInfos;
    }

    public void setTerminalSequence(String terminalSequence) {
        this.terminalSequence = terminalSequence;
    }

    public void setTimeSettingQuantity(int timeSettingQuantity) {
        this.timeSettingQuantity = timeSettingQuantity;
    }
}
