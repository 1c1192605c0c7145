/*
 * Shows one house member's profile and, based on the member's role, invitation state and the
 * viewer's own rights in the current house, offers renaming, deleting or re-inviting the member,
 * switching between administrator and ordinary member, and opening device or scene permission
 * pickers. initView reads the member, the house layout lists and the house number from the
 * launching Intent and sets each view's visibility once. onResume then loads the device and scene
 * permission lists for role 3 members. Each server action shows a wait dialog, toasts the failure
 * message and hides the dialog in onFinish. On success it either closes the screen or updates the
 * shown name.
 */
package cn.com.selvilio.duwi_home.house.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.OnClickCallBack;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.MemberInfo;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MemberRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HouseMemberActivity extends BaseSmallToolbarActivity {
    /**
     * Request code used when opening the permission picker; onActivityResult does not compare it,
     * so any returning result hides the shadow.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x10;

    @BindView(R.id.iv_member_profile)
    public ImageView ivMemberProfile;
    @BindView(R.id.tv_member_nick)
    public TextView tvMemberNick;
    @BindView(R.id.iv_member_edit)
    public ImageView ivMemberEdit;
    @BindView(R.id.tv_member_phone)
    public TextView tvMemberPhone;
    @BindView(R.id.tv_member_invite)
    public TextView tvMemberInvite;
    @BindView(R.id.ll_member_type)
    public LinearLayout llMemberType;
    @BindView(R.id.tv_member_type)
    public TextView tvMemberType;
    @BindView(R.id.ll_permission)
    public LinearLayout llPermission;
    @BindView(R.id.is_device_permission)
    public ItemSettingView isDevicePermission;
    @BindView(R.id.is_scene_permission)
    public ItemSettingView isScenePermission;
    @BindView(R.id.tv_member_permission)
    public TextView tvMemberPermission;
    @BindView(R.id.tv_member_delete)
    public TextView tvMemberDelete;

    /**
     * Member shown here, taken from the Intent extra "member"; its invite id keys every member
     * request, and editName updates its name in place after a successful rename.
     */
    private MemberInfo memberInfo;
    /**
     * Device and scene numbers granted to this member, filled by getMemberInfo and handed to the
     * permission picker; they stay null until that request's onFinish runs.
     */
    private ArrayList<String> permissionDeviceList;
    private ArrayList<String> permissionSceneList;

    /**
     * House layout lists received from the Intent and passed unchanged to the permission picker,
     * where they are cast back to ArrayList.
     */
    private List<Floor> floors;
    private List<Room> rooms;
    private List<Device> allDevices;
    private List<Scene> allScenes;

    /**
     * Member role copied from memberInfo: 1 is shown as house owner, 2 as administrator and any
     * other value as ordinary member; 3 is the value sent when demoting and the one that triggers
     * loading permissions.
     */
    private int role;
    // 0 = invitation pending, 2 = invitation refused
    private int inviteStatus;

    /**
     * House number from the Intent, used to look up the stored house for the viewer's rights and
     * sent with a re-invite.
     */
    private String currentHouseNo;

    @Override
    public void initView() {
        //系统SP
        MMKV mmkv = MMKV.mmkvWithID("system_id");

        currentHouseNo = getIntent().getStringExtra("currentHouseNo");

        // The viewer's rights come from the locally stored copy of the current house, not from the
        // member being shown.
        House currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
        boolean isHomeOwners = HouseUtils.isHomeOwners(currentHouse);
        boolean isAdministrator = HouseUtils.isAdministrator(currentHouse);

        tvMiddleText.setText(R.string.house_member_manager);

        Intent intent = getIntent();
        memberInfo = intent.getParcelableExtra("member");
        floors = intent.getParcelableArrayListExtra("floors");
        rooms = intent.getParcelableArrayListExtra("rooms");
        allDevices = intent.getParcelableArrayListExtra("devices");
        allScenes = intent.getParcelableArrayListExtra("scenes");

        role = memberInfo.getRole();
        inviteStatus = memberInfo.getInviteStatus();

        // The avatar fades in over 500 ms, is cropped to a circle, and falls back to the default
        // avatar when loading fails.
        Glide.with(this)
                .load(memberInfo.getHeadImage())
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .error(R.mipmap.img_avatar_default)
                .transform(new CircleCrop())
                .into(ivMemberProfile);

        tvMemberNick.setText(memberInfo.getName());
        String userPhone = memberInfo.getPhone();
        tvMemberPhone.setText(userPhone);
        // The owner's page is read-only: no edit, invite status, permission, role change or delete
        // controls are shown.
        if (role == 1) {
            ivMemberEdit.setVisibility(View.GONE);
            tvMemberInvite.setVisibility(View.GONE);

            tvMemberType.setText(R.string.house_owner);
            llMemberType.setVisibility(View.VISIBLE);
            llPermission.setVisibility(View.GONE);
            tvMemberPermission.setVisibility(View.GONE);
            tvMemberDelete.setVisibility(View.GONE);
        } else {
            // The current user is looked up by the access token saved in the system store,
            // defaulting to an empty string when absent, so the member's phone can be compared
            // with the viewer's own.
            String token = mmkv.decodeString("access_token", "");
            User currentUser = Injection.getUser().getCurrentUser(token);
            // Owners may rename anyone; administrators may rename only role 3 members or
            // themselves, matched by phone number. For example, an administrator viewing another
            // administrator with a different phone sees no edit icon.
            if (isHomeOwners || (isAdministrator && (role == 3 || userPhone.equals(currentUser.getPhone()))))
                ivMemberEdit.setVisibility(View.VISIBLE);
            else
                ivMemberEdit.setVisibility(View.GONE);

            // Pending invitation: no role or permission rows are shown, and deletion (cancelling
            // the invite) is offered only to owners, or to administrators when the member has role
            // 3.
            if (inviteStatus == 0) {
                tvMemberInvite.setText(R.string.house_invite_members_ing);
                tvMemberInvite.setVisibility(View.VISIBLE);
                llMemberType.setVisibility(View.GONE);
                llPermission.setVisibility(View.GONE);
                tvMemberPermission.setVisibility(View.GONE);

                tvMemberDelete.setVisibility((isHomeOwners || (isAdministrator && role == 3)) ? View.VISIBLE : View.GONE);
                tvMemberDelete.setText(R.string.house_invite_members_delete);
            } else if (inviteStatus == 2) {
                tvMemberInvite.setText(R.string.house_invite_members_refuse);
                tvMemberInvite.setVisibility(View.VISIBLE);
                llMemberType.setVisibility(View.GONE);
                llPermission.setVisibility(View.GONE);

                tvMemberPermission.setText(R.string.house_invite_members_retry);
                tvMemberPermission.setTextColor(getColor(R.color.color_F39200));
                tvMemberPermission.setVisibility((isHomeOwners || (isAdministrator && role == 3)) ? View.VISIBLE : View.GONE);

                tvMemberDelete.setVisibility((isHomeOwners || (isAdministrator && role == 3)) ? View.VISIBLE : View.GONE);
                tvMemberDelete.setText(R.string.house_invite_members_delete);
            } else {
                tvMemberInvite.setVisibility(View.GONE);
                tvMemberType.setText((role == 2) ? R.string.house_member_administrator : R.string.house_member_ordinaryMember);
                llMemberType.setVisibility(View.VISIBLE);
                if (role == 2) {
                    llPermission.setVisibility(View.GONE);
                    tvMemberPermission.setText(R.string.house_member_administrator_remove);
                } else {
                    llPermission.setVisibility(View.VISIBLE);
                    tvMemberPermission.setText(R.string.house_member_administrator_upgrade);
                }
                tvMemberPermission.setTextColor(getColor(R.color.color_E02020));
                tvMemberPermission.setVisibility(isHomeOwners ? View.VISIBLE : View.GONE);
                tvMemberDelete.setVisibility((isHomeOwners || (isAdministrator && role == 3)) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void finished() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_member;
    }

    /**
     * Hides the shadow overlay that showPermissionPage showed, for any request and result code;
     * the returned data is not read, and onResume reloads the permission counts for role 3
     * members.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        itemShadow.setVisibility(View.GONE);
    }

    /**
     * Single handler for the five clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_member_edit, R.id.tv_member_delete, R.id.tv_member_permission, R.id.is_device_permission, R.id.is_scene_permission})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_member_edit: {
                showNickDialog();
                break;
            }
            case R.id.tv_member_delete: {
                showDeleteDialog();
                break;
            }
            case R.id.tv_member_permission: {
                // The same button means retry for a refused invitation and otherwise toggles the
                // administrator role.
                if (inviteStatus == 2)
                    inviteRetry();
                else
                    updateAdministrator();
                break;
            }
            case R.id.is_device_permission: {
                showPermissionPage(0);
                break;
            }
            case R.id.is_scene_permission: {
                showPermissionPage(1);
                break;
            }
        }
    }

    /**
     * Runs on first display and again after returning from the permission picker, so the counts
     * reflect changes saved there; only role 3 members get this request.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (role == 3)
            getMemberInfo();
    }

    /**
     * Fetches the member's granted device and scene numbers by invite id and shows their counts in
     * the two permission rows.
     */
    private void getMemberInfo() {
        showWaitDialog();
        MemberRequestUtils.getMemberInfo(memberInfo.getInviteId(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                // A missing key gives null here, which onFinish replaces with an empty list.
                permissionDeviceList = new Gson().fromJson(response.get("deviceNos"), new TypeToken<List<String>>() {
                }.getType());
                permissionSceneList = new Gson().fromJson(response.get("sceneNos"), new TypeToken<List<String>>() {
                }.getType());
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                // Defaults to empty lists when the response did not supply them, so the counts and
                // the picker get non-null lists; for example, a response without "sceneNos" shows
                // a scene count of 0.
                if (permissionDeviceList == null)
                    permissionDeviceList = new ArrayList<>();
                if (permissionSceneList == null)
                    permissionSceneList = new ArrayList<>();

                isDevicePermission.setRightValue(String.format(getString(R.string.device_count), permissionDeviceList.size()));
                isScenePermission.setRightValue(String.format(getString(R.string.scene_count), permissionSceneList.size()));

                hideWaitDialog();
            }
        });
    }

    /**
     * Opens a name editor prefilled with the current name; the callback's result is cast to String
     * and sent through editName.
     */
    private void showNickDialog() {
        DialogUtil.showNameEditDialog(this, getString(R.string.house_member_name), memberInfo.getName(), getString(R.string.house_member_name_hint), new OnClickCallBack() {
            @Override
            public void onCallBack(Object result) {
                String name = (String) result;
                editName(name);
            }
        });
    }


    /**
     * Type 0 edits device permissions and type 1 scene permissions. The picker receives the edited
     * list as "permissionList" and the other type's list as "permissionCopyList"; for example,
     * type 1 sends the scenes first and the devices as the copy.
     */
    private void showPermissionPage(int type) {
        itemShadow.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, HousePermissionSelectActivity.class);
        intent.putParcelableArrayListExtra("floors", (ArrayList<? extends Parcelable>) floors);
        intent.putParcelableArrayListExtra("rooms", (ArrayList<? extends Parcelable>) rooms);
        intent.putParcelableArrayListExtra("devices", (ArrayList<? extends Parcelable>) allDevices);
        intent.putParcelableArrayListExtra("scenes", (ArrayList<? extends Parcelable>) allScenes);
        intent.putExtra("isInvite", false);
        intent.putExtra("type", type);
        intent.putExtra("inviteId", memberInfo.getInviteId());
        intent.putStringArrayListExtra("permissionList", type == 0 ? permissionDeviceList : permissionSceneList);
        intent.putStringArrayListExtra("permissionCopyList", type == 1 ? permissionDeviceList : permissionSceneList);
        startActivityForResult(intent, REQUEST_CODE_PERMISSION);
        overridePendingTransition(R.anim.anim_bottom_enter_300, R.anim.anim_top_exit_300);
    }

    /**
     * Pending or refused invitations (inviteStatus 0 or 2) get different confirmation text from
     * accepted members; confirming calls deleteMember.
     */
    private void showDeleteDialog() {
        DialogUtil.showDoublePromptDialog(this,
                (inviteStatus == 0 || inviteStatus == 2) ? getString(R.string.house_member_delete_message_2) : getString(R.string.house_member_delete_message),
                getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMember();
                    }
                });
    }

    /**
     * Starts with the removal wording for an administrator, and role 3 switches to the upgrade
     * wording; confirming calls updateMember.
     */
    private void updateAdministrator() {
        String title = getString(R.string.house_member_administrator_remove_title);
        String message = getString(R.string.house_member_administrator_remove_message);
        if (role == 3) {
            title = getString(R.string.house_member_administrator_upgrade_title);
            message = getString(R.string.house_member_administrator_upgrade_message);
        }

        DialogUtil.showTitleDoublePromptDialog(this, title, message, "", getString(R.string.prompt_known), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMember();
            }
        });
    }

    private void updateMember() {
        showWaitDialog();
        // Sends the opposite role: 2 becomes 3 and any other role becomes 2. On success the screen
        // closes instead of refreshing.
        MemberRequestUtils.putMemberRole(memberInfo.getInviteId(), role == 2 ? 3 : 2, null, null, new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Removes the member, or cancels the invitation, by invite id, then closes the screen on
     * success.
     */
    private void deleteMember() {
        showWaitDialog();
        MemberRequestUtils.deleteMemberDelete(memberInfo.getInviteId(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void inviteRetry() {
        showWaitDialog();
        // Re-sends the invitation using the current house number, the existing invite id and 0,
        // with the remaining arguments null.
        MemberRequestUtils.postMemberInvite(currentHouseNo, null, null, 0, memberInfo.getInviteId(), null, null, new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                ToastUtils.myToast(getString(R.string.house_invite_members_success));
                onBackPressed();
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * The label and memberInfo are updated only after the server accepts the name, so a failed
     * rename leaves both showing the old name.
     */
    private void editName(String name) {
        showWaitDialog();
        MemberRequestUtils.putMemberName(memberInfo.getInviteId(), name, new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                tvMemberNick.setText(name);
                memberInfo.setName(name);
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }
}
