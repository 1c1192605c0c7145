package cn.com.selvilio.duwi_home.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.IntentUtils;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.room.Injection;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ways through the device settings screens as the app joins them: each screen is started with the
 * intent its caller built, and going back hands the caller the result and resumes it.
 */
abstract class SettingsScreens extends AppTest {

    /**
     * Each screen's controller, so that back can pause and resume the caller.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** Screen -> the screen that started it and the request code it asked with (-1 without). */
    private final Map<Activity, Object[]> callers = new HashMap<>();

    /** Logged in with the house loaded, and the command table loaded as MainActivity does on start. */
    void signedIn() {
        loggedIn();
        // The callback can only change a flag held in an array.
        final boolean[] loaded = new boolean[1];
        DataManager.getSystemSettingCommands(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                loaded[0] = true;
            }

            @Override
            public void failCallBack(String errorCode, String message) {
            }
        });
        // A failure never sets the flag.
        settle(() -> loaded[0]);
    }

    /** The screen that from started last, started with the intent from built. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from) {
        // Peeked first to learn whether this start asked for a result; the request code is kept
        // only when that entry is for the same intent.
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        int requestCode = forResult != null && forResult.intent.filterEquals(intent) ? forResult.requestCode : -1;
        if (forResult != null) {
            // That entry is taken off its queue as well, so the next call sees the next start.
            shadowOf(from).getNextStartedActivityForResult();
        }
        Class<T> screen;
        try {
            screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup runs the screen through create, start and resume, as a real start would.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The condition is never met, so this waits out its whole allowance and the screen's first
        // requests can answer.
        settle(() -> false, 100);
        controllers.put(controller.get(), controller);
        callers.put(controller.get(), new Object[]{from, requestCode});
        return controller.get();
    }

    /** The device's control page, with the intent IntentUtils builds for the room and favourite lists. */
    <T extends Activity> T controlPage(String deviceNo) {
        // A plain Activity plays the list screen so the real intent is built and started.
        Activity list = Robolectric.buildActivity(Activity.class).create().get();
        list.startActivity(IntentUtils.startDeviceActivity(list, Injection.getDevice().getDeviceByNo(deviceNo)));
        return next(list);
    }

    /** The settings screen of a device, reached from its control page's settings button. */
    <T extends Activity> T settingsOf(String deviceNo) {
        Activity page = controlPage(deviceNo);
        click(page.findViewById(R.id.iv_setting));
        return next(page);
    }

    /**
     * The screen has closed: its caller gets the result (when it asked for one) and comes back to
     * the front, as the system does. Returns the caller.
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T back(Activity screen) {
        // The screen must have finished itself; back does not close it.
        assertTrue(screen.getClass().getSimpleName() + " is still open", screen.isFinishing());
        Object[] caller = callers.get(screen);
        Activity from = (Activity) caller[0];
        ActivityController<? extends Activity> controller = controllers.get(from);
        // The plain list Activity was not built by next and has no controller; it is neither
        // paused nor resumed.
        if (controller != null) {
            controller.pause();
        }
        // -1 marks a start without a result, and then no onActivityResult is delivered.
        if ((int) caller[1] >= 0) {
            // The result is delivered between pause and resume, the order the system uses.
            shadowOf(from).callOnActivityResult((int) caller[1], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        if (controller != null) {
            controller.resume();
        }
        settle(() -> false, 100);
        return (T) from;
    }

    /** Clicks the view and waits until the request it sent has come back. */
    static void clickAndSettle(View view) {
        click(view);
        settle(() -> false, 100);
    }

    /** Taps the row or button that shows text (the nearest clickable view around it). */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        // Climbs from the text to the nearest view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        clickAndSettle(view);
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so text in a hidden row never matches; the first match
        // depth first wins.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the name dialog and presses its ok. */
    static void enterName(String name) {
        ((EditText) dialog().findViewById(R.id.et_name)).setText(name);
        clickAndSettle(dialog().findViewById(R.id.tv_ok));
    }

    /** Confirms the two-button prompt. */
    static void confirm() {
        clickAndSettle(dialog().findViewById(R.id.tv_ok));
    }

    /** The device as the stand-in holds it. */
    JsonObject stored(String deviceNo) {
        // The first record with that number.
        return cloud.records("devices", "deviceNo", deviceNo).get(0);
    }
}
