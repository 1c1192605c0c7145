package com.selvilio.networkmodule.room;

import com.selvilio.networkmodule.model.DeviceCommandModel;
import com.selvilio.networkmodule.model.DeviceModel;
import com.selvilio.networkmodule.model.FloorModel;
import com.selvilio.networkmodule.model.HouseModel;
import com.selvilio.networkmodule.model.RoomModel;
import com.selvilio.networkmodule.model.SceneModel;
import com.selvilio.networkmodule.model.UserModel;
import com.tencent.mmkv.MMKV;

/**
 * Hands out the models over the tables of AppDatabase, all sharing one AppExecutors, so every
 * queued write of every model runs on the same disk thread in the order it was queued.
 * AppDatabase.initDataBase must have run first (NetWorkModule.init does it).
 */
public class Injection {

    /**
     * MMKV keys that belong to the current house.
     */
    private static final String KEY_CURRENT_HOUSE_NO = "current_house_no";
    private static final String KEY_FIND_REFRESH_TIME = "find_refresh_time";
    /**
     * MMKV keys that belong to the logged-in account.
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_MESSAGE_REFRESH_TIME = "message_refresh_time";
    /**
     * Newest command timespan already loaded; cleared with the command table so the next load
     * fetches every command again.
     */
    private static final String KEY_DEVICE_COMMAND_TIME_SPAN = "device_command_time_span";

    /**
     * Every model shares this one instance; giving each model its own executor would let one
     * table's adds run before another table's queued deletes.
     */
    private static final AppExecutors sAppExecutors = new AppExecutors();

    private Injection() {
    }

    public static DeviceModel getDevice() {
        return DeviceModel.getInstance(sAppExecutors, AppDatabase.getInstance().deviceDao());
    }

    public static DeviceCommandModel getDeviceCommand() {
        return DeviceCommandModel.getInstance(sAppExecutors, AppDatabase.getInstance().deviceCommandDao());
    }

    public static FloorModel getFloor() {
        return FloorModel.getInstance(sAppExecutors, AppDatabase.getInstance().floorDao());
    }

    public static HouseModel getHouse() {
        return HouseModel.getInstance(sAppExecutors, AppDatabase.getInstance().houseDao());
    }

    public static RoomModel getRoom() {
        return RoomModel.getInstance(sAppExecutors, AppDatabase.getInstance().roomDao());
    }

    public static SceneModel getScene() {
        return SceneModel.getInstance(sAppExecutors, AppDatabase.getInstance().sceneDao());
    }

    public static UserModel getUser() {
        return UserModel.getInstance(sAppExecutors, AppDatabase.getInstance().userDao());
    }

    /**
     * Forgets the current house before another one is loaded: its devices, floors, rooms and
     * scenes leave the database, and its number and refresh time leave the given store. The house
     * list, the command catalogue and the users stay. The deletes are queued on the disk thread,
     * ahead of the adds of the next house's load.
     */
    public static void deleteHouseData(MMKV mmkv) {
        getDevice().deleteDevices(getDevice().getAllDevices());
        getFloor().deleteFloors(getFloor().getAllFloors());
        getRoom().deleteRooms(getRoom().getAllRooms());
        getScene().deleteScenes(getScene().getAllScenes());
        // A null store skips only the keys; the table deletes above are queued either way.
        if (mmkv != null) {
            mmkv.remove(KEY_CURRENT_HOUSE_NO);
            mmkv.remove(KEY_FIND_REFRESH_TIME);
        }
    }

    /**
     * Logout: empties every table of the database (on the disk thread, after the writes already
     * queued) and removes the account's token, house and load marks from the given store. The
     * push client id and the app version stay, as they belong to the installation.
     */
    public static void deleteAllData(MMKV mmkv) {
        // The clear is queued rather than run here, so it follows every write already on the disk
        // thread, and writes queued after it land in the emptied tables.
        sAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // A failed clear is only printed, so logout still goes on and the store keys below
                // are removed either way.
                try {
                    AppDatabase.getInstance().clearAllTables();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // These removes happen at once on the calling thread, possibly before the queued clear has
        // run, so the store can be empty while the tables still hold rows.
        if (mmkv != null) {
            mmkv.remove(KEY_ACCESS_TOKEN);
            mmkv.remove(KEY_CURRENT_HOUSE_NO);
            mmkv.remove(KEY_FIND_REFRESH_TIME);
            mmkv.remove(KEY_MESSAGE_REFRESH_TIME);
            mmkv.remove(KEY_DEVICE_COMMAND_TIME_SPAN);
        }
    }
}
