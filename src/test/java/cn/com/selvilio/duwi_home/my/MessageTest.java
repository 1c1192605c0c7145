/*
 * Drives the account's message screen and push-settings screen under Robolectric against the test
 * cloud, checking both what the screens show and what the cloud holds afterwards. The helpers
 * messages() and pushSetting() query the cloud afresh on every call, so settle loops can poll them
 * until a tap's request has landed. dot() and selectTab() reach into CommonTabLayout, one reading
 * its private per-tab dot flags by reflection and the other clicking a tab's view; PushTest reuses
 * both.
 */
package cn.com.selvilio.duwi_home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.message.MessageDetailAdapter;
import cn.com.selvilio.duwi_home.my.message.AccountMessageActivity;
import cn.com.selvilio.duwi_home.my.setting.AccountMessageNotifyActivity;
import cn.com.selvilio.duwi_home.my.setting.AccountSettingActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.wheel.WheelView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The account's messages (system and alarm) and its push settings. */
public class MessageTest extends AppTest {

    /**
     * Re-queried on every call rather than cached, so a settle condition sees deletions and read
     * flags as soon as the cloud records them.
     */
    private List<JsonObject> messages() {
        return cloud.records("messages", "accountNo", "A0001");
    }

    /** The push setting of pushType the cloud holds for the account, or null. */
    private JsonObject pushSetting(int pushType) {
        // Takes the first account record with PHONE and scans its pushSettings array; a pushType
        // with no entry yields null, which the test uses to wait until a switch's first save has
        // created the entry.
        for (JsonElement e : cloud.records("accounts", "phone", PHONE).get(0).getAsJsonArray("pushSettings")) {
            if (e.getAsJsonObject().get("pushType").getAsInt() == pushType) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reads CommonTabLayout's private "dots" array by reflection; the index is the tab's position,
     * so 1 is the alarm tab here.
     */
    static boolean dot(CommonTabLayout tabs, int tab) {
        return ((boolean[]) ReflectionHelpers.getField(tabs, "dots"))[tab];
    }

    /**
     * The layout's first child holds one view per tab, so the tab-th child of that container is
     * the tab to click.
     */
    static void selectTab(CommonTabLayout tabs, int tab) {
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
    }

    @Test
    public void alarmsAreReadAndDeleted() {
        // Taking the Ceiling Light (D0001) and the Curtain (D0005) offline before login gives the
        // cloud two alarm messages for the account to list.
        cloud.setOnline("D0001", false);
        cloud.setOnline("D0005", false);
        loggedIn();
        Screens.storeUser(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> main.findViewById(R.id.rb_my).isShown());
        click(main.findViewById(R.id.rb_my));
        click(Screens.withText(main.findViewById(R.id.cl_profile), "Messages"));
        AccountMessageActivity screen = start(AccountMessageActivity.class, Screens.started(main, AccountMessageActivity.class));

        // the system tab is empty; the alarm tab has news
        settle(() -> screen.llNoMessage.isShown());
        // Before the alarm tab is opened, its unread dot is lit.
        assertTrue(dot(screen.ctlMessage, 1));
        selectTab(screen.ctlMessage, 1);
        settle(() -> screen.rvMessageDetail.isShown() && shownTexts(screen).contains("Curtain is offline"));
        assertTrue(shownTexts(screen).contains("Ceiling Light is offline"));
        // Opening the tab clears its dot, and the next check shows the cloud has every message
        // marked as read.
        assertFalse(dot(screen.ctlMessage, 1));
        assertTrue(messages().stream().allMatch(m -> m.get("read").getAsBoolean()));

        // the newest first: the curtain's alarm is swiped open and deleted
        RecyclerView list = screen.rvMessageDetail;
        // Row 0 is the newest message, which the assertion shows is the curtain's alarm.
        MessageDetailAdapter.MessageDetailViewHolder row =
                (MessageDetailAdapter.MessageDetailViewHolder) list.findViewHolderForAdapterPosition(0);
        assertTrue(row.tvMessageContent.getText().toString().endsWith("Curtain is offline"));
        // The delete button sits under the swiped row, so the row is opened first, here without
        // animation.
        row.swipeLayout.open(false);
        click(row.ivDelete);
        // Lets the row's close animation and any delayed posts finish before the cloud is polled.
        Screens.advance(1000);
        // Only the ceiling light's alarm remains in the cloud, and then the curtain's row leaves
        // the list.
        settle(() -> messages().size() == 1);
        assertEquals("Ceiling Light is offline", messages().get(0).get("content").getAsString());
        settle(() -> !shownTexts(screen).contains("Curtain is offline"));
        assertTrue(shownTexts(screen).contains("Ceiling Light is offline"));
    }

    @Test
    public void pushSwitchesAndQuietHoursAreSaved() {
        loggedIn();
        AccountSettingActivity settings = start(AccountSettingActivity.class, new Intent(app, AccountSettingActivity.class));
        click(settings.findViewById(R.id.isv_message));
        Intent intent = Screens.started(settings, AccountMessageNotifyActivity.class);
        AccountMessageNotifyActivity notify = start(AccountMessageNotifyActivity.class, intent);
        // The quiet-hours row gets its text only once the settings have loaded, so this waits for
        // them before the switches are read.
        settle(() -> !notify.isvSetting.getRightValue().isEmpty());
        assertTrue(notify.svPush.isChecked());
        assertTrue(notify.svSystem.isChecked());
        assertFalse(notify.svAlarm.isChecked());
        // Before anything is saved, the quiet hours show 23:00 to 07:00.
        assertEquals("23:00 ~ 07:00", notify.isvSetting.getRightValue());

        click(notify.svAlarm);
        // Switching alarms on creates the account's pushType 3 entry with isPush true.
        settle(() -> pushSetting(3) != null);
        assertTrue(pushSetting(3).get("isPush").getAsBoolean());

        click(notify.svDisturb);
        // Switching quiet hours on saves pushType 4 with the hours shown before, 23:00 and 07:00.
        settle(() -> pushSetting(4) != null);
        assertTrue(pushSetting(4).get("isPush").getAsBoolean());
        assertEquals("23:00", pushSetting(4).get("startTime").getAsString());
        assertEquals("07:00", pushSetting(4).get("endTime").getAsString());

        click(notify.isvSetting);
        // Tapping the quiet-hours row opens the time-picker dialog.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((WheelView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.wv_left)).setSelectedItemPosition(22, true, 100);
        ((WheelView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.wv_right)).setSelectedItemPosition(6, true, 100);
        // Lets both 100 ms wheel scrolls come to rest before OK is pressed; wheel positions 22 and
        // 6 become 22:00 and 06:00.
        Screens.advance(1000);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // The row shows the new range at once, while the cloud's entry is polled until it catches
        // up.
        assertEquals("22:00 ~ 06:00", notify.isvSetting.getRightValue());
        settle(() -> "22:00".equals(pushSetting(4).get("startTime").getAsString()));
        assertEquals("06:00", pushSetting(4).get("endTime").getAsString());

        // all pushes off: the cloud is told and the kinds and quiet hours are locked
        click(notify.svPush);
        settle(() -> !pushSetting(1).get("isPush").getAsBoolean());
        assertFalse(notify.isvSetting.isClickable());

        // Reopening the screen with the same intent reloads from the cloud, so the saved range and
        // switches must come back.
        AccountMessageNotifyActivity again = start(AccountMessageNotifyActivity.class, intent);
        settle(() -> "22:00 ~ 06:00".equals(again.isvSetting.getRightValue()));
        assertTrue(again.svDisturb.isChecked());
        assertTrue(again.svAlarm.isChecked());
        assertFalse(again.svPush.isChecked());
    }
}
