package cn.com.selvilio.duwi_home;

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

import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;

import cloud.HouseCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: Robolectric, as the app's host, boots App and the launcher activity against the house
 * cloud stand-in on 127.0.0.1 and prints the visible texts of the screen. Run by the README's
 * start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start {

    @Test
    public void start() throws Exception {
        HouseCloud cloud = new HouseCloud();
        // Set before the activity starts, so its first requests reach this cloud.
        RetrofitUtil.setBaseUrl(cloud.start());
        // The host's part: the WebSocket service that the screens bind.
        Application app = RuntimeEnvironment.getApplication();
        WebSocketService service = Robolectric.buildService(WebSocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                service.onBind(new Intent(app, WebSocketService.class)));
        // The finally stops the cloud and clears the base URL even if the screen fails to start.
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
            print(activity.getWindow().getDecorView());
        } finally {
            cloud.stop();
            RetrofitUtil.setBaseUrl(null);
        }
    }

    /** Lets the requests the screen sent come back and their results reach the main thread. */
    static void settle() throws InterruptedException {
        // Always 100 rounds of idling plus a 10 ms sleep, about 1 s. No condition ends it sooner.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Prints each shown text of the view tree, in tree order. */
    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // Unlike AppTest.collect, a null text is checked for and texts that are only whitespace
        // are skipped.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
