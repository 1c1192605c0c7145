/*
 * Makes direct HTTP calls to the cloud's REST paths through one shared OkHttp client. The token is
 * either the app's stored one or one got by logging in another account. get and call build the
 * request; send adds the token header when present, runs the call synchronously and fails the test
 * unless the answer's code is 10000. It hands back the data object, or an empty one.
 * neighbourInvites logs in as the neighbour and invites a phone to house H0002.
 */
package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain calls to the cloud stand-in's REST paths, outside the app: what another account does
 * (the neighbour who owns the second house), and reading back what the cloud holds.
 */
final class CloudCalls {

    static final String NEIGHBOUR_PHONE = "13900000000";
    static final String NEIGHBOUR_PASSWORD = "duwi5678";
    static final String NEIGHBOUR_HOUSE = "H0002";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String token;

    private CloudCalls(String url, String token) {
        this.url = url;
        this.token = token;
    }

    /** As the account the app is logged in with. */
    static CloudCalls asApp(String url) {
        // The token comes from the app's system_id MMKV store, so this carries the app's account
        // only after the app has stored a token there.
        return new CloudCalls(url, MMKV.mmkvWithID("system_id").decodeString("access_token", ""));
    }

    /** As another account, logged in with its password. */
    static CloudCalls as(String url, String phone, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        // The password goes out as the MD5 hex of the phone number and password joined together.
        body.addProperty("password", md5(phone + password));
        // Login is sent with a null token, so send adds no header.
        JsonObject user = new CloudCalls(url, null).call("POST", "account/login", body);
        return new CloudCalls(url, user.get("accessToken").getAsString());
    }

    /** The neighbour invites phone to the second house; returns the invitation's id. */
    static long neighbourInvites(String url, String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("houseNo", NEIGHBOUR_HOUSE);
        body.addProperty("phone", phone);
        body.addProperty("role", 3);
        body.addProperty("inviteId", 0);
        return as(url, NEIGHBOUR_PHONE, NEIGHBOUR_PASSWORD).call("POST", "member/invite", body).get("inviteId").getAsLong();
    }

    /** GET path?key=value&...; the answer's data, failing on any other code than success. */
    JsonObject get(String path, String... query) {
        HttpUrl.Builder b = HttpUrl.get(url + path).newBuilder();
        // Query holds alternating keys and values; an odd count throws on the last key.
        for (int i = 0; i < query.length; i += 2) {
            b.addQueryParameter(query[i], query[i + 1]);
        }
        return send(new Request.Builder().url(b.build()).get());
    }

    JsonObject call(String method, String path, JsonObject body) {
        RequestBody rb = RequestBody.create(body.toString(), MediaType.get("application/json"));
        return send(new Request.Builder().url(url + path).method(method, rb));
    }

    private JsonObject send(Request.Builder request) {
        if (token != null) {
            request.header("accessToken", token);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The whole answer serves as the assertion message, so a failing code shows what came
            // back.
            assertEquals(answer.toString(), "10000", answer.get("code").getAsString());
            JsonElement data = answer.get("data");
            // A missing or JSON null data field gives an empty object; data that is not an object
            // would throw.
            return data == null || data.isJsonNull() ? new JsonObject() : data.getAsJsonObject();
        } catch (java.io.IOException e) {
            // IO failures become AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with sign 1 reads the digest as positive, and %032x pads with leading
            // zeros to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
