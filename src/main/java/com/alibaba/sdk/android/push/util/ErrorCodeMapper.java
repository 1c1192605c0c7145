/*
 * Translates integer error codes into PushErrorCode entries and exposes each entry's code string,
 * description and retry flag. The constructor picks one table once, by key, and the three lookup
 * methods then share that table. Any code the table lacks falls back to ACCS_UNKNOWN_ERROR. Only
 * key 2 yields a populated table; keys 1, 3 and 4 yield empty ones, so with them every lookup
 * returns the unknown-error values.
 */
package com.alibaba.sdk.android.push.util;

import com.alibaba.sdk.android.push.common.error.PushErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码与本地定义的错误信息之间的映射关系
 */
public class ErrorCodeMapper {

    /**
     * Null unless the constructor received a key from 1 to 4, so every lookup method requires one
     * of those keys.
     */
    public Map<Integer, PushErrorCode> messages;

    /**
     * @param placeKey 选择使用哪一种映射表，未知取值时不创建映射表
     */
    public ErrorCodeMapper(int placeKey) {
        // Only key 2 builds the populated table; the tables for the other three keys start empty.
        if (placeKey == 1) {
            messages = createDisabledMap();
        } else if (placeKey == 2) {
            messages = createCodeMap();
        } else if (placeKey == 3) {
            messages = createEmptyMap();
        } else if (placeKey == 4) {
            messages = createNoOpMap();
        }
    }

    /**
     * 根据给定的错误码，返回本地定义的错误码
     *
     * @param errorCode 需要翻译的错误码
     * @return 如果有内置映射关系则返回该映射关系的错误码，如果没有的话则返回 {@link PushErrorCode#ACCS_UNKNOWN_ERROR} 的错误码
     * @see PushErrorCode#getCode()
     */
    public String getMessage(int errorCode) {
        // Example with the table from key 2: errorCode -9 finds ACCS_REG_TIME_OUT and returns its
        // code, while 12345 finds nothing and falls through to the unknown-error code.
        PushErrorCode code = messages.get(errorCode);
        if (code != null) {
            return code.getCode();
        }
        return PushErrorCode.ACCS_UNKNOWN_ERROR.getCode();
    }

    /**
     * 根据给定的错误码，返回本地定义的错误码描述
     *
     * @param errorCode 需要翻译的错误码
     * @return 如果有内置映射关系则返回该映射关系错误描述，如果没有的话则返回 {@link PushErrorCode#ACCS_UNKNOWN_ERROR} 的描述
     * @see PushErrorCode#getDescription() 错误描述
     */
    public String getDescription(int errorCode) {
        // Uses the same lookup as getMessage, so the code and the description returned for one
        // error code always come from the same entry.
        PushErrorCode code = messages.get(errorCode);
        if (code != null) {
            return code.getDescription();
        }
        return PushErrorCode.ACCS_UNKNOWN_ERROR.getDescription();
    }

    public Map<Integer, PushErrorCode> createEmptyMap() {
        return new HashMap<Integer, PushErrorCode>();
    }

    public Map<Integer, PushErrorCode> createDisabledMap() {
        return new HashMap<Integer, PushErrorCode>();
    }

    public Map<Integer, PushErrorCode> createNoOpMap() {
        return new HashMap<Integer, PushErrorCode>();
    }

    /**
     * Unmapped codes take the retry flag of ACCS_UNKNOWN_ERROR, as do codes mapped to it
     * explicitly, such as -1 or 70020.
     */
    public boolean isRetryable(int errorCode) {
        PushErrorCode code = messages.get(errorCode);
        if (code != null) {
            return code.isRetryable();
        }
        return PushErrorCode.ACCS_UNKNOWN_ERROR.isRetryable();
    }

    public Map<Integer, PushErrorCode> createCodeMap() {
        Map<Integer, PushErrorCode> map = new HashMap<Integer, PushErrorCode>();

        // 200 maps to a success entry, so a caller cannot treat every code in this table as a
        // failure.
        map.put(200, PushErrorCode.REG_SUCCESS);

        map.put(-301, PushErrorCode.ACCS_CONN_INVALID);
        map.put(300, PushErrorCode.ACCS_UNKNOWN_ERROR);

        // Codes mapped explicitly to ACCS_UNKNOWN_ERROR give the same results as unlisted codes;
        // only entries with other values change what lookups return.
        map.put(-1, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-2, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-3, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-4, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-5, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-6, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-7, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-8, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-9, PushErrorCode.ACCS_REG_TIME_OUT);
        map.put(-10, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-11, PushErrorCode.ACCS_NO_CONNECTION);
        map.put(-12, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(-13, PushErrorCode.ACCS_NO_NETWORK);
        map.put(-14, PushErrorCode.ACCS_APPKEY_NULL);
        map.put(-15, PushErrorCode.ACCS_APPSECRET_NULL);
        map.put(-16, PushErrorCode.ACCS_APPRECEIVER_NULL);
        map.put(-17, PushErrorCode.ACCS_UNKNOWN_ERROR);

        map.put(70008, PushErrorCode.ACCS_UNKNOWN_ERROR);

        map.put(70020, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(70021, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(70022, PushErrorCode.ACCS_UNKNOWN_ERROR);
        map.put(70023, PushErrorCode.ACCS_UNKNOWN_ERROR);

        map.put(102, PushErrorCode.ACCS_TAIR_ERROR);

        // 303 and -14 both map to ACCS_APPKEY_NULL, so two raw codes can translate to the same
        // local code.
        map.put(302, PushErrorCode.ACCS_INVALID_DEVICEID);
        map.put(303, PushErrorCode.ACCS_APPKEY_NULL);
        map.put(304, PushErrorCode.ACCS_INVALID_PACKAGE);

        // 通道初始化失败以其自身的错误码作为键
        map.put(Integer.parseInt(PushErrorCode.ACCS_CHANNEL_INIT_FAIL.getCode()),PushErrorCode.ACCS_CHANNEL_INIT_FAIL);
        // The channel-init entry's key is parsed from its own code, so that code must be a decimal
        // integer string; otherwise building this table throws NumberFormatException.
        return map;
    }
}
