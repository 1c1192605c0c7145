/*
 * Holds one house row of the Room table house, keyed by houseNo, with two nested Parcelable types:
 * Environment for weather values and SensorSetting for per-sensor value ranges. A House is written
 * to a Parcel field by field, its SensorSetting list as a typed list and its Environment as a
 * nested Parcelable, and the Parcel constructor reads them back in the same sequence. Each nested
 * type has its own writeToParcel and Parcel constructor pair, and each pair must change together.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.List;

/**
 * Only houseNo forms the primary key, so each houseNo identifies at most one row in house; Room
 * reaches the private fields through the matching getters and setters.
 */
@Entity(tableName = "house", primaryKeys = {"houseNo"})
public class House implements Parcelable {

    // Public static CREATOR required by the Parcelable contract; Android finds it when
    // unmarshalling a House, and newArray returns an array of the given size filled with nulls.
    public static final Creator<House> CREATOR = new Creator<House>() {
        @Override
        public House createFromParcel(Parcel in) {
            return new House(in);
        }

        @Override
        public House[] newArray(int size) {
            return new House[size];
        }
    };

    @ColumnInfo(name = "address")
    private String address;
    @ColumnInfo(name = "createTime")
    private String createTime;
    @ColumnInfo(name = "deliverTime")
    private String deliverTime;
    // deviceCount, hostCount and seq are primitive ints, so they can never be null and read 0
    // until a setter or the Parcel constructor fills them.
    @ColumnInfo(name = "deviceCount")
    @NonNull
    private int deviceCount;
    // Carried through Parcels as a nested Parcelable and may be null.
    @ColumnInfo(name = "environment")
    private Environment environment;
    @ColumnInfo(name = "houseImageUrl")
    private String houseImageUrl;
    @ColumnInfo(name = "houseName")
    private String houseName;
    @NonNull
    @ColumnInfo(name = "houseNo")
    private String houseNo;
    @NonNull
    @ColumnInfo(name = "hostCount")
    private int hostCount;
    @ColumnInfo(name = "location")
    private String location;
    @NonNull
    @ColumnInfo(name = "seq")
    private int seq;
    // May be null or empty; a null list survives a Parcel round trip as null, since writeTypedList
    // records a length of -1 and createTypedArrayList turns that back into null.
    @ColumnInfo(name = "sensorSettings")
    private List<SensorSetting> sensorSettings;
    @ColumnInfo(name = "sunriseTime")
    private String sunriseTime;
    @ColumnInfo(name = "sunsetTime")
    private String sunsetTime;
    @ColumnInfo(name = "tuyaAccount")
    private String tuyaAccount;
    @ColumnInfo(name = "tuyaPassword")
    private String tuyaPassword;
    @ColumnInfo(name = "role")
    private int role;
    @ColumnInfo(name = "elecValue")
    private float elecValue;

    public House() {}

    // Reads in the exact order writeToParcel writes: ten scalar fields, then the SensorSetting
    // list, the Environment, and six more scalars ending with elecValue and role. Adding a field
    // means inserting the same read and write at the same position on both sides, or every later
    // field is read from the wrong bytes; for example, dropping the readInt for hostCount would
    // put deviceCount's value into hostCount and misalign the list read after it.
    public House(Parcel in) {
        houseNo = in.readString();
        houseName = in.readString();
        houseImageUrl = in.readString();
        address = in.readString();
        location = in.readString();
        seq = in.readInt();
        createTime = in.readString();
        deliverTime = in.readString();
        hostCount = in.readInt();
        deviceCount = in.readInt();
        // Uses SensorSetting.CREATOR to rebuild each element; pairs with writeTypedList, which
        // writes the element count followed by each element's own fields.
        sensorSettings = in.createTypedArrayList(SensorSetting.CREATOR);
        // The class loader lets the Parcel resolve the nested Environment class whose name
        // writeParcelable stored; a null written there comes back as null.
        environment = in.readParcelable(Environment.class.getClassLoader());
        tuyaAccount = in.readString();
        tuyaPassword = in.readString();
        sunriseTime = in.readString();
        sunsetTime = in.readString();
        elecValue = in.readFloat();
        role = in.readInt();
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public float getElecValue() {
        return elecValue;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public int getHostCount() {
        return hostCount;
    }

    public String getHouseImageUrl() {
        return houseImageUrl;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getLocation() {
        return location;
    }

    public int getRole() {
        return role;
    }

    public List<SensorSetting> getSensorSettings() {
        return sensorSettings;
    }

    public int getSeq() {
        return seq;
    }

    public String getSunriseTime() {
        return sunriseTime;
    }

    public String getSunsetTime() {
        return sunsetTime;
    }

    public String getTuyaAccount() {
        return tuyaAccount;
    }

    public String getTuyaPassword() {
        return tuyaPassword;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setElecValue(float elecValue) {
        this.elecValue = elecValue;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public void setHostCount(int hostCount) {
        this.hostCount = hostCount;
    }

    public void setHouseImageUrl(String houseImageUrl) {
        this.houseImageUrl = houseImageUrl;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSensorSettings(List<SensorSetting> sensorSettings) {
        this.sensorSettings = sensorSettings;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSunriseTime(String sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public void setSunsetTime(String sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    public void setTuyaAccount(String tuyaAccount) {
        this.tuyaAccount = tuyaAccount;
    }

    public void setTuyaPassword(String tuyaPassword) {
        this.tuyaPassword = tuyaPassword;
    }

    // Returns 0 because no field carries a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

    // The write order here defines the Parcel layout that House(Parcel) reads back; flags is
    // passed on so the nested Environment receives the same write flags.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(houseNo);
        dest.writeString(houseName);
        dest.writeString(houseImageUrl);
        dest.writeString(address);
        dest.writeString(location);
        dest.writeInt(seq);
        dest.writeString(createTime);
        dest.writeString(deliverTime);
        dest.writeInt(hostCount);
        dest.writeInt(deviceCount);
        // Writes the list length, then for each element a presence marker and that SensorSetting's
        // own writeToParcel output, so null elements come back as null.
        dest.writeTypedList(sensorSettings);
        dest.writeParcelable(environment, flags);
        dest.writeString(tuyaAccount);
        dest.writeString(tuyaPassword);
        dest.writeString(sunriseTime);
        dest.writeString(sunsetTime);
        dest.writeFloat(elecValue);
        // role is the last value in the Parcel, so new fields added after it must also be read
        // after readInt for role.
        dest.writeInt(role);
    }

    // Weather snapshot for a house, carried inside House as a nested Parcelable; its only
    // constructor takes a Parcel.
    public static class Environment implements Parcelable {

        public static final Creator<Environment> CREATOR = new Creator<Environment>() {
            @Override
            public Environment createFromParcel(Parcel in) {
                return new Environment(in);
            }

            @Override
            public Environment[] newArray(int size) {
                return new Environment[size];
            }
        };

        private int feelsLike;
        private double humidity;
        private String quality;
        private String regionName;
        private int temperature;
        private double visibility;
        private String weather;
        private int weatherCode;

        /**
         * Reads regionName, weatherCode, weather, temperature, feelsLike, humidity, visibility,
         * quality in the order writeToParcel uses; temperature and feelsLike are ints and humidity
         * and visibility are doubles on both sides, since pairing readInt with writeDouble would
         * shift every later field.
         */
        public Environment(Parcel in) {
            regionName = in.readString();
            weatherCode = in.readInt();
            weather = in.readString();
            temperature = in.readInt();
            feelsLike = in.readInt();
            humidity = in.readDouble();
            visibility = in.readDouble();
            quality = in.readString();
        }

        public int getFeelsLike() {
            return feelsLike;
        }

        public double getHumidity() {
            return humidity;
        }

        public String getQuality() {
            return quality;
        }

        public String getRegionName() {
            return regionName;
        }

        public int getTemperature() {
            return temperature;
        }

        public double getVisibility() {
            return visibility;
        }

        public String getWeather() {
            return weather;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public void setFeelsLike(int feelsLike) {
            this.feelsLike = feelsLike;
        }

        public void setHumidity(double humidity) {
            this.humidity = humidity;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public void setVisibility(double visibility) {
            this.visibility = visibility;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public void setWeatherCode(int weatherCode) {
            this.weatherCode = weatherCode;
        }

        /**
         * Returns 0: no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here must stay in step with Environment(Parcel); flags goes unused because
         * every field is a primitive or a String.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(regionName);
            dest.writeInt(weatherCode);
            dest.writeString(weather);
            dest.writeInt(temperature);
            dest.writeInt(feelsLike);
            dest.writeDouble(humidity);
            dest.writeDouble(visibility);
            dest.writeString(quality);
        }
    }

    // One sensor setting with an integer range from minValue to maxValue and a unit, kept in House
    // as a list; like Environment, its only constructor reads from a Parcel.
    public static class SensorSetting implements Parcelable {

        public static final Creator<SensorSetting> CREATOR = new Creator<SensorSetting>() {
            @Override
            public SensorSetting createFromParcel(Parcel in) {
                return new SensorSetting(in);
            }

            @Override
            public SensorSetting[] newArray(int size) {
                return new SensorSetting[size];
            }
        };

        private int maxValue;
        private int minValue;
        private int settingSubType;
        private String settingSubTypeDesc;
        private int settingType;
        private String settingTypeDesc;
        private String unit;

        /**
         * Reads settingType, settingTypeDesc, settingSubType, settingSubTypeDesc, minValue,
         * maxValue, unit, matching writeToParcel; House's createTypedArrayList reaches this
         * through CREATOR once per non-null element.
         */
        public SensorSetting(Parcel in) {
            settingType = in.readInt();
            settingTypeDesc = in.readString();
            settingSubType = in.readInt();
            settingSubTypeDesc = in.readString();
            minValue = in.readInt();
            maxValue = in.readInt();
            unit = in.readString();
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

        /**
         * Each SensorSetting's values sit back to back inside House's list, so a mismatch with the
         * constructor misaligns this element, every later element and the House fields written
         * after the list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(settingType);
            dest.writeString(settingTypeDesc);
            dest.writeInt(settingSubType);
            dest.writeString(settingSubTypeDesc);
            dest.writeInt(minValue);
            dest.writeInt(maxValue);
            dest.writeString(unit);
        }
    }
}
