package com.selvilio.basemodule.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; calls without a tag log under {@link #TAG}.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String msg) {
        // Logs under TAG with the same null handling as the two-argument form.
        d(TAG, msg);
    }

    /**
     * A null message is logged as the text "null" instead of making Log throw.
     */
    public static void d(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        // A null tag or message is handled as in d.
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
