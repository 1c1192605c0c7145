package cn.com.selvilio.duwi_home.collection;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.MainActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

/** Screen tests that start where a logged-in user starts: the main screen of the house. */
public abstract class InHouseTest extends AppTest {

    /** Lets time pass on the main thread, so what a screen posted for later runs. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the main screen of a logged-in user, once the house it loads at its start is in and
     * its live socket is open.
     */
    protected MainActivity home() {
        // The watcher is registered before the activity is built, so the reload the screen fires
        // at its start is counted.
        Reloads reloads = watchReloads();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle(() -> reloads.count > 0 && cloud.openSockets() > 0);
            return activity;
        } finally {
            EventBus.getDefault().unregister(reloads);
        }
    }
}
