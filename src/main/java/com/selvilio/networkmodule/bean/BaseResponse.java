/*
 * Gson envelope for server replies: a code string, a message and the payload kept as a raw
 * JsonObject for the caller to parse further.
 */
package com.selvilio.networkmodule.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public JsonObject data;
    @SerializedName("message")
    public String message;


    public String getCode() {
        return code;
    }

    public JsonObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // True only when code equals the string 10000 exactly; code must be non-null here, since
        // equals is called on it.
        if (code.equals("10000")) {
            return true;
        } else {
            return false;
        }
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
