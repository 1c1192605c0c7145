/*
 * Sends the account requests: login, logout, registration, captcha check, account and phone
 * lookups, and profile, password and token updates. GET calls pass their values as task arguments
 * and build their header from AppUtils.buildStandardParams or from an empty string. POST and PUT
 * calls serialize a JSONObject into an application/json RequestBody and give the same JSON text to
 * NetConstants.getHeader. Every password field holds MD5EncryptUtil.getMD5ofStr applied to the
 * phone followed by the password, not the password as entered. Login and logout also read the
 * stored client id from the "system_id" MMKV store.
 */
package com.selvilio.networkmodule.network.request;

import app.ui.helpers.AppUtils;

import com.selvilio.basemodule.utils.MD5EncryptUtil;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.tencent.mmkv.MMKV;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestUtils {
    /**
     * The four accessors ask the RetrofitUtil singleton for a task interface on every request.
     */
    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }

    private static PostTask getPostRetrofit() {
        return RetrofitUtil.getInstance().initPostRetrofit();
    }

    private static PutTask getPutRetrofit() {
        return RetrofitUtil.getInstance().initPutRetrofit();
    }

    private static GetTask getGetRetrofit() {
        return RetrofitUtil.getInstance().initGetRetrofit();
    }

    public static void getAccountFences(MyObserver observer) {
        // With no query values, the header is derived from an empty param string.
        String param = "";
        AppUtils.subscribeWithScheduler(getGetRetrofit().getAccountFences(NetConstants.getHeader(param)), observer);
    }

    public static void getAccountInfo(MyObserver observer) {
        String param = "";
        AppUtils.subscribeWithScheduler(getGetRetrofit().getAccountInfo(NetConstants.getHeader(param)), observer);
    }

    public static void getAccountPhone(String phone, String captcha, int type, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("phone", phone);
            reqObj.put("captcha", captcha);
            reqObj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        // phone, captcha and type are passed as task arguments, not in a body, and are mirrored
        // into the header params.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getAccountPhone(phone, captcha, type, NetConstants.getHeader(param)), observer);
    }

    public static void postAccountLogin(String phone, String password, String captcha, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        // decodeString without a default returns null when no client id is stored. org.json's put
        // then removes the key, so the body has no clientId.
        String clientId = MMKV.mmkvWithID("system_id").decodeString("client_id");
        try {
            reqObj.put("phone", phone);
            // A null or empty password selects captcha login, and only the captcha is sent.
            // Otherwise only the derived password is sent and the captcha argument is ignored. For
            // example, phone "100" with password "pw" sends getMD5ofStr("100pw").
            if (password == null || password.isEmpty()) {
                reqObj.put("captcha", captcha);
            } else {
                reqObj.put("password", MD5EncryptUtil.getMD5ofStr(phone + password));
            }
            reqObj.put("clientId", clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postAccountLogin(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void postAccountLogout(MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        // Logout sends only the stored client id. When none is stored, the body is {}.
        String clientId = MMKV.mmkvWithID("system_id").decodeString("client_id");
        try {
            reqObj.put("clientId", clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postAccountLogout(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void postAccountRegister(String phone, String password, String captcha, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("phone", phone);
            // Registration always derives the password, without checking whether it is empty, and
            // sets regType to 1.
            reqObj.put("password", MD5EncryptUtil.getMD5ofStr(phone + password));
            reqObj.put("captcha", captcha);
            reqObj.put("regType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postAccountRegister(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void postMessageCaptchaCheck(String phone, int captchaType, String captcha, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("phone", phone);
            reqObj.put("captchaType", captchaType);
            reqObj.put("captcha", captcha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postMessageCaptchaCheck(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putAccountName(String accountName, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("accountName", accountName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putAccountName(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putAccountPassword(String phone, int type, String oldPassword, String newPassword, String captcha, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("phone", phone);
            reqObj.put("type", type);
            // oldPassword and captcha must not be null: isEmpty on null throws
            // NullPointerException, which the JSONException catch does not handle. An empty string
            // leaves that key out of the body.
            if (!oldPassword.isEmpty()) {
                reqObj.put("oldPassword", MD5EncryptUtil.getMD5ofStr(phone + oldPassword));
            }
            // newPassword is always derived, so an empty new password is sent as
            // getMD5ofStr(phone).
            reqObj.put("newPassword", MD5EncryptUtil.getMD5ofStr(phone + newPassword));
            if (!captcha.isEmpty()) {
                reqObj.put("captcha", captcha);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putAccountPassword(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putAccountToken(String refreshToken, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            // The refresh token goes in the body, and the header comes from the same JSON text, as
            // with every other write here.
            reqObj.put("refreshToken", refreshToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putAccountToken(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putHeadImage(String headImageBase64, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            // The caller's Base64 string is placed in the JSON body as given, so both the body and
            // the header text grow with the image size.
            reqObj.put("headImageBase64", headImageBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putHeadImage(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }
}
