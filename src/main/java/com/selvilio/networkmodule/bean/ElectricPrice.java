/*
 * Describes an electricity price plan for a house as a Parcelable. It holds a flat unit price,
 * flags for step pricing and for whether the plan is in use, an optional initial consumption, and
 * two nested lists: step price tiers and time-of-use price bands. writeToParcel and the Parcel
 * constructor walk the same field sequence and hand each list to the CREATOR of its DTO. Because
 * of this, a change to the outer class or to either nested type must keep writer and reader in
 * step.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

public class ElectricPrice implements Parcelable {
    public String getElecPriceNo() {
        return elecPriceNo;
    }

    public void setElecPriceNo(String elecPriceNo) {
        this.elecPriceNo = elecPriceNo;
    }

    public int getElecType() {
        return elecType;
    }

    public void setElecType(int elecType) {
        this.elecType = elecType;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public boolean isIsStepPrice() {
        return isStepPrice;
    }

    public void setIsStepPrice(boolean isStepPrice) {
        this.isStepPrice = isStepPrice;
    }

    public boolean isIsUse() {
        return isUse;
    }

    public void setIsUse(boolean isUse) {
        this.isUse = isUse;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Boxed so that an unset value stays null instead of becoming 0; writeToParcel records which
     * case applies with a presence byte.
     */
    @Nullable
    public Integer getInitialConsumption() {
        return initialConsumption;
    }

    public void setInitialConsumption(@Nullable Integer initialConsumption) {
        this.initialConsumption = initialConsumption;
    }

    public List<StepPricesDTO> getStepPrices() {
        return stepPrices;
    }

    public void setStepPrices(List<StepPricesDTO> stepPrice) {
        this.stepPrices = stepPrice;
    }

    public List<TimeOfUsePricesDTO> getTimeOfUsePrices() {
        return timeOfUsePrices;
    }

    public void setTimeOfUsePrices(List<TimeOfUsePricesDTO> timeOfUsePrice) {
        this.timeOfUsePrices = timeOfUsePrice;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * The order of the declarations does not matter for parceling; only the sequence in
     * writeToParcel and the Parcel constructor does.
     */
    private String elecPriceNo;
    private int elecType;
    private String houseNo;
    private float unitPrice;
    private boolean isStepPrice;
    private boolean isUse;
    private String createTime;
    private List<StepPricesDTO> stepPrices;
    private List<TimeOfUsePricesDTO> timeOfUsePrices;
    @Nullable
    private Integer initialConsumption;

    /**
     * One tier of a step price: a range given as start and end strings, which are not parsed here,
     * and three float prices. It parcels its five fields in declaration order.
     */
    public static class StepPricesDTO implements Parcelable {
        public static final Parcelable.Creator<StepPricesDTO> CREATOR = new Parcelable.Creator<StepPricesDTO>() {
            @Override
            public StepPricesDTO createFromParcel(Parcel source) {
                return new StepPricesDTO(source);
            }

            @Override
            public StepPricesDTO[] newArray(int size) {
                return new StepPricesDTO[size];
            }
        };

        public String getStartValue() {
            return startValue;
        }

        public void setStartValue(String startValue) {
            this.startValue = startValue;
        }

        public String getEndValue() {
            return endValue;
        }

        public void setEndValue(String endValue) {
            this.endValue = endValue;
        }

        public float getPeakLoadPrice() {
            return peakLoadPrice;
        }

        public void setPeakLoadPrice(float peakLoadPrice) {
            this.peakLoadPrice = peakLoadPrice;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
        }

        public float getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(float unitPrice) {
            this.unitPrice = unitPrice;
        }

        private String startValue;
        private String endValue;
        private float peakLoadPrice;
        private float lowPrice;
        private float unitPrice;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is startValue, endValue, then the three floats. The Parcel constructor below
         * reads the same order, and ElectricPrice depends on it when it rebuilds its list through
         * CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.startValue);
            dest.writeString(this.endValue);
            dest.writeFloat(this.peakLoadPrice);
            dest.writeFloat(this.lowPrice);
            dest.writeFloat(this.unitPrice);
        }

        /**
         * The public no-argument constructor lets code build a tier field by field through the
         * setters.
         */
        public StepPricesDTO() {
        }

        public StepPricesDTO(Parcel in) {
            this.startValue = in.readString();
            this.endValue = in.readString();
            this.peakLoadPrice = in.readFloat();
            this.lowPrice = in.readFloat();
            this.unitPrice = in.readFloat();
        }
    }

    /**
     * One time-of-use band: start and end times as strings, an int type, and the unit price that
     * applies within the band.
     */
    public static class TimeOfUsePricesDTO implements Parcelable {
        public static final Parcelable.Creator<TimeOfUsePricesDTO> CREATOR = new Parcelable.Creator<TimeOfUsePricesDTO>() {
            @Override
            public TimeOfUsePricesDTO createFromParcel(Parcel source) {
                return new TimeOfUsePricesDTO(source);
            }

            @Override
            public TimeOfUsePricesDTO[] newArray(int size) {
                return new TimeOfUsePricesDTO[size];
            }
        };

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(float unitPrice) {
            this.unitPrice = unitPrice;
        }

        private String startTime;
        private String endTime;
        private int type;
        private float unitPrice;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes startTime, endTime, type and unitPrice; the Parcel constructor must read the same
         * four values in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeInt(this.type);
            dest.writeFloat(this.unitPrice);
        }

        public TimeOfUsePricesDTO() {
        }

        public TimeOfUsePricesDTO(Parcel in) {
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.type = in.readInt();
            this.unitPrice = in.readFloat();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as a single byte, 1 for true and 0 for false; on reading, any
     * non-zero byte means true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.elecPriceNo);
        dest.writeInt(this.elecType);
        dest.writeString(this.houseNo);
        dest.writeFloat(this.unitPrice);
        dest.writeByte(this.isStepPrice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUse ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        // A null Integer cannot go through writeInt, so a presence byte comes first. A null value
        // writes only 0, while 250 writes 1 followed by the int 250. The reader checks that byte
        // before it decides whether an int follows.
        if (this.initialConsumption == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.initialConsumption);
        }
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. A null list is written as -1, and createTypedArrayList returns it as
        // null, not as an empty list.
        dest.writeTypedList(this.stepPrices);
        dest.writeTypedList(this.timeOfUsePrices);
    }

    /**
     * Follows writeToParcel step by step. Reading even one field out of order shifts every later
     * value, for example a float read from where a string was written.
     */
    public ElectricPrice(Parcel in) {
        this.elecPriceNo = in.readString();
        this.elecType = in.readInt();
        this.houseNo = in.readString();
        this.unitPrice = in.readFloat();
        this.isStepPrice = in.readByte() != 0;
        this.isUse = in.readByte() != 0;
        this.createTime = in.readString();
        // A presence byte of 0 means the writer had null; any other value means an int follows.
        if (in.readByte() == 0) {
            this.initialConsumption = null;
        } else {
            this.initialConsumption = in.readInt();
        }
        // Each list is rebuilt through the CREATOR of its nested DTO, so those DTOs must parcel
        // symmetrically for this object to survive the round trip.
        this.stepPrices = in.createTypedArrayList(StepPricesDTO.CREATOR);
        this.timeOfUsePrices = in.createTypedArrayList(TimeOfUsePricesDTO.CREATOR);
    }

    public static final Parcelable.Creator<ElectricPrice> CREATOR = new Parcelable.Creator<ElectricPrice>() {
        @Override
        public ElectricPrice createFromParcel(Parcel source) {
            return new ElectricPrice(source);
        }

        @Override
        public ElectricPrice[] newArray(int size) {
            return new ElectricPrice[size];
        }
    };
}
