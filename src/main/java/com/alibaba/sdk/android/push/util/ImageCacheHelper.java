/*
 * Fetches push notification images as Bitmaps through a file cache under the app's cache
 * directory. loadImage names the cache file by hashing the URL through buildFileName and md5, and
 * reuses that file when it exists. Otherwise downloadFile fetches it with a GET and streams the
 * body to disk through writeStream. On a non-200 status it instead reads the error body with
 * readAll into a thrown exception. A cached file is never refreshed, so changed content at the
 * same URL is not picked up.
 */
package com.alibaba.sdk.android.push.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 推送图片缓存工具类
 *
 */

public class ImageCacheHelper {

    /**
     * load image from local cache or from  on-line url
     * @param context Context
     * @param url  image url
     * @return Bitmap
     */
    public static Bitmap loadImage(Context context,String url) {
        // All images share this subdirectory; downloadFile creates it on first use.
        File cacheDir = new File(context.getCacheDir(), "aliyun_push_images");
        String file = buildFileName(url);
        File image;
        if (new File(cacheDir, file).exists()) {
            image = new File(cacheDir,file);
        } else {
            try {
                // Any download failure, including a non-200 response, yields null instead of
                // propagating.
                downloadFile(url,cacheDir,file);
            } catch (Exception e) {
                return null;
            }
            image = new File(cacheDir,file);
        }

        // BitmapFactory returns null when the file cannot be decoded, so callers must handle null
        // on this path too.
        return BitmapFactory.decodeFile(image.getAbsolutePath());
    }

    /**
     * 计算字符串的MD5值
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            // Any failure, such as a null string, is caught and yields null rather than an
            // exception.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (Throwable t) {
            return null;
        }

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // OR-ing with 0x100 forces three hex digits, so the substring keeps two with a leading
            // zero: byte 0x0A gives "10a", then "0a"; byte -1 masks to 255, giving "1ff", then
            // "ff".
            hex.append(Integer.toHexString(0x100 | (hash[i] & 0xFF)).substring(1, 3));
        }
        return hex.toString();
    }

    public static StringBuilder readAll(BufferedReader bufferedReader) throws IOException {
        StringBuilder builder = new StringBuilder();
        String line;
        // readLine strips line terminators, so multi-line bodies are joined without separators.
        while ((line = bufferedReader.readLine()) != null) {
            builder.append(line);
        }
        return builder;
    }


    private static void writeStream(InputStream inputStream, File outFile) throws IOException {
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            bis = new BufferedInputStream(inputStream);
            int len;
            // Copies in 10 KB chunks until read returns -1; close failures below are ignored so
            // they cannot mask an earlier exception.
            byte[] bytes = new byte[10240];
            fos = new FileOutputStream(outFile);
            while ((len = bis.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable e) { }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable e) { }
        }
    }

    /**
     * outFile is the target directory and fileName the name within it; the file is written only
     * when the server answers 200.
     */
    public static void downloadFile(String address, File outFile, String fileName) throws Exception {
        long downloadBegin = System.currentTimeMillis();
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        BufferedReader errorReader = null;
        File output = null;
        boolean success = false;
        try {
            URL url = new URL(address);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("charset", "utf-8");
            if (httpURLConnection.getResponseCode() == 200) {
                if (!outFile.exists()) {
                    outFile.mkdirs();
                }
                output = new File(outFile, fileName);
                inputStream = httpURLConnection.getInputStream();
                writeStream(inputStream, output);
            } else {
                // 读取错误内容并随响应码一起抛出
                inputStream = httpURLConnection.getErrorStream();
                errorReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder builder = readAll(errorReader);
                // The message is the status followed directly by the body, e.g. 404 and "Not
                // Found" give "404Not Found".
                throw new Exception(httpURLConnection.getResponseCode() + builder.toString());
            }
            // Reached only after the body was fully written; the finally block relies on this flag
            // to tell a complete file from a partial one.
            success = true;
        } finally {
            long downloadEnd = System.currentTimeMillis();
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) { }
            }
            if (errorReader != null) {
                try {
                    errorReader.close();
                } catch (IOException e) { }
            }
            try {
                // Deletes a partly written file when writeStream fails, so loadImage never finds
                // and reuses a truncated cache entry.
                if (!success && output != null && output.exists()) {
                    output.delete();
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 根据下载地址生成缓存文件名
     *
     * @param url:下载的文件的 Url
     */
    public static String buildFileName(String url) {
        String md5 =md5(url);
        // Takes the text after the last slash. If it contains a dot, the result is the 32-digit
        // hash written twice, then the extension: a URL ending in /pic.png gives the hash twice
        // followed by ".png". A segment without a dot gives the hash alone.
        String name = url.substring(url.lastIndexOf("/") + 1);
        //如果名字.的下标小于0说明不存在名字.,则不需要添加后缀.
        if (name.contains("."))
            return md5 + md5 + "." + name.substring(name.lastIndexOf(".") + 1);
        else
            return md5;
    }

}
