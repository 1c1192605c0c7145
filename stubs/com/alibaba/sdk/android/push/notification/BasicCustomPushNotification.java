/*
 * Stand-in for BasicCustomPushNotification of the Aliyun push SDK (not served here): how pushed
 * notifications are shown (remind type: 0 silent, 1 vibrate, 2 sound, 3 both; whether to build
 * one while the app is in front; the status bar icon). The stand-in shows no notifications of its
 * own, so the style is accepted as it is.
 */
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {

    public void setRemindType(int remindType) {
    }

    public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
    }
}
