/*
 * Declares the Room access methods for the house table. It lists houses by seq ascending and
 * fetches one by houseNo. It also inserts, deletes and updates houses by entity.
 */
package com.selvilio.networkmodule.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.selvilio.networkmodule.bean.House;

import java.util.List;

/**
 * Both inserts use the default conflict strategy, so adding a house whose primary key is already
 * stored throws instead of replacing it.
 */
@Dao
public interface HouseDao {

    /**
     * 获取所有房屋
     */
    @Query("SELECT * FROM house ORDER BY seq ASC")
    List<House> getAllHouses();


    /**
     * 添加房屋
     */
    @Insert
    void addHouse(House house);

    /**
     * 添加多个房屋
     */
    @Insert
    void addHouses(List<House> house);

    /**
     * 删除房屋
     */
    @Delete
    void delete(House house);

    /**
     * 删除多个房屋
     */
    @Delete
    void deleteHouses(List<House> houses);

    /**
     * 根据houseNo获取房屋信息
     *
     * @param houseNo
     * @return
     */
    @Query("SELECT * FROM house where houseNo = :houseNo")
    House getHouseByNo(String houseNo);

    /**
     * 更新房屋信息
     *
     * @param house
     */
    @Update
    void updateHouse(House house);
}
