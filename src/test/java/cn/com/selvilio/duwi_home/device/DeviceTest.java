package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceItemView;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.view.VerticalSeekBar;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Device control tests: the app started logged in, a room opened on the Rooms tab, and the control
 * pages opened from the room's device tiles, as a user reaches them. A tall screen keeps every
 * tile of a room laid out.
 */
@Config(qualifiers = "w411dp-h2400dp")
public abstract class DeviceTest extends AppTest {

    protected MainActivity main;
    /** The control page last opened from a tile, to pause and resume it. */
    protected ActivityController<? extends Activity> pageController;

    /** Logs in, starts the app and waits for its live socket and the end of its start's refresh. */
    protected void openApp() {
        loggedIn();
        // Registered before the activity is built, so the reload at its start is counted.
        Reloads reloads = watchReloads();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Also waits for the Rooms tab button to show, so the next click lands.
        settle(() -> reloads.count > 0 && cloud.openSockets() > 0 && main.findViewById(R.id.rb_room).isShown());
    }

    /** The app started, its Rooms tab open, and the card of the room that shows roomName. */
    protected View roomCard(String roomName) {
        openApp();
        click(main.findViewById(R.id.rb_room));
        settle(() -> shownText(main, roomName) != null);
        // The tap goes to the nearest parent with a click listener.
        return clickable(shownText(main, roomName));
    }

    /** The app started and the room opened from its card on the Rooms tab. */
    protected void openRoom(String roomName) {
        click(roomCard(roomName));
        settle(() -> main.findViewById(R.id.rv_device) != null && main.findViewById(R.id.rv_device).isShown()
                && ((ViewGroup) main.findViewById(R.id.rv_device)).getChildCount() > 0);
        // Never true: used only for the idle time it gives the room page after its first tiles
        // appear.
        settle(() -> false, 30);
    }

    /** The device tile that shows deviceName on the open room page. */
    protected DeviceItemView tile(String deviceName) {
        View view = shownText(main, deviceName);
        assertNotNull("no tile " + deviceName, view);
        while (!(view instanceof DeviceItemView)) {
            view = (View) view.getParent();
        }
        return (DeviceItemView) view;
    }

    /** Taps a tile and starts the page it asks for, which must be page. */
    protected <T extends Activity> T openPage(String deviceName, Class<T> page) {
        click(tile(deviceName));
        // Takes the intent off the queue, unlike Steps.started, so each call gets the next page.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pageController = controller;
        settle(() -> false, 50);
        return controller.get();
    }

    /** Starts the screen that activity asked for last, which must be screen. */
    protected static <T extends Activity> T next(Activity activity, Class<T> screen) {
        // Takes one started intent per call, oldest first.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /**
     * The user drags a bar to progress and lets go. The app's vertical bars follow the finger
     * themselves (bottom 0, top max), so they get the touches.
     */
    protected static void drag(SeekBar bar, int progress) {
        if (bar instanceof VerticalSeekBar) {
            assertTrue("bar not laid out", bar.getHeight() > 0);
            float top = bar.getPaddingTop();
            float bottom = bar.getHeight() - bar.getPaddingBottom();
            // Bottom is 0 and top is max. With a height of 300, paddings of 10 and progress 25 of
            // 100: 290 − 280 · 25 / 100 = 220.
            float y = bottom - (bottom - top) * progress / bar.getMax();
            long time = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
            // Down and up at the same point. The bar jumps to the finger.
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        SeekBar.OnSeekBarChangeListener listener = listenerOf(bar);
        // Start, set and stop, as a drag reports them, so a listener acting on stop sees the new
        // progress.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The listener a bar reports to; the app's own bars keep it in a field of their own. */
    private static SeekBar.OnSeekBarChangeListener listenerOf(SeekBar bar) {
        // Walks the class and its superclasses. The first non-null field of exactly this type
        // wins.
        for (Class<?> c = bar.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == SeekBar.OnSeekBarChangeListener.class) {
                    try {
                        field.setAccessible(true);
                        Object listener = field.get(bar);
                        if (listener != null) {
                            return (SeekBar.OnSeekBarChangeListener) listener;
                        }
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no listener on " + bar);
    }

    /** What the stand-in holds for a device's code now. */
    protected String stored(String deviceNo, String code) {
        JsonObject value = cloud.deviceValue(deviceNo);
        // Primitives come back as plain strings, such as "on" or "27". Objects and arrays come
        // back as JSON text.
        return value.get(code).isJsonPrimitive() ? value.get(code).getAsString() : value.get(code).toString();
    }

    /** The text a view of the activity shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view itself or the nearest parent that takes taps. */
    protected static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first shown TextView under the activity's window whose text is text, or null. */
    protected static View shownText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Same search as Steps.withText: hidden subtrees are skipped, and the first match in child
        // order wins.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
}
