/*
 * Lets Room store a Device.SensorDeviceValue as a JSON text column and read it back, using a new
 * Gson instance on each call.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class SensorDeviceValueConverter {
    @TypeConverter
    public static String converter(Device.SensorDeviceValue sensorInfo) {
        return new Gson().toJson(sensorInfo);
    }

    @TypeConverter
    public static Device.SensorDeviceValue revert(String sensorString) {
        return new Gson().fromJson(sensorString, Device.SensorDeviceValue.class);
    }
}
