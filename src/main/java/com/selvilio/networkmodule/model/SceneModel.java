/*
 * Singleton over a SceneDao for stored scenes. Writes (single or batch add, update and delete) are
 * queued on the diskIO executor and return immediately, printing any DAO exception. Reads run on
 * the calling thread. All scenes and floor scenes are returned as the DAO gives them, favourites
 * are sorted by favourite time, and room scenes by seq then update time.
 */
package com.selvilio.networkmodule.model;

import androidx.annotation.NonNull;

import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.dao.SceneDao;
import com.selvilio.networkmodule.room.AppExecutors;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SceneModel extends BaseModel{
    /**
     * Volatile so other threads see the instance only after construction finishes, as the
     * double-checked lock requires.
     */
    private static volatile SceneModel INSTANCE;

    private SceneDao sceneDao;

    private AppExecutors mAppExecutors;

    private SceneModel(@NonNull AppExecutors appExecutors, @NonNull SceneDao sceneDao){
        this.mAppExecutors = appExecutors;
        this.sceneDao = sceneDao;
    }

    /**
     * Only the first call's executors and DAO take effect.
     */
    public static SceneModel getInstance(@NonNull AppExecutors appExecutors, @NonNull SceneDao sceneDao){
        if (INSTANCE == null){
            synchronized (SceneModel.class){
                if (INSTANCE == null){
                    INSTANCE = new SceneModel(appExecutors, sceneDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 添加场景
     */
    public void addScene(@NonNull final Scene scene){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    sceneDao.addScene(scene);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Returns before the insert; a read right after may not include the scene.
        mAppExecutors.diskIO().execute(runnable);
    }

    public void addScenes(final List<Scene> scenes){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    sceneDao.addScenes(scenes);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }


    /**
     * Queued removal; DAO exceptions are printed, never rethrown.
     */
    public void deleteScene(final Scene scene){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    sceneDao.delete(scene);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Batch delete queued as one task; returns before rows are removed.
     */
    public void deleteScenes(final List<Scene> scenes){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    sceneDao.deleteScenes(scenes);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    public List<Scene> getAllScenes(){
        return sceneDao.getAllScenes();
    }

    public List<Scene> getFavoriteScenes(){
        List<Scene> list = sceneDao.getFavoriteScenes();
        // Uses List.sort, which sorts in place, so the DAO's list must be modifiable.
        list.sort(new Comparator<Scene>() {
            @Override
            public int compare(Scene o1, Scene o2) {
                // Ascending by getFavoriteTime; e.g. times 4, 9, 1 come back 1, 4, 9.
                return o1.getFavoriteTime().compareTo(o2.getFavoriteTime());
            }
        });
        return list;
    }

    /**
     * 根据Scene No 获取场景
     */
    public Scene getSceneBySceneNo(String sceneNo){
        // Direct synchronous lookup by scene number.
        return sceneDao.getSceneByNo(sceneNo);
    }

    /**
     * 楼层场景列表
     */
    public List<Scene> getScenesByFloorNo(String floorNo){
        // Returned unsorted, unlike the room list below.
        return sceneDao.getScenesByFloorNo(floorNo);
    }

    /**
     * 房间场景列表
     */
    public List<Scene> getScenesByRoomNo(String roomNo){
        List<Scene> list = sceneDao.getScenesByRoomNo(roomNo);
        // Unlike the room and floor sorts, seq 99 gets no special rank here.
        Collections.sort(list, new Comparator<Scene>() {
            @Override
            public int compare(Scene o1, Scene o2) {
                // Equal seqs fall back to getUpdateTime, e.g. two scenes at seq 3 are ordered by
                // update time ascending.
                if(o1.getSeq() == o2.getSeq()){
                    return o1.getUpdateTime().compareTo(o2.getUpdateTime());
                }
                // Different seqs ascend: seqs 5 and 2 give 3, so the seq 2 scene comes first.
                return o1.getSeq() - o2.getSeq();
            }
        });

        return list;
    }

    /**
     *修改场景
     */
    public void updateScene(@NonNull final Scene scene){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    sceneDao.updateScene(scene);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     *修改场景
     */
    public void updateScenes(@NonNull final List<Scene> scenes){
        // The whole batch is one DAO call in one background task.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    sceneDao.updateScenes(scenes);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }
}
