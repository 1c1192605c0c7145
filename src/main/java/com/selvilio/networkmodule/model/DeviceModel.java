/*
 * Singleton gateway to stored devices over a DeviceDao. Add, update and delete methods queue a
 * Runnable on the diskIO executor and return immediately, printing and dropping any exception the
 * DAO throws. Lookups by number, floor or room and the full list query the DAO synchronously on
 * the caller's thread. Only the favourites list is reordered before it is returned.
 */
package com.selvilio.networkmodule.model;

import androidx.annotation.NonNull;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.dao.DeviceDao;
import com.selvilio.networkmodule.room.AppExecutors;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceModel extends BaseModel{

    /**
     * Volatile makes the double-checked initialisation in getInstance see a fully built instance
     * across threads.
     */
    private static volatile DeviceModel INSTANCE;

    private DeviceDao deviceDao;

    private AppExecutors mAppExecutors;

    private DeviceModel(@NonNull AppExecutors appExecutors, @NonNull DeviceDao deviceDao){
        this.mAppExecutors = appExecutors;
        this.deviceDao = deviceDao;
    }

    /**
     * The arguments matter only on the first call; after that the cached instance is returned
     * whatever is passed.
     */
    public static DeviceModel getInstance(@NonNull AppExecutors appExecutors, @NonNull DeviceDao deviceDao){
        if (INSTANCE == null){
            synchronized (DeviceModel.class){
                if (INSTANCE == null){
                    INSTANCE = new DeviceModel(appExecutors,deviceDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 添加设备
     */
    public void addDevice(@NonNull final Device device){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceDao.addDevice(device);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Queued rather than run inline, so the device may not be readable yet when this method
        // returns.
        mAppExecutors.diskIO().execute(runnable);
    }

    public void addDevices(final List<Device> devices){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceDao.addDevices(devices);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * 删除设备
     */
    public void deleteDevice(final Device device){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceDao.delete(device);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Removal is queued; lookups made right after may still return the device.
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * 删除设备
     */
    public void deleteDevices(final List<Device> devices){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole list goes to the DAO in a single call inside one queued task.
                    deviceDao.deleteDevices(devices);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * 获取全部设备
     */
    public List<Device> getAllDevices(){
        return deviceDao.getAllDevices();
    }

    /**
     * 根据Device No 获取对应的设备
     */
    public Device getDeviceByNo(String deviceNo){
        // Returns the DAO's result for this number directly, on the calling thread.
        return deviceDao.getDeviceByNo(deviceNo);
    }

    /**
     * 根据楼层号获取该楼层设备
     */
    public List<Device> getDevicesByFloorNo(String floorNo){
        return deviceDao.getDevicesByFloorNo(floorNo);
    }

    /**
     *获取该房间的设备
     */
    public List<Device> getDevicesByRoomNo(String roomNo){
        return deviceDao.getDevicesByRoomNo(roomNo);
    }

    /**
     * Sorts the DAO's list in place, so it must be modifiable; Collections.sort throws on an
     * unmodifiable list.
     */
    public List<Device> getFavoriteDevices(){
        List<Device> mlist = deviceDao.getFavoriteDevices();
        Collections.sort(mlist, new Comparator<Device>() {
            @Override
            public int compare(Device o1, Device o2) {
                // Ascending by getFavoriteTime, e.g. a list with favourite times 3, 1, 2 comes
                // back 1, 2, 3; a null favourite time on o1 throws a NullPointerException.
                return o1.getFavoriteTime().compareTo(o2.getFavoriteTime());
            }
        });
        return mlist;
    }

    /**
     *修改设备
     */
    public void updateDevice(@NonNull final Device device){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceDao.updateDevice(device);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     *修改设备
     */
    public void updateDevices(@NonNull final List<Device> devices){
        // Sends the whole batch in one DAO call from a single background task; exceptions are only
        // printed.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceDao.updateDevices(devices);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

}
