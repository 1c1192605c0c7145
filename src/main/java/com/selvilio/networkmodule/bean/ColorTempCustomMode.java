/*
 * Describes one saved lighting mode for a device, identified by customId, house and device
 * numbers, a name and a code, and holding color-temperature settings and an HSV color plus a
 * default flag, a sequence number and a creation time. The outer class and every nested class are
 * Parcelable. The outer writeToParcel writes its two nested modes as nested Parcelables, and
 * ColorMode in turn nests RGBColor. Each constructor from Parcel must read fields in the order its
 * writeToParcel wrote them.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorTempCustomMode implements Parcelable {

    private int customId;
    private String houseNo;
    private String deviceNo;
    private String name;
    private String code;
    /**
     * Either nested mode may be null; writeParcelable and readParcelable carry a null through
     * unchanged.
     */
    private ColorTempMode colorTempMode;
    private ColorMode colorMode;
    /**
     * Boolean exposed through a getter named isIsDefault and parcelled as one byte.
     */
    private boolean isDefault;
    private int seq;
    private String createTime;

    public String getCode() {
        return code;
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public ColorTempMode getColorTempMode() {
        return colorTempMode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCustomId() {
        return customId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    public void setColorTempMode(ColorTempMode colorTempMode) {
        this.colorTempMode = colorTempMode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order: customId, houseNo, deviceNo, name, code, colorTempMode, colorMode,
        // isDefault, seq, createTime; ColorTempCustomMode(Parcel) must match it step for step.
        out.writeInt(customId);
        out.writeString(houseNo);
        out.writeString(deviceNo);
        out.writeString(name);
        out.writeString(code);
        out.writeParcelable(colorTempMode, flags);
        out.writeParcelable(colorMode, flags);
        // Stored as one byte, 1 for true and 0 for false, which the reader turns back into a
        // boolean with != 0.
        out.writeByte(isDefault ? (byte) 1 : (byte) 0);
        out.writeInt(seq);
        out.writeString(createTime);
    }

    public ColorTempCustomMode(Parcel in) {
        customId = in.readInt();
        houseNo = in.readString();
        deviceNo = in.readString();
        name = in.readString();
        code = in.readString();
        // Each nested mode is read with its own class loader so the written class name resolves to
        // ColorTempMode or ColorMode.
        colorTempMode = in.readParcelable(ColorTempMode.class.getClassLoader());
        colorMode = in.readParcelable(ColorMode.class.getClassLoader());
        // Any non-zero byte reads as true, so the byte 1 written for true comes back as true.
        isDefault =  in.readByte() != 0;
        seq = in.readInt();
        createTime = in.readString();

    }

    /**
     * Lets an empty mode be built and filled through setters.
     */
    public ColorTempCustomMode(){
    }

    /**
     * Used by Parcel readers to rebuild modes; newArray returns an array of nulls.
     */
    public static final Creator<ColorTempCustomMode> CREATOR = new Creator<ColorTempCustomMode>() {
        @Override
        public ColorTempCustomMode createFromParcel(Parcel parcel) {
            return new ColorTempCustomMode(parcel);
        }

        @Override
        public ColorTempCustomMode[] newArray(int i) {
            return new ColorTempCustomMode[i];
        }
    };

    /**
     * Pair of ints, light and color_temp, with camelCase accessors, parcelled as two ints in that
     * order.
     */
    public static class ValueDTO implements Parcelable {

        private int light;
        /**
         * Gson, which uses field names here, maps this field to the JSON key color_temp.
         */
        private int color_temp;

        public int getColorTemp() {
            return color_temp;
        }

        public int getLight() {
            return light;
        }

        public void setColorTemp(int color_temp) {
            this.color_temp = color_temp;
        }

        public void setLight(int light) {
            this.light = light;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // light goes before color_temp, and ValueDTO(Parcel) reads them in the same order.
            out.writeInt(light);
            out.writeInt(color_temp);
        }

        public ValueDTO(Parcel in) {
            light = in.readInt();
            color_temp = in.readInt();
        }

        public static final Creator<ValueDTO> CREATOR = new Creator<ValueDTO>() {
            @Override
            public ValueDTO createFromParcel(Parcel parcel) {
                return new ValueDTO(parcel);
            }

            @Override
            public ValueDTO[] newArray(int i) {
                return new ValueDTO[i];
            }
        };
    }

    /**
     * Color-temperature setting: a light value and a color_temp value, parcelled as two ints in
     * that order.
     */
    public static class ColorTempMode implements Parcelable {
        private int light;
        private int color_temp;

        /**
         * Accessor names follow the field name color_temp, unlike ValueDTO's getColorTemp.
         */
        public int getColor_temp() {
            return color_temp;
        }

        public int getLight() {
            return light;
        }

        public void setColor_temp(int color_temp) {
            this.color_temp = color_temp;
        }

        public void setLight(int light) {
            this.light = light;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(light);
            out.writeInt(color_temp);
        }

        /**
         * Reads light then color_temp, matching writeToParcel; swapping them would silently
         * exchange the two values.
         */
        public ColorTempMode(Parcel in) {
            light = in.readInt();
            color_temp = in.readInt();
        }

        public static final Creator<ColorTempMode> CREATOR = new Creator<ColorTempMode>() {
            @Override
            public ColorTempMode createFromParcel(Parcel parcel) {
                return new ColorTempMode(parcel);
            }

            @Override
            public ColorTempMode[] newArray(int i) {
                return new ColorTempMode[i];
            }
        };
    }

    /**
     * Color setting that wraps one RGBColor and parcels it as a nested Parcelable.
     */
    public static class ColorMode implements Parcelable {

        private RGBColor color;

        public RGBColor getColor() {
            return color;
        }

        public void setColor(RGBColor color) {
            this.color = color;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes the RGBColor's class name and then its three ints; a null color is written as
            // null.
            out.writeParcelable(color, flags);
        }

        public ColorMode(Parcel in){
            // The RGBColor class loader lets the nested class name resolve when reading.
            color = in.readParcelable(RGBColor.class.getClassLoader());
        }

        public static final Creator<ColorMode> CREATOR = new Creator<ColorMode>() {
            @Override
            public ColorMode createFromParcel(Parcel parcel) {
                return new ColorMode(parcel);
            }

            @Override
            public ColorMode[] newArray(int i) {
                return new ColorMode[i];
            }
        };

        /**
         * Despite its name, it stores h, s and v ints, parcelled in that order.
         */
        public static class RGBColor implements Parcelable {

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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                // The order h, s, v must match RGBColor(Parcel); for example h 120, s 50, v 80 go
                // out as three ints and come back into the same fields.
                out.writeInt(h);
                out.writeInt(s);
                out.writeInt(v);
            }

            public RGBColor(Parcel in){
                h = in.readInt();
                s = in.readInt();
                v = in.readInt();
            }

            public static final Creator<RGBColor> CREATOR = new Creator<RGBColor>() {
                @Override
                public RGBColor createFromParcel(Parcel parcel) {
                    return new RGBColor(parcel);
                }

                @Override
                public RGBColor[] newArray(int i) {
                    return new RGBColor[i];
                }
            };
        }
    }
}
