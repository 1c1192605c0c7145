/*
 * Declares the Room access methods for the deviceCommand table. It reads all rows or the rows for
 * one device sub type number, and it inserts with replace on conflict. It deletes by entity or by
 * sub type and code, and it updates one command.
 */
package com.selvilio.networkmodule.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selvilio.networkmodule.bean.DeviceCommand;

import java.util.List;

@Dao
public interface DeviceCommandDao {

    @Query("SELECT * FROM deviceCommand")
    List<DeviceCommand> getAllDeviceCommands();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addDeviceCommand(DeviceCommand deviceCommand);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addDeviceCommands(List<DeviceCommand> deviceCommands);

    @Delete
    void delete(DeviceCommand deviceCommand);

    @Delete
    void deleteDeviceCommands(List<DeviceCommand> deviceCommands);

    //根据设备类型编号查询命令
    @Query("SELECT * FROM deviceCommand where deviceSubTypeNo = :deviceSubTypeNo")
    List<DeviceCommand> getDeviceCommandByNo(String deviceSubTypeNo);

    /**
     * Both values must match. A null argument binds as SQL NULL, which matches no row, so nothing
     * is deleted.
     */
    @Query("delete from deviceCommand where deviceSubTypeNo=:deviceSubTypeNo and code=:code")
    void deleteByCode(String deviceSubTypeNo, String code);

    @Update
    void updateCommand(DeviceCommand deviceCommand);
}
