/*
 * Extends TerminalSetting with a nested SensorTerminalValue and keeps that value when the object
 * goes through a parcel.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds a SensorTerminalValue to TerminalSetting; it is parcelled after the inherited fields.
 */
public class SensorTerminalSetting extends TerminalSetting implements Parcelable {
    private SensorTerminalValue value;

    public SensorTerminalSetting() {
    }

    /**
     * super(in) must run first, so the inherited fields consume their part of the parcel before
     * value is read; readParcelable is given SensorTerminalValue's class loader so it can find
     * that class.
     */
    protected SensorTerminalSetting(Parcel in) {
        super(in);
        value = in.readParcelable(SensorTerminalValue.class.getClassLoader());
    }

    public static final Creator<SensorTerminalSetting> CREATOR = new Creator<SensorTerminalSetting>() {
        @Override
        public SensorTerminalSetting createFromParcel(Parcel in) {
            return new SensorTerminalSetting(in);
        }

        @Override
        public SensorTerminalSetting[] newArray(int size) {
            return new SensorTerminalSetting[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields before value, mirroring the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(value, flags);
    }

    public SensorTerminalValue getValue() {
        return value;
    }

    public void setValue(SensorTerminalValue value) {
        this.value = value;
    }
}
