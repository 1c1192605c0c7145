/*
 * Stand-in for AmsLogger of the Aliyun push SDK (com.alibaba.sdk.android.ams), which is not served
 * to this build. A named logger that writes through android.util.Log with its name as the tag;
 * only the calls the push utilities make are here.
 */
package com.alibaba.sdk.android.ams.common.logger;

import android.util.Log;

public class AmsLogger {

    private final String tag;

    private AmsLogger(String tag) {
        this.tag = tag;
    }

    public static AmsLogger getLogger(String tag) {
        return new AmsLogger(tag);
    }

    /** Logs an error message with its cause. */
    public void e(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
