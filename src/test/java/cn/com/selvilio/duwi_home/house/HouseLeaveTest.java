/*
 * Drives the house settings through Robolectric to leave a house, or to hand it to another member,
 * and checks three things: the cloud stub's member records, the house number stored in MMKV, and
 * what the main screen shows. Each test first sets up accounts and invitations directly against
 * the cloud through CloudCalls. It then logs in with loggedInAs, starts MainActivity and opens the
 * settings, whose last row holds the leave-or-transfer button. The handover tests share the
 * settings and main fields that openTransfer fills, so results can be passed back after the
 * transfer screen finishes.
 */
package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leaving a house and handing it over, from the house settings of the current house. */
public class HouseLeaveTest extends HouseScreens {

    private static String currentHouseNo() {
        // Reads the key that loggedInAs writes. It falls back to an empty string when no house is
        // stored, which is what the only-house test expects after leaving.
        return MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
    }

    private static String shownHouse(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_house)).getText().toString();
    }

    private MainActivity startMain() {
        // setup() takes the activity through create, start and resume. The settle after it, whose
        // condition is constant false, only lets the screen's first loads run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> false, 100);
        return main;
    }

    /** The settings of the current house, once its members are loaded (leaving needs them). */
    private HouseSettingActivity openSettings() {
        HouseSettingActivity settings = start(HouseSettingActivity.class, new Intent(app, HouseSettingActivity.class));
        // Leaving needs the member list, so this waits until the stub has received a member/infos
        // request. It then lets the answer settle into the screen.
        settle(() -> cloud.received().stream().anyMatch(r -> r.startsWith("GET member/infos")));
        settle(() -> false, 30);
        return settings;
    }

    /** The last row of the settings: the house picture, parameters and leave or transfer. */
    private static View footer(HouseSettingActivity settings) {
        RecyclerView floors = settings.findViewById(R.id.rv_floor);
        // The footer is the adapter's last item, so its position is itemCount - 1. With 5 rows
        // that is position 4.
        return row(floors, floors.getAdapter().getItemCount() - 1);
    }

    /** Answers the invitation inviteId as the account of phone. */
    private void accepts(String phone, String password, long inviteId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("inviteId", inviteId);
        // handleType 1 accepts the invitation; the member tests send 2 to decline one.
        answer.addProperty("handleType", 1);
        CloudCalls.as(cloud.url(), phone, password).call("POST", "member/handle", answer);
    }

    private boolean isMember(String phone, String houseNo) {
        // Counts any member record of houseNo that carries this phone, whatever its invite status.
        return cloud.records("members", "houseNo", houseNo).stream().anyMatch(m -> phone.equals(m.get("phone").getAsString()));
    }

    @Test
    public void leavingAHouseMovesToTheNextOne() {
        // PHONE joins the neighbour house first, so it belongs to two houses and leaving the
        // neighbour one leaves HOUSE_NO to fall back to.
        accepts(PHONE, PASSWORD, CloudCalls.neighbourInvites(cloud.url(), PHONE));
        loggedInAs(PHONE, PASSWORD, CloudCalls.NEIGHBOUR_HOUSE);
        MainActivity main = startMain();
        settle(() -> "Beach House".equals(shownHouse(main)));
        HouseSettingActivity settings = openSettings();

        // For a member who is not the owner, this button asks to leave. In the handover tests the
        // owner's tap on it opens HouseTransferActivity instead.
        tap(footer(settings).findViewById(R.id.tv_operate_house));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString().contains("Beach House"));
        click(confirm.findViewById(R.id.tv_ok));

        // Leaving is complete only when the cloud has dropped the membership and the settings
        // screen is finishing. Only then does main switch to HOUSE_NO, shown as "My Home".
        settle(() -> !isMember(PHONE, CloudCalls.NEIGHBOUR_HOUSE) && settings.isFinishing());
        settle(() -> "My Home".equals(shownHouse(main)));
        assertEquals(HOUSE_NO, currentHouseNo());
    }

    @Test
    public void leavingTheOnlyHouseLeavesTheAppWithoutOne() {
        // A new account with no house of its own: it is registered through the captcha flow, then
        // invited into HOUSE_NO and accepted. Leaving therefore takes away its only house.
        String phone = "13700000000";
        CloudCalls none = CloudCalls.as(cloud.url(), CloudCalls.NEIGHBOUR_PHONE, CloudCalls.NEIGHBOUR_PASSWORD);
        none.get("message/captcha", "phone", phone, "type", "1");
        JsonObject register = new JsonObject();
        register.addProperty("phone", phone);
        // Registration sends CloudCalls.md5 of the phone followed by the password, while the later
        // logins pass the plain "guest1234".
        register.addProperty("password", CloudCalls.md5(phone + "guest1234"));
        register.addProperty("captcha", cloud.captchaFor(phone));
        none.call("POST", "account/register", register);
        // asApp sends with the app's current login, so the owner is logged in before the
        // invitation is sent.
        loggedInAs(PHONE, PASSWORD, HOUSE_NO);
        JsonObject invite = new JsonObject();
        invite.addProperty("houseNo", HOUSE_NO);
        invite.addProperty("phone", phone);
        invite.addProperty("role", 3);
        invite.addProperty("inviteId", 0);
        invite.add("sceneNos", JsonParser.parseString("[\"S0001\"]"));
        accepts(phone, "guest1234", CloudCalls.asApp(cloud.url()).call("POST", "member/invite", invite).get("inviteId").getAsLong());

        loggedInAs(phone, "guest1234", HOUSE_NO);
        MainActivity main = startMain();
        settle(() -> "My Home".equals(shownHouse(main)));
        HouseSettingActivity settings = openSettings();
        tap(footer(settings).findViewById(R.id.tv_operate_house));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));

        settle(() -> !isMember(phone, HOUSE_NO) && settings.isFinishing());
        // With no house left, main shows rb_find but hides rb_collection, and the stored house
        // number is empty.
        settle(() -> main.findViewById(R.id.rb_find).isShown());
        assertFalse(main.findViewById(R.id.rb_collection).isShown());
        assertEquals("", currentHouseNo());
    }

    private HouseTransferActivity openTransfer() {
        // The neighbour accepts an invitation into HOUSE_NO so the owner has someone to hand the
        // house to. invitedNeighbour leaves the owner logged in for the screens that follow.
        accepts(CloudCalls.NEIGHBOUR_PHONE, CloudCalls.NEIGHBOUR_PASSWORD, invitedNeighbour());
        // Assigns the main field, not a local, so the handover test can read the house name after
        // the transfer.
        main = startMain();
        HouseSettingActivity settings = openSettings();
        tap(footer(settings).findViewById(R.id.tv_operate_house));
        // Kept in the field because returnResult later needs the screen that started the transfer.
        this.settings = settings;
        return next(settings, HouseTransferActivity.class);
    }

    /**
     * Filled only by openTransfer; neither field is set in the leaving tests.
     */
    private HouseSettingActivity settings;
    private MainActivity main;

    private long invitedNeighbour() {
        loggedInAs(PHONE, PASSWORD, HOUSE_NO);
        JsonObject invite = new JsonObject();
        invite.addProperty("houseNo", HOUSE_NO);
        invite.addProperty("phone", CloudCalls.NEIGHBOUR_PHONE);
        invite.addProperty("role", 3);
        invite.addProperty("inviteId", 0);
        // Sent with the owner's login, which loggedInAs has just stored. It returns the inviteId
        // the cloud assigned.
        return CloudCalls.asApp(cloud.url()).call("POST", "member/invite", invite).get("inviteId").getAsLong();
    }

    private int role(String phone) {
        // findFirst().get() throws when phone has no record in HOUSE_NO, so call this only while
        // that phone is still a member.
        return cloud.records("members", "houseNo", HOUSE_NO).stream()
                .filter(m -> phone.equals(m.get("phone").getAsString())).findFirst().get().get("role").getAsInt();
    }

    @Test
    public void theHouseIsHandedOverWithACaptcha() {
        // The owner also joins the neighbour house, so after handing over HOUSE_NO the app has
        // "Beach House" to switch to.
        accepts(PHONE, PASSWORD, CloudCalls.neighbourInvites(cloud.url(), PHONE));
        HouseTransferActivity transfer = openTransfer();
        ((EditText) transfer.findViewById(R.id.et_phone_num)).setText(CloudCalls.NEIGHBOUR_PHONE);
        tap(transfer.findViewById(R.id.tv_captcha));
        // Tapping tv_captcha asks the cloud for a code. The test waits until the stub has issued
        // it and types that code back.
        settle(() -> cloud.captchaFor(CloudCalls.NEIGHBOUR_PHONE) != null);
        ((EditText) transfer.findViewById(R.id.et_captcha)).setText(cloud.captchaFor(CloudCalls.NEIGHBOUR_PHONE));
        tap(transfer.findViewById(R.id.tv_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));

        // Role 1 marks the neighbour as the new owner, and the former owner's record is gone.
        settle(() -> role(CloudCalls.NEIGHBOUR_PHONE) == 1 && transfer.isFinishing());
        assertFalse(isMember(PHONE, HOUSE_NO));
        // Passing the transfer result back makes the settings finish with a leaveHouse extra set
        // to true.
        returnResult(settings, transfer);
        settle(() -> settings.isFinishing() && "Beach House".equals(shownHouse(main)));
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("leaveHouse", false));
        assertEquals(CloudCalls.NEIGHBOUR_HOUSE, currentHouseNo());
        assertTrue(cachedDevices().stream().noneMatch(d -> HOUSE_NO.equals(d.getHouseNo())));
        // A fresh MainActivity also opens on "Beach House", so the switch is stored and not only
        // held by the running screen.
        MainActivity restarted = startMain();
        settle(() -> "Beach House".equals(shownHouse(restarted)));
    }

    @Test
    public void theHouseIsNotHandedToTheOwnerOrWithAWrongCaptcha() {
        HouseTransferActivity transfer = openTransfer();
        ((EditText) transfer.findViewById(R.id.et_phone_num)).setText(PHONE);
        tap(transfer.findViewById(R.id.tv_captcha));
        assertEquals(app.getString(R.string.house_transfer_phone_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(null, cloud.captchaFor(PHONE));

        ((EditText) transfer.findViewById(R.id.et_phone_num)).setText(CloudCalls.NEIGHBOUR_PHONE);
        ((EditText) transfer.findViewById(R.id.et_captcha)).setText("0000");
        // No code was requested for the neighbour, so the cloud rejects "0000". The test waits for
        // the rejection's toast; the owner keeps role 1 and the transfer screen stays open.
        tap(transfer.findViewById(R.id.tv_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, role(PHONE));
        assertFalse(transfer.isFinishing());
    }
}
