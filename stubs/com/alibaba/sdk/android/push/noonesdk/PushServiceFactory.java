/*
 * Stand-in for PushServiceFactory of the Aliyun push SDK (not served here), with a plain push
 * service: register answers on the main thread with this install's device id (32 hex characters,
 * made once and kept in the app's shared preferences "aliyun_push"), or fails when init was not
 * given an application, app key and app secret. setPushIntentService names the service that
 * messages and notifications are handed to (see AliyunMessageIntentService); getPushIntentService
 * gives it back to whoever delivers them.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.common.error.PushErrorCode;

import java.util.UUID;

public class PushServiceFactory {

    private static final String PREFS = "aliyun_push";
    private static final String KEY_DEVICE_ID = "device_id";

    private static PushInitConfig config;
    private static final StandInPushService SERVICE = new StandInPushService();

    public static void init(PushInitConfig initConfig) {
        config = initConfig;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /** The service named by setPushIntentService, or null. */
    public static Class<? extends AliyunMessageIntentService> getPushIntentService() {
        return SERVICE.intentService;
    }

    private static class StandInPushService implements CloudPushService {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile String deviceId = "";
        private volatile Class<? extends AliyunMessageIntentService> intentService;

        @Override
        public void register(final Context context, final CommonCallback callback) {
            final PushInitConfig initConfig = config;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PushErrorCode error = null;
                    if (initConfig == null || initConfig.getApplication() == null) {
                        error = PushErrorCode.ACCS_CHANNEL_INIT_FAIL;
                    } else if (TextUtils.isEmpty(initConfig.getAppKey())) {
                        error = PushErrorCode.ACCS_APPKEY_NULL;
                    } else if (TextUtils.isEmpty(initConfig.getAppSecret())) {
                        error = PushErrorCode.ACCS_APPSECRET_NULL;
                    }
                    if (error != null) {
                        if (callback != null) {
                            callback.onFailed(error.getCode(), error.getDescription());
                        }
                        return;
                    }
                    deviceId = loadDeviceId(initConfig.getApplication());
                    if (callback != null) {
                        callback.onSuccess(deviceId);
                    }
                }
            });
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
            intentService = serviceClass;
        }

        private static String loadDeviceId(Application application) {
            SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            return id;
        }
    }
}
