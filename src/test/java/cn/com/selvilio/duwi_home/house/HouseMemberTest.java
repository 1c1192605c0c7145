/*
 * Tests the member screens reached from the house settings: the member list, an invitation with
 * chosen permissions, renaming a member and changing their role and scenes, resending a declined
 * invitation, and removing a member. Invitations are created and answered directly against the
 * cloud stub by neighbourInvited. Outcomes are read back from the stub's "members" records,
 * usually by inviteId. Screens are chained with next, which starts the screen the last one
 * launched, and returnResult, which passes a finished screen's result back. Roles seen here: 1 for
 * the owner, 2 for an administrator and 3 for an ordinary member.
 */
package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.house.member.HouseInviteMemberActivity;
import cn.com.selvilio.duwi_home.house.member.HouseMemberActivity;
import cn.com.selvilio.duwi_home.house.member.HouseMemberListActivity;
import cn.com.selvilio.duwi_home.house.member.HousePermissionSelectActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The house's members, from the house settings: the list, inviting, managing one member. */
public class HouseMemberTest extends HouseScreens {

    private HouseSettingActivity settings;

    /** Home settings > Members, once logged in as the owner. */
    private HouseMemberListActivity openMembers() {
        settings = start(HouseSettingActivity.class, new Intent(app, HouseSettingActivity.class));
        settle(() -> shownTexts(settings).contains("members"));
        // The members entry is in row 4 of rv_floor; row scrolls it into view before the tap.
        tap(row(settings.findViewById(R.id.rv_floor), 4).findViewById(R.id.is_house_member));
        return next(settings, HouseMemberListActivity.class);
    }

    /** The neighbour, invited by the owner through the cloud; accepted when asked. */
    private long neighbourInvited(boolean accepts) {
        JsonObject invite = new JsonObject();
        invite.addProperty("houseNo", HOUSE_NO);
        invite.addProperty("phone", CloudCalls.NEIGHBOUR_PHONE);
        invite.addProperty("name", "Neighbour");
        invite.addProperty("role", 3);
        invite.addProperty("inviteId", 0);
        // Sent as the owner, so loggedIn must run first. The cloud's inviteId is then used to
        // answer and to find the record.
        long inviteId = CloudCalls.asApp(cloud.url()).call("POST", "member/invite", invite).get("inviteId").getAsLong();
        JsonObject answer = new JsonObject();
        answer.addProperty("inviteId", inviteId);
        // 1 accepts and 2 declines the invitation.
        answer.addProperty("handleType", accepts ? 1 : 2);
        CloudCalls.as(cloud.url(), CloudCalls.NEIGHBOUR_PHONE, CloudCalls.NEIGHBOUR_PASSWORD).call("POST", "member/handle", answer);
        return inviteId;
    }

    private JsonObject member(long inviteId) {
        // Looks the record up by its inviteId, passed as a string; get(0) throws once the record
        // is deleted.
        return cloud.records("members", "inviteId", String.valueOf(inviteId)).get(0);
    }

    private HouseMemberActivity openMember(HouseMemberListActivity list, String name) {
        RecyclerView members = list.findViewById(R.id.rv_member);
        // The name must show before scanning. Rows without a tv_member_nick view are skipped, and
        // a name that matches no row fails with the texts shown.
        settle(() -> shownTexts(list).contains(name));
        for (int i = 0; i < members.getAdapter().getItemCount(); i++) {
            TextView nick = row(members, i).findViewById(R.id.tv_member_nick);
            if (nick != null && name.contentEquals(nick.getText())) {
                tap(row(members, i).findViewById(R.id.ll_root));
                return next(list, HouseMemberActivity.class);
            }
        }
        throw new AssertionError(name + " not listed: " + shownTexts(list));
    }

    /** Picks every device (type 0) or scene (1) of the first floor on the picker it opens. */
    private HousePermissionSelectActivity pickAll(android.app.Activity from) {
        // next checks that the picker is the screen just started. The picker is returned so the
        // caller can pass it to returnResult.
        HousePermissionSelectActivity picker = next(from, HousePermissionSelectActivity.class);
        click(picker.findViewById(R.id.tv_select_all));
        click(picker.findViewById(R.id.tv_finished));
        return picker;
    }

    @Test
    public void theMembersAreListedByRole() {
        loggedIn();
        neighbourInvited(true);
        HouseMemberListActivity list = openMembers();
        settle(() -> shownTexts(list).contains("Neighbour"));
        String shown = shownTexts(list);
        // The owner "Demo" is listed with its phone, and above the neighbour.
        assertTrue(shown, shown.contains("Demo\n13800000000\n"));
        assertTrue(shown, shown.indexOf("Demo") < shown.indexOf("Neighbour\n13900000000\n"));
    }

    @Test
    public void anInvitationCarriesTheChosenDeviceAndScenePermissions() {
        loggedIn();
        HouseMemberListActivity list = openMembers();
        tap(list.findViewById(R.id.tv_right_text));
        HouseInviteMemberActivity invite = next(list, HouseInviteMemberActivity.class);
        ((EditText) invite.findViewById(R.id.et_phone_num)).setText(CloudCalls.NEIGHBOUR_PHONE);
        ((EditText) invite.findViewById(R.id.et_member_name)).setText("Neighbour");
        // Choosing the ordinary role is what makes device and scene permissions part of the
        // invitation.
        click(invite.findViewById(R.id.ll_ordinary));
        click(invite.findViewById(R.id.is_device_permission));
        returnResult(invite, pickAll(invite));
        click(invite.findViewById(R.id.is_scene_permission));
        returnResult(invite, pickAll(invite));
        // The demo house has one scene, S0001, so picking all scenes gives "1 scenes".
        assertTrue(shownTexts(invite), shownTexts(invite).contains("1 scenes"));
        click(invite.findViewById(R.id.tv_right_text));

        // The neighbour already holds one member record elsewhere, so a count of 2 means this
        // invitation reached the cloud.
        settle(() -> cloud.records("members", "phone", CloudCalls.NEIGHBOUR_PHONE).size() == 2);
        JsonObject m = cloud.records("members", "houseNo", HOUSE_NO).stream()
                .filter(o -> o.get("phone").getAsString().equals(CloudCalls.NEIGHBOUR_PHONE)).findFirst().get();
        assertEquals(3, m.get("role").getAsInt());
        // 0 is pending, the same status a resent invitation returns to in the declined test.
        assertEquals(0, m.get("inviteStatus").getAsInt());
        assertEquals("[\"S0001\"]", m.get("sceneNos").toString());
        assertTrue(m.get("deviceNos").getAsJsonArray().size() > 0);
        settle(() -> invite.isFinishing());
        returnResult(list, invite);
        settle(() -> shownTexts(list).contains("Neighbour"));
    }

    @Test
    public void anInvitationNeedsPermissionsAndAKnownPhone() {
        loggedIn();
        HouseMemberListActivity list = openMembers();
        tap(list.findViewById(R.id.tv_right_text));
        HouseInviteMemberActivity invite = next(list, HouseInviteMemberActivity.class);
        ((EditText) invite.findViewById(R.id.et_phone_num)).setText("1390000");
        ((EditText) invite.findViewById(R.id.et_member_name)).setText("Nobody");
        // A seven-digit phone keeps the submit button unclickable.
        assertTrue(!invite.findViewById(R.id.tv_right_text).isClickable());

        ((EditText) invite.findViewById(R.id.et_phone_num)).setText("13911112222");
        click(invite.findViewById(R.id.ll_ordinary));
        click(invite.findViewById(R.id.tv_right_text));
        // An ordinary member with no permissions chosen is stopped locally with this message.
        assertEquals(app.getString(R.string.house_invite_members_ordinaryMember_message), message(ShadowDialog.getLatestDialog()));

        click(invite.findViewById(R.id.ll_administrator));
        click(invite.findViewById(R.id.tv_right_text));
        // As an administrator the invitation is sent, and the cloud refuses the unregistered
        // number, so HOUSE_NO keeps only the owner's record.
        settle(() -> "该手机号尚未注册".equals(message(ShadowDialog.getLatestDialog())));
        assertEquals(1, cloud.records("members", "houseNo", HOUSE_NO).size());
    }

    private static String message(Dialog dialog) {
        // Null-safe: gives null when no dialog or no message view is showing.
        TextView msg = dialog == null ? null : dialog.findViewById(R.id.tv_msg);
        return msg == null ? null : msg.getText().toString();
    }

    @Test
    public void aMemberIsRenamedMadeAdminAndGivenPermissions() {
        loggedIn();
        long inviteId = neighbourInvited(true);
        HouseMemberListActivity list = openMembers();
        HouseMemberActivity member = openMember(list, "Neighbour");
        // "0 scenes" shows that the member screen has loaded before any change.
        settle(() -> shownTexts(member).contains("0 scenes"));

        click(member.findViewById(R.id.iv_member_edit));
        enterName("Ann");
        settle(() -> "Ann".equals(member(inviteId).get("name").getAsString()));
        settle(() -> shownTexts(member).contains("Ann"));

        click(member.findViewById(R.id.is_scene_permission));
        HousePermissionSelectActivity picker = pickAll(member);
        settle(() -> picker.isFinishing());
        assertEquals("[\"S0001\"]", member(inviteId).get("sceneNos").toString());
        returnResult(member, picker);

        // tv_member_permission switches the role. Confirming turns this ordinary member into an
        // administrator (role 2) and closes the screen; the second use turns them back to role 3.
        click(member.findViewById(R.id.tv_member_permission));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle(() -> member(inviteId).get("role").getAsInt() == 2 && member.isFinishing());
        returnResult(list, member);
        settle(() -> shownTexts(list).contains(app.getString(R.string.house_member_administrator)));

        HouseMemberActivity admin = openMember(list, "Ann");
        click(admin.findViewById(R.id.tv_member_permission));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle(() -> member(inviteId).get("role").getAsInt() == 3);
    }

    @Test
    public void aDeclinedInvitationIsSentAgainAndAMemberRemoved() {
        loggedIn();
        long inviteId = neighbourInvited(false);
        HouseMemberListActivity list = openMembers();
        HouseMemberActivity declined = openMember(list, "Neighbour");
        // A declined invitation shows the refuse label, and the same button resends it, setting
        // inviteStatus back to 0.
        assertTrue(shownTexts(declined), shownTexts(declined).contains(app.getString(R.string.house_invite_members_refuse)));
        click(declined.findViewById(R.id.tv_member_permission));
        settle(() -> member(inviteId).get("inviteStatus").getAsInt() == 0 && declined.isFinishing());
        returnResult(list, declined);

        HouseMemberActivity pending = openMember(list, "Neighbour");
        // Deleting removes the record from the cloud, and the neighbour disappears from the list
        // once the result is passed back.
        click(pending.findViewById(R.id.tv_member_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle(() -> cloud.records("members", "inviteId", String.valueOf(inviteId)).isEmpty() && pending.isFinishing());
        returnResult(list, pending);
        settle(() -> !shownTexts(list).contains("Neighbour"));
    }
}
