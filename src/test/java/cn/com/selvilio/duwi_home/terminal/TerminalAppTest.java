package cn.com.selvilio.duwi_home.terminal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.event.SocketEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.network.request.TerminalRequestUtils;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the terminal screen tests: terminals an installer adds to the stand-in's house, what
 * the stand-in holds (read through the app's own requests), the screen that a click started, and
 * the dialog on top.
 */
public abstract class TerminalAppTest extends AppTest {

    /** A Tuya bulb on its own Wi-Fi module (module types 0 main, 9 MCU). */
    protected void installBulb() {
        // install takes the terminal's JSON first, then the JSON of each of its devices. The empty
        // hostSequence puts this module after the terminals hosted by T0001 in the list.
        cloud.install("{\"terminalSequence\": \"T0101\", \"terminalName\": \"Bulb Module\", \"houseNo\": \"H0001\", "
                        + "\"shortCode\": \"TY01\", \"productModel\": \"TY-BULB\", \"productShowModel\": \"Tuya bulb\", \"isGateWay\": 0, "
                        + "\"hostSequence\": \"\", \"seq\": 4, \"currentVersion\": \"1.0.0\", \"versionType\": \"GA\", \"updateStatus\": 0, "
                        + "\"progress\": 0, \"value\": {}, \"tuyaFirmwareVersionInfos\": [{\"moduleType\": 0, \"currentVersion\": \"1.2.3\"}, "
                        + "{\"moduleType\": 9, \"currentVersion\": \"4.5.6\"}, {\"moduleType\": 1, \"currentVersion\": \"7.7.7\"}]}",
                "{\"deviceNo\": \"D0101\", \"deviceName\": \"Desk Bulb\", \"deviceTypeNo\": \"100-001\", \"deviceSubTypeNo\": \"100-001-001\", "
                        + "\"roomNo\": \"R0003\", \"terminalSequence\": \"T0101\", \"routeNum\": 1, \"icon\": \"bulb\", "
                        + "\"value\": {\"online\": true, \"switch_led\": false}}");
    }

    /** An environment sensor with its own terminal, indicator light on, PM2.5 and CO2 counted. */
    protected void installSensor() {
        // hostSequence T0001 lists this terminal under the gateway.
        cloud.install("{\"terminalSequence\": \"T0102\", \"terminalName\": \"Air Box\", \"houseNo\": \"H0001\", "
                        + "\"shortCode\": \"AB01\", \"productModel\": \"DW-AB01\", \"productShowModel\": \"Air box\", \"isGateWay\": 0, "
                        + "\"hostSequence\": \"T0001\", \"seq\": 5, \"currentVersion\": \"3.0.0\", \"versionType\": \"GA\", \"updateStatus\": 0, "
                        + "\"progress\": 0, \"value\": {\"signal_light\": \"on\", \"statFactor\": {\"pm2_5\": true, \"iaq\": false, \"co2\": true}}}",
                "{\"deviceNo\": \"D0102\", \"deviceName\": \"Air Box Sensor\", \"deviceTypeNo\": \"7-001\", \"deviceSubTypeNo\": \"7-001-001\", "
                        + "\"roomNo\": \"R0001\", \"terminalSequence\": \"T0102\", \"routeNum\": 1, \"icon\": \"sensor\", "
                        + "\"value\": {\"online\": true, \"temp_value\": 22.0}}");
    }

    /** A WS wall panel of brand B-002 with a key channel (indicator light on) and a thermostat channel. */
    protected void installPanel() {
        cloud.install("{\"terminalSequence\": \"T0103\", \"terminalName\": \"Hall Panel\", \"houseNo\": \"H0001\", "
                        + "\"shortCode\": \"WS01\", \"productModel\": \"DW-WS02\", \"productShowModel\": \"Wall panel\", \"isGateWay\": 0, "
                        + "\"hostSequence\": \"T0001\", \"seq\": 6, \"brandNo\": \"B-002\", \"currentVersion\": \"1.0.0\", \"versionType\": \"GA\", "
                        + "\"updateStatus\": 0, \"progress\": 0, \"value\": {}}",
                "{\"deviceNo\": \"D0103\", \"deviceName\": \"Hall Keys\", \"deviceTypeNo\": \"6-001\", \"deviceSubTypeNo\": \"6-001-001\", "
                        + "\"roomNo\": \"R0001\", \"terminalSequence\": \"T0103\", \"routeNum\": 1, \"icon\": \"panel\", "
                        + "\"value\": {\"online\": true, \"panel_backlight\": \"on\"}}",
                "{\"deviceNo\": \"D0104\", \"deviceName\": \"Hall Thermostat\", \"deviceTypeNo\": \"6-002\", \"deviceSubTypeNo\": \"6-002-001\", "
                        + "\"roomNo\": \"R0001\", \"terminalSequence\": \"T0103\", \"routeNum\": 2, \"icon\": \"panel\", "
                        + "\"value\": {\"online\": true, \"panel_backlight\": \"off\"}}");
    }

    /** Opens the live socket, as the main screen does once someone is logged in. */
    protected void socketOn() {
        // Posted on the default EventBus; the wait lets the connection start before the test goes
        // on.
        EventBus.getDefault().post(new SocketEvent(true));
        settle(() -> false, 50);
    }

    /** The terminal as the stand-in holds it (terminal/info). */
    protected JsonObject cloudTerminal(String terminalSequence) {
        return fetch(o -> TerminalRequestUtils.getTerminalInfo(terminalSequence, o));
    }

    /** The device as the stand-in holds it (device/info). */
    protected JsonObject cloudDevice(String deviceNo) {
        return fetch(o -> DeviceRequestUtils.getDeviceInfo(deviceNo, o));
    }

    /** The value of a device as the stand-in holds it (device/value). */
    protected JsonObject cloudDeviceValue(String deviceNo) {
        // device/value nests the values under "value", so that object is returned.
        return fetch(o -> DeviceRequestUtils.getDeviceValue(deviceNo, o)).getAsJsonObject("value");
    }

    /** The house's automatic firmware update setting as the stand-in holds it. */
    protected JsonObject cloudAutoSetting() {
        return fetch(o -> TerminalRequestUtils.getFirmwareAutoSetting(HOUSE_NO, o));
    }

    /**
     * The answer is kept in a one-element array because the anonymous observer cannot assign a
     * local. Any onFail fails the test. The wait only ends once onSuccess has stored a non-null
     * object.
     */
    protected static JsonObject fetch(Consumer<MyObserver> request) {
        final JsonObject[] data = new JsonObject[1];
        request.accept(new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                data[0] = object;
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                fail(errorCode + " " + message);
            }

            @Override
            public void onFinish() {
            }
        });
        settle(() -> data[0] != null);
        return data[0];
    }

    /** Starts the screen that activity started last, as the system would. */
    protected static <T extends Activity> T next(Activity activity, Class<T> screen) {
        // This takes the intent off the queue, so a second call sees the next start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A missing start fails here too, before the null intent is used.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " but got " + intent);
        }
        return start(screen, intent);
    }

    /** The intent of the screen that activity started last for a result. */
    protected static Intent nextForResult(Activity activity) {
        // Takes the request off the queue; without one, .intent throws instead of failing cleanly.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Hands what the finished callee set as its result to caller, as the system does. */
    protected static void returnResult(Activity caller, Intent request, Activity callee) {
        // Passes the result code and data the callee set, then lets the caller's result handling
        // run.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle(() -> false, 10);
    }

    /** Clicks as a user would after a pause, past the screens' double-tap guard. */
    protected static void tap(View view) {
        pause();
        click(view);
    }

    /** A pause of the user's, longer than the screens' double-tap guard. */
    protected static void pause() {
        try {
            // The field must keep this name in BaseActivity; if it is renamed, every tap ends in
            // an AssertionError.
            Field last = BaseActivity.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, hence the null target. Zero makes the last click look long
            // past, so the next click gets through the guard.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The content of the dialog on top. */
    protected static View dialog() {
        // Only the latest dialog is read; without one, this throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}
