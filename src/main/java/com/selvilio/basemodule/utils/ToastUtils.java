package com.selvilio.basemodule.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts shown through the application context, callable from any thread. A new toast
 * replaces the one still on screen instead of queueing behind it.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread first loads
     * the class.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Only read and written from show, which always runs on the main thread, so no locking is
     * needed.
     */
    private static Toast toast;

    private ToastUtils() {
    }

    /**
     * Null or empty text shows nothing.
     */
    public static void myToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(msg);
            }
        });
    }

    /**
     * Shows a string resource; an id of 0 shows nothing.
     */
    public static void myToast(final int resId) {
        if (resId == 0) {
            return;
        }
        // The string is resolved on the caller's thread; only the showing moves to the main
        // thread.
        Context context = getContext();
        if (context == null) {
            return;
        }
        myToast(context.getString(resId));
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread, it runs at once instead of waiting for the next message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    private static void show(String msg) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (toast != null) {
            // The old toast is cancelled before the new one is made, so messages replace each
            // other instead of queueing.
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The running Application, read from the framework's ActivityThread so callers need no
     * context; null if it can't be reached, in which case no toast is shown.
     */
    @SuppressLint("PrivateApi")
    private static Context getContext() {
        try {
            // Goes through the hidden ActivityThread by reflection on every toast. Any failure,
            // including a blocked API, ends in the catch and shows nothing.
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Exception e) {
            return null;
        }
    }
}
