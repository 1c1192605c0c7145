/*
 * Singleton over a HouseDao for stored houses, standing alone rather than extending BaseModel.
 * Adds and updates go to the diskIO executor with exceptions printed. Both deletes and every read
 * run on the calling thread, and getAllHouses orders its result by delivery time.
 */
package com.selvilio.networkmodule.model;

import androidx.annotation.NonNull;

import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.dao.HouseDao;
import com.selvilio.networkmodule.room.AppExecutors;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HouseModel {
    private static volatile HouseModel INSTANCE;
    private HouseDao houseDao;
    private AppExecutors mAppExecutors;

    private HouseModel(@NonNull AppExecutors appExecutors, @NonNull HouseDao houseDao){
        this.mAppExecutors = appExecutors;
        this.houseDao = houseDao;

    }

    /**
     * Only the first call's arguments are kept; later calls get the same instance.
     */
    public static HouseModel getInstance(@NonNull AppExecutors appExecutors, @NonNull HouseDao houseDao){
        if (INSTANCE == null){
            synchronized (HouseModel.class){
                if (INSTANCE == null){
                    INSTANCE = new HouseModel(appExecutors,houseDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns before the insert runs; DAO exceptions are printed, not rethrown.
     */
    public void addHouse(@NonNull final House house){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    houseDao.addHouse(house);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);

    }

    /**
     * The whole list is inserted in one queued DAO call.
     */
    public void addHouses(final List<House> houses){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    houseDao.addHouses(houses);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);

    }

    public void deleteHouse(House house){
        // A null house is ignored; otherwise the delete runs synchronously and any DAO exception
        // propagates.
        if(null != house){
            houseDao.delete(house);
        }
    }

    public void deleteHouses(final List<House> houses){
        // Synchronous: the DAO call completes, or throws to the caller, before this returns.
        houseDao.deleteHouses(houses);
    }

    public List<House> getAllHouses(){
         List<House> houses = houseDao.getAllHouses();
         // Sorts the returned list in place, ascending by getDeliverTime; e.g. delivery times 7,
         // 2, 5 give 2, 5, 7.
         Collections.sort(houses, new Comparator<House>() {
             @Override
             public int compare(House h1, House h2) {
                 return h1.getDeliverTime().compareTo(h2.getDeliverTime());
             }
         });
         return houses;
    }

    /**
     * Looks up one house by number synchronously and returns the DAO's result.
     */
    public House getCurrentHouse(String houseNo){
        return  houseDao.getHouseByNo(houseNo);
    }


    public void updateHouse(@NonNull final House house){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    houseDao.updateHouse(house);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);

    }
}
