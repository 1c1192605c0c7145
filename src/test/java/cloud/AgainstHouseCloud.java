package cloud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.NetWorkModule;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.selvilio.networkmodule.room.AppDatabase;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Runs the app's request helpers against a fresh house cloud stand-in on 127.0.0.1, the base URL
 * set through RetrofitUtil.setBaseUrl, with MMKV and the Room database set up as the app does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public abstract class AgainstHouseCloud {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "duwi1234";

    HouseCloud cloud;

    /** What one request reached: the success data, or the failure's code and message. */
    static class Result {
        /**
         * success stays false on failure, and data stays null. finished is set only by onFinish
         * and ends the wait in call.
         */
        boolean success;
        boolean finished;
        JsonObject data;
        String code;
        String message;
    }

    @Before
    public void startCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // Token and house are removed so each test starts logged out, whatever the test before it
        // stored.
        MMKV.mmkvWithID("system_id").remove("access_token");
        MMKV.mmkvWithID("system_id").remove("current_house_no");
        NetWorkModule.getInstance().init(app);
        // Empties the Room tables so any count checked later comes only from this test's loads.
        AppDatabase.getInstance().clearAllTables();
        cloud = new HouseCloud();
        // The base URL can only be set once the cloud has started, since start() gives the address
        // that requests go to.
        RetrofitUtil.setBaseUrl(cloud.start());
    }

    @After
    public void stopCloud() throws Exception {
        cloud.stop();
        // Clears the base URL so no later request reaches this stopped cloud.
        RetrofitUtil.setBaseUrl(null);
    }

    /** Sends one request through a MyObserver and waits until it has finished. */
    static Result call(Consumer<MyObserver> request) {
        final Result result = new Result();
        request.accept(new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                result.success = true;
                result.data = data;
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                result.code = errorCode;
                result.message = message;
            }

            @Override
            public void onFinish() {
                result.finished = true;
            }
        });
        // Waits on finished, not success, so a failing request also returns, with its code and
        // message set.
        await(() -> result.finished);
        return result;
    }

    /** Logs in as the starting account and stores token and house as the login screen does. */
    static String login() {
        Result r = call(o -> UserRequestUtils.postAccountLogin(PHONE, PASSWORD, "", o));
        if (!r.success) fail("login failed: " + r.code + " " + r.message);
        String token = r.data.get("accessToken").getAsString();
        MMKV.mmkvWithID("system_id").encode("access_token", token);
        // The house number is fixed to H0001 here, not read from the login reply.
        MMKV.mmkvWithID("system_id").encode("current_house_no", "H0001");
        return token;
    }

    /** Runs the main looper (where the Rx results are delivered) until condition holds. */
    static void await(BooleanSupplier condition) {
        // Ten seconds on the real clock, checked once per round.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Idling the main looper delivers queued results, and the sleep gives the network
            // threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
