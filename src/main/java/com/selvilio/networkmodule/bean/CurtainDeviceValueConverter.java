/*
 * Room type converters that store a Device.CurtainDeviceValue as a JSON string with Gson and
 * rebuild it from that string when read.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class CurtainDeviceValueConverter {

    @TypeConverter
    public static String converter(Device.CurtainDeviceValue curtainDeviceValue){
        Gson gson = new Gson();
        return gson.toJson(curtainDeviceValue);
    }

    @TypeConverter
    public static Device.CurtainDeviceValue revert(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data,Device.CurtainDeviceValue.class);
    }
}
