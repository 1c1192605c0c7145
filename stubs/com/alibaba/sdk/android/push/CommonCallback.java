/*
 * Stand-in for CommonCallback of the Aliyun push SDK (com.alibaba.sdk.android.push, not served
 * here): the answer to a push service call.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
