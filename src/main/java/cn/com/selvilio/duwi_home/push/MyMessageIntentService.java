/*
 * Receives callbacks from the Aliyun push SDK, logs each one, and passes notification types on to
 * the rest of the app through the default EventBus. Only onNotification posts an event; the other
 * callbacks log their arguments, and onNotificationOpened also parses its extras string with Gson.
 */
package cn.com.selvilio.duwi_home.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.ui.helpers.AppUtils;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.selvilio.networkmodule.event.ReceiveMessageEvent;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyMessageIntentService extends AliyunMessageIntentService {
    private final static String REC_TAG = "MyMessageIntentService" ;

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(REC_TAG,  AppUtils.newBuilderFromString("收到一条推送消息 ： ").append(cPushMessage.getTitle())
                .append(", content:" ).append(cPushMessage.getContent()).toString());
    }



    @Override
    public void onNotification(Context context, String s, String s1, Map<String, String> map) {
        Log.i(REC_TAG,  "收到一条推送通知 ： " + s + ", summary:" + s1 + "；extraMap:" + map);
        // A null extras map or a missing "Type" key ends the callback with nothing posted.
        if (map == null || map.get("Type") == null){
          return;
        }
        String type = map.get("Type");
        // A present but empty value, such as {"Type": ""}, gets past the earlier check and is
        // dropped here.
        if (!TextUtils.isEmpty(type)){
            // The type string goes to any subscribers registered on the default bus.
            EventBus.getDefault().post(new ReceiveMessageEvent(type));
        }

    }

    @Override
    public void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction ："  + "  : " + s + " : " + s1 + " : " + s2);
    }

    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        Log.i(REC_TAG, "onNotificationOpened ："  + "  : " + s + " : " + s1 + " : " + s2);
        Gson gson = new Gson();
        // The third string argument is parsed as a JSON object into a map.
        Map<String,String> map = gson.fromJson(s2,Map.class);

    }

    @Override
    public void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {

        Log.i(REC_TAG, "onNotificationReceivedInApp ："  + "  : " + s + " : " + s1 + "  " + map + " : " + i + " : " + s2 + " : " + s3);
        // Uses the same "Type" key check as onNotification.
        if (map == null || map.get("Type") == null){
            return;
        }
        String type = map.get("TypeNo");
        TextUtils.isEmpty(s1);
    }

    @Override
    public void onNotificationRemoved(Context context, String s) {

    }
}
