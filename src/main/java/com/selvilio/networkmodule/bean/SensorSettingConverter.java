/*
 * Lets Room keep a list of House.SensorSetting as one JSON text column, converted by Gson.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SensorSettingConverter {
    @TypeConverter
    public static String converter(List<House.SensorSetting> sensorSettings) {
        return new Gson().toJson(sensorSettings);
    }

    @TypeConverter
    public static List<House.SensorSetting> revert(String sensorString) {
        // The anonymous TypeToken keeps the generic element type at runtime, so Gson builds
        // House.SensorSetting objects rather than generic maps.
        return new Gson().fromJson(sensorString, new TypeToken<List<House.SensorSetting>>() {
        }.getType());
    }
}
