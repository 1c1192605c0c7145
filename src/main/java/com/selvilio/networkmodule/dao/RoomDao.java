/*
 * Declares the writes and queries for the room table, with Room supplying the implementation;
 * reads return all rooms, one room by roomNo, or the rooms of one floorNo.
 */
package com.selvilio.networkmodule.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selvilio.networkmodule.bean.Room;

import java.util.List;

@Dao
public interface RoomDao {

    @Insert
    void addRoom(Room room);

    /**
     * This batch insert replaces existing rows on conflict, while addRoom keeps the default abort.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addRooms(List<Room> lists);

    @Delete
    void delete(Room room);

    @Delete
    void deleteRooms(List<Room> rooms);

    @Update
    void updateRoom(Room room);

    @Update
    void updateRooms(List<Room> room);

    @Query("SELECT * FROM room")
    List<Room> getAllRooms();

    @Query("SELECT * FROM room where roomNo = :roomNo")
    Room getRoomByNo(String roomNo);

    @Query("SELECT * FROM room where floorNo = :floorNo")
    List<Room> getRoomsByFloorNo(String floorNo);

}
