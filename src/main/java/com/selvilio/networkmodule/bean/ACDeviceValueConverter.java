/*
 * Room type converters that store a Device.ACDeviceValue as a JSON string with Gson and rebuild it
 * from that string when read.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class ACDeviceValueConverter {

    @TypeConverter
    public static String converter(Device.ACDeviceValue acDeviceValue){
        Gson gson = new Gson();
        return gson.toJson(acDeviceValue);
    }

    @TypeConverter
    public static Device.ACDeviceValue revert(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data,Device.ACDeviceValue.class);
    }
}
