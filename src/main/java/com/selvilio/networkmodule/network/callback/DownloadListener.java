/*
 * Callbacks for one download: its total length, progress, saved file path, or failure message.
 */
package com.selvilio.networkmodule.network.callback;

/**
 * 下载模块
 */

public interface DownloadListener {
    void onStart(long contentLength);

    void onProgress(int currentLength);

    void onFinish(String path);

    void onFail(String errorInfo);
}
