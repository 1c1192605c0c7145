package com.selvilio.networkmodule.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.selvilio.networkmodule.bean.ACDeviceValueConverter;
import com.selvilio.networkmodule.bean.CombineDeviceConverter;
import com.selvilio.networkmodule.bean.CurtainDeviceValueConverter;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.DimmerDeviceValueConverter;
import com.selvilio.networkmodule.bean.EnvironmentConverter;
import com.selvilio.networkmodule.bean.FHDeviceValueConverter;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.MusicDeviceValueConverter;
import com.selvilio.networkmodule.bean.RelayDeviceValueConverter;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.SensorDeviceValueConverter;
import com.selvilio.networkmodule.bean.SensorParamInfo;
import com.selvilio.networkmodule.bean.SensorSettingConverter;
import com.selvilio.networkmodule.bean.TYLightDeviceValueConverter;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.dao.DeviceDao;
import com.selvilio.networkmodule.dao.DeviceCommandDao;
import com.selvilio.networkmodule.dao.FloorDao;
import com.selvilio.networkmodule.dao.HouseDao;
import com.selvilio.networkmodule.dao.RoomDao;
import com.selvilio.networkmodule.dao.SceneDao;
import com.selvilio.networkmodule.dao.SensorParamInfoDao;
import com.selvilio.networkmodule.dao.UserDao;

/**
 * The app's local database: the current house's devices, floors, rooms and scenes, the houses,
 * the device command catalogue, the sensor parameter settings and the logged-in users. Opened once
 * by initDataBase (from NetWorkModule.init); Injection hands its DAOs to the models. The models
 * read on the calling thread, often the main thread, so main-thread queries are allowed. The
 * implementation is the hand-written AppDatabase_Impl, which Room finds by name.
 */
@Database(entities = {Device.class, DeviceCommand.class, Floor.class, House.class, Room.class, Scene.class, SensorParamInfo.class, User.class},
        version = 1, exportSchema = false)
@TypeConverters({ACDeviceValueConverter.class,
        CombineDeviceConverter.class,
        CurtainDeviceValueConverter.class,
        DimmerDeviceValueConverter.class,
        EnvironmentConverter.class,
        FHDeviceValueConverter.class,
        MusicDeviceValueConverter.class,
        RelayDeviceValueConverter.class,
        SensorDeviceValueConverter.class,
        SensorSettingConverter.class,
        TYLightDeviceValueConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    // This is the file name on the device. Changing it opens a new, empty database and leaves the
    // old file where it is.
    private static final String DATABASE_NAME = "duwi_home.db";

    // volatile is what lets the double-checked locking in initDataBase hand other threads a fully
    // built instance.
    private static volatile AppDatabase sInstance;

    /**
     * Opens the database on the first call; later calls keep the open one. The application
     * context is kept, so passing an Activity does not leak it.
     */
    public static void initDataBase(Context context) {
        // The context is used only on the first call; later calls ignore it.
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    // No migrations are registered. Any version change therefore makes
                    // fallbackToDestructiveMigration drop and recreate every table, losing the
                    // stored houses, devices and logged-in users, rather than failing to open.
                    sInstance = androidx.room.Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
    }

    /**
     * The database opened by initDataBase.
     *
     * @throws IllegalStateException when initDataBase has not run yet
     */
    public static AppDatabase getInstance() {
        // There is no lazy opening here because no Context is at hand. initDataBase must have run
        // first.
        if (sInstance == null) {
            throw new IllegalStateException("AppDatabase.initDataBase(context) has not been called");
        }
        return sInstance;
    }

    // Each DAO accessor returns a single DAO per database, created on first use.
    public abstract DeviceDao deviceDao();

    public abstract DeviceCommandDao deviceCommandDao();

    public abstract FloorDao floorDao();

    public abstract HouseDao houseDao();

    public abstract RoomDao roomDao();

    public abstract SceneDao sceneDao();

    public abstract SensorParamInfoDao sensorParamInfoDao();

    public abstract UserDao userDao();
}
