package com.selvilio.networkmodule.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.selvilio.networkmodule.bean.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Observer for the cloud's BaseResponse envelope. A response whose code is the success code
 * "10000" goes to onSuccess with its data object; any other code goes to onFail with that code and
 * the server's message and no throwable. A transport or parse error goes to onFail with the
 * throwable, a local code (or the HTTP status) and a readable message. onFinish follows in both
 * cases, after the last onSuccess / onFail, so it is the place to hide a wait dialog.
 */
public abstract class MyObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * No connection to the server (refused, host unknown, other I/O failure).
     */
    public static final String CODE_NETWORK_ERROR = "-1";
    /**
     * The server did not answer in time.
     */
    public static final String CODE_TIMEOUT = "-2";
    /**
     * The answer could not be read as a BaseResponse.
     */
    public static final String CODE_PARSE_ERROR = "-3";
    /**
     * Any other failure, and an empty answer.
     */
    public static final String CODE_UNKNOWN = "-4";

    public MyObserver() {
    }

    /**
     * Does nothing; subclasses that want to cancel the request keep the Disposable here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response == null) {
            onFail(null, CODE_UNKNOWN, "服务器无响应");
            return;
        }
        // BaseResponse.isSuccess throws on a null code, so that case is a failure here.
        if (response.getCode() != null && response.isSuccess()) {
            // The data may be null; onSuccess must handle that.
            onSuccess(response.getData());
        } else {
            // A null code also lands here and is passed on as a null errorCode.
            onFail(null, response.getCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // These defaults apply to any throwable not matched below.
        String code = CODE_UNKNOWN;
        String message = "请求失败";
        // Order matters: SocketTimeoutException, ConnectException and UnknownHostException are all
        // IOExceptions, so the plain IOException check must stay last or it would take them.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status is used as the code, e.g. "500", unless the body holds an envelope
            // with its own code.
            code = String.valueOf(httpException.code());
            message = "服务器错误(" + httpException.code() + ")";
            // An error status may still carry the envelope; its code and message win then.
            BaseResponse envelope = readEnvelope(httpException);
            if (envelope != null && envelope.getCode() != null) {
                code = envelope.getCode();
                if (envelope.getMessage() != null) {
                    message = envelope.getMessage();
                }
            }
        } else if (e instanceof SocketTimeoutException) {
            code = CODE_TIMEOUT;
            message = "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            code = CODE_NETWORK_ERROR;
            message = "网络连接失败";
        } else if (e instanceof JsonParseException) {
            code = CODE_PARSE_ERROR;
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            code = CODE_NETWORK_ERROR;
            message = "网络错误";
        }
        // An Observer gets onError or onComplete, never both, so onFinish is called here because
        // onComplete will not follow an error.
        onFail(e, code, message);
        onFinish();
    }

    @Override
    public void onComplete() {
        // Reached only on a normal end, after onNext has called onSuccess or onFail. The error
        // path calls onFinish itself.
        onFinish();
    }

    /**
     * The envelope in an error response's body, or null when there is none or it is not JSON.
     */
    private static BaseResponse readEnvelope(HttpException e) {
        try {
            if (e.response() == null) {
                return null;
            }
            ResponseBody errorBody = e.response().errorBody();
            if (errorBody == null) {
                return null;
            }
            // string() reads and closes the body, so it can be read only once. Text that is not
            // JSON throws and yields null; JSON without a code yields an envelope whose code is
            // null, which the caller ignores.
            return new Gson().fromJson(errorBody.string(), BaseResponse.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The response's data object on success code "10000"; may be null when the server sends no
     * data.
     */
    public abstract void onSuccess(JsonObject data);

    /**
     * throwable is null for a failure code from the server; errorCode and message are the
     * server's then, local ones (CODE_*) or the HTTP status otherwise.
     */
    public abstract void onFail(Throwable throwable, String errorCode, String message);

    /**
     * Called once when the request has ended, after success or failure.
     */
    public abstract void onFinish();
}
