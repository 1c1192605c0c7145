/*
 * Room type converters that store a Device.DimmerDeviceValue as Gson JSON text and parse it back
 * into that class; each call creates its own Gson instance.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class DimmerDeviceValueConverter {
    @TypeConverter
    public static String converter(Device.DimmerDeviceValue value) {
        return new Gson().toJson(
                value
        );
    }

    @TypeConverter
    public static Device.DimmerDeviceValue revert(String stringValue) {
        return new Gson().fromJson(
                stringValue,
                Device.DimmerDeviceValue.class
        );
    }
}
