package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

/**
 * Room converter that stores a Device.MusicDeviceValue as a JSON text column and parses it back.
 */
public class MusicDeviceValueConverter {
    @TypeConverter
    public static String converter(Device.MusicDeviceValue value) {
        // A null value is written as the text "null", not as a null column; revert reads that text
        // back as null.
        return new Gson().toJson(
                value
        );
    }

    /**
     * A null column gives null from Gson rather than an exception. Renaming the value class's
     * fields breaks rows that are already stored.
     */
    @TypeConverter
    public static Device.MusicDeviceValue revert(String stringValue) {
        return new Gson().fromJson(
                stringValue,
                Device.MusicDeviceValue.class
        );
    }
}
