/*
 * Fetches house, floor, room, device, scene, account and command data through the request helpers,
 * maps the JSON replies to beans and mirrors most of them into the local stores reached through
 * Injection. The full load is a callback chain: getFloorAndRoomInfos saves floors and rooms,
 * getDeviceInfos fills missing value fields and then maps and saves each device, and getSceneInfos
 * saves scenes before the caller gets the devices. The refresh path parses devices on a new thread
 * in updateAllDevice, then getRefreshSceneInfos passes devices and scenes to an EditDataCallBack.
 * Floor and room lists travel down each chain for name lookups.
 */
package com.selvilio.networkmodule.data;

import app.ui.helpers.AppUtils;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.networkmodule.bean.ACDevice;
import com.selvilio.networkmodule.bean.AgentInfo;
import com.selvilio.networkmodule.bean.ColorTempCustomMode;
import com.selvilio.networkmodule.bean.CurtainDevice;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.DimmerDevice;
import com.selvilio.networkmodule.bean.FHDevice;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.HouseFence;
import com.selvilio.networkmodule.bean.MusicDevice;
import com.selvilio.networkmodule.bean.RelayDevice;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.SceneFence;
import com.selvilio.networkmodule.bean.SensorDevice;
import com.selvilio.networkmodule.bean.TYLightDevice;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.network.request.SystemRequestUtils;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields. All shared state lives in the Injection stores or in
 * the MMKV instance named system_id, so calls from different screens see and overwrite the same
 * data.
 */
public class DataManager {

    /**
     * Adds relay defaults into the object's value member in place. The object must contain value
     * as a JSON object, otherwise getAsJsonObject throws.
     */
    public static void fillRelayDefaults(JsonObject jsonObject) {
        getRelayFinalData(jsonObject);
    }

    /**
     * Fills dimmer defaults in the same in-place way, including the color temperature derived from
     * color_temp_range.
     */
    public static void fillDimmerDefaults(JsonObject jsonObject) {
        getDimmerFinalData(jsonObject);
    }

    /**
     * Parses the addOrUpdateCommands array into DeviceCommand rows, stores them and passes them to
     * callBack. See updateCommand for the rules applied to each entry.
     */
    public static void updateCommands(JsonArray jsonArray, DataCallBack callBack) {
        updateCommand(jsonArray, callBack);

    }

    public static void deleteCommands(JsonArray jsonArray) {
        deleteCommand(jsonArray);
    }

    /**
     * Each element must carry code and deviceSubTypeNo as strings, and that pair selects which
     * stored commands are deleted. An empty array deletes nothing.
     */
    private static void deleteCommand(JsonArray jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
            String code = jsonObject.get("code").getAsString();
            String deviceSubTypeNo = jsonObject.get("deviceSubTypeNo").getAsString();
            Injection.getDeviceCommand().deleteDeviceCommandByCode(deviceSubTypeNo,code);
        }
    }

    public static void fillCurtainDefaults(JsonObject jsonObject) {
        getCurtainFinalData(jsonObject);
    }

    public static void fillACDefaults(JsonObject jsonObject) {
        getACFinalData(jsonObject);
    }

    public static void fillFHDefaults(JsonObject jsonObject) {
        getFHFinalData(jsonObject);
    }

    /**
     * Fills only keys that are missing, so values sent by the server are kept. Under Gson's has, a
     * key that is present with a JSON null still counts as present. This must run before the
     * object is mapped to ACDevice so that the bean sees these defaults.
     */
    private static void getACFinalData(JsonObject jsonObject) {
        JsonObject valueJsonObject = jsonObject.get("value").getAsJsonObject();

        if (!valueJsonObject.has("ac_switch"))
            valueJsonObject.addProperty("ac_switch", "off");
        if (!valueJsonObject.has("online"))
            valueJsonObject.addProperty("online", false);
        if (!valueJsonObject.has("ac_mode"))
            valueJsonObject.addProperty("ac_mode", "");
        if (!valueJsonObject.has("ac_real_temp"))
            valueJsonObject.addProperty("ac_real_temp", 0);
        if (!valueJsonObject.has("ac_wind_speed"))
            valueJsonObject.addProperty("ac_wind_speed", "");
        if (!valueJsonObject.has("ac_wind_direction"))
            valueJsonObject.addProperty("ac_wind_direction", "");
        if (!valueJsonObject.has("ac_real_temp"))
            valueJsonObject.addProperty("ac_real_temp", 0);
        if (!valueJsonObject.has("ac_lock_mode"))
            valueJsonObject.addProperty("ac_lock_mode", "");
    }

    /**
     * Single-result callback used by most methods here. Callers pass it raw, so the type of data
     * depends on the method: a List of Device, a House, a User, a List of DeviceCommand and so on.
     */
    public interface DataCallBack<T> {
        void callBack(T data);

        /**
         * Only some methods forward failures here. getAccountFences, getAccountInfo,
         * getHouseSensorDefaultSetting and getSystemSettingCommands leave onFail empty, so their
         * callers must not wait on this alone.
         */
        void failCallBack(String errorCode, String message);
    }

    /**
     * Two-result callback. It carries floors and rooms from getEditFloorAndRoomInfos, house fences
     * and scene fences from getAccountFences, and devices and scenes from the refresh chain.
     */
    public interface EditDataCallBack<T1, T2> {
        void callBack(T1 t1, T2 t2);

        void failCallBack(String errorCode, String message);
    }

    /**
     * Loads the account's fences and delivers both lists together. Nothing is saved locally, and a
     * failed request produces no callback at all.
     */
    public static void getAccountFences(EditDataCallBack callBack) {
        UserRequestUtils.getAccountFences(new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                JsonElement jsonHouseFences = jsonObj.get("houseFences");
                Gson gson = new Gson();
                List<HouseFence> houseFenceList = new ArrayList<>();
                // A missing houseFences or sceneFences key keeps the empty list, so in that case
                // the callback gets an empty list rather than null.
                if (jsonHouseFences != null)
                    houseFenceList = gson.fromJson(jsonHouseFences, new TypeToken<List<HouseFence>>() {
                    }.getType());
                JsonElement jsonSceneFences = jsonObj.get("sceneFences");
                List<SceneFence> sceneFenceList = new ArrayList<>();
                if (jsonSceneFences != null)
                    sceneFenceList = gson.fromJson(jsonSceneFences, new TypeToken<List<SceneFence>>() {
                    }.getType());

                if (callBack != null)
                    callBack.callBack(houseFenceList, sceneFenceList);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Copies the account fields from the reply onto the given User, saves it through the user
     * store and returns that same instance, so the caller's object is changed in place.
     */
    public static void getAccountInfo(User user, DataCallBack dataCallBack) {
        UserRequestUtils.getAccountInfo(new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {

            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                Map map = AppUtils.fromJson2(jsonObj, Map.class);
                String accountNo = (String) map.get("accountNo");
                String accountName = (String) map.get("accountName");
                String phone = (String) map.get("phone");
                String headImgUrl = (String) map.get("headImgUrl");
                // The cast and unboxing require isHaveUnRead to be present as a JSON boolean. The
                // string fields may be absent, in which case they become null.
                boolean isHaveUnRead = (Boolean) map.get("isHaveUnRead");
                user.setAccountNo(accountNo);
                user.setAccountName(accountName);
                user.setPhone(phone);
                user.setHeadImgUrl(headImgUrl);
                user.setHaveUnRead(isHaveUnRead);
                // The user store is updated before callBack runs, so the callback receives the
                // object that was just saved.
                Injection.getUser().updateData(user);

                if (dataCallBack != null)
                    dataCallBack.callBack(user);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Maps the reply straight to AgentInfo without storing it. Failures go to failCallBack.
     */
    public static void getAgentInfo(String agentNo, DataCallBack callBack) {
        SystemRequestUtils.getSystemSettingAgentInfo(agentNo, new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                AgentInfo agentInfo = AppUtils.fromJson2(jsonObj, AgentInfo.class);
                if (callBack != null)
                    callBack.callBack(agentInfo);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Must run before mapping to CurtainDevice, so that absent keys reach the bean with these
     * values instead of the bean's own field defaults.
     */
    private static void getCurtainFinalData(JsonObject jsonObject) {
        JsonObject jsonObjectV = jsonObject.get("value").getAsJsonObject();

        if (!jsonObjectV.has("control"))
            jsonObjectV.addProperty("control", "open");
        if (!jsonObjectV.has("control_percent"))
            jsonObjectV.addProperty("control_percent", 0);
        if (!jsonObjectV.has("angle_degree"))
            jsonObjectV.addProperty("angle_degree", 0);
        if (!jsonObjectV.has("manual_control"))
            jsonObjectV.addProperty("manual_control", true);
        if (!jsonObjectV.has("opposite"))
            jsonObjectV.addProperty("opposite", true);
    }

    /**
     * Fetches the device's custom commands and maps each entry twice: first the whole entry to
     * ColorTempCustomMode, then its value member to a nested mode type chosen by deviceTypeNo.
     * Nothing is stored, and the list goes only to callBack.
     */
    public static void getDeviceCustomCommands(String deviceNo, String deviceTypeNo, DataCallBack callBack) {

        DeviceRequestUtils.getDeviceCustomCommands(deviceNo, new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                // customCommands must be present as an array, otherwise getAsJsonArray throws
                // inside onSuccess. An empty array yields an empty list.
                JsonArray customCommandsJsonArray = jsonObj.get("customCommands").getAsJsonArray();
                List<ColorTempCustomMode> customModes = new ArrayList<ColorTempCustomMode>();

                for (int i = 0; i < customCommandsJsonArray.size(); i++) {
                    JsonObject jsonObject = customCommandsJsonArray.get(i).getAsJsonObject();
                    ColorTempCustomMode colorTempCustomMode = AppUtils.fromJson2(jsonObject, ColorTempCustomMode.class);
                    // Only deviceTypeNo 3-003 gets ColorTempMode; every other value, including
                    // null, gets ColorMode. For example, 3-004 sets only colorMode here.
                    if ("3-003".equals(deviceTypeNo)) {
                        colorTempCustomMode.setColorTempMode(new Gson().fromJson(jsonObject.get("value"), ColorTempCustomMode.ColorTempMode.class));
                    } else {
                        colorTempCustomMode.setColorMode(new Gson().fromJson(jsonObject.get("value"), ColorTempCustomMode.ColorMode.class));
                    }
                    customModes.add(colorTempCustomMode);
                }
                if (callBack != null)
                    callBack.callBack(customModes);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * First step after floors and rooms in the full load. It maps each device by type code, saves
     * it and collects it, then chains to getSceneInfos, whose success calls callBack with the
     * device list. Type codes outside the lists below are skipped entirely.
     */
    public static void getDeviceInfos(
            final String houseNo,
            final List<Floor> floors,
            final List<Room> rooms, final DataCallBack callBack) {
        DeviceRequestUtils.getDeviceInfos(houseNo, new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                List<Device> devices = new ArrayList<>();
                final JsonArray devicesJsonArray = jsonObj.get("devices").getAsJsonArray();
                // The type-code branches are independent ifs, but each code appears in only one
                // list, so an element is handled by at most one branch. Devices are added to the
                // store without deleting earlier ones first, unlike in updateAllDevice.
                for (int i = 0; i < devicesJsonArray.size(); i++) {
                    JsonObject jsonObject = devicesJsonArray.get(i).getAsJsonObject();
                    String deviceTypeNo = jsonObject.get("deviceTypeNo").getAsString();
                    if ("1-001".equals(deviceTypeNo) || "1-002".equals(deviceTypeNo) || "1-003".equals(deviceTypeNo) || "1-004".equals(deviceTypeNo) || "1-005".equals(deviceTypeNo) || "1-006".equals(deviceTypeNo)) {
                        // Defaults are written into the JSON before either parse, so both the
                        // typed value and the Device bean see the filled fields.
                        fillRelayDefaults(jsonObject);
                        RelayDevice relayDevice = new Gson().fromJson(jsonObject, RelayDevice.class);
                        // The typed bean supplies only its value. The common fields come from a
                        // second parse into Device, which then receives that value through the
                        // matching setter.
                        Device device = AppUtils.fromJson2(jsonObject, Device.class);
                        device.setRelayDeviceValue(relayDevice.getValue());
                        // Needs rooms to be non-null and the device's roomNo to be non-null;
                        // floors may be null.
                        updateDeviceFloorRoomName(device, floors, rooms);
                        Injection.getDevice().addDevice(device);
                        devices.add(device);
                    }
                    if ("3-001".equals(deviceTypeNo) || "3-002".equals(deviceTypeNo) || "3-003".equals(deviceTypeNo) || "3-004".equals(deviceTypeNo)) {
                        fillDimmerDefaults(jsonObject);
                        DimmerDevice dimmerDevice = new Gson().fromJson(jsonObject, DimmerDevice.class);
                        Device device = AppUtils.fromJson2(jsonObject, Device.class);
                        device.setDimmerDeviceValue(dimmerDevice.getValue());
                        updateDeviceFloorRoomName(device, floors, rooms);
                        Injection.getDevice().addDevice(device);
                        devices.add(device);
                    }
                    if ("4-001".equals(deviceTypeNo) || "4-002".equals(deviceTypeNo) || "4-003".equals(deviceTypeNo)) {
                        fillCurtainDefaults(jsonObject);
                        CurtainDevice curtainDevice = new Gson().fromJson(jsonObject, CurtainDevice.class);
                        Device device = AppUtils.fromJson2(jsonObject, Device.class);
                        device.setCurtainDeviceValue(curtainDevice.getValue());
                        updateDeviceFloorRoomName(device, floors, rooms);
                        Injection.getDevice().addDevice(device);
                        devices.add(device);
                    }
                    // Example: an element with deviceTypeNo 5-001 passes none of the earlier
                    // checks, gets the AC defaults, and its value ends up in acDeviceValue.
                    if ("5-001".equals(deviceTypeNo)) {
                        fillACDefaults(jsonObject);
                        ACDevice ACDevice = new Gson().fromJson(jsonObject, ACDevice.class);
                        Device device = AppUtils.fromJson2(jsonObject, Device.class);
                        device.setAcDeviceValue(ACDevice.getValue());
                        updateDeviceFloorRoomName(device, floors, rooms);
                        Injection.getDevice().addDevice(device);
                        devices.add(device);
                    }
                    if ("5-002".equals(deviceTypeNo)) {
                        fillFHDefaults(jsonObject);
                        FHDevice fhDevice = new Gson().fromJson(jsonObject, FHDevice.class);
                        Device device = AppUtils.fromJson2(jsonObject, Device.class);
                        device.setFhDeviceValue(fhDevice.getValue());
                        updateDeviceFloorRoomName(device, floors, rooms);
                        Injection.getDevice().addDevice(device);
                        devices.add(device);
                    }
                    if ("7-001".equals(deviceTypeNo) || "7-002".equals(deviceTypeNo) || "7-003".equals(deviceTypeNo) || "7-004".equals(deviceTypeNo) || "7-005".equals(deviceTypeNo) || "7-006".equals(deviceTypeNo) || "7-007".equals(deviceTypeNo) || "7-008".equals(deviceTypeNo) || "7-009".equals(deviceTypeNo)) {
                        fillSensorDefaults(jsonObject);
                        SensorDevice sensorDevice = new Gson().fromJson(jsonObject, SensorDevice.class);
                        Device device = AppUtils.fromJson2(jsonObject, Device.class);
                        device.setSensorDeviceValue(sensorDevice.getValue());
                        updateDeviceFloorRoomName(device, floors, rooms);
                        Injection.getDevice().addDevice(device);
                        devices.add(device);
                    }
                    if ("8-001".equals(deviceTypeNo)) {
                        fillMusicDefaults(jsonObject);
                        MusicDevice musicDevice = new Gson().fromJson(jsonObject, MusicDevice.class);
                        Device device = AppUtils.fromJson2(jsonObject, Device.class);
                        device.setMusicDeviceValue(musicDevice.getValue());
                        updateDeviceFloorRoomName(device, floors, rooms);
                        Injection.getDevice().addDevice(device);
                        devices.add(device);
                    }
                    // This type gets no default filling, so its value is used exactly as received.
                    if ("100-001".equals(deviceTypeNo)) {
                        TYLightDevice tyLightDevice = AppUtils.fromJson2(jsonObject, TYLightDevice.class);
                        Device device = AppUtils.fromJson2(jsonObject, Device.class);
                        device.setTyLightDeviceValue(tyLightDevice.getValue());
                        updateDeviceFloorRoomName(device, floors, rooms);
                        Injection.getDevice().addDevice(device);
                        devices.add(device);
                    }

                }
                // The device list is not handed to the caller here. It reaches callBack only after
                // the scene request succeeds, and a scene failure goes to failCallBack instead.
                getSceneInfos(houseNo, floors, rooms, devices, callBack);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fills dimmer defaults, then derives color_temp from color_temp_range when color_temp is
     * absent. light defaults to 100, and color_temp defaults to 3000 when no usable range exists.
     */
    private static void getDimmerFinalData(JsonObject jsonObject) {
        JsonObject jsonObjectV = jsonObject.get("value").getAsJsonObject();

        if (!jsonObjectV.has("switch")) {
            jsonObjectV.addProperty("switch", "off");
        }
        if (!jsonObjectV.has("online")) {
            jsonObjectV.addProperty("online", false);
        }
        if (!jsonObjectV.has("light")) {
            jsonObjectV.addProperty("light", 100);
        }
        // Maps the whole value object as DimmerDeviceValue so its range can be read. The range is
        // null when "color_temp_range" is absent.
        Device.DimmerDeviceValue colorTempRange = new Gson().fromJson(jsonObjectV, Device.DimmerDeviceValue.class);
        // An existing color_temp is never replaced. The fallback 3000 stays only when the mapped
        // value or its range is null; otherwise addProperty overwrites it with the midpoint.
        if (!jsonObjectV.has("color_temp")) {
            jsonObjectV.addProperty("color_temp", 3000);
            if (colorTempRange != null) {
                Device.DimmerDeviceValue.ColorTempRange range = colorTempRange.getColor_temp_range();
                if (range != null) {
                    int min = range.getMin();
                    int max = range.getMax();
                    // midpoint of the range, rounded down to a multiple of 100
                    float v = ((max + min) * 1.0f / 100) / 2;
                    // Example: min 2700 and max 6500 give 9200 / 100 / 2 = 46.0, stored as 4600.
                    // Min 2700 and max 6000 give 43.5, floored to 43, stored as 4300.
                    jsonObjectV.addProperty("color_temp", (int) Math.floor(v) * 100);
                }
            }
        }
    }

    /**
     * Loads floors and rooms for editing without touching the local stores. When floors are
     * missing or empty, the callback gets null for both lists, even if rooms were returned.
     */
    public static void getEditFloorAndRoomInfos(String houseNo, EditDataCallBack callBack) {
        HouseRequestUtils.getFloorsAndRooms(houseNo, new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                final JsonElement floorJsonElement = jsonObj.get("floors");
                List<Floor> floors = new Gson().fromJson(floorJsonElement, new TypeToken<List<Floor>>() {
                }.getType());
                if (floors == null || floors.size() <= 0) {
                    if (callBack != null)
                        callBack.callBack(null, null);
                    return;
                }
                // Sorts by ascending seq, with seq 99 always last and ties ordered by createTime
                // parsed through TimeUtils. Example: seqs 99, 2, 1 sort to 1, 2, 99, and two
                // floors with seq 1 come out earliest-created first.
                floors.sort(new Comparator<Floor>() {
                    @Override
                    public int compare(Floor o1, Floor o2) {
                        if (o1.getSeq() == 99 && o2.getSeq() != 99)
                            return 1;
                        else if (o1.getSeq() != 99 && o2.getSeq() == 99)
                            return -1;
                        else if (o1.getSeq() == o2.getSeq()) {
                            return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                        } else
                            return o1.getSeq() - o2.getSeq();
                    }
                });
                // Rooms are returned as parsed, with floor names not resolved here, and may be
                // null if the key is missing.
                final JsonElement roomJsonElement = jsonObj.get("rooms");
                List<Room> rooms = new Gson().fromJson(roomJsonElement, new TypeToken<List<Room>>() {
                }.getType());
                if (callBack != null)
                    callBack.callBack(floors, rooms);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Adds FH defaults for missing keys. It must run before mapping to FHDevice.
     */
    private static void getFHFinalData(JsonObject jsonObject) {
        JsonObject jsonObjectV = jsonObject.get("value").getAsJsonObject();

        if (!jsonObjectV.has("fh_switch"))
            jsonObjectV.addProperty("fh_switch", "off");
        if (!jsonObjectV.has("online"))
            jsonObjectV.addProperty("online", false);
        if (!jsonObjectV.has("fh_set_temp"))
            jsonObjectV.addProperty("fh_set_temp", 0);
        if (!jsonObjectV.has("fh_lock_mode"))
            jsonObjectV.addProperty("fh_lock_mode", "");
    }

    /**
     * Entry point of the full load. It replaces the stored floors and rooms with the server's
     * lists and resolves each room's floor name. It then continues with getDeviceInfos, whose
     * chain ends in callBack with the devices.
     */
    public static void getFloorAndRoomInfos(final String houseNo, final DataCallBack callBack) {
        HouseRequestUtils.getFloorsAndRooms(houseNo, new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                final JsonElement floorJsonElement = jsonObj.get("floors");
                List<Floor> floors = new Gson().fromJson(floorJsonElement, new TypeToken<List<Floor>>() {
                }.getType());
                // Stored floors are replaced only when the reply has at least one floor. An empty
                // or missing list leaves the old floors in the store.
                if (floors != null && floors.size() > 0) {
                    floors.sort(new Comparator<Floor>() {
                        @Override
                        public int compare(Floor o1, Floor o2) {
                            if (o1.getSeq() == 99 && o2.getSeq() != 99)
                                return 1;
                            else if (o1.getSeq() != 99 && o2.getSeq() == 99)
                                return -1;
                            else if (o1.getSeq() == o2.getSeq()) {
                                return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                            } else
                                return o1.getSeq() - o2.getSeq();
                        }
                    });
                    // Deleting every stored floor before adding keeps the store equal to the
                    // server list, so floors removed on the server also disappear locally.
                    Injection.getFloor().deleteFloors(Injection.getFloor().getAllFloors());
                    Injection.getFloor().addFloors(floors);
                }
                final JsonElement roomJsonElement = jsonObj.get("rooms");
                List<Room> rooms = new Gson().fromJson(roomJsonElement, new TypeToken<List<Room>>() {
                }.getType());
                if (rooms != null && rooms.size() > 0) {
                    // Each room takes the name of the floor whose floorNo equals its own. With
                    // duplicate floorNo values the last match wins, and a room with no match keeps
                    // its parsed floorName.
                    for (Room room : rooms) {
                        String floorNo = room.getFloorNo();
                        for (Floor floor : floors) {
                            String floorNoLoc = floor.getFloorNo();
                            if (floorNo.equals(floorNoLoc)) {
                                room.setFloorName(floor.getFloorName());
                            }
                        }
                    }
                    // Rooms follow the same replace-all rule: only a non-empty reply clears and
                    // refills the room store.
                    Injection.getRoom().deleteRooms(Injection.getRoom().getAllRooms());
                    Injection.getRoom().addRooms(rooms);
                }
                // The sorted floors and the rooms with floor names go down the chain for device
                // and scene name lookups.
                getDeviceInfos(houseNo, floors, rooms, callBack);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Maps the single house reply to House without storing it. Failures go to failCallBack.
     */
    public static void getHouseInfo(String houseNo, DataCallBack callBack) {
        HouseRequestUtils.getHouseInfo(houseNo, new MyObserver() {

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                House house = AppUtils.fromJson2(jsonObj, House.class);
                if (callBack != null)
                    callBack.callBack(house);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Downloads all houses, empties the house store, then saves the sorted list. The store is
     * cleared even when the reply is empty, leaving it with no houses, and callBack may then
     * receive null or an empty list.
     */
    public static void getHouseInfos(DataCallBack callBack) {
        HouseRequestUtils.getHouseInfos(new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                List<House> houses = new Gson().fromJson(jsonObj.get("houseInfos"), new TypeToken<List<House>>() {
                }.getType());

                List<House> allHouses = Injection.getHouse().getAllHouses();
                if (allHouses != null)
                    Injection.getHouse().deleteHouses(allHouses);

                if (houses != null && houses.size() > 0) {
                    // Orders houses by plain string comparison of deliverTime. A house with a null
                    // or empty deliverTime is placed before one that has a value. Example:
                    // deliverTime values "b", empty and "a" come out as empty, "a", "b".
                    houses.sort(new Comparator<House>() {
                        @Override
                        public int compare(House house, House t1) {
                            String deliverTime = house.getDeliverTime();
                            String deliverTime1 = t1.getDeliverTime();
                            if (deliverTime != null && !deliverTime.isEmpty()) {
                                if (deliverTime1 != null && !deliverTime1.isEmpty())
                                    return deliverTime.compareTo(deliverTime1);
                                else return 1;
                            } else return -1;
                        }
                    });
                    Injection.getHouse().addHouses(houses);

                }
                if (callBack != null)
                    callBack.callBack(houses);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fetches the default sensor settings of a house for the given sensorType and passes them to
     * callBack without storing them. A failed request produces no callback.
     */
    public static void getHouseSensorDefaultSetting(String houseNo, int sensorType, DataCallBack callBack) {
        HouseRequestUtils.getHouseSensorDefaultSetting(houseNo, sensorType, new MyObserver() {

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {

            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                List<House.SensorSetting> sensorSettings = new Gson().fromJson(jsonObj.get("sensorSettings"), new TypeToken<List<House.SensorSetting>>() {
                }.getType());
                if (callBack != null)
                    callBack.callBack(sensorSettings);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Adds music defaults for missing keys: offline, play off, volume 0, mute on and list play
     * mode. It must run before mapping to MusicDevice.
     */
    private static void getMusicFinalData(JsonObject jsonObject) {
        JsonObject jsonObjectV = jsonObject.get("value").getAsJsonObject();

        if (!jsonObjectV.has("online"))
            jsonObjectV.addProperty("online", false);
        if (!jsonObjectV.has("play"))
            jsonObjectV.addProperty("play", "off");
        if (!jsonObjectV.has("volume"))
            jsonObjectV.addProperty("volume", 0);
        if (!jsonObjectV.has("mute"))
            jsonObjectV.addProperty("mute", "on");
        if (!jsonObjectV.has("play_mode"))
            jsonObjectV.addProperty("play_mode", "list");
    }

    /**
     * Refresh entry point. It downloads the devices and hands parsing to observeDeviceUpdate with
     * a fresh list, which continues to getRefreshSceneInfos; callBack finally gets the devices and
     * scenes. With isRefreshCommand false, the device and scene stores are left untouched.
     */
    public static void getRefreshDeviceInfos(String houseNo,
                                             final List<Floor> floors,
                                             final List<Room> rooms,
                                             final boolean isRefreshCommand, final EditDataCallBack callBack) {
        DeviceRequestUtils.getDeviceInfos(houseNo, new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                // devices must be present as an array, otherwise getAsJsonArray throws inside
                // onSuccess before any parsing starts.
                JsonArray devicesJsonArray = jsonObj.get("devices").getAsJsonArray();
                final List<Device> devices = new ArrayList<>();
                observeDeviceUpdate(devicesJsonArray, devices, floors, rooms, houseNo, isRefreshCommand, callBack);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Last refresh step. It loads scenes, resolves their room and floor names, and replaces the
     * scene store only when isRefreshCommand is true. callBack receives the devices list built
     * earlier plus the scenes, which may be null if the key is missing.
     */
    public static void getRefreshSceneInfos(String houseNo, final List<Device> devices,
                                            final List<Floor> floors,
                                            final List<Room> rooms,
                                            boolean isRefreshCommand, final EditDataCallBack callBack) {
        SceneRequestUtils.getSceneInfos(houseNo, new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                final JsonElement sceneJsonElement = jsonObj.get("scenes");
                List<Scene> scenes = new Gson().fromJson(sceneJsonElement, new TypeToken<List<Scene>>() {
                }.getType());
                if (scenes != null && scenes.size() > 0) {
                    // The store is cleared before the new scenes are added, so scenes deleted on
                    // the server also vanish locally.
                    if (isRefreshCommand)
                        Injection.getScene().deleteScenes(Injection.getScene().getAllScenes());
                    updateSceneFloorRoomNames(scenes, floors, rooms);
                    if (isRefreshCommand)
                        Injection.getScene().addScenes(scenes);
                } else if (isRefreshCommand) {
                    Injection.getScene().deleteScenes(Injection.getScene().getAllScenes());
                }

                if (callBack != null)
                    callBack.callBack(devices, scenes);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Adds relay defaults for missing keys, including the numeric oa_v, uv_v, ov_v and
     * long_open_time values given below. It must run before mapping to RelayDevice.
     */
    private static void getRelayFinalData(JsonObject jsonObject) {
        JsonObject jsonObjectV = jsonObject.get("value").getAsJsonObject();

        if (!jsonObjectV.has("switch"))
            jsonObjectV.addProperty("switch", "off");
        if (!jsonObjectV.has("oa_v"))
            jsonObjectV.addProperty("oa_v", 16);
        if (!jsonObjectV.has("uv_v"))
            jsonObjectV.addProperty("uv_v", 197);
        if (!jsonObjectV.has("ov_v"))
            jsonObjectV.addProperty("ov_v", 236);
        if (!jsonObjectV.has("online"))
            jsonObjectV.addProperty("online", false);
        if (!jsonObjectV.has("ouvp_use"))
            jsonObjectV.addProperty("ouvp_use", false);
        if (!jsonObjectV.has("ouvp_break"))
            jsonObjectV.addProperty("ouvp_break", false);
        if (!jsonObjectV.has("ouvp_break"))
            jsonObjectV.addProperty("ouvp_break", false);
        if (!jsonObjectV.has("long_open_time"))
            jsonObjectV.addProperty("long_open_time", 15);
    }

    /**
     * Last step of the full load. It saves scenes with resolved names, then calls callBack with
     * the devices from getDeviceInfos rather than with the scenes.
     */
    public static void getSceneInfos(
            String houseNo,
            final List<Floor> floors,
            final List<Room> rooms,
            final List<Device> devices,
            final DataCallBack callBack) {
        SceneRequestUtils.getSceneInfos(houseNo, new MyObserver() {
            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                callBack.failCallBack(errorCode, message);
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                final JsonElement sceneJsonElement = jsonObj.get("scenes");
                List<Scene> scenes = new Gson().fromJson(sceneJsonElement, new TypeToken<List<Scene>>() {
                }.getType());
                // A non-empty list is added without clearing the store first, while an empty or
                // missing list clears every stored scene.
                if (scenes != null && scenes.size() > 0) {
                    updateSceneFloorRoomNames(scenes, floors, rooms);
                    Injection.getScene().addScenes(scenes);
                } else {
                    Injection.getScene().deleteScenes(Injection.getScene().getAllScenes());
                }
                if (callBack != null)
                    callBack.callBack(devices);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sensors only get an online default; all other value fields pass through as received.
     */
    private static void getSensorFinalData(JsonObject jsonObject) {
        JsonObject jsonObjectV = jsonObject.get("value").getAsJsonObject();
        if (!jsonObjectV.has("online"))
            jsonObjectV.addProperty("online", false);
    }

    /**
     * Downloads command changes and applies them in order: additions and updates first through
     * updateCommands, which also calls callBack, then deletions. Both arrays must be present, and
     * a failed request produces no callback.
     */
    public static void getSystemSettingCommands(DataCallBack callBack) {
        SystemRequestUtils.getSystemSettingCommands(new MyObserver() {

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
            }

            @Override
            public void onSuccess(JsonObject jsonObj) {
                JsonArray addOrUpdateCommands = jsonObj.get("addOrUpdateCommands").getAsJsonArray();
                JsonArray deleteCommands = jsonObj.get("deleteCommands").getAsJsonArray();
                updateCommands(addOrUpdateCommands, callBack);
                deleteCommands(deleteCommands);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Public wrapper that adds the sensor online default in place.
     */
    public static void fillSensorDefaults(JsonObject jsonObject) {
        getSensorFinalData(jsonObject);
    }

    /**
     * Public wrapper that adds music defaults in place.
     */
    public static void fillMusicDefaults(JsonObject jsonObject) {
        getMusicFinalData(jsonObject);
    }

    /**
     * Public wrapper around the scene name lookup. It does nothing when either floors or rooms is
     * null.
     */
    public static void updateSceneFloorRoomNames(List<Scene> scenes, List<Floor> floors, List<Room> rooms) {
        updateSceneFloorRoomName(scenes, floors, rooms);
    }

    /**
     * Public entry to the background device parse. The devices list is filled by appending, so
     * pass an empty list to get a clean result.
     */
    public static void observeDeviceUpdate(JsonArray devicesJsonArray, final List<Device> devices, final List<Floor> floors, final List<Room> rooms, String houseNo, boolean isRefreshCommand, EditDataCallBack callBack) {
        updateDeviceObservable(devicesJsonArray, devices, floors, rooms, houseNo, isRefreshCommand, callBack);
    }

    /**
     * Runs the device parse on the calling thread. The background path calls this from inside its
     * Observable.
     */
    public static void updateAllDevicesSync(JsonArray devicesJsonArray, List<Device> devices, List<Floor> floors, List<Room> rooms, boolean isRefreshCommand) {
        updateAllDevice(devicesJsonArray, devices, floors, rooms, isRefreshCommand);
    }

    /**
     * Maps every device element like getDeviceInfos, but uses AppUtils.fromJson2 for the typed
     * bean and writes to the store only when isRefreshCommand is true. In that case every stored
     * device is deleted first, so the store ends up holding exactly the devices of this reply that
     * match a type code.
     */
    private static void updateAllDevice(JsonArray devicesJsonArray, List<Device> devices, List<Floor> floors, List<Room> rooms, boolean isRefreshCommand) {
        if (isRefreshCommand) Injection.getDevice().deleteDevices(Injection.getDevice().getAllDevices());
        for (int i = 0; i < devicesJsonArray.size(); i++) {
            JsonObject jsonObject = devicesJsonArray.get(i).getAsJsonObject();
            String deviceTypeNo = jsonObject.get("deviceTypeNo").getAsString();
            // Each branch fills defaults, parses twice, resolves names and appends to devices. The
            // append happens whether or not the store is written.
            if ("1-001".equals(deviceTypeNo) || "1-002".equals(deviceTypeNo) || "1-003".equals(deviceTypeNo) || "1-004".equals(deviceTypeNo) || "1-005".equals(deviceTypeNo) || "1-006".equals(deviceTypeNo)) {
                getRelayFinalData(jsonObject);
                RelayDevice relayDevice = AppUtils.fromJson2(jsonObject, RelayDevice.class);
                Device device = AppUtils.fromJson2(jsonObject, Device.class);
                device.setRelayDeviceValue(relayDevice.getValue());
                updateDeviceFloorRoomName(device, floors, rooms);
                if (isRefreshCommand) Injection.getDevice().addDevice(device);
                devices.add(device);
            }
            if ("3-001".equals(deviceTypeNo) || "3-002".equals(deviceTypeNo) || "3-003".equals(deviceTypeNo) || "3-004".equals(deviceTypeNo)) {
                getDimmerFinalData(jsonObject);
                DimmerDevice dimmerDevice = AppUtils.fromJson2(jsonObject, DimmerDevice.class);
                Device device = AppUtils.fromJson2(jsonObject, Device.class);
                device.setDimmerDeviceValue(dimmerDevice.getValue());
                updateDeviceFloorRoomName(device, floors, rooms);
                if (isRefreshCommand) Injection.getDevice().addDevice(device);
                devices.add(device);
            }
            if ("4-001".equals(deviceTypeNo) || "4-002".equals(deviceTypeNo) || "4-003".equals(deviceTypeNo)) {
                getCurtainFinalData(jsonObject);
                CurtainDevice curtainDevice = AppUtils.fromJson2(jsonObject, CurtainDevice.class);
                Device device = AppUtils.fromJson2(jsonObject, Device.class);
                device.setCurtainDeviceValue(curtainDevice.getValue());
                updateDeviceFloorRoomName(device, floors, rooms);
                if (isRefreshCommand)Injection.getDevice().addDevice(device);
                devices.add(device);
            }
            if ("5-001".equals(deviceTypeNo)) {
                getACFinalData(jsonObject);

                ACDevice ACDevice = AppUtils.fromJson2(jsonObject, ACDevice.class);
                Device device = AppUtils.fromJson2(jsonObject, Device.class);
                device.setAcDeviceValue(ACDevice.getValue());
                updateDeviceFloorRoomName(device, floors, rooms);
                if (isRefreshCommand) Injection.getDevice().addDevice(device);
                devices.add(device);
            }
            if ("5-002".equals(deviceTypeNo)) {
                getFHFinalData(jsonObject);
                FHDevice fhDevice = AppUtils.fromJson2(jsonObject, FHDevice.class);
                Device device = AppUtils.fromJson2(jsonObject, Device.class);
                device.setFhDeviceValue(fhDevice.getValue());
                updateDeviceFloorRoomName(device, floors, rooms);
                if (isRefreshCommand) Injection.getDevice().addDevice(device);
                devices.add(device);
            }
            if ("7-001".equals(deviceTypeNo) || "7-002".equals(deviceTypeNo) || "7-003".equals(deviceTypeNo) || "7-004".equals(deviceTypeNo) || "7-005".equals(deviceTypeNo) || "7-006".equals(deviceTypeNo) || "7-007".equals(deviceTypeNo) || "7-008".equals(deviceTypeNo) || "7-009".equals(deviceTypeNo)) {
                getSensorFinalData(jsonObject);
                SensorDevice sensorDevice = AppUtils.fromJson2(jsonObject, SensorDevice.class);
                Device device = AppUtils.fromJson2(jsonObject, Device.class);
                device.setSensorDeviceValue(sensorDevice.getValue());
                updateDeviceFloorRoomName(device, floors, rooms);
                if (isRefreshCommand)Injection.getDevice().addDevice(device);
                devices.add(device);
            }
            if ("8-001".equals(deviceTypeNo)) {
                getMusicFinalData(jsonObject);
                MusicDevice musicDevice = AppUtils.fromJson2(jsonObject, MusicDevice.class);
                Device device = AppUtils.fromJson2(jsonObject, Device.class);
                device.setMusicDeviceValue(musicDevice.getValue());
                updateDeviceFloorRoomName(device, floors, rooms);
                if (isRefreshCommand)Injection.getDevice().addDevice(device);
                devices.add(device);
            }
            // This type gets no default filling, matching getDeviceInfos.
            if ("100-001".equals(deviceTypeNo)) {
                TYLightDevice tyLightDevice = AppUtils.fromJson2(jsonObject, TYLightDevice.class);
                Device device = AppUtils.fromJson2(jsonObject, Device.class);
                device.setTyLightDeviceValue(tyLightDevice.getValue());
                updateDeviceFloorRoomName(device, floors, rooms);
                if (isRefreshCommand)Injection.getDevice().addDevice(device);
                devices.add(device);
            }
        }
    }

    /**
     * Turns command descriptions into DeviceCommand rows and tracks the newest timespan seen. The
     * maximum starts from device_command_time_span in the MMKV instance system_id, and an empty
     * stored string counts as 0.
     */
    private static void updateCommand(JsonArray jsonArray, DataCallBack callBack) {
        String timeSpanStr = MMKV.mmkvWithID("system_id").decodeString("device_command_time_span", "");
        List<DeviceCommand> deviceCommands = new LinkedList<>();
        long timeSpan = 0;
        if (!timeSpanStr.isEmpty())
            timeSpan = Long.parseLong(timeSpanStr);
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
            // Entries with a missing description or a JSON null one are skipped, and they do not
            // take part in the timespan maximum.
            if (jsonObject.get("description") == null || jsonObject.get("description").toString().equals("null")) {
                continue;
            }
            JsonObject object = jsonObject.get("description").getAsJsonObject();
            // Every kept entry must have timespan, code, name, deviceSubTypeNo and dataType. A
            // missing one throws and stops the whole batch.
            long timespan = jsonObject.get("timespan").getAsLong();
            String code = jsonObject.get("code").getAsString();
            String name = jsonObject.get("name").getAsString();
            String deviceSubTypeNo = jsonObject.get("deviceSubTypeNo").getAsString();
            String dataType = jsonObject.get("dataType").getAsString();
            // Enum entries with a range array yield one row per range item, each with that item's
            // value and desc; an Enum entry whose range is JSON null yields no rows. Example: a
            // range of three items gives three rows sharing code and name.
            if ("Enum".equals(dataType) && !object.get("range").toString().equals("null")) {
                JsonArray array = object.get("range").getAsJsonArray();
                for (int j = 0; j < array.size(); j++) {
                    DeviceCommand deviceCommand = new DeviceCommand();
                    deviceCommand.setTimespan(timespan);
                    deviceCommand.setCode(code);
                    deviceCommand.setName(name);
                    deviceCommand.setDeviceSubTypeNo(deviceSubTypeNo);
                    deviceCommand.setDataType(dataType);
                    deviceCommand.setValue(array.get(j).getAsJsonObject().get("value").getAsString());
                    String desc = array.get(j).getAsJsonObject().get("desc").getAsString();
                    deviceCommand.setDesc(desc);
                    deviceCommands.add(deviceCommand);
                }
            }
            // Integer and Float entries yield a single row whose value is the whole description
            // JSON text and whose desc is its unit member. Other data types yield no rows but
            // still count toward the timespan maximum.
            if ("Integer".equals(dataType) || "Float".equals(dataType)) {
                DeviceCommand deviceCommand = new DeviceCommand();
                deviceCommand.setTimespan(timespan);
                deviceCommand.setCode(code);
                deviceCommand.setName(name);
                deviceCommand.setDeviceSubTypeNo(deviceSubTypeNo);
                deviceCommand.setDataType(dataType);
                deviceCommand.setValue(object.toString());
                String desc = object.get("unit").getAsString();
                deviceCommand.setDesc(desc);
                deviceCommands.add(deviceCommand);
            }
            // Example: a stored 1000 and entries with timespans 900 and 1500 leave 1500, which is
            // written back below.
            if (timeSpan < timespan) timeSpan = timespan;
        }
        MMKV.mmkvWithID("system_id").encode("device_command_time_span", String.valueOf(timeSpan));
        // callBack runs before the rows are saved and receives the same list that is then stored.
        if (callBack != null)
            callBack.callBack(deviceCommands);
        Injection.getDeviceCommand().addDeviceCommands(deviceCommands);
    }

    /**
     * Scans every room for the device's roomNo. A match sets roomName and, when floors is given,
     * the name and number of the floor matching that room's floorNo. No match leaves the device
     * unchanged, and with duplicates the last match wins.
     */
    public static void updateDeviceFloorRoomName(Device device, List<Floor> floors, List<Room> rooms) {
        String roomNo = device.getRoomNo();
        for (Room room : rooms) {
            String roomNoLoc = room.getRoomNo();
            String floorNo = room.getFloorNo();
            // The device's roomNo and a matching room's floorNo must be non-null, since equals is
            // called on them.
            if (roomNo.equals(roomNoLoc)) {
                device.setRoomName(room.getRoomName());
                if (floors != null) {
                    for (Floor floor : floors) {
                        String floorNoLoc = floor.getFloorNo();
                        if (floorNo.equals(floorNoLoc)) {
                            device.setFloorName(floor.getFloorName());
                            device.setFloorNo(floorNoLoc);
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs updateAllDevicesSync off the main thread, then starts the scene request from onNext.
     * With two subscribeOn calls, RxJava uses the one nearest the source, so the work runs on a
     * new thread. With no observeOn, onNext also runs on that thread.
     */
    private static void updateDeviceObservable(JsonArray devicesJsonArray, List<Device> devices, List<Floor> floors, List<Room> rooms, String houseNo, boolean isRefreshCommand, EditDataCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                updateAllDevicesSync(devicesJsonArray, devices, floors, rooms, isRefreshCommand);
                // The emitted value is only a signal; onNext reads the captured devices list
                // directly.
                emitter.onNext(devices);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        getRefreshSceneInfos(houseNo, devices, floors, rooms, isRefreshCommand, callBack);
                    }

                    // An exception thrown while parsing arrives here and is dropped, so callBack
                    // receives neither a result nor a failure.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Scene version of the name lookup. With both lists given, each scene whose roomNo matches a
     * room takes that room's name and the matching floor's name and number. If either list is
     * null, no scene is changed.
     */
    private static void updateSceneFloorRoomName(List<Scene> scenes, List<Floor> floors, List<Room> rooms) {
        if (rooms != null && floors != null) {
            for (Scene scene : scenes) {
                String roomNo = scene.getRoomNo();
                for (Room room : rooms) {
                    String roomNoLoc = room.getRoomNo();
                    String floorNo = room.getFloorNo();
                    if (roomNo.equals(roomNoLoc)) {
                        scene.setRoomName(room.getRoomName());
                        for (Floor floor : floors) {
                            String floorNoLoc = floor.getFloorNo();
                            if (floorNo.equals(floorNoLoc)) {
                                scene.setFloorName(floor.getFloorName());
                                scene.setFloorNo(floorNoLoc);
                            }
                        }
                    }
                }
            }
        }

    }
}
