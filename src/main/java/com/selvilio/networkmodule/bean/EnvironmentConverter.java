/*
 * Room type converters that turn a House.Environment into Gson JSON text and back, using a new
 * Gson instance for each call.
 */
package com.selvilio.networkmodule.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class EnvironmentConverter {
    @TypeConverter
    public static String converter(House.Environment environment) {
        return new Gson().toJson(
                environment
        );
    }

    @TypeConverter
    public static House.Environment revert(String stringValue) {
        return new Gson().fromJson(
                stringValue,
                House.Environment.class
        );
    }
}
