/*
 * Lets Room store a Device.TYLightDeviceValue as JSON text and parse it back, using a new Gson
 * instance on each call.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class TYLightDeviceValueConverter {
    @TypeConverter
    public static String converter(Device.TYLightDeviceValue value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static Device.TYLightDeviceValue revert(String valueString) {
        return new Gson().fromJson(valueString, Device.TYLightDeviceValue.class);
    }
}
