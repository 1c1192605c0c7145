/*
 * Singleton access to stored floors over a FloorDao, not extending BaseModel. getAllFloors reads
 * synchronously and sorts by seq, with 99 forced last and creation time breaking ties. The lookup
 * by floor number also reads inline. Adds and updates are queued on the diskIO executor with
 * exceptions printed, while deleteFloors calls the DAO directly on the calling thread.
 */
package com.selvilio.networkmodule.model;

import androidx.annotation.NonNull;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.dao.FloorDao;
import com.selvilio.networkmodule.room.AppExecutors;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloorModel {
    private static volatile FloorModel INSTANCE;

    private FloorDao floorDao;

    private AppExecutors mAppExecutors;

    private FloorModel(@NonNull AppExecutors appExecutors,@NonNull FloorDao floorDao){
        this.mAppExecutors = appExecutors;
        this.floorDao  = floorDao;
    }

    /**
     * The first call fixes the executors and DAO; later arguments are ignored.
     */
    public static FloorModel getInstance(@NonNull AppExecutors appExecutors,@NonNull FloorDao floorDao){
        if (INSTANCE == null){
            synchronized (FloorModel.class){
                if (INSTANCE == null){
                    INSTANCE = new FloorModel(appExecutors,floorDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取所有Floor
     */
    public List<Floor> getAllFloors(){
        List<Floor> floors = floorDao.getAllFloors();
        // Sorts the DAO's list in place, so that list must be modifiable.
        Collections.sort(floors, new Comparator<Floor>() {
            @Override
            public int compare(Floor o1, Floor o2) {
                // Seq 99 ranks after every other value, e.g. seqs 99, 3, 1 sort as 1, 3, 99.
                if (o1.getSeq() == 99 && o2.getSeq() !=99){
                    return 1;
                }
                if (o1.getSeq() != 99 && o2.getSeq()  == 99){
                    return -1;
                }
                if (o1.getSeq() == o2.getSeq()){
                    // Equal seqs are ordered by createTime parsed with TimeUtils.string2Millis,
                    // earliest first.
                    return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                }
                // Otherwise ascending seq via subtraction, so a negative result means o1 comes
                // first.
                return o1.getSeq() - o2.getSeq();
            }
        });
        return floors;
    }

    public Floor getFloorByFloorNo(String floorNo){
        return floorDao.getFloorByFloorNo(floorNo);
    }

    /**
     * Batch insert queued as one task; returns before it runs.
     */
    public void addFloors(final List<Floor> floors){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    floorDao.addFloors(floors);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    public void updateFloor(@NonNull final Floor floor){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    floorDao.updateFloor(floor);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    public void updateFloors(@NonNull final List<Floor> floors){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    floorDao.updateFloors(floors);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }
    public void deleteFloors(final List<Floor> floors){
        // Runs synchronously, unlike the other writes, so the rows are gone when it returns and
        // any DAO exception reaches the caller.
        floorDao.deleteFloors(floors);
    }
}
