/*
 * Singleton for stored rooms over a RoomDao. Both list reads, all rooms and the rooms of one
 * floor, query the DAO on the calling thread and then sort in place by seq. Seq 99 is placed after
 * all others, and equal seqs are ordered by createTime. The single-room lookup returns the DAO
 * result unsorted. Every add, update and delete is queued on the diskIO executor, returns at once
 * and only prints DAO exceptions.
 */
package com.selvilio.networkmodule.model;

import androidx.annotation.NonNull;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.dao.RoomDao;
import com.selvilio.networkmodule.room.AppExecutors;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomModel extends BaseModel {

    /**
     * Volatile is needed so the unsynchronised first check in getInstance never sees a half-built
     * object.
     */
    private static volatile RoomModel INSTANCE;
    private RoomDao roomDao;
    private AppExecutors mAppExecutors;

    private RoomModel(@NonNull AppExecutors appExecutors, @NonNull RoomDao roomDao){
        this.mAppExecutors = appExecutors;
        this.roomDao = roomDao;
    }

    /**
     * The arguments are used once, to build the instance; later calls ignore them.
     */
    public static RoomModel getInstance(@NonNull AppExecutors appExecutors,@NonNull RoomDao roomDao){
        if (INSTANCE == null){
            synchronized (RoomModel.class){
                if (INSTANCE == null){
                    INSTANCE = new RoomModel(appExecutors,roomDao);
                }
            }
        }
        return INSTANCE;

    }

    public List<Room> getAllRooms(){
        List<Room> mRoomList = roomDao.getAllRooms();
        // The DAO's list is sorted in place and returned, so it must be modifiable.
        Collections.sort(mRoomList, new Comparator<Room>() {
            @Override
            public int compare(Room o1, Room o2) {
                // Seq 99 always sorts last: comparing 99 with 4 returns 1, and 4 with 99 returns
                // -1.
                if (o1.getSeq() == 99 && o2.getSeq() != 99){
                    return 1;
                }
                if (o1.getSeq() != 99 && o2.getSeq() == 99){
                    return -1;
                }
                // A seq tie, e.g. two rooms at seq 2, falls back to createTime converted by
                // TimeUtils.string2Millis, earlier first.
                if (o1.getSeq() == o2.getSeq()){
                    return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                }
                // Different seqs other than 99 sort ascending, e.g. 5 minus 2 is positive so seq 2
                // comes first.
                return o1.getSeq() - o2.getSeq();
            }
        });
        return mRoomList;
    }

    /**
     * 按照RoomNo获取对应的房间
     */
    public Room getRoomByNo(String roomNo){
        // Synchronous single lookup with no sorting.
        return roomDao.getRoomByNo(roomNo);
    }

    public List<Room> getRoomsByFloorNo(String floorNo){

        List<Room> mRoomList = roomDao.getRoomsByFloorNo(floorNo);
        // Same ordering as getAllRooms, applied only to rooms of this floor; e.g. seqs 99, 1, 3
        // become 1, 3, 99.
        Collections.sort(mRoomList, new Comparator<Room>() {
            @Override
            public int compare(Room o1, Room o2) {
                if (o1.getSeq() == 99 && o2.getSeq() != 99){
                    return 1;
                }
                if (o1.getSeq() != 99 && o2.getSeq() == 99){
                    return -1;
                }
                if (o1.getSeq() == o2.getSeq()){
                    return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                }
                return o1.getSeq() - o2.getSeq();
            }
        });

        return mRoomList;
    }

    public void addRoom(@NonNull final Room room){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    roomDao.addRoom(room);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Queued, so a getRoomByNo right after may not find the room yet.
        mAppExecutors.diskIO().execute(runnable);
    }

    public void addRooms(final List<Room> rooms){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    roomDao.addRooms(rooms);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Queued delete; exceptions are printed only.
     */
    public void deleteRoom(final Room room){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    roomDao.delete(room);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * One background task removes the whole list through one DAO call.
     */
    public void deleteRooms(final List<Room> rooms){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    roomDao.deleteRooms(rooms);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    public void updateRoom(@NonNull final Room room){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    roomDao.updateRoom(room);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Batch update in a single queued task; failures are printed and the caller is not told.
     */
    public void updateRooms(@NonNull final List<Room> rooms){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    roomDao.updateRooms(rooms);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

}
