package cn.com.selvilio.duwi_home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.service.WebSocketService;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.NetWorkModule;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.selvilio.networkmodule.room.AppDatabase;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import cloud.HouseCloud;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Base of the app's screen tests: a fresh house cloud stand-in on 127.0.0.1 that the app reaches
 * through its setting, the WebSocket service bindable as the host would make it, and no one
 * logged in until {@link #loggedIn()}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTest {

    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "duwi1234";
    protected static final String HOUSE_NO = "H0001";

    protected HouseCloud cloud;
    protected Application app;

    @Before
    public void startCloud() throws Exception {
        // The screens drop a click within 500 ms of the one before (BaseActivity.isFastClick, on
        // the real clock), and the last click of the test before may be that recent.
        Thread.sleep(510);
        // A fresh default EventBus: the main looper's queue is emptied between tests, and a
        // delivery to the main thread still pending then would hold back every later one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // With the static field set to null, the next EventBus.getDefault() builds a new bus, and
        // subscribers from earlier tests are dropped.
        bus.setAccessible(true);
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        MMKV.mmkvWithID("system_id").remove("access_token");
        MMKV.mmkvWithID("system_id").remove("current_house_no");
        NetWorkModule.getInstance().init(app);
        AppDatabase.getInstance().clearAllTables();
        cloud = new HouseCloud();
        RetrofitUtil.setBaseUrl(cloud.start());
        // The service is created directly and its binder is handed to Robolectric, so a screen's
        // bindService connects to it.
        WebSocketService service = Robolectric.buildService(WebSocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                service.onBind(new Intent(app, WebSocketService.class)));
    }

    @After
    public void stopCloud() throws Exception {
        cloud.stop();
        RetrofitUtil.setBaseUrl(null);
    }

    /** Logs in as the starting account and loads its house into Room, as the login screens do. */
    protected void loggedIn() {
        // One-element arrays let the anonymous observer store results that the test thread reads.
        final JsonObject[] user = new JsonObject[1];
        UserRequestUtils.postAccountLogin(PHONE, PASSWORD, "", new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                user[0] = data;
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                fail("login failed: " + errorCode + " " + message);
            }

            @Override
            public void onFinish() {
            }
        });
        // Login must finish before the token is stored and the house loads begin.
        settle(() -> user[0] != null);
        MMKV.mmkvWithID("system_id").encode("access_token", user[0].get("accessToken").getAsString());
        MMKV.mmkvWithID("system_id").encode("current_house_no", HOUSE_NO);
        final boolean[] loaded = new boolean[1];
        // Houses load first, then the floors and rooms of H0001 in their callback. Any failure
        // fails the test.
        DataManager.getHouseInfos(callBack(() -> DataManager.getFloorAndRoomInfos(HOUSE_NO, callBack(() -> loaded[0] = true))));
        // The scenes are also checked because loaded is set in the callback, before the scenes are
        // shown to be in Room.
        settle(() -> loaded[0] && !Injection.getScene().getAllScenes().isEmpty());
    }

    /** Counts the ends of a full reload of the house (at the start, or on a pull to refresh). */
    public static class Reloads {
        public int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(String event) {
            // Only the "refreshComplete" string counts. Any other String event on the bus is
            // ignored.
            if ("refreshComplete".equals(event)) {
                count++;
            }
        }
    }

    /** Starts counting the reloads that end, e.g. the one the main screen starts with. */
    protected static Reloads watchReloads() {
        Reloads reloads = new Reloads();
        // Register before the screen starts, or the reload it starts with can end before it is
        // counted.
        EventBus.getDefault().register(reloads);
        return reloads;
    }

    private static DataManager.DataCallBack callBack(Runnable next) {
        return new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                next.run();
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                fail(errorCode + " " + message);
            }
        };
    }

    /** Starts a screen with the intent its caller builds. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The condition never holds, so all 300 rounds always run, about 3 s, letting the screen's
        // first requests come back.
        settle(() -> false, 300);
        return activity;
    }

    /** Clicks a view and lets the screen react (ButterKnife's click debounce is reset by the idle). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where network results arrive, until done holds (fails after 30 s). */
    protected static void settle(BooleanSupplier done) {
        // Thirty seconds on the real clock, checked once per round.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idleFor(10);
        }
        // One more idle after done holds, so work queued by the last result also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds or the rounds of 10 ms run out. */
    protected static void settle(BooleanSupplier done, int rounds) {
        // At most rounds × 10 ms of sleep, e.g. 300 rounds is about 3 s.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            idleFor(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            fail();
        }
    }

    /** The texts that the screen shows, one a line, in view-tree order. */
    protected static String shownTexts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden view and its whole subtree are skipped. isShown also looks at the parents.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. Each text ends with '\n', which the tests' contains checks
        // depend on.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Devices the cache holds, for checks after a screen has stored what the cloud answered. */
    protected static List<com.selvilio.networkmodule.bean.Device> cachedDevices() {
        return Injection.getDevice().getAllDevices();
    }
}
