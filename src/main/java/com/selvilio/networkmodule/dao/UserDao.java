/*
 * Declares the Room operations on the user table: add or replace, bulk insert, update, delete,
 * list all, and look up one user by access token.
 */
package com.selvilio.networkmodule.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selvilio.networkmodule.bean.User;

import java.util.List;

@Dao
public interface UserDao {
    /**
     * 添加用户信息
     *
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addUser(User user);
    /**
     * With no conflict strategy given, Room aborts the insert when any user in the list collides.
     */
    @Insert()
    void insertAll(List<User> user);
    /**
     * 更新用户信息
     */
    @Update
    void updateUser(User user);

    @Query("SELECT * FROM user")
    List<User> getAll();

    @Query("SELECT * FROM user WHERE accessToken =:accessToken")
    User getCurrentBean(String accessToken);

    /**
     * 删除用户
     *
     */
    @Delete
    void delete(User user);
}
