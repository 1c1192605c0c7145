package cn.com.selvilio.duwi_home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.shadows.ShadowDialog;

/** What the account screens' tests do besides what AppTest offers: find views without ids, follow started screens. */
final class Screens {

    private Screens() {
    }

    /** The one shown view under root whose text or content description is text. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Hidden views, such as other screens' layouts, are dropped. The assertion then requires
        // exactly one match.
        found.removeIf(v -> !v.isShown());
        assertEquals("views showing " + text, 1, found.size());
        return found.get(0);
    }

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The screen the activity started last, checked to be the given one. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the intent. A second call returns the one started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The dialog shown last, still showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /**
     * Static, so it carries across tests. It starts at 0, so the first tap goes through at once.
     */
    private static long lastTap;

    /**
     * Clicks a view at least 600 ms (wall clock) after the last tap, as a person does: the screens
     * ignore a click that follows another within half a second (BaseActivity.isFastClick).
     */
    static void tap(View view) {
        // Waits in wall-clock time while still idling the main looper, so posted work keeps
        // running during the wait.
        while (System.currentTimeMillis() - lastTap < 600) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test.
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the logged-in account in the user cache under the stored token, as the login screens
     * do with the cloud's answer (the rest of its fields come with the next account/info).
     */
    static User storeUser(String phone) {
        String token = MMKV.mmkvWithID("system_id").decodeString("access_token", "");
        User user = new User();
        user.setAccessToken(token);
        user.setPhone(phone);
        Injection.getUser().addData(user);
        // The cache may fill later. This polls at most 500 times 10 ms of looper time, and returns
        // null if the user never appears.
        for (int i = 0; i < 500 && Injection.getUser().getCurrentUser(token) == null; i++) {
            advance(10);
        }
        return Injection.getUser().getCurrentUser(token);
    }

    /** Lets animations and delayed posts of the main looper run (the looper clock moves on). */
    static void advance(long millis) {
        // Moves the looper clock, not the wall clock that tap waits on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
