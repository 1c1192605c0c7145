/*
 * Declares the Room access methods for the floor table. It lists floors by seq ascending and
 * fetches one by floorNo. It also inserts lists with replace on conflict, and deletes and updates
 * floors by entity.
 */
package com.selvilio.networkmodule.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selvilio.networkmodule.bean.Floor;

import java.util.List;

@Dao
public interface FloorDao {

    /**
     * 获取所有楼层
     */
    @Query("SELECT * FROM floor ORDER BY seq ASC")
    List<Floor> getAllFloors();


    /**
     * 添加楼层
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addFloors(List<Floor> floors);

    /**
     * 删除楼层
     */
    @Delete
    void deleteFloors(List<Floor> floors);

    /**
     * 更新楼层信息
     *
     * @param floor
     */
    @Update
    void updateFloor(Floor floor);

    /**
     * Returns null when no floor has this number.
     */
    @Query("SELECT * FROM floor where floorNo = :floorNo")
    Floor getFloorByFloorNo(String floorNo);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateFloors(List<Floor> floors);
}
