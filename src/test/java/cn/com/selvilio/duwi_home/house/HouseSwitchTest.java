/*
 * Robolectric tests that start MainActivity after an invitation to a second house has been created
 * for PHONE, then check the house name in tv_house and the current_house_no kept in the system_id
 * MMKV store. One test accepts the invitation through a direct POST to member/handle and switches
 * houses through HouseListActivity. The other two answer the invitation dialog that the main
 * screen shows at start, and read the member record's inviteStatus back from the cloud. Each test
 * calls CloudCalls.neighbourInvites before loggedIn, so the invitation already exists when the
 * main screen first loads.
 */
package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Switching between the account's houses, and the invitations to a house offered at start. */
public class HouseSwitchTest extends AppTest {

    /**
     * Reads the selected house from the same MMKV store and key the app writes, giving an empty
     * string when nothing is stored.
     */
    private static String currentHouseNo() {
        return MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
    }

    /**
     * Throws if tv_house is not inflated yet, which is why every settle condition checks
     * findViewById for null before calling this.
     */
    private static String shownHouse(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_house)).getText().toString();
    }

    /** The main screen, once it shows its house and the refresh it starts with has ended. */
    private MainActivity startMain() {
        // Created before the activity is built, so the reload that setup itself triggers can be
        // counted.
        Reloads reloads = watchReloads();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty name alone could come before the first refresh ends, so a counted reload is
        // also required.
        settle(() -> reloads.count > 0 && main.findViewById(R.id.tv_house) != null && shownHouse(main).length() > 0);
        return main;
    }

    private int inviteStatus(long inviteId) {
        // Takes the first member record for this invitation; the tests expect 1 after accepting
        // and 2 after declining.
        return cloud.records("members", "inviteId", String.valueOf(inviteId)).get(0).get("inviteStatus").getAsInt();
    }

    @Test
    public void theHouseListSwitchesTheMainScreenToTheChosenHouse() {
        long inviteId = CloudCalls.neighbourInvites(cloud.url(), PHONE);
        loggedIn();
        JsonObject accept = new JsonObject();
        accept.addProperty("inviteId", inviteId);
        accept.addProperty("handleType", 1);
        // Accepting through the API before the screen starts makes the account a member of both
        // houses, so the house list later holds two entries.
        CloudCalls.asApp(cloud.url()).call("POST", "member/handle", accept);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle(() -> main.findViewById(R.id.tv_house) != null && "My Home".equals(shownHouse(main)));
        // tv_switch_house only exists once the room tab is selected.
        click(main.findViewById(R.id.rb_room));
        settle(() -> main.findViewById(R.id.tv_switch_house) != null);

        click(main.findViewById(R.id.tv_switch_house));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not move the first activity through its lifecycle when another starts,
        // so main is paused and stopped here and restarted below.
        controller.pause().stop();
        HouseListActivity list = start(HouseListActivity.class, intent);
        RecyclerView houses = list.findViewById(R.id.rv_house);
        // Two entries: My Home and the Beach House just joined.
        settle(() -> houses.getAdapter().getItemCount() == 2);
        // Scrolling lays out position 1 so that its view holder exists before the click.
        houses.scrollToPosition(1);
        settle(() -> houses.findViewHolderForAdapterPosition(1) != null, 100);
        click(houses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_house));

        settle(() -> list.isFinishing());
        // Bringing main back to the foreground is what lets it reload and show the chosen house.
        controller.restart().resume();
        settle(() -> "Beach House".equals(shownHouse(main)));
        assertEquals(CloudCalls.NEIGHBOUR_HOUSE, currentHouseNo());
        click(main.findViewById(R.id.rb_room));
        // Back on the room tab the collection tab is unchecked, and selecting it must bring
        // tv_house into view again.
        assertFalse(((RadioButton) main.findViewById(R.id.rb_collection)).isChecked());
        click(main.findViewById(R.id.rb_collection));
        settle(() -> main.findViewById(R.id.tv_house).isShown(), 100);
        assertTrue(main.findViewById(R.id.tv_house).isShown());
    }

    @Test
    public void aPendingInvitationAcceptedAtStartJoinsTheHouse() {
        long inviteId = CloudCalls.neighbourInvites(cloud.url(), PHONE);
        loggedIn();
        MainActivity main = startMain();
        // The invitation dialog appears without any click, from the fetch the main screen makes at
        // start.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shownTexts(dialog).contains("Neighbour invites you to join the home \"Beach House\"."));
        // While the invitation is pending the main screen shows a "Leave Home" text, which must go
        // once the house is joined.
        assertTrue(shownTexts(main).contains("Leave Home"));

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        settle(() -> "Beach House".equals(shownHouse(main)) && !shownTexts(main).contains("Leave Home"));
        assertEquals(1, inviteStatus(inviteId));
        assertEquals(CloudCalls.NEIGHBOUR_HOUSE, currentHouseNo());
    }

    @Test
    public void aDeclinedInvitationIsDroppedAndTheHouseStays() {
        long inviteId = CloudCalls.neighbourInvites(cloud.url(), PHONE);
        loggedIn();
        MainActivity main = startMain();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Declining must keep both the shown house and the stored house number unchanged.
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
        settle(() -> inviteStatus(inviteId) == 2);
        assertEquals("My Home", shownHouse(main));
        assertEquals(HOUSE_NO, currentHouseNo());

        // After the latest dialog is cleared, fetching invitations again must raise none, because
        // the declined invitation is no longer pending.
        ShadowDialog.reset();
        main.fetchInviteInfos();
        // The condition is never true, so only the bound of 50 ends this settle.
        settle(() -> false, 50);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Button extends TextView, so dialog button labels are included along with the message, one
     * text per line.
     */
    private static String shownTexts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Walks the view tree depth first, appending a view's own text before the text of its
     * children.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
