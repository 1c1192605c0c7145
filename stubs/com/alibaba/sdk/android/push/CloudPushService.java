/*
 * Stand-in for CloudPushService of the Aliyun push SDK (not served here): registers the device
 * for push and names the intent service that receives messages and notifications.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /** Registers the device; the callback gets the device id, or an error code and message. */
    void register(Context context, CommonCallback callback);

    /** The device id push messages are addressed to; empty before registration. */
    String getDeviceId();

    void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass);
}
