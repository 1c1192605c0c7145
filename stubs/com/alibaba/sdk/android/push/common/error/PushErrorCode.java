/*
 * Stand-in for PushErrorCode of the Aliyun push SDK (com.alibaba.sdk.android.push), which is not
 * served to this build. It holds only the constants ErrorCodeMapper maps channel results to,
 * each with the local code ErrorCodeMapper returns, a description and whether a caller may try
 * again. The codes are this stand-in's own: numeric strings, none equal to a channel result code
 * that ErrorCodeMapper uses as a key, since ACCS_CHANNEL_INIT_FAIL's code is parsed as one.
 */
package com.alibaba.sdk.android.push.common.error;

public enum PushErrorCode {
    REG_SUCCESS("10000", "Registration succeeded", false),
    ACCS_UNKNOWN_ERROR("10100", "Unknown push channel error", true),
    ACCS_CHANNEL_INIT_FAIL("10101", "Push channel initialization failed", true),
    ACCS_CONN_INVALID("10102", "Push channel connection is invalid", true),
    ACCS_REG_TIME_OUT("10103", "Push channel registration timed out", true),
    ACCS_NO_CONNECTION("10104", "Push channel is not connected", true),
    ACCS_NO_NETWORK("10105", "No network available", true),
    ACCS_TAIR_ERROR("10106", "Push server storage error", true),
    ACCS_APPKEY_NULL("10107", "App key is empty", false),
    ACCS_APPSECRET_NULL("10108", "App secret is empty", false),
    ACCS_APPRECEIVER_NULL("10109", "App receiver is not set", false),
    ACCS_INVALID_DEVICEID("10110", "Device id is invalid", false),
    ACCS_INVALID_PACKAGE("10111", "App package name is invalid", false);

    private final String code;
    private final String description;
    private final boolean retryable;

    PushErrorCode(String code, String description, boolean retryable) {
        this.code = code;
        this.description = description;
        this.retryable = retryable;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** True for transient failures (connection, network, timeout, server side), false for setup errors. */
    public boolean isRetryable() {
        return retryable;
    }
}
