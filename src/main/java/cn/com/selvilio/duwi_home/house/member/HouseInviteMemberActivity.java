/*
 * Lets a user invite someone to a house by entering an 11-character phone number and a name, then
 * choosing either the administrator or the ordinary role. For the ordinary role, device and scene
 * permissions are picked in HousePermissionSelectActivity. initView reads the house's floors,
 * rooms, devices, scenes and house number from the launching intent. It also wires both text
 * fields so the send button in the toolbar is enabled only while both inputs are valid.
 * showPermissionPage records which list is being edited in the type field, and onActivityResult
 * reads that field to store the returned selection. finished() turns the role panel's visibility
 * into a numeric role value and posts the invitation.
 */
package cn.com.selvilio.duwi_home.house.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.EditTextFilter;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MemberRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HouseInviteMemberActivity extends BaseSmallToolbarActivity {


    /**
     * Tags the permission-picker launch so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE_PERMISSION = 16;

    @BindView(R.id.et_phone_num)
    public EditText etPhoneNum;
    @BindView(R.id.et_member_name)
    public EditText etMemberName;
    @BindView(R.id.ll_administrator)
    public LinearLayout llAdministrator;
    @BindView(R.id.iv_administrator)
    public ImageView ivAdministrator;
    @BindView(R.id.iv_ordinary)
    public ImageView ivOrdinary;
    @BindView(R.id.ll_permission)
    public LinearLayout llPermission;
    @BindView(R.id.is_device_permission)
    public ItemSettingView isDevicePermission;
    @BindView(R.id.is_scene_permission)
    public ItemSettingView isScenePermission;

    private String currentHouseNo;
    private List<Floor> floors;
    private List<Room> rooms;
    /**
     * Stays null until the picker returns a device selection. finished() treats null the same as
     * an empty list.
     */
    private ArrayList<String> permissionDeviceList;
    private ArrayList<String> permissionSceneList;
    private List<Device> allDevices;
    private List<Scene> allScenes;
    /**
     * Set to 0 for devices or 1 for scenes just before the picker opens, so the returned list is
     * stored in the right field.
     */
    private int type;

    @Override
    public void initView() {
        Intent intent = getIntent();
        floors = intent.getParcelableArrayListExtra("floors");
        rooms = intent.getParcelableArrayListExtra("rooms");
        allDevices = intent.getParcelableArrayListExtra("devices");
        allScenes = intent.getParcelableArrayListExtra("scenes");
        currentHouseNo = intent.getStringExtra("currentHouseNo");

        // When HouseUtils.isAdministrator reports true for the current house, the administrator
        // option row is hidden.
        boolean administrator = HouseUtils.isAdministrator(Injection.getHouse().getCurrentHouse(currentHouseNo));
        llAdministrator.setVisibility(administrator ? View.GONE : View.VISIBLE);
        tvMiddleText.setText(R.string.house_invite_members);
        tvRightText.setText(R.string.house_send_out_invitation);
        // The send button starts disabled and is enabled only by the two text watchers below.
        rightTextIsClicked(false);
        tvRightText.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        tvLeftText.setText(R.string.cancel);

        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Enables sending only when the phone text is exactly 11 characters and the name
                // is non-empty. For example, 10 phone characters keep it disabled, and an 11th
                // enables it if a name is present.
                rightTextIsClicked(string.length() == 11 && AppUtils.getTextLength(etMemberName) > 0);
            }
        });
        // setFilters replaces any filters declared in the layout with this single EditTextFilter
        // built with 24.
        InputFilter[] filters = {new EditTextFilter(24)};
        etMemberName.setFilters(filters);
        etMemberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Mirrors the phone watcher's check so the button updates correctly whichever
                // field is edited last.
                rightTextIsClicked(string.length() > 0 && AppUtils.getTextLength(etPhoneNum) == 11);
            }
        });
        // Both permission rows start at a count of zero until a selection returns.
        Integer integer = 0;
        isDevicePermission.setRightValue(String.format(getString(R.string.device_count), integer));
        isScenePermission.setRightValue(String.format(getString(R.string.scene_count), integer));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_invite_member;
    }

    @OnClick({R.id.ll_administrator, R.id.ll_ordinary, R.id.is_device_permission, R.id.is_scene_permission})
    public void onClickedView(View v) {
        // The two role rows toggle the check icons and the permission panel. Later, finished()
        // reads the panel's visibility to decide the role, so this toggle is the only role state.
        switch (v.getId()) {
            case R.id.ll_administrator:
                ivAdministrator.setVisibility(View.VISIBLE);
                ivOrdinary.setVisibility(View.GONE);
                llPermission.setVisibility(View.GONE);
                break;
            case R.id.ll_ordinary:
                ivAdministrator.setVisibility(View.GONE);
                ivOrdinary.setVisibility(View.VISIBLE);
                llPermission.setVisibility(View.VISIBLE);
                break;
            case R.id.is_device_permission:
                showPermissionPage(0);
                break;
            case R.id.is_scene_permission:
                showPermissionPage(1);
                break;
            default:
                break;
        }
    }

    private void rightTextIsClicked(boolean clickable) {
        // Grey plus not-clickable marks the button disabled. The orange colour goes with the
        // clickable state.
        tvRightText.setTextColor(getColor(clickable ? R.color.color_F39200 : R.color.color_DAD9E2));
        tvRightText.setClickable(clickable);
    }

    private void showPermissionPage(int type) {
        // The shadow stays visible while the picker is open and is hidden again in
        // onActivityResult.
        itemShadow.setVisibility(View.VISIBLE);
        this.type = type;
        Intent intent = new Intent(this, HousePermissionSelectActivity.class);
        // The casts hold because these fields are only ever assigned from
        // getParcelableArrayListExtra, which returns an ArrayList.
        intent.putParcelableArrayListExtra("floors", (ArrayList<? extends Parcelable>) floors);
        intent.putParcelableArrayListExtra("rooms", (ArrayList<? extends Parcelable>) rooms);
        intent.putParcelableArrayListExtra("devices", (ArrayList<? extends Parcelable>) allDevices);
        intent.putParcelableArrayListExtra("scenes", (ArrayList<? extends Parcelable>) allScenes);
        intent.putExtra("isInvite", true);
        intent.putExtra("type", type);
        // Sends the current selection for the chosen type. It is null before anything has been
        // picked.
        intent.putStringArrayListExtra("permissionList", (type == 0) ? permissionDeviceList : permissionSceneList);
        startActivityForResult(intent, REQUEST_CODE_PERMISSION);
        overridePendingTransition(R.anim.anim_bottom_enter_300, R.anim.anim_top_exit_300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the shadow for every result, including a cancelled one.
        itemShadow.setVisibility(View.GONE);
        if (requestCode == REQUEST_CODE_PERMISSION && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Depends on type from the latest showPermissionPage call. The returned list
                // replaces the earlier selection, and the row then shows its size.
                if (type == 0) {
                    permissionDeviceList = data.getStringArrayListExtra("permissionList");
                    isDevicePermission.setRightValue(String.format(getString(R.string.device_count), permissionDeviceList.size()));
                } else {
                    permissionSceneList = data.getStringArrayListExtra("permissionList");
                    isScenePermission.setRightValue(String.format(getString(R.string.scene_count), permissionSceneList.size()));
                }
            }
        }
    }

    //禁用返回键
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finished() {
        String memebrPhone = etPhoneNum.getText().toString();
        // ifall is 2 when the permission panel is hidden and 3 when it is visible. For example,
        // tapping the ordinary row shows the panel, which yields 3.
        int ifall = 2;
        if (llPermission.getVisibility() == View.VISIBLE) {
            ifall = 3;
        }
        if (ifall == 3) {//成员
            // With ifall 3, at least one device or one scene must be selected. Otherwise a prompt
            // is shown and no request is sent.
            if ((permissionDeviceList == null || permissionDeviceList.size() == 0) && (permissionSceneList == null || permissionSceneList.size() == 0)) {
                DialogUtil.showSinglePromptDialog(HouseInviteMemberActivity.this, getString(R.string.house_invite_members_ordinaryMember_message), null);
                return;
            }
        }

        // The wait dialog is dismissed in onFinish.
        showWaitDialog();
        // Either permission list may be null here, for example when only scenes were chosen.
        MemberRequestUtils.postMemberInvite(currentHouseNo, memebrPhone, etMemberName.getText().toString(), ifall, 0L, permissionDeviceList, permissionSceneList, new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                ToastUtils.myToast(getString(R.string.house_invite_members_success));
                // On success the screen closes with a sliding transition, leaving the previous
                // screen in front.
                finish();
                overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                // These four codes show the server message in a dialog. Any other failure shows
                // the message as a toast.
                if ("22002".equals(code) || "22003".equals(code) || "22004".equals(code) || "22005".equals(code)) {
                    DialogUtil.showSinglePromptDialog(HouseInviteMemberActivity.this, message, null);
                    return;
                }
                ToastUtils.myToast(message);
            }
        });
    }
}
