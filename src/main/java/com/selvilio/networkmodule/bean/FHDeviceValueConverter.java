/*
 * Room type converters that store a Device.FHDeviceValue as Gson JSON text and parse it back into
 * that class on read.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class FHDeviceValueConverter {
    @TypeConverter
    public static String converter(Device.FHDeviceValue value) {
        return new Gson().toJson(
                value
        );
    }

    @TypeConverter
    public static Device.FHDeviceValue revert(String stringValue) {
        return new Gson().fromJson(
                stringValue,
                Device.FHDeviceValue.class
        );
    }
}
