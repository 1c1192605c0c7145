/*
 * Runs the account requests against a local MockWebServer and checks the recorded HTTP requests:
 * the login body, and the accessToken and sign headers. setUp points RetrofitUtil at the server
 * and queues one success reply. A test that sends a second request queues another reply first. The
 * expected hashes are computed here with MessageDigest, so the tests fix the exact text that gets
 * hashed.
 */
package com.selvilio.networkmodule.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.tencent.mmkv.MMKV;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the account requests put on the wire: the hashed password, and the headers signed over the parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class UserRequestUtilsTest {

    private final MockWebServer server = new MockWebServer();
    private MMKV mmkv;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Requests read the token from this MMKV store. Removing access_token starts each test
        // without one, which the first request of the signing test relies on.
        mmkv = MMKV.mmkvWithID("system_id");
        mmkv.remove("access_token");
        server.start();
        // One queued reply serves one request.
        server.enqueue(new MockResponse().setBody("{\"code\":\"10000\",\"data\":{},\"message\":\"ok\"}"));
        RetrofitUtil.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clears the base URL set in setUp before the server stops.
        RetrofitUtil.setBaseUrl(null);
        server.shutdown();
    }

    @Test
    public void passwordLoginSendsTheMd5OfPhoneAndPassword() throws Exception {
        UserRequestUtils.postAccountLogin("13800000000", "secret1", null, observer());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/account/login", request.getPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        // The password sent is the MD5 of phone and password joined with nothing between. It is
        // lower-cased before the compare, since the case of the hex may differ.
        assertEquals(md5("13800000000secret1"), body.get("password").getAsString().toLowerCase());
        assertFalse(body.has("captcha"));
    }

    @Test
    public void captchaLoginSendsTheCaptchaAndNoPassword() throws Exception {
        // With an empty password and a captcha, the body carries the captcha and no password.
        UserRequestUtils.postAccountLogin("13800000000", "", "4321", observer());

        JsonObject body = JsonParser.parseString(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getAsJsonObject();
        assertEquals("4321", body.get("captcha").getAsString());
        assertFalse(body.has("password"));
    }

    @Test
    public void headersAreSignedOverTheSortedParametersAndCarryTheStoredToken() throws Exception {
        UserRequestUtils.getAccountPhone("13800000000", "4321", 2, observer());
        RecordedRequest anonymous = server.takeRequest(5, TimeUnit.SECONDS);
        assertNull(anonymous.getHeader("accessToken"));
        // sign is the MD5 of the parameters sorted by name and joined as key=value with &, here
        // captcha, phone and type, followed by the request's own timestamp header.
        assertEquals(md5("captcha=4321&phone=13800000000&type=2" + anonymous.getHeader("timestamp")), anonymous.getHeader("sign"));

        // Once a token is stored, later requests carry it in the accessToken header.
        mmkv.encode("access_token", "token-1");
        server.enqueue(new MockResponse().setBody("{\"code\":\"10000\",\"data\":{},\"message\":\"ok\"}"));
        UserRequestUtils.getAccountInfo(observer());
        assertEquals("token-1", server.takeRequest(5, TimeUnit.SECONDS).getHeader("accessToken"));
    }

    /**
     * An observer that ignores every outcome, since the tests read the recorded request, not the
     * reply.
     */
    private static MyObserver observer() {
        return new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObj) {
            }

            @Override
            public void onFail(Throwable e, String errorCode, String errorMsg) {
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * BigInteger drops leading zeros, so the hex is padded back to 32 lower-case digits, matching
     * the lower-cased password.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
