/*
 * Downloads a file through RetrofitUtil's call task and writes it to disk. download sets the
 * static file name and enqueues the call. On a response, onResponse calls saveResponse, which
 * clears the static failure flag, checks the response, and copies its byte stream to the save
 * directory plus the file name. onFinish is reported with that same path only if no step set the
 * flag, and the failures handled here report onFail. The name and the flag are static, so every
 * call shares them.
 */
package com.selvilio.networkmodule.network.request;

import app.ui.helpers.AppUtils;

import com.selvilio.networkmodule.network.callback.DownloadListener;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;

import io.reactivex.annotations.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下载使用工具类
 */

public class DownloadUtils {
    /**
     * Size of each chunk the copy loop reads and writes.
     */
    private static int sBufferSize = 8192;
    /**
     * This holds "duwi_" until download replaces it. getFileName and writeFileFromIS both read it,
     * so the created file and the reported path stay in step.
     */
    private static String fileName = "duwi_";
    /**
     * Set by any failed save step. download's onResponse reads it right after saveResponse
     * returns.
     */
    private static boolean sSaveFailed;

    public static void saveResponse(String filePath, Response response, DownloadListener listener) {
        // The flag must be cleared before writing, or a failure left over from an earlier save
        // would suppress onFinish.
        sSaveFailed = false;
        writeResponseToDisk(filePath, response, listener);
    }

    public static String getFileName() {
        return fileName;
    }

    /**
     * 将输入流中的数据写入SD卡中
     *
     * @param destFileDir 要写入的filePath
     * @param is          输入流
     */
    private static void writeFileFromIS(String destFileDir, InputStream is, long contentLength, DownloadListener listener) {
        OutputStream os = null;
        // The target is destFileDir, a separator, then fileName. This is the same path download
        // passes to onFinish.
        File file = new File(AppUtils.newBuilderFromString(destFileDir).append(File.separator).append(fileName).toString());
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            sSaveFailed = true;
            // The copy below still runs after this failure.
            listener.onFail("createNewFile IOException");
        }
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[sBufferSize];
            int len;
            // Each read returns up to 8192 bytes, possibly fewer, and returns -1 at end of stream.
            // Only the len bytes actually read are written.
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                os.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            sSaveFailed = true;
            listener.onFail("IOException");
        } finally {
            try {
                is.close();
                // os is still null if opening the FileOutputStream threw, so only the input stream
                // is closed in that case.
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将下载的Response数据写入到SD卡
     *
     * @param destFileDir filePath
     * @param response    响应
     */
    private static void writeResponseToDisk(String destFileDir, Response<ResponseBody> response, DownloadListener listener) {
        // A missing response, body or stream counts as a failure. The flag is set so that
        // onResponse skips onFinish.
        if (response == null || response.body() == null || response.body().byteStream() == null) {
            sSaveFailed = true;
            listener.onFail("网络错误～");
            return;
        }
        InputStream is = response.body().byteStream();
        long contentLength = response.body().contentLength();
        writeFileFromIS(destFileDir, is, contentLength, listener);
    }

    public static void download(String version, String url, String savePath, DownloadListener listener) {
        // The name is assembled from "duwi_", then version, then ".apk", and is stored before the
        // request starts so that the save and the reported path both use it.
        fileName = AppUtils.appendTwoAndBuild(new StringBuilder(), "duwi_", version);
        fileName = AppUtils.appendTwoAndBuild(new StringBuilder(), fileName, ".apk");
        RetrofitUtil.getInstance().getCallRetrofit(listener).download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The write happens inside this callback, and onFinish is only reached after it
                // returns.
                saveResponse(savePath, response, listener);
                if (!sSaveFailed) {
                    listener.onFinish(savePath + File.separator + getFileName());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A transport failure only reports onFail, and the failure flag is left unchanged.
                listener.onFail("网络错误～");
            }
        });
    }
}
