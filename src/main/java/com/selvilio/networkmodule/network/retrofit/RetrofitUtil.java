/*
 * Cloud base URL setting: the Java system property "duwi.cloud.url" (for example
 * -Dduwi.cloud.url=http://127.0.0.1:8080/). When it is not set, DEFAULT_BASE_URL, a loopback
 * address, is used. setBaseUrl overrides both at run time (tests point it at a MockWebServer).
 * No server address is written anywhere else in the code.
 */
package com.selvilio.networkmodule.network.retrofit;

import com.selvilio.networkmodule.network.callback.DownloadListener;
import com.selvilio.networkmodule.network.request.CallbackTask;
import com.selvilio.networkmodule.network.request.DeleteTask;
import com.selvilio.networkmodule.network.request.GetTask;
import com.selvilio.networkmodule.network.request.PostTask;
import com.selvilio.networkmodule.network.request.PutTask;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services for the cloud. The request helpers ask the singleton for a service
 * on every call (initGetRetrofit, initPostRetrofit, ...); the Retrofit instances behind them are
 * kept and rebuilt only when the base URL changes, so a new setting takes effect on the next call.
 */
public class RetrofitUtil {

    /**
     * Name of the system property that holds the cloud base URL.
     */
    public static final String BASE_URL_PROPERTY = "duwi.cloud.url";

    /**
     * Used when neither setBaseUrl nor the system property gives a URL.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Ordinary calls: connect, read and write time out after this many seconds.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    /**
     * Polling calls (device value, longest open time) are repeated by their callers, so a slow
     * answer is dropped early instead of piling up.
     */
    private static final int POLLING_TIMEOUT = 5;

    /**
     * Downloads stream a whole file, so reading may take longer.
     */
    private static final int DOWNLOAD_TIMEOUT = 60;

    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * built object.
     */
    private static volatile RetrofitUtil instance;

    /**
     * Set by setBaseUrl; null means "read the system property".
     */
    private static volatile String sBaseUrl;

    private Retrofit mRetrofit;
    private Retrofit mPollingRetrofit;
    /**
     * The URL that mRetrofit and mPollingRetrofit were built for. Like them, it is read and
     * written only under this object's lock.
     */
    private String mBuiltBaseUrl;

    private RetrofitUtil() {
    }

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Overrides the cloud base URL for this process; null or empty goes back to the system
     * property / default. A missing trailing "/" is added, as Retrofit requires it.
     */
    public static void setBaseUrl(String baseUrl) {
        // This only stores the value. The kept Retrofit instances are dropped on the next service
        // request, when checkBaseUrl sees the changed URL.
        sBaseUrl = (baseUrl == null || baseUrl.isEmpty()) ? null : baseUrl;
    }

    /**
     * The base URL in force: setBaseUrl's value, else the "duwi.cloud.url" property, else
     * DEFAULT_BASE_URL; always ending with "/".
     */
    public static String getBaseUrl() {
        String url = sBaseUrl;
        if (url == null) {
            url = System.getProperty(BASE_URL_PROPERTY);
        }
        // A blank value from either source counts as unset. A property holding only spaces
        // therefore also gives DEFAULT_BASE_URL.
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    public GetTask initGetRetrofit() {
        return getRetrofit().create(GetTask.class);
    }

    /**
     * Same GET service on a client with short timeouts, for requests that callers repeat.
     */
    public GetTask initGetPollingRetrofit() {
        return getPollingRetrofit().create(GetTask.class);
    }

    public PostTask initPostRetrofit() {
        return getRetrofit().create(PostTask.class);
    }

    public PutTask initPutRetrofit() {
        return getRetrofit().create(PutTask.class);
    }

    public DeleteTask initDeleteRetrofit() {
        return getRetrofit().create(DeleteTask.class);
    }

    /**
     * Download service returning plain Calls. The file URL is absolute (@Url), so the base URL
     * only fills Retrofit's requirement. The listener hears onStart with the content length when
     * the response arrives and onProgress with the bytes read so far while the body is read.
     */
    public CallbackTask getCallRetrofit(final DownloadListener listener) {
        // Each call builds a new client and Retrofit and keeps neither, since each download
        // carries its own listener.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DOWNLOAD_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        if (listener != null) {
            // As a network interceptor it sees the body as it comes off the connection. With
            // OkHttp's transparent gzip, the counts are therefore of the compressed bytes.
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    ResponseBody body = response.body();
                    if (body == null) {
                        return response;
                    }
                    // contentLength is -1 when the response states no length, and the listener
                    // receives that -1 as it is.
                    listener.onStart(body.contentLength());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(body, listener))
                            .build();
                }
            });
        }
        // No converter factory is added, so CallbackTask results convert only through Retrofit's
        // built-in types such as ResponseBody and Void.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .build()
                .create(CallbackTask.class);
    }

    /**
     * Both getters lock the same instance. checkBaseUrl therefore never drops one Retrofit while
     * the other is being built for the old URL.
     */
    private synchronized Retrofit getRetrofit() {
        checkBaseUrl();
        if (mRetrofit == null) {
            mRetrofit = buildRetrofit(mBuiltBaseUrl, DEFAULT_TIMEOUT);
        }
        return mRetrofit;
    }

    private synchronized Retrofit getPollingRetrofit() {
        checkBaseUrl();
        if (mPollingRetrofit == null) {
            mPollingRetrofit = buildRetrofit(mBuiltBaseUrl, POLLING_TIMEOUT);
        }
        return mPollingRetrofit;
    }

    /**
     * Drops the kept Retrofit instances when the base URL setting has changed since they were
     * built.
     */
    private void checkBaseUrl() {
        // Callers hold the instance lock. Both kept instances are cleared together, so the normal
        // and polling clients always point at the same URL.
        String baseUrl = getBaseUrl();
        if (!baseUrl.equals(mBuiltBaseUrl)) {
            mBuiltBaseUrl = baseUrl;
            mRetrofit = null;
            mPollingRetrofit = null;
        }
    }

    private static Retrofit buildRetrofit(String baseUrl, int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Passes the body through unchanged while counting the bytes read for the listener.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final DownloadListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.mBody = body;
            this.mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is kept so repeated source() calls share one counted stream. A fresh
            // wrapper on each call would restart the count.
            if (mSource == null) {
                mSource = Okio.buffer(countingSource(mBody.source()));
            }
            return mSource;
        }

        private Source countingSource(Source source) {
            return new ForwardingSource(source) {
                private long mRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // onProgress runs on whatever thread reads the body, not necessarily the main
                    // thread.
                    long read = super.read(sink, byteCount);
                    // -1 marks the end of the body and is not reported as progress.
                    if (read != -1) {
                        mRead += read;
                        // Bodies over Integer.MAX_VALUE bytes report Integer.MAX_VALUE instead of
                        // wrapping to a negative count.
                        mListener.onProgress((int) Math.min(mRead, Integer.MAX_VALUE));
                    }
                    return read;
                }
            };
        }
    }
}
