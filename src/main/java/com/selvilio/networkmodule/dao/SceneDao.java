/*
 * Declares the Room operations on the scene table: inserts, deletes and updates of one scene or a
 * list, and reads of all scenes or of scenes filtered by number, floor, room or favorite flag.
 */
package com.selvilio.networkmodule.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.selvilio.networkmodule.bean.Scene;

import java.util.List;

@Dao
public interface SceneDao {
    /**
     * With the default conflict strategy the insert aborts, so adding a scene that conflicts on a
     * key throws.
     */
    @Insert()
    void addScene(Scene scene);

    @Insert()
    void addScenes(List<Scene> scene);

    @Delete
    void delete(Scene scene);

    @Delete
    void deleteScenes(List<Scene> scenes);

    @Update
    void updateScene(Scene scene);

    @Update
    void updateScenes(List<Scene> scenes);

    @Query("SELECT * FROM scene")
    List<Scene> getAllScenes();

    @Query("SELECT * FROM scene where sceneNo = :sceneNo")
    Scene getSceneByNo(String sceneNo);

    @Query("select * from scene where floorNo = :floorNo")
    List<Scene> getScenesByFloorNo(String floorNo);

    @Query("select * from scene where roomNo = :roomNo")
    List<Scene> getScenesByRoomNo(String roomNo);

    /**
     * isFavorite is used as a bare condition, so only rows where it is nonzero match.
     */
    @Query("select * from scene where isFavorite")
    List<Scene> getFavoriteScenes();
}
