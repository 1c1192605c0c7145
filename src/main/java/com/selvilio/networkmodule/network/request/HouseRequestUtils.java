/*
 * Builds and sends the house, floor and room requests of the server API. Most public methods put
 * their arguments into a JSONObject and derive the header map from that JSON through
 * NetConstants.getHeader. They then take the GetTask, PostTask, PutTask or DeleteTask interface
 * from the RetrofitUtil singleton and hand the resulting Observable, with the caller's MyObserver,
 * to AppUtils.subscribeWithScheduler. GET methods pass their values as query parameters and build
 * the header from AppUtils.buildStandardParams of the JSON. POST, PUT and DELETE methods send the
 * JSON string itself as the body and build the header from that same string. No state is kept
 * between calls, and results arrive only through the observer.
 */
package com.selvilio.networkmodule.network.request;

import app.ui.helpers.AppUtils;

import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share nothing but the RetrofitUtil singleton.
 */
public class HouseRequestUtils {

    /**
     * 房间删除
     */
    public static void deleteRoom(String houseNo,
                                  String roomNo,
                                  MyObserver myObserver) {
        // org.json's put removes the key when the value is null, so a null houseNo or roomNo
        // leaves that key out of the body instead of sending JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("roomNo", roomNo);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were put before the failure.
            e.printStackTrace();
        }
        // OkHttp adds a UTF-8 charset to a media type that names none, so the body goes out as
        // UTF-8 JSON.
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // The header is derived from jsonObject.toString(), the same string used for the body. The
        // object is not changed in between, so both strings match, and adding a key after the body
        // is created would make them differ.
        AppUtils.subscribeWithScheduler(
                getDeleteRetrofit().
                        deleteRoom(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }

    /**
     * Fetches the DELETE interface from the RetrofitUtil singleton on every call instead of
     * keeping it here, so whatever RetrofitUtil holds at call time is used.
     */
    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }


    /**
     * 获取楼层列表
     */
    public static void getFloorInfos(String houseNo,
                                     MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For GET requests the header comes from AppUtils.buildStandardParams of the JSON rather
        // than its raw string, while houseNo itself travels as a query parameter, and both come
        // from the same argument.
        String estr = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(
                getGetRetrofit().
                        getFloorInfos(houseNo, NetConstants.getHeader(estr)),
                myObserver
        );
    }



    /**
     * 查询房屋的楼层与房间信息
     */
    public static void getFloorsAndRooms(String houseNo,
                                     MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Follows the same steps as getFloorInfos, and only the endpoint differs.
        String estr = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(
                getGetRetrofit().
                        getFloorsAndRooms(houseNo, NetConstants.getHeader(estr)),
                myObserver
        );
    }


    /**
     * Looked up again on each call, like the other interface getters in this class.
     */
    private static GetTask getGetRetrofit() {
        return RetrofitUtil.getInstance().initGetRetrofit();
    }


    /**
     * 获取房屋信息
     */

    public static void getHouseInfo(String houseNo,
                                    MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String estr = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(
                getGetRetrofit().
                        getHouseInfo(houseNo, NetConstants.getHeader(estr)),
                myObserver
        );
    }


    /**
     * 查询房屋列表
     */

    public static void getHouseInfos(MyObserver myObserver) {
        // Has no parameters, so no JSON is built and the header is derived from an empty string
        // instead of from buildStandardParams.
        AppUtils.subscribeWithScheduler(
                getGetRetrofit().
                        getHouseInfos(NetConstants.getHeader("")),
                myObserver
        );
    }



    /**
     * 获取环境传感器默认设置值
     */
    public static void getHouseSensorDefaultSetting(String houseNo,
                                                    int settingType,
                                                    MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            // settingType is put as an int and also passed as an int query parameter, so 0 is sent
            // in both places rather than left out.
            jsonObject.put("settingType", settingType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String estr = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(
                getGetRetrofit().
                        getHouseSensorDefaultSetting(houseNo, settingType, NetConstants.getHeader(estr)),
                myObserver
        );
    }



    /**
     * 获取环境传感器设置
     */

    public static void getHouseSensorSetting(String houseNo,
                                             MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String estr = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(
                getGetRetrofit().
                        getHouseSensorSetting(houseNo, NetConstants.getHeader(estr)),
                myObserver
        );
    }



    /**
     * 房屋转让
     */
    public static void postHouseTransfer(String houseNo,
                                         String phone,
                                         String captcha,
                                         MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("phone", phone);
            jsonObject.put("captcha", captcha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPostRetrofit().
                        postHouseTransfer(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }

    private static PostTask getPostRetrofit() {
        return RetrofitUtil.getInstance().initPostRetrofit();
    }


    /**
     * 房间创建
     */
    public static void postRoomCreate(String houseNo,
                                         String floorNo,
                                         String roomName,
                                         MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null floorNo leaves that key out of the body entirely, while houseNo and roomName
            // are still sent.
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("floorNo", floorNo);
            jsonObject.put("roomName", roomName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPostRetrofit().
                        postRoomCreate(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    private static PutTask getPutRetrofit() {
        return RetrofitUtil.getInstance().initPutRetrofit();
    }


    /**
     * 修改楼层名称
     */
    public static void putFloorName(String floorNo,
                                         String floorName,
                                         MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("floorNo", floorNo);
            jsonObject.put("floorName", floorName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putFloorName(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 排序楼层
     */
    public static void putFloorSort(String houseNo,
                                    Map<String, Integer> switchSort,
                                    MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);

            // The map becomes floors, an array of {floorNo, seq} objects in the map's own
            // iteration order, and a null or empty map still sends "floors": []. Example: a
            // LinkedHashMap {"F1"=2, "F2"=1} gives
            // [{"floorNo":"F1","seq":2},{"floorNo":"F2","seq":1}], while a HashMap may order the
            // entries differently.
            JSONArray itemArray = new JSONArray();
            if (switchSort != null && switchSort.size() > 0) {
                for (Map.Entry<String, Integer> entry : switchSort.entrySet()) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("floorNo", entry.getKey());
                    // A null Integer value removes the seq key, leaving that object with floorNo
                    // only.
                    jsonObject1.put("seq", entry.getValue());

                    itemArray.put(jsonObject1);
                }
            }

            // Put even when the array is empty, so the body always has a floors key.
            jsonObject.put("floors", itemArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putFloorSort(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 修改房屋地址
     */
    public static void putHouseAddress(String houseNo,
                                       String address,
                                       String location,
                                       String regionName,
                                       MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("address", address);
            jsonObject.put("location", location);
            jsonObject.put("regionName", regionName);
            // radius is fixed at 1000 for every call, and callers cannot set it.
            jsonObject.put("radius", 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putHouseAddress(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 修改房屋图片
     */
    public static void putHouseImage(String houseNo,
                                     String houseImageBase64,
                                     MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            // The whole Base64 image string goes into the body and into the string the header is
            // built from, so both grow with the image size.
            jsonObject.put("houseImageBase64", houseImageBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putHouseImage(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 修改房屋名称
     */
    public static void putHouseName(String houseNo,
                                     String houseName,
                                     MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("houseName", houseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putHouseName(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 修改房屋传感器设置
     */
    public static void putHouseUpdateSensorSetting(String houseNo,
                                                   List<House.SensorSetting> settingTypeInfos,
                                      MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);

            JSONArray settingTypeInfosArray = new JSONArray();
            // settingTypeInfos must not be null. Iterating a null list throws
            // NullPointerException, which the JSONException catch does not handle, so no request
            // is sent and the exception reaches the caller. An empty list sends an empty array.
            for (House.SensorSetting settingTypeInfo : settingTypeInfos) {
                JSONObject jsonObject1 = new JSONObject();
                // Each SensorSetting adds seven fields copied from its getters, put with whatever
                // types those getters return.
                jsonObject1.put("settingType", settingTypeInfo.getSettingType());
                jsonObject1.put("settingTypeDesc", settingTypeInfo.getSettingTypeDesc());
                jsonObject1.put("settingSubType", settingTypeInfo.getSettingSubType());
                jsonObject1.put("settingSubTypeDesc", settingTypeInfo.getSettingSubTypeDesc());
                jsonObject1.put("minValue", settingTypeInfo.getMinValue());
                jsonObject1.put("maxValue", settingTypeInfo.getMaxValue());
                jsonObject1.put("unit", settingTypeInfo.getUnit());
                settingTypeInfosArray.put(jsonObject1);
            }

            jsonObject.put("settingTypeInfos", settingTypeInfosArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putHouseUpdateSensorSetting(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 变更房间名称
     */
    public static void putRoomName(String roomNo,
                                     String roomName,
                                     MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomNo", roomNo);
            jsonObject.put("roomName", roomName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putRoomName(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 排序房间
     */
    public static void putRoomSort(String houseNo,
                                    Map<String, Integer> roomSort,
                                   MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);

            JSONArray array = new JSONArray();
            // Same shape as putFloorSort but with roomNo keys under rooms, and a null or empty map
            // sends an empty array.
            if (roomSort != null && roomSort.size() > 0) {
                for (Map.Entry<String, Integer> entry : roomSort.entrySet()) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("roomNo", entry.getKey());
                    jsonObject1.put("seq", entry.getValue());

                    array.put(jsonObject1);
                }
            }
            jsonObject.put("rooms", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putRoomSort(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }
}
