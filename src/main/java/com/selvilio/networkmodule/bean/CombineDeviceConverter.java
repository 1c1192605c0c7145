/*
 * Room converters that store a Device.CombineDeviceInfo list as one Gson JSON string and parse it
 * back.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CombineDeviceConverter {

    @TypeConverter
    public static String converter(List<Device.CombineDeviceInfo> devices){
        Gson gson = new Gson();
        return gson.toJson(devices);
    }

    @TypeConverter
    public static List<Device.CombineDeviceInfo> revert(String data) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the list's element type past erasure; with a
        // plain List class Gson would build maps instead of CombineDeviceInfo objects.
        Type type = new TypeToken<List<Device.CombineDeviceInfo>>() {
        }.getType();
        return gson.fromJson(data,type);
    }
}
