/*
 * Declares the Room operations on the sensorParamInfo table: insert-or-replace, update, deletion
 * of a list, and reads split by the isDefault column and optionally by settingType.
 */
package com.selvilio.networkmodule.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selvilio.networkmodule.bean.SensorParamInfo;

import java.util.List;

@Dao
public interface SensorParamInfoDao {

    /**
     * REPLACE overwrites any row that conflicts on a key, so saving the same info twice leaves one
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addSensorParamInfo(SensorParamInfo info);


    @Delete
    void deleteSensorParamInfos(List<SensorParamInfo> infos);

    @Query("select * from sensorParamInfo where isDefault = 1")
    List<SensorParamInfo> getSensorParamInfos();

    @Query("select * from sensorParamInfo where isDefault = 1 and settingType = :settingType")
    List<SensorParamInfo> getSensorParamInfosByType(int settingType);

    /**
     * Selects rows with isDefault = 0, the complement of what getSensorParamInfos returns.
     */
    @Query("select * from sensorParamInfo where isDefault = 0")
    List<SensorParamInfo> getDefaultSensorParamInfos();

    @Query("select * from sensorParamInfo where isDefault = 0 and settingType = :settingType")
    List<SensorParamInfo> getDefaultSensorParamInfosByType(int settingType);

    @Update
    void updateSensorParamInfo(SensorParamInfo sensorParamInfo);
}
