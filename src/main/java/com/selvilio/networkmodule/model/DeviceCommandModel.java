/*
 * Process-wide access point for stored device commands, wrapping a DeviceCommandDao. Reads call
 * the DAO directly on the calling thread and return its result. Every insert, update and delete is
 * wrapped in a Runnable and queued on the diskIO executor from AppExecutors, so those methods
 * return at once and the change lands later. Failures in queued writes are printed and swallowed,
 * so callers get no signal of them.
 */
package com.selvilio.networkmodule.model;

import androidx.annotation.NonNull;

import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.dao.DeviceCommandDao;
import com.selvilio.networkmodule.room.AppExecutors;

import java.util.List;

public class DeviceCommandModel extends BaseModel {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile DeviceCommandModel INSTANCE;
    private DeviceCommandDao deviceCommandDao;
    private AppExecutors mAppExecutors;

    private DeviceCommandModel(@NonNull AppExecutors appExecutors, @NonNull DeviceCommandDao deviceCommandDao){
        this.mAppExecutors = appExecutors;
        this.deviceCommandDao = deviceCommandDao;
    }

    /**
     * Only the first call's executors and DAO are used; later calls return the existing instance
     * and ignore their arguments.
     */
    public static DeviceCommandModel getInstance(@NonNull AppExecutors appExecutors, @NonNull DeviceCommandDao deviceCommandDao){
        if (INSTANCE == null){
            synchronized (DeviceCommandModel.class){
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (INSTANCE == null){
                    INSTANCE = new DeviceCommandModel(appExecutors,deviceCommandDao);
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Runs on the calling thread and hands back the DAO's list unchanged.
     */
    public List<DeviceCommand> getAllDeviceCommands(){ return deviceCommandDao.getAllDeviceCommands(); }

    /**
     * Returns before the update runs; a read made right after may still see the old row.
     */
    public void updateData(@NonNull final DeviceCommand deviceCommand){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceCommandDao.updateCommand(deviceCommand);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    public void addDeviceCommand(@NonNull final DeviceCommand deviceCommand){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceCommandDao.addDeviceCommand(deviceCommand);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }


    public void addDeviceCommands(final List<DeviceCommand> deviceCommands){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceCommandDao.addDeviceCommands(deviceCommands);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    public void deleteDeviceCommand(final DeviceCommand deviceCommand){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceCommandDao.delete(deviceCommand);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Deletes by the code and versionTime pair, both passed to the DAO as given.
     */
    public void deleteDeviceCommandByCode(final String code,final String versionTime){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceCommandDao.deleteByCode(code,versionTime);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }
    public void deleteDeviceCommands(final List<DeviceCommand> deviceCommands){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    deviceCommandDao.deleteDeviceCommands(deviceCommands);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Synchronous lookup of all commands for one device number, returned as the DAO produced it.
     */
    public List<DeviceCommand> getDeviceCommandByNo(String deviceNo){
        return deviceCommandDao.getDeviceCommandByNo(deviceNo);
    }
   
}
