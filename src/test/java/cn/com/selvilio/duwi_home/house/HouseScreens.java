package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.R;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Steps the house screens' tests share. */
abstract class HouseScreens extends AppTest {

    /**
     * Logs in as the password login screen does (the account is stored too, as the screens that
     * name the user need it) and loads houseNo as the current house.
     */
    static void loggedInAs(String phone, String password, String houseNo) {
        // The anonymous observer can only capture effectively final locals, so the login answer
        // comes back through a one-element array; settle waits until it is filled.
        final JsonObject[] answer = new JsonObject[1];
        UserRequestUtils.postAccountLogin(phone, password, "", new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                answer[0] = data;
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                // A refused login becomes an AssertionError carrying the cloud's code and message.
                throw new AssertionError("login failed: " + errorCode + " " + message);
            }

            @Override
            public void onFinish() {
            }
        });
        settle(() -> answer[0] != null);
        User user = (User) AppUtils.fromJson2(answer[0], User.class);
        // The stored user carries the phone that logged in, whatever the login answer holds.
        user.setPhone(phone);
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        // Stored in "system_id" under "access_token", the key the tests read the current token
        // back from.
        mmkv.encode("access_token", user.getAccessToken());
        Injection.getUser().addData(user);
        final boolean[] loaded = new boolean[1];
        DataManager.getHouseInfos(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object houses) {
                // The current house is set only after the house list has loaded, and before its
                // floors and rooms are fetched.
                mmkv.encode("current_house_no", houseNo);
                DataManager.getFloorAndRoomInfos(houseNo, new DataManager.DataCallBack() {
                    @Override
                    public void callBack(Object devices) {
                        loaded[0] = true;
                    }

                    @Override
                    public void failCallBack(String errorCode, String message) {
                        throw new AssertionError(errorCode + " " + message);
                    }
                });
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                throw new AssertionError(errorCode + " " + message);
            }
        });
        // Waits for the nested callback, so both the house list and the house's floors and rooms
        // are in.
        settle(() -> loaded[0]);
    }

    /**
     * A tap that the screens' fast-click guard (BaseActivity.isFastClick, 500 ms) lets through, as
     * a person's next tap would be.
     */
    static void tap(View view) {
        try {
            // 10 ms over the 500 ms guard, so taps made one after another each count.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(view);
    }

    /** The row of the list at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A scroll may take more than one pass before the holder for position exists.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null, 100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the name dialog that is showing and confirms it. */
    static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        click(dialog.findViewById(R.id.tv_ok));
    }

    /** Starts the screen the activity started last, with its intent, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the last started screen is the expected one before starting it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Hands the result of the finished screen back to the one that started it. */
    static void returnResult(Activity from, Activity finished) {
        // Only a finishing screen has a result to hand back.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // The condition never holds, so this only gives the receiving screen time to act on the
        // result.
        settle(() -> false, 20);
    }

    /**
     * Taps the row that is rows away from the middle of a wheel (WheelView or NumberPickerView,
     * which scroll such a row into the middle) and lets the scroll run to its end.
     */
    static void turnWheel(View wheel, int rows) {
        int shown = 0;
        // Each wheel class declares only one of these fields, and whichever is found sets shown.
        // If neither is found, shown stays 0 and the division below gives no usable height.
        for (String name : new String[]{"visibleItems", "showCount"}) {
            try {
                Field f = wheel.getClass().getDeclaredField(name);
                f.setAccessible(true);
                shown = f.getInt(wheel);
            } catch (ReflectiveOperationException e) {
                // the other kind of wheel
            }
        }
        // Example: height 300, no padding and 5 rows shown give an itemHeight of 60. With rows 1,
        // y is 150 + 60 = 210, one row below the middle; negative rows land above it.
        float itemHeight = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / (float) shown;
        float y = wheel.getPaddingTop() + (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 2f + rows * itemHeight;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        // The up comes 50 ms after the down at the same point, so the wheel reads a tap rather
        // than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        // Two seconds of looper time let the wheel's scroll run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
