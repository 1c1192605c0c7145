/*
 * Sets up process-wide services when the application starts, and hands out a shared location
 * client. onCreate opens MMKV storage first, then the network module, then the push channel (which
 * opens an MMKV store, so it must come after). It then creates the scene timing map and starts
 * crash reporting inside a try block. enableBackgroundLocation ties the lazily created location
 * client to a foreground notification whose channel is created once and remembered in
 * notificationChannelCreated. disableBackgroundLocation reaches the client only after
 * enableBackgroundLocation has set isBackgroundServiceEnable.
 */
package cn.com.selvilio.duwi_home;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import cn.com.selvilio.duwi_home.push.MyMessageIntentService;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.selvilio.basemodule.utils.LogUtils;
import com.selvilio.basemodule.utils.PhoneUtil;
import com.selvilio.networkmodule.NetWorkModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {

    private static final String TAG = "Init";
    public static boolean isBigScreen = false;
    /**
     * Stays null until onCreate assigns an empty HashMap, so anything reading it before the
     * Application is created sees null.
     */
    public static Map<String, Long> sceneExecuteTime = null;

    private AMapLocationClient locationClient = null;

    //是否已开启后台定位
    private boolean isBackgroundServiceEnable = false;

    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private NotificationManager notificationManager = null;
    /**
     * Set after the background-location channel is first created, so later buildNotification calls
     * reuse the channel id instead of creating the channel again.
     */
    public boolean notificationChannelCreated = false;

    /**
     * NotificationChannel and the channel-id Builder constructor are used directly, so this method
     * needs API level 26 or later; the lint suppression covers that.
     */
    @SuppressLint("NewApi")
    private Notification buildNotification() {

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String channelId = getPackageName();
        if (!notificationChannelCreated) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationChannelCreated = true;
        }
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId);
        builder.setSmallIcon(R.mipmap.duwi_app_logo)
                .setContentTitle(PhoneUtil.getAppName(this))
                .setContentText(getString(R.string.background_running))
                .setWhen(System.currentTimeMillis());

        return builder.build();
    }

    /**
     * Returns a fresh option object on each call. getLocationClient applies it every time, so
     * continuous updates every 2000 ms (about 30 per minute) with a 30000 ms network timeout are
     * restored whenever the client is fetched.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置gps不优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // setLocationProtocol is static, so the HTTP choice applies to the client class as a
        // whole, not to mOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位

        return mOption;
    }

    /**
     * Does nothing until enableBackgroundLocation has run in this process; clearNotification is
     * passed straight to the client.
     */
    public void disableBackgroundLocation(boolean clearNotification) {
        if (isBackgroundServiceEnable) {
            getLocationClient().disableBackgroundLocation(clearNotification);
        }
    }

    public void enableBackgroundLocation() {
        // The notification is built, creating its channel on first use, before the client switches
        // to background mode. The flag is set only after that call returns, so if it throws,
        // disableBackgroundLocation stays a no-op.
        getLocationClient().enableBackgroundLocation(1999, buildNotification());
        isBackgroundServiceEnable = true;
    }

    /**
     * Creates the client on the first call with the application context. Every call then
     * overwrites its options with getDefaultOption, so an option set on the client elsewhere is
     * replaced the next time this runs, including through enable and disable.
     */
    public AMapLocationClient getLocationClient(){
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        AMapLocationClientOption lastOption = getDefaultOption();
        locationClient.setLocationOption(lastOption);
        return locationClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initCloudChannel and MainActivity, which both open the "system_id" MMKV
        // store.
        String dir = MMKV.initialize(this);
        System.out.println("mmkv root: " + dir);

        //网络初始化
        NetWorkModule.getInstance().init(this);
        //推送通道初始化
        initCloudChannel(this);
        sceneExecuteTime = new HashMap<>();

        // Any exception from crash-report setup is printed and swallowed, so startup continues.
        // BuildConfig.DEBUG is false in this build, so its debug flag is off.
        try {
            CrashReport.initCrashReport(getApplicationContext(), getResources().getString(R.string.bugly_release), BuildConfig.DEBUG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a high-importance notification channel with id "102", then initialises the push
     * service with the release key and secret from resources. Registration is asynchronous: the
     * device id is written under "client_id" in the "system_id" store only when onSuccess runs,
     * and a failure is only logged.
     */
    private void initCloudChannel(final Context applicationContext){
        MMKV systemSpUtils = MMKV.mmkvWithID("system_id");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("102", "notification channel",
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("notification description");
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(channel);
        PushServiceFactory.init(new PushInitConfig.Builder().application(this)
                .appKey(getString(R.string.ali_app_key_release))
                .appSecret(getString(R.string.ali_app_secret_release))
                .build());
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                String deviceId = cloudPushService.getDeviceId();
                systemSpUtils.encode("client_id", deviceId);
                LogUtils.d(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }

        });
        cloudPushService.setPushIntentService(MyMessageIntentService.class);

        // 推送高级设置：通知栏样式
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        notification.setRemindType(3);
        notification.setBuildWhenAppInForeground(false);

        notification.setStatusBarDrawable(R.mipmap.duwi_app_logo); // 通知图标
    }
}
