/*
 * Checks the path of a push notification into the app and how the screens react. notification()
 * builds the intent the Aliyun push SDK would send, checks it targets MyMessageIntentService, and
 * feeds it to a freshly created service. The first test listens on the EventBus through a Probe
 * for the ReceiveMessageEvent that follows. The second checks that a notification of Type "2"
 * lights the alarm tab's dot and the red dot on the main screen, and that the open list then shows
 * the alarm.
 */
package cn.com.selvilio.duwi_home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.my.message.AccountMessageActivity;
import cn.com.selvilio.duwi_home.push.MyMessageIntentService;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.selvilio.networkmodule.event.ReceiveMessageEvent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Push notifications: from the push service into the app, the unread dots and the open message list. */
public class PushTest extends AppTest {

    /** Collects the ReceiveMessageEvents the app gets. */
    public static class Probe {
        /**
         * A CopyOnWriteArrayList lets the test poll the list while the subscriber adds to it.
         */
        final List<String> types = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceiveMessage(ReceiveMessageEvent event) {
            // Records the event's message, which carries the notification's Type extra.
            types.add(event.getMsg());
        }
    }

    /** Hands a notification to the push intent service the app named, as the push SDK does. */
    private void notification(Map<String, String> extras) {
        // The title "Duwi" and the content are fixed, so extras alone tell one notification from
        // another.
        Intent intent = AliyunMessageIntentService.newNotificationIntent(app, "Duwi", "Ceiling Light is offline", extras);
        // The intent must target the app's own service, else the app would never see the
        // notification.
        assertEquals(MyMessageIntentService.class.getName(), intent.getComponent().getClassName());
        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class, intent).create().get();
        // Delivers the intent by calling onStartCommand, with startId 1 and no flags.
        service.onStartCommand(intent, 0, 1);
    }

    @Test
    public void notificationReachesTheAppAsAReceiveMessageEvent() {
        // Waits for the push SDK to have a device id, so the login that follows can hand it to the
        // cloud.
        settle(() -> !PushServiceFactory.getCloudPushService().getDeviceId().isEmpty());
        loggedIn();
        // the cloud knows where to push: the device id goes with the login
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(),
                cloud.records("accounts", "phone", PHONE).get(0).get("clientId").getAsString());

        Probe probe = new Probe();
        EventBus.getDefault().register(probe);
        try {
            notification(Collections.singletonMap("Type", "2"));
            settle(() -> !probe.types.isEmpty());
            // Only one event so far, whose message is the Type value "2".
            assertEquals(Collections.singletonList("2"), probe.types);

            // without a type (or an empty one) nothing is told
            notification(null);
            notification(Collections.singletonMap("Type", ""));
            // A wait whose condition never holds, giving any event the two untyped notifications
            // might post time to arrive before the count is checked.
            settle(() -> false, 50);
            assertEquals(1, probe.types.size());
        } finally {
            // Unregistering in finally keeps the probe off the shared default bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(probe);
        }
    }

    @Test
    public void notificationLightsTheUnreadDotsAndTheOpenListShowsTheAlarm() {
        loggedIn();
        Screens.storeUser(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> main.findViewById(R.id.rb_my).isShown());
        click(main.findViewById(R.id.rb_my));
        click(Screens.withText(main.findViewById(R.id.cl_profile), "Messages"));
        AccountMessageActivity list = start(AccountMessageActivity.class, Screens.started(main, AccountMessageActivity.class));
        // The list starts empty, with no unread dot on the alarm tab or on the main screen.
        settle(() -> list.llNoMessage.isShown());
        assertFalse(main.findViewById(R.id.iv_red_dot).isShown());
        assertFalse(MessageTest.dot(list.ctlMessage, 1));

        // The Ceiling Light goes offline so the cloud has the alarm that the notification
        // announces.
        cloud.setOnline("D0001", false);
        notification(Collections.singletonMap("Type", "2"));
        // A Type "2" notification lights the alarm tab (index 1) but not the system tab (index 0).
        settle(() -> MessageTest.dot(list.ctlMessage, 1));
        assertFalse(MessageTest.dot(list.ctlMessage, 0));
        assertTrue(main.findViewById(R.id.iv_red_dot).isShown());

        // Opening the alarm tab loads the alarm into the open list and clears the dot.
        MessageTest.selectTab(list.ctlMessage, 1);
        settle(() -> shownTexts(list).contains("Ceiling Light is offline"));
        assertFalse(MessageTest.dot(list.ctlMessage, 1));
    }
}
