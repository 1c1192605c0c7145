/*
 * Stand-in for AliyunMessageIntentService of the Aliyun push SDK (not served here): the intent
 * service the app extends to receive pushes. A push is handed to it as an intent:
 * ACTION_NOTIFICATION with EXTRA_TITLE, EXTRA_SUMMARY and EXTRA_EXTRA_MAP (a JSON object of
 * strings) reaches onNotification; ACTION_MESSAGE with EXTRA_TITLE and EXTRA_CONTENT reaches
 * onMessage; ACTION_NOTIFICATION_OPENED (title, summary, extra map as JSON text) reaches
 * onNotificationOpened; ACTION_NOTIFICATION_REMOVED with EXTRA_MESSAGE_ID reaches
 * onNotificationRemoved. newNotificationIntent builds the first kind for the service the app named
 * with CloudPushService.setPushIntentService.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.action.NOTIFICATION";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.sdk.android.push.action.NOTIFICATION_REMOVED";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";

    private static final String TAG = "AliyunMessageIntentService";

    public AliyunMessageIntentService() {
        super(TAG);
    }

    /**
     * An intent handing a notification to the service named with setPushIntentService; null when
     * none is named. extraMap may be null.
     */
    public static Intent newNotificationIntent(Context context, String title, String summary, Map<String, String> extraMap) {
        Class<? extends AliyunMessageIntentService> service = PushServiceFactory.getPushIntentService();
        if (service == null) {
            return null;
        }
        Intent intent = new Intent(context, service);
        intent.setAction(ACTION_NOTIFICATION);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUMMARY, summary);
        if (extraMap != null) {
            intent.putExtra(EXTRA_EXTRA_MAP, new JSONObject(extraMap).toString());
        }
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_EXTRA_MAP);
        switch (intent.getAction()) {
            case ACTION_NOTIFICATION:
                onNotification(this, title, summary, toMap(extraMap));
                break;
            case ACTION_MESSAGE:
                CPushMessage message = new CPushMessage();
                message.setTitle(title);
                message.setContent(intent.getStringExtra(EXTRA_CONTENT));
                onMessage(this, message);
                break;
            case ACTION_NOTIFICATION_OPENED:
                onNotificationOpened(this, title, summary, extraMap);
                break;
            case ACTION_NOTIFICATION_REMOVED:
                onNotificationRemoved(this, intent.getStringExtra(EXTRA_MESSAGE_ID));
                break;
            // No action here reaches onNotificationClickedWithNoAction or
            // onNotificationReceivedInApp, so in this stub those are never called, unlike the SDK,
            // which calls them for those events.
            default:
                Log.w(TAG, "unknown push action " + intent.getAction());
                break;
        }
    }

    /** The JSON object's entries as strings; null for no text, empty for text that is not an object. */
    private static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.get(key).toString());
            }
        } catch (JSONException e) {
            Log.w(TAG, "extra map is not a JSON object: " + json, e);
        }
        return map;
    }

    /** A pass-through message. */
    protected abstract void onMessage(Context context, CPushMessage message);

    /** A notification arrived. */
    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    /** The user opened a notification. */
    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    /** The user tapped a notification that has no action. */
    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    /** A notification arrived while the app was in front and is not shown. */
    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    /** A notification was cleared. */
    protected abstract void onNotificationRemoved(Context context, String messageId);
}
