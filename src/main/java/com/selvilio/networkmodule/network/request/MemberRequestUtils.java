/*
 * Builds and sends the house-member requests: listing members, inviting, handling and deleting
 * invitations, and changing a member's name or role. Each method puts its arguments into a
 * JSONObject, derives the header map with NetConstants.getHeader, and takes the matching request
 * interface from the RetrofitUtil singleton. It then passes the Observable, with the caller's
 * MyObserver, to AppUtils.subscribeWithScheduler. GET calls send values as query parameters and
 * build the header from AppUtils.buildStandardParams. POST, PUT and DELETE calls send the JSON
 * string as the body and build the header from that same string. Only getUnHandledInviteInfos
 * reads its house number from MMKV storage instead of taking it as an argument.
 */
package com.selvilio.networkmodule.network.request;

import app.ui.helpers.AppUtils;

import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.tencent.mmkv.MMKV;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods only, and the one shared state read is the current house number in MMKV.
 */
public class MemberRequestUtils {


    /**
     * 删除成员接口
     */
    public static void deleteMemberDelete(long inviteId,
                                          MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            // inviteId is a long, so it is always written, even when it is 0.
            jsonObject.put("inviteId", inviteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getDeleteRetrofit().
                        deleteMemberDelete(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }

    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }

    private static GetTask getGetRetrofit() {
        return RetrofitUtil.getInstance().initGetRetrofit();
    }


    /**
     * 单个成员信息
     */

    public static void getMemberInfo(long inviteId,
                                     MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inviteId", inviteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same inviteId goes into the JSON for the header and into the query parameter, so
        // both carry one value.
        String estr = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(
                getGetRetrofit().
                        getMemberInfo(inviteId, NetConstants.getHeader(estr)),
                myObserver
        );
    }


    /**
     * 多个成员信息
     */

    public static void getMemberInfos(String houseNo,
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
                        getMemberInfos(houseNo, NetConstants.getHeader(estr)),
                myObserver
        );
    }


    private static PostTask getPostRetrofit() {
        return RetrofitUtil.getInstance().initPostRetrofit();
    }


    /**
     * 处理邀请接口
     */
    public static void postMemberHandle(long inviteId,
                                        int handleType,
                                        MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inviteId", inviteId);
            // handleType is written as a plain int next to inviteId and is always present.
            jsonObject.put("handleType", handleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPostRetrofit().
                        postMemberHandle(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }



    /**
     * 邀请接口
     */
    public static void postMemberInvite(String houseNo,
                                     String phone,
                                     String name,
                                     int role,
                                        long inviteId,
                                     List<String> deviceNos,
                                     List<String> sceneNos,
                                        MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // A null list gives an empty array rather than an error.
            if (deviceNos != null) {
                for (String deviceNo : deviceNos) {
                    array.put(deviceNo);
                }
            }

            JSONArray array1 = new JSONArray();
            if (sceneNos != null) {
                for (String sceneNo : sceneNos) {
                    array1.put(sceneNo);
                }
            }

            // Example: inviteId 0 sends houseNo, phone, name, role, deviceNos, sceneNos and
            // inviteId 0. inviteId 42 sends only {"inviteId":42} and ignores the other arguments,
            // even though the arrays were built.
            if(inviteId == 0) {
                jsonObject.put("houseNo", houseNo);
                jsonObject.put("phone", phone);
                jsonObject.put("name", name);
                jsonObject.put("role", role);
                jsonObject.put("deviceNos", array);
                jsonObject.put("sceneNos", array1);
            }

            // inviteId is put in both cases, after the other keys when they are present.
            jsonObject.put("inviteId", inviteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPostRetrofit().
                        postMemberInvite(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    private static PutTask getPutRetrofit() {
        return RetrofitUtil.getInstance().initPutRetrofit();
    }


    /**
     * 修改成员名字
     */
    public static void putMemberName(long inviteId,
                                        String name,
                                        MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inviteId", inviteId);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putMemberName(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 修改成员角色
     */
    public static void putMemberRole(long inviteId,
                                     int role,
                                     List<String> deviceNos,
                                     List<String> sceneNos,
                                     MyObserver myObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null deviceNos or sceneNos become empty arrays, so the body always has both keys.
            JSONArray array = new JSONArray();
            if (deviceNos != null) {
                for (String deviceNo : deviceNos) {
                    array.put(deviceNo);
                }
            }

            JSONArray array1 = new JSONArray();
            if (sceneNos != null) {
                for (String sceneNo : sceneNos) {
                    array1.put(sceneNo);
                }
            }

            jsonObject.put("inviteId", inviteId);
            jsonObject.put("role", role);
            jsonObject.put("deviceNos", array);
            jsonObject.put("sceneNos", array1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(
                getPutRetrofit().
                        putMemberRole(body, NetConstants.getHeader(jsonObject.toString())),
                myObserver
        );
    }


    /**
     * 查询未处理的邀请信息
     */

    public static void getUnHandledInviteInfos(MyObserver myObserver) {
        // Reads the house number from the MMKV instance with ID system_id under current_house_no.
        // If nothing is stored it falls back to an empty string, which is then sent both in the
        // header JSON and as the query parameter.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String estr = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(
                getGetRetrofit().
                        getUnHandledInviteInfos(houseNo, NetConstants.getHeader(estr)),
                myObserver
        );
    }
}
