package cn.com.selvilio.duwi_home.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.scene.SceneEditAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.scene.execute.ExecuteSceneDeviceActivity;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.room.Injection;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the scene tests: screens reached from one another as the app starts them, results
 * handed back as Android hands them, and the cloud stand-in asked through the app's requests.
 * The screen is tall, so the editor's list lays out whole.
 */
@Config(qualifiers = "w411dp-h2400dp")
public abstract class SceneScreens extends AppTest {

    /**
     * The screens drop a tap that comes within half a second of the last one, by the wall clock;
     * a person taps more slowly than the test, so the last tap is forgotten before each.
     */
    private static void forgetLastTap() {
        // The field is static, so it is set with a null target.
        try {
            Field lastClickTime = BaseActivity.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap as a person makes it, a while after the last one. */
    protected static void tap(View view) {
        // 600 ms passes the half-second window on the looper clock; forgetLastTap covers the wall
        // clock.
        later(600);
        forgetLastTap();
        click(view);
    }

    /** The screen that from started last, started with the intent it was given. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // This only peeks, so the started intent stays queued. back() later takes it off the
        // queue, so each next() pairs with one back() from the same screen, in order.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return start(screen, started.intent);
    }

    /** Hands the result of child, which must have finished, back to from, which started it. */
    protected static void back(Activity from, Activity child) {
        // An unfinished child has no result to hand back.
        assertTrue(child.getClass().getSimpleName() + " has not finished", child.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The result goes back with the intent that started the child, as the framework would
        // match it.
        shadowOf(from).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the parent handle the result before the test goes on.
        settle(() -> false, 20);
    }

    /** The editor as the room page opens it for a new scene in room R0001. */
    protected static SceneNewEditActivity newScene() {
        Bundle bundle = new Bundle();
        bundle.putString("room_no", "R0001");
        bundle.putString("scene_type", "scene_new_type");
        return start(SceneNewEditActivity.class, new Intent().putExtras(bundle));
    }

    /** The editor as a scene card opens it, once the scene is shown. */
    protected static SceneNewEditActivity editScene(String sceneNo) {
        Scene scene = Injection.getScene().getSceneBySceneNo(sceneNo);
        Bundle bundle = new Bundle();
        bundle.putParcelable("scene", scene);
        bundle.putString("scene_type", "scene_edit_type");
        SceneNewEditActivity editor = start(SceneNewEditActivity.class, new Intent().putExtras(bundle));
        // Waits for the scene's rows to reach the list, since the editor loads them after it
        // starts.
        settle(() -> editor.rvEditScene.getAdapter().getItemCount() > 8);
        return editor;
    }

    /** Row position of the editor's list, laid out. */
    protected static View row(SceneNewEditActivity editor, int position) {
        RecyclerView list = editor.rvEditScene;
        // The row is scrolled into view first, because the list only holds view holders for rows
        // it has laid out.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null, 50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The editor's list. */
    protected static SceneEditAdapter adapter(SceneNewEditActivity editor) {
        return (SceneEditAdapter) editor.rvEditScene.getAdapter();
    }

    /** Taps the add row of the triggers and then the row rowId of the trigger kinds. */
    protected static AddTriggerActivity addTrigger(SceneNewEditActivity editor, int rowId) {
        // The trigger add row comes right after the triggers. With 2 triggers it is at position 3.
        add(editor, adapter(editor).getTriggerConditionsList().size() + 1);
        AddTriggerActivity kinds = next(editor, AddTriggerActivity.class);
        tap(kinds.findViewById(rowId));
        return kinds;
    }

    /** Taps the add row of the "all of" (with) or "any of" conditions and then the row rowId. */
    protected static AddAdditionalActivity addCondition(SceneNewEditActivity editor, boolean with, int rowId) {
        SceneEditAdapter list = adapter(editor);
        int triggers = list.getTriggerConditionsList().size();
        int withs = list.getWithConditionsList().size();
        // Each group takes its items plus two more rows. With 1 trigger and no conditions, the
        // "all of" add row is at 4 and the "any of" one at 6.
        add(editor, with ? triggers + withs + 3 : triggers + withs + list.getOrConditionsList().size() + 5);
        AddAdditionalActivity kinds = next(editor, AddAdditionalActivity.class);
        tap(kinds.findViewById(rowId));
        return kinds;
    }

    /** Taps the add row of the actions and then the row rowId of the action kinds. */
    protected static AddExecuteActivity addAction(SceneNewEditActivity editor, int rowId) {
        SceneEditAdapter list = adapter(editor);
        // The actions' add row is the last row of the list.
        add(editor, list.getItemCount() - 1);
        AddExecuteActivity kinds = next(editor, AddExecuteActivity.class);
        tap(kinds.findViewById(rowId));
        return kinds;
    }

    /** Adds the trigger "tap to run". */
    protected static void addTapToRun(SceneNewEditActivity editor) {
        AddTriggerActivity kinds = addTrigger(editor, R.id.isv_scene_trigger_click);
        // Tap to run has no screen of its own, so the kinds page finishes at once and its result
        // goes straight back.
        back(editor, kinds);
    }

    /** Adds the action that turns a device on, picked by its name. */
    protected static void addDeviceAction(SceneNewEditActivity editor, String deviceName) {
        AddExecuteActivity kinds = addAction(editor, R.id.isv_scene_device);
        ExecuteSceneDeviceActivity devices = next(kinds, ExecuteSceneDeviceActivity.class);
        tapText(devices, deviceName);
        tap(devices.tvFinished);
        back(kinds, devices);
        back(editor, kinds);
    }

    /** Hands the picker's result back through the kinds page to the editor. */
    protected static void backThrough(SceneNewEditActivity editor, Activity kinds, Activity picker) {
        back(kinds, picker);
        back(editor, kinds);
    }

    /** Taps Done and waits for the editor to close; the saved scene is then in the cloud. */
    protected static void save(SceneNewEditActivity editor) {
        tap(editor.tvFinished);
        settle(editor::isFinishing);
    }

    /** The scene a new-scene editor has just saved, as the cloud holds it. */
    protected static JsonObject savedScene(SceneNewEditActivity editor) {
        Scene scene = shadowOf(editor).getResultIntent().getParcelableExtra("scene");
        return cloudScene(scene.getSceneNo());
    }

    /** The editor opened again on the scene the finished editor saved, as its card opens it. */
    protected static SceneNewEditActivity reopen(SceneNewEditActivity saved) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("scene", shadowOf(saved).getResultIntent().getParcelableExtra("scene"));
        bundle.putString("scene_type", "scene_edit_type");
        SceneNewEditActivity editor = start(SceneNewEditActivity.class, new Intent().putExtras(bundle));
        settle(() -> editor.rvEditScene.getAdapter().getItemCount() > 8);
        return editor;
    }

    /**
     * Turns a picker wheel (NumberPickerView or WheelView) by rows with a slow drag of the finger,
     * up for positive rows, and lets it come to rest.
     */
    protected static void turn(View wheel, int rows) {
        int shown;
        try {
            // The number of rows the wheel shows sits in a private field whose name differs
            // between the two wheel classes.
            Field count = wheel.getClass().getDeclaredField(wheel instanceof NumberPickerView ? "showCount" : "visibleItems");
            count.setAccessible(true);
            shown = count.getInt(wheel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Height of one row. For example, 300 px with no padding and 3 rows shown gives 100 px.
        float item = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / (float) shown;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves per row, 100 ms apart, keep the drag slow enough not to fling. With 2 rows
        // and 100 px rows, that is 16 moves of 12.5 px.
        int steps = Math.abs(rows) * 8;
        for (int i = 1; i <= steps; i++) {
            later(100);
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - rows * item * i / steps, 0));
        }
        // Holding still before lifting lets the speed die down, so the wheel stops on the row
        // reached instead of flinging on.
        later(300);
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - rows * item, 0));
        // Gives the wheel time to snap to a row and report it.
        later(1000);
    }

    /** Taps the add row at position of the editor's list. */
    protected static void add(SceneNewEditActivity editor, int position) {
        tap(row(editor, position).findViewById(R.id.ll_scene_add));
    }

    /** Touches the action row at position of the editor's list briefly, as a tap on it. */
    protected static void touch(SceneNewEditActivity editor, int position) {
        RecyclerView list = editor.rvEditScene;
        View item = row(editor, position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // Waits past the tap window, as tap() does.
        later(600);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifting after 50 ms, well short of the 700 ms press(), keeps this a tap and not a long
        // press.
        later(50);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle(() -> false, 5);
    }

    /** Taps the item row at position of the editor's list. */
    protected static void open(SceneNewEditActivity editor, int position) {
        tap(row(editor, position).findViewById(R.id.cl_sort));
    }

    /** Lets the screens' clock run on by millis. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Presses the action row at position of the editor's list until its copy/paste popup shows,
     * then moves the finger by rows (a drag, negative up) and lifts it; 0 rows leaves the popup
     * open and returns it.
     */
    protected static PopupWindow press(SceneNewEditActivity editor, int position, float rows) {
        RecyclerView list = editor.rvEditScene;
        View item = row(editor, position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Held long enough for the long press to open the popup. If none opened, this may return
        // an earlier popup or null.
        later(700);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (rows == 0) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            settle(() -> false, 5);
            return popup;
        }
        // rows is in row heights. For example, -1 ends the drag one row above where it started.
        float to = y + rows * item.getHeight();
        for (int step = 1; step <= 10; step++) {
            // Ten moves, 20 ms apart, so the list sees a drag and not a jump.
            float at = y + (to - y) * step / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at, 0));
            later(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        later(500);
        return popup;
    }

    /** The first view under root that shows text. */
    protected static View findText(View root, String text) {
        // contentEquals compares with the CharSequence as shown, spans and all. Hidden views never
        // match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in that order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows text, or the nearest parent of it that takes taps. */
    protected static void tapText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" shown", view);
        // If nothing up the chain takes taps, the climb stops at the top view and taps that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** What the cloud answers to a request of the app's, made by the test itself. */
    protected static JsonObject ask(Consumer<MyObserver> request) {
        final JsonObject[] answer = new JsonObject[1];
        final boolean[] done = new boolean[1];
        request.accept(new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // A success without data still counts as an answer, so callers can read from it.
                answer[0] = data == null ? new JsonObject() : data;
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                fail("cloud said " + errorCode + " " + message);
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        // Waits for onFinish. A failure has already failed the test by then.
        settle(() -> done[0]);
        return answer[0];
    }

    /** The value of a device as the cloud holds it. */
    protected static JsonObject cloudDevice(String deviceNo) {
        return ask(o -> DeviceRequestUtils.getDeviceValue(deviceNo, o)).getAsJsonObject("value");
    }

    /** The scene as the cloud holds it. */
    protected static JsonObject cloudScene(String sceneNo) {
        return ask(o -> SceneRequestUtils.getSceneInfo(HOUSE_NO, sceneNo, o));
    }
}
