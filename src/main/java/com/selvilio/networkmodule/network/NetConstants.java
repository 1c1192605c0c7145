package com.selvilio.networkmodule.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request headers and the parameter text they are computed from.
 * <p>
 * Body requests (POST, PUT, DELETE) pass their JSON body string to getHeader; GET requests pass
 * AppUtils.buildStandardParams(json), which is getStandardParam(sortJson(json)), e.g.
 * "houseNo=H1&amp;type=2". getHeader then gives:
 * <ul>
 * <li>{@value #HEADER_TIMESTAMP}: current time in milliseconds,</li>
 * <li>{@value #HEADER_SIGN}: lowercase hex MD5 of (param + timestamp), so the header is tied to
 * the exact body or query it was made for,</li>
 * <li>{@value #HEADER_ACCESS_TOKEN}: the stored login token (MMKV "system_id" / "access_token"),
 * only when one is stored,</li>
 * <li>{@value #HEADER_APP_VERSION}: the stored app version (MMKV "system_id" /
 * "app_version_name"), only when one is stored.</li>
 * </ul>
 */
public class NetConstants {

    /**
     * MMKV store that holds the login state and app settings.
     */
    public static final String SYSTEM_MMKV_ID = "system_id";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_APP_VERSION_NAME = "app_version_name";

    public static final String HEADER_ACCESS_TOKEN = "accessToken";
    public static final String HEADER_TIMESTAMP = "timestamp";
    public static final String HEADER_SIGN = "sign";
    public static final String HEADER_APP_VERSION = "appVersion";

    private NetConstants() {
    }

    /**
     * Headers for one request, built from the text the caller derived from its parameters (see
     * the class comment). A null param counts as "".
     */
    public static Map<String, String> getHeader(String param) {
        Map<String, String> header = new HashMap<>();
        // The timestamp is taken once and used both in its header and in the sign, so the two
        // always match. Example: with param "houseNo=H1&type=2" and timestamp "123", the sign is
        // the MD5 of "houseNo=H1&type=2123", joined without a separator.
        String timestamp = String.valueOf(System.currentTimeMillis());
        header.put(HEADER_TIMESTAMP, timestamp);
        header.put(HEADER_SIGN, md5((param == null ? "" : param) + timestamp));

        MMKV mmkv = MMKV.mmkvWithID(SYSTEM_MMKV_ID);
        // The token is read on every call, so a stored or cleared token applies from the next
        // request. An empty stored token sends no header rather than an empty one.
        String token = mmkv.decodeString(KEY_ACCESS_TOKEN, "");
        if (token != null && !token.isEmpty()) {
            header.put(HEADER_ACCESS_TOKEN, token);
        }
        String appVersion = mmkv.decodeString(KEY_APP_VERSION_NAME, "");
        if (appVersion != null && !appVersion.isEmpty()) {
            header.put(HEADER_APP_VERSION, appVersion);
        }
        return header;
    }

    /**
     * Turns a (sorted) JSON object into "key=value" pairs joined by "&amp;", in the object's key
     * order: strings without quotes, numbers and booleans as written, null as "", nested objects
     * and arrays as their JSON text. "{}" gives "". Text that is not a JSON object is returned
     * unchanged.
     */
    public static String getStandardParam(String json) {
        JsonElement element = parse(json);
        // An array or a bare value is not turned into pairs; the original text is passed on as
        // given.
        if (element == null || !element.isJsonObject()) {
            return json;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=');
            JsonElement value = entry.getValue();
            // A null value still leaves "key=" in the text, e.g. {"a":null,"b":1} gives "a=&b=1".
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (value.isJsonPrimitive()) {
                // getAsString drops a string's quotes, while numbers keep the form they were
                // written in.
                sb.append(value.getAsString());
            } else {
                // Nested values appear as compact JSON, e.g. {"a":{"x":2,"y":1}} gives
                // a={"x":2,"y":1}.
                sb.append(value.toString());
            }
        }
        return sb.toString();
    }

    /**
     * The same JSON with the keys of every object, nested ones included, in ascending order, and
     * no whitespace. Array order is kept. Text that is not JSON is returned unchanged.
     */
    public static String sortJson(String json) {
        JsonElement element = parse(json);
        if (element == null) {
            return json;
        }
        // Example: {"b":1,"a":{"d":2,"c":3}} gives {"a":{"c":3,"d":2},"b":1}.
        return sort(element).toString();
    }

    private static JsonElement parse(String json) {
        // Null or blank text gives null here, so both callers return their input unchanged.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonElement sort(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject source = element.getAsJsonObject();
            List<String> keys = new ArrayList<>(source.keySet());
            // String order compares UTF-16 code units, so uppercase keys sort before lowercase
            // ones: "B" comes before "a".
            Collections.sort(keys);
            JsonObject sorted = new JsonObject();
            for (String key : keys) {
                sorted.add(key, sort(source.get(key)));
            }
            return sorted;
        }
        if (element.isJsonArray()) {
            JsonArray sorted = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                sorted.add(sort(item));
            }
            return sorted;
        }
        return element;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Non-ASCII characters in the parameter text are hashed as their UTF-8 bytes.
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff gives 0..255 for the signed byte, and %02x pads each byte to two
                // digits, so the 16 digest bytes always give 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
