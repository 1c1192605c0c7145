/*
 * Holds one terminal's identity, product display data, firmware version and update flags,
 * connection details, per-module firmware entries and sensor options, and can be passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed sequence, and the
 * Parcel constructor reads them back in exactly that sequence, so the two methods must always be
 * edited together. The nested SensorTerminalValue, StatFactor and TYFirmwareVersionInfo types use
 * the same write/read pairing and are written inside the outer parcel. CREATOR rebuilds instances
 * from a parcel, while the no-argument constructor and the setters build them field by field.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TerminalSetting implements Parcelable {
    private String terminalName;
    private String terminalSequence;
    private String productModel;
    private String productLogo;
    private String manufacturerLogo;
    private String shortCode;
    private String mac;

    private String currentVersion;
    private String versionType;
    /**
     * Written to the parcel as a single byte (1 or 0), and read back as true for any nonzero byte.
     */
    private boolean hasUpdate;
    private int seq;
    /**
     * An int rather than a boolean, written and read with writeInt/readInt, so any integer value
     * survives a round trip unchanged.
     */
    private int isAutoUpdate;

    private String connectWay;
    private String wifi;
    private  String upgradeVersion;
    private  String upgradeVersionType;
    private String hostSequence;
    private String productShowModel;

    public  String getUpgradeVersion() {
        return upgradeVersion;
    }
    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }
    public String getUpgradeVersionType() {
        return upgradeVersionType;
    }
    public void setUpgradeVersionType(String upgradeVersionType) {
        this.upgradeVersionType = upgradeVersionType;
    }
    /**
     * Declared between the accessors, but in the parcel it sits after the firmware list and before
     * the sensor value, not in declaration order.
     */
    private String brandNo;


    public String getBrandNo() {
        return brandNo;
    }
    /**
     * Parceled last, via writeParcelable; a null value writes a null marker, and readParcelable
     * gives null back.
     */
    private SensorTerminalValue sensorTerminalValue;

    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    /**
     * Parceled as a typed list. A null list is written as count -1 and comes back as null rather
     * than as an empty list.
     */
    private List<TYFirmwareVersionInfo> tuyaFirmwareVersionInfos;

    /**
     * Leaves every field at its default (null, false or 0) until the setters fill it.
     */
    public TerminalSetting() {
    }
    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public int getSeq() {
        return seq;
    }

    public int getIsAutoUpdate() {
        return isAutoUpdate;
    }

    public void setIsAutoUpdate(int isAutoUpdate) {
        this.isAutoUpdate = isAutoUpdate;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getConnectWay() {
        return connectWay;
    }

    public void setConnectWay(String connectWay) {
        this.connectWay = connectWay;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getTerminalSequence() {
        return terminalSequence;
    }

    public void setTerminalSequence(String terminalSequence) {
        this.terminalSequence = terminalSequence;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getManufacturerLogo() {
        return manufacturerLogo;
    }

    public void setManufacturerLogo(String manufacturerLogo) {
        this.manufacturerLogo = manufacturerLogo;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getHostSequence() {
        return hostSequence;
    }

    public void setHostSequence(String hostSequence) {
        this.hostSequence = hostSequence;
    }

    public String getProductShowModel() {
        return productShowModel;
    }

    public void setProductShowModel(String productShowModel) {
        this.productShowModel = productShowModel;
    }

    public SensorTerminalValue getSensorTerminalValue() {
        return sensorTerminalValue;
    }

    public void setSensorTerminalValue(SensorTerminalValue sensorTerminalValue) {
        this.sensorTerminalValue = sensorTerminalValue;
    }

    public List<TYFirmwareVersionInfo> getTuyaFirmwareVersionInfos() {
        return tuyaFirmwareVersionInfos;
    }

    public void setTuyaFirmwareVersionInfos(List<TYFirmwareVersionInfo> tuyaFirmwareVersionInfos) {
        this.tuyaFirmwareVersionInfos = tuyaFirmwareVersionInfos;
    }

    /**
     * Sensor options for the terminal: a signal_light string followed by an optional StatFactor,
     * parceled in that order.
     */
    public static class SensorTerminalValue implements Parcelable{

        private String signal_light;

        private StatFactor statFactor;

        public String getSignal_light() {
            return signal_light;
        }

        public void setSignal_light(String signal_light) {
            this.signal_light = signal_light;
        }

        public StatFactor getStatFactor() {
            return statFactor;
        }

        public void setStatFactor(StatFactor statFactor) {
            this.statFactor = statFactor;
        }

        /**
         * Reads the string and then the nested object, matching writeToParcel. StatFactor's class
         * loader lets readParcelable resolve the class name stored in the parcel and find its
         * CREATOR.
         */
        public SensorTerminalValue(Parcel in) {
            signal_light = in.readString();
            statFactor = in.readParcelable(StatFactor.class.getClassLoader());
        }

        /**
         * Android locates this static field by its name, CREATOR, when the outer readParcelable
         * rebuilds a SensorTerminalValue.
         */
        public static final Creator<SensorTerminalValue> CREATOR = new Creator<SensorTerminalValue>() {
            @Override
            public SensorTerminalValue createFromParcel(Parcel in) {
                return new SensorTerminalValue(in);
            }

            @Override
            public SensorTerminalValue[] newArray(int size) {
                return new SensorTerminalValue[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means no file descriptors are contained.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(signal_light);
            // writeParcelable stores StatFactor's class name before its three bytes, so the reader
            // can pick the right CREATOR; a null statFactor writes only a null marker.
            parcel.writeParcelable(statFactor, i);
        }

        /**
         * Three on/off flags, each parceled as one byte in the order pm2_5, iaq, co2.
         */
        public static class StatFactor implements Parcelable {
            private boolean pm2_5;

            private boolean iaq;

            private boolean co2;

            public StatFactor(Parcel in) {
                // Any nonzero byte reads as true. The order must match writeToParcel, otherwise
                // the flags would land in the wrong fields; for example, swapping the iaq and co2
                // reads would swap those two flags.
                pm2_5 = in.readByte() != 0;
                iaq = in.readByte() != 0;
                co2 = in.readByte() != 0;
            }

            public static final Creator<StatFactor> CREATOR = new Creator<StatFactor>() {
                @Override
                public StatFactor createFromParcel(Parcel in) {
                    return new StatFactor(in);
                }

                @Override
                public StatFactor[] newArray(int size) {
                    return new StatFactor[size];
                }
            };

            public boolean isPm2_5() {
                return pm2_5;
            }

            public void setPm2_5(boolean pm2_5) {
                this.pm2_5 = pm2_5;
            }

            public boolean isIaq() {
                return iaq;
            }

            public void setIaq(boolean iaq) {
                this.iaq = iaq;
            }

            public boolean isCo2() {
                return co2;
            }

            public void setCo2(boolean co2) {
                this.co2 = co2;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // true is written as 1 and false as 0, giving exactly three bytes per StatFactor.
                parcel.writeByte((byte) (pm2_5 ? 1 : 0));
                parcel.writeByte((byte) (iaq ? 1 : 0));
                parcel.writeByte((byte) (co2 ? 1 : 0));
            }
        }
    }

    /**
     * One firmware module's version entry. The parcel layout is string, int, string, int, in the
     * field order below.
     */
    public static class TYFirmwareVersionInfo implements Parcelable{
        private String currentVersion; //当前版本号
        private int upgradeStatus; //升级状态
        private String upgradeVersion; //升级版本号
        private int moduleType;  //模块类型


        /**
         * The parcel stores no field names, so the reads must follow writeToParcel's order.
         * Swapping the two readString calls would put the upgrade version into currentVersion
         * without any error.
         */
        public TYFirmwareVersionInfo(Parcel in) {
            currentVersion = in.readString();
            upgradeStatus = in.readInt();
            upgradeVersion = in.readString();
            moduleType = in.readInt();
        }

        /**
         * Passed to createTypedArrayList in the outer Parcel constructor, which calls
         * createFromParcel once per list element.
         */
        public static final Creator<TYFirmwareVersionInfo> CREATOR = new Creator<TYFirmwareVersionInfo>() {
            @Override
            public TYFirmwareVersionInfo createFromParcel(Parcel in) {
                return new TYFirmwareVersionInfo(in);
            }

            @Override
            public TYFirmwareVersionInfo[] newArray(int size) {
                return new TYFirmwareVersionInfo[size];
            }
        };

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public int getUpgradeStatus() {
            return upgradeStatus;
        }

        public void setUpgradeStatus(int upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }

        public String getUpgradeVersion() {
            return upgradeVersion;
        }

        public void setUpgradeVersion(String upgradeVersion) {
            this.upgradeVersion = upgradeVersion;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are contained.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(currentVersion);
            parcel.writeInt(upgradeStatus);
            parcel.writeString(upgradeVersion);
            parcel.writeInt(moduleType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 21 fields: strings, then the update flag, two ints, more strings, the firmware
     * list, brandNo and the sensor value. The Parcel constructor reads them back in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.terminalName);
        dest.writeString(this.terminalSequence);
        dest.writeString(this.productModel);
        dest.writeString(this.productLogo);
        dest.writeString(this.manufacturerLogo);
        dest.writeString(this.shortCode);
        dest.writeString(this.mac);
        dest.writeString(this.currentVersion);
        dest.writeString(this.versionType);
        // A boolean goes out as one byte, 1 or 0.
        dest.writeByte((byte) (this.hasUpdate ? 1 : 0));
        dest.writeInt(this.seq);
        dest.writeInt(this.isAutoUpdate);
        dest.writeString(this.connectWay);
        dest.writeString(this.wifi);
        dest.writeString(this.upgradeVersion);
        dest.writeString(this.upgradeVersionType);
        dest.writeString(this.hostSequence);
        dest.writeString(this.productShowModel);
        // writeTypedList writes the element count and then each element without its class name, so
        // the reader must supply TYFirmwareVersionInfo.CREATOR itself.
        dest.writeTypedList(this.tuyaFirmwareVersionInfos);
        dest.writeString(this.brandNo);
        // The flags are passed on unchanged to the nested sensor object.
        dest.writeParcelable(this.sensorTerminalValue, flags);
    }

    /**
     * Mirrors writeToParcel read for read. If a string were added to the write side after mac but
     * not here, currentVersion would receive it, and every later field would be shifted by one
     * value.
     */
    public TerminalSetting(Parcel in) {
        this.terminalName = in.readString();
        this.terminalSequence = in.readString();
        this.productModel = in.readString();
        this.productLogo = in.readString();
        this.manufacturerLogo = in.readString();
        this.shortCode = in.readString();
        this.mac = in.readString();
        this.currentVersion = in.readString();
        this.versionType = in.readString();
        // A nonzero byte becomes true.
        this.hasUpdate = in.readByte() != 0;
        this.seq = in.readInt();
        this.isAutoUpdate = in.readInt();
        this.connectWay = in.readString();
        this.wifi = in.readString();
        this.upgradeVersion = in.readString();
        this.upgradeVersionType = in.readString();
        this.hostSequence = in.readString();
        this.productShowModel = in.readString();
        // Returns null when the stored count is -1 (a null list was written); otherwise it returns
        // a new ArrayList built by TYFirmwareVersionInfo.CREATOR.
        this.tuyaFirmwareVersionInfos = in.createTypedArrayList(TYFirmwareVersionInfo.CREATOR);
        this.brandNo = in.readString();
        // Uses SensorTerminalValue's class loader to resolve the class name written by
        // writeParcelable; a null marker yields null.
        this.sensorTerminalValue = in.readParcelable(SensorTerminalValue.class.getClassLoader());
    }

    /**
     * Android finds this field by its name, CREATOR, when it unparcels a TerminalSetting; newArray
     * gives an array of null slots of the requested size.
     */
    public static final Creator<TerminalSetting> CREATOR = new Creator<TerminalSetting>() {
        @Override
        public TerminalSetting createFromParcel(Parcel source) {
            return new TerminalSetting(source);
        }

        @Override
        public TerminalSetting[] newArray(int size) {
            return new TerminalSetting[size];
        }
    };
}
