/*
 * Declares the Room access methods for the device table. It reads all devices, the devices of one
 * room or one floor, one device by number, and the favorites. It also inserts, deletes and updates
 * devices by entity. The list reads are sorted by deviceNo ascending, except the favorites query.
 */
package com.selvilio.networkmodule.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selvilio.networkmodule.bean.Device;

import java.util.List;

/**
 * addDevice replaces a row with the same primary key, while addDevices uses the default abort
 * strategy, so one duplicate key makes the whole batch fail.
 */
@Dao
public interface DeviceDao {

    /**
     * 获取所有设备
     */
    @Query("SELECT * FROM device ORDER BY deviceNo ASC")
    List<Device> getAllDevices();

    /**
     * 添加设备
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addDevice(Device device);

    /**
     * 添加多个设备
     */
    @Insert
    void addDevices(List<Device> devices);

    /**
     * 删除设备
     */
    @Delete
    void delete(Device device);

    /**
     * 删除多个设备
     */
    @Delete
    void deleteDevices(List<Device> devices);

    /**
     * 根据roomNo获取对应的设备列表
     *
     * @param roomNo
     * @return
     */
    @Query("SELECT * FROM device where roomNo = :roomNo ORDER BY deviceNo ASC")
    List<Device> getDevicesByRoomNo(String roomNo);

    /**
     * 根据floorNo获取对应的设备列表
     *
     * @param floorNo
     * @return
     */
    @Query("SELECT * FROM device where floorNo = :floorNo ORDER BY deviceNo ASC")
    List<Device> getDevicesByFloorNo(String floorNo);

    /**
     * 根据设备编号获取设备
     *
     * @param deviceNo
     * @return
     */
    @Query("SELECT * FROM device where deviceNo = :deviceNo")
    Device getDeviceByNo(String deviceNo);

    /**
     * 更新设备信息
     *
     * @param device
     */
    @Update
    void updateDevice(Device device);

    /**
     * 更新设备信息组
     *
     * @param devices
     */
    @Update
    void updateDevices(List<Device> devices);

    /**
     * Matches rows whose isFavorite column is 1; the result has no defined order.
     */
    @Query("select * from device where isFavorite = 1")
    List<Device> getFavoriteDevices();
}
