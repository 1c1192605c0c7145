/*
 * Shows the settings of one house as a single list of a header, its floors and further house rows,
 * and carries out each action those rows raise. Two modes exist: with intent extras the house is
 * loaded from the server by its number, and without them the current house and its floors and
 * rooms are read from local storage. The adapter raises actions by sending messages to `handler`,
 * and `mainHandlerMessage` dispatches each to a method that opens a sub-screen or sends a request.
 * Results from sub-screens come back through `onActivityResult`. Leaving or transferring a house
 * runs a chain that removes it locally and either switches to another house or reports that none
 * is left.
 */
package cn.com.selvilio.duwi_home.house;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.house.FloorItemTouchHelpCallback;
import cn.com.selvilio.duwi_home.adapter.house.FloorSettingAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.base.crop.ImageCropActivity;
import cn.com.selvilio.duwi_home.house.floor.FloorSettingActivity;
import cn.com.selvilio.duwi_home.house.location.HouseLocationActivity;
import cn.com.selvilio.duwi_home.house.member.HouseMemberListActivity;

import com.selvilio.basemodule.dialog.PermissionDialog;
import com.selvilio.basemodule.utils.BitmapUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.OnClickCallBack;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.MemberInfo;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.SwitchHouseEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.selvilio.networkmodule.network.request.MemberRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 家庭设置界面
 */
@SuppressLint("NonConstantResourceId")
public class HouseSettingActivity extends BaseSmallToolbarActivity {
    /**
     * Request codes for the screens started here, all distinct (0x100 to 0x105), so
     * `onActivityResult` can tell which screen returned.
     */
    public static final int RC_CHOOSE_PHOTO = 0x100;
    private static final int REQUEST_CODE_SORT = 0x101;
    private static final int REQUEST_CODE_FLOOR_SETTING = 0x102;
    private static final int REQUEST_CODE_LOCATION = 0x103;
    private static final int REQUEST_CODE_TRANSFER = 0x104;
    private static final int REQUEST_CODE_MEMBER = 0x105;
    /**
     * Chooses where edits are saved: only in mode 0 are changes also written to local storage;
     * mode 1 keeps them in memory and in the adapter.
     */
    private int houseType;
    private House currentHouse;
    /**
     * Rooms of the house, set from local storage in mode 0 or from the server in mode 1, and
     * passed on to the floor and member screens.
     */
    private List<Room> rooms;
    /**
     * Members of the house, refreshed in `onResume`; `leaveHouse` needs it to find the user's
     * invite id and stops early while it is still null.
     */
    private List<MemberInfo> memberInfoList;
    /**
     * Set once the user no longer belongs to the house, and returned in `onBackPressed` so the
     * caller can react.
     */
    private boolean leaveHouse;
    /**
     * House number sent with every request made from this screen.
     */
    private String currentHouseNo;
    private String imagePath;
    private FloorSettingAdapter floorAdapter;
    /**
     * Drag helper for reordering floors; the adapter asks it to start a drag on a held row.
     */
    private ItemTouchHelper sortHelper;
    @BindView(R.id.rv_floor)
    public RecyclerView rvFloor;
    @BindView(R.id.ll_no_house)
    public LinearLayout llNoHouse;

    public HouseSettingActivity() {
        houseType = 0;//1 指定家庭 0 当前家庭
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_setting;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.house_setting);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFloor.setLayoutManager(manager);
        floorAdapter = new FloorSettingAdapter(this, handler);
        // Any extras at all put the screen in mode 1; the house is then shown only after the
        // server answers in `getHouseInfo`.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            houseType = 1;
            currentHouseNo = bundle.getString("house_position");
            //请求数据方法
            getHouseInfo(currentHouseNo);
        } else {
            houseType = 0;
            // Mode 0 reads the current house number from the "system_id" store; an empty number
            // finds no house and shows the empty view.
            currentHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
            currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
            rooms = Injection.getRoom().getAllRooms();
            if (currentHouse == null) {
                llNoHouse.setVisibility(View.VISIBLE);
                rvFloor.setVisibility(View.GONE);
            } else {
                llNoHouse.setVisibility(View.GONE);
                rvFloor.setVisibility(View.VISIBLE);
                List<Floor> floors = Injection.getFloor().getAllFloors();
                floorAdapter.setHouse(currentHouse);
                floorAdapter.setDataSetList(floors);
                rvFloor.setAdapter(floorAdapter);
            }
        }
        // The drag helper is attached even when the empty view is shown, since `getHouseInfo` may
        // show the list later.
        FloorItemTouchHelpCallback callback = new FloorItemTouchHelpCallback(floorAdapter);
        sortHelper = new ItemTouchHelper(callback);
        sortHelper.attachToRecyclerView(rvFloor);
        floorAdapter.setOnClickListener(new FloorSettingAdapter.OnClickListener() {
            @Override
            public void onClick(int position, RecyclerView.ViewHolder holder) {
                // Starts a drag on the row the adapter passed, so reordering begins from the
                // adapter's own touch handling instead of a long press.
                if (sortHelper != null) {
                    sortHelper.startDrag(holder);
                }
            }

            @Override
            public void onSelectedChange(int status) {
                // When a drag ends, floor rows from adapter position 2 onward are rebound so each
                // shows its new place.
                if (status == ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Posting defers the refresh until the RecyclerView has finished handling the
                    // finished gesture, instead of notifying in the middle of it.
                    rvFloor.post(new Runnable() {
                        @Override
                        public void run() {
                            floorAdapter.notifyItemRangeChanged(1 + 1, floorAdapter.getDataSetList().size());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        int position = msg.arg1;
        switch (msg.what) {
            case 0://编辑家庭名称
                // Each case that opens a dialog, screen or request first drops repeated taps that
                // come too fast; the sort case has no such check.
                if (BaseActivity.isFastClick()) return;
                String name = (String) msg.obj;
                editName(name);
                break;
            case 1://楼层排序
                // `true` only rebinds the rows from position 1 for the floor count plus one;
                // `false` sends the new order to the server.
                if ((Boolean) msg.obj) {
                    floorAdapter.notifyItemRangeChanged(1, floorAdapter.getDataSetList().size() + 1);
                } else {
                    floorSort();
                }
                break;
            case 2://楼层设置
                if (BaseActivity.isFastClick()) return;
                // Floors start at adapter position 2, so two is taken off: a tap at position 2
                // picks floor index 0.
                Floor floor = floorAdapter.getDataSetList().get(position - 1 - 1);
                floorSetting(floor);
                break;
            case 3://拍照
                if (BaseActivity.isFastClick()) return;
                openCamera();
                break;
            case 4://相册
                if (BaseActivity.isFastClick()) return;
                openAlbum();
                break;
            case 5://家庭参数设置
                if (BaseActivity.isFastClick()) return;
                showParamSetting();
                break;
            case 6://位置定位
                if (BaseActivity.isFastClick()) return;
                showLocation();
                break;
            case 7://转让或离开
                if (BaseActivity.isFastClick()) return;
                // `obj` is 0 for a transfer; any other value leads to the leave confirmation.
                int type = (int) msg.obj;
                if (type == 0) {
                    transferHouse();
                } else {
                    showLeaveDialog();
                }
                break;
            case 8://查看成员
                if (BaseActivity.isFastClick()) return;
                showMember();
                break;
        }
    }

    /**
     * Opens a name dialog filled with the current name; the entered text is sent by
     * `editHouseName`.
     */
    private void editName(String name) {
        DialogUtil.showNameEditDialog(this, getString(R.string.house_name),
                name, getString(R.string.house_name_hint_one), new OnClickCallBack() {
                    @Override
                    public void onCallBack(Object o) {
                        String houseName = (String) o;
                        editHouseName(houseName);
                    }
                });
    }

    /**
     * Passes the floor, mode, house number and rooms, so the floor screen can save the edit in the
     * same place as this one and send it back in mode 1.
     */
    private void floorSetting(Floor floor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("edit_floor", floor);
        bundle.putInt("house_type", houseType);
        bundle.putString("edit_house_no", currentHouseNo);
        // The cast needs `rooms` to be an `ArrayList` at run time, which holds for the lists the
        // shown code receives from storage and intents.
        bundle.putParcelableArrayList("room_list", (ArrayList<? extends Parcelable>) rooms);
        startActivityForResult(this, FloorSettingActivity.class,
                bundle, REQUEST_CODE_FLOOR_SETTING);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Sends the adapter's current floor order; a wait dialog covers the request until `onFinish`.
     */
    private void floorSort() {
        showWaitDialog();
        HouseRequestUtils.putFloorSort(currentHouseNo,
                floorAdapter.getSortFloors(), new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // The server now holds the new order, so it is also written to local
                        // storage, though only in mode 0.
                        updateFloor();
                    }

                    @Override
                    public void onFail(Throwable e, String error, String msg) {
                        ToastUtils.myToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                        // Rebinds floor rows whether the request succeeded or failed.
                        floorAdapter.notifyItemRangeChanged(1, floorAdapter.getDataSetList().size() + 1);
                    }
                });
    }

    /**
     * Loads floors and rooms for editing; the rooms are always stored, but the floors replace the
     * list only when at least one came back, so an empty answer keeps what is shown.
     */
    private void getFloorInfos(String houseNo) {
        DataManager.getEditFloorAndRoomInfos(houseNo, new DataManager.EditDataCallBack() {
            @Override
            public void callBack(Object floors, Object rooms) {
                List<Floor> floorList = (List<Floor>) floors;
                HouseSettingActivity.this.rooms = (List<Room>) rooms;
                // In mode 1 this is the first time the floors are filled; the header was already
                // set in `getHouseInfo`.
                if (floorList != null && floorList.size() > 0) {
                    floorAdapter.setDataSetList(floorList);
                    floorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failCallBack(String error, String msg) {
                hideWaitDialog();
                ToastUtils.myToast(msg);
            }
        });
    }

    /**
     * Mode 1 loader: on success it shows the list with the header, then fetches floors and rooms;
     * a null house or a failure shows the empty view with a message.
     */
    private void getHouseInfo(String houseNo) {
        showWaitDialog();
        DataManager.getHouseInfo(houseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object object) {
                hideWaitDialog();
                House house = (House) object;
                if (house != null) {
                    currentHouse = house;
                    llNoHouse.setVisibility(View.GONE);
                    rvFloor.setVisibility(View.VISIBLE);
                    floorAdapter.setHouse(currentHouse);
                    rvFloor.setAdapter(floorAdapter);
                    // The fetched house is written to local storage here in either mode.
                    Injection.getHouse().updateHouse(house);
                    getFloorInfos(house.getHouseNo());
                } else {
                    updateNoHouse(getString(R.string.no_house));
                }
            }

            @Override
            public void failCallBack(String errorCode, String error) {
                updateNoHouse(error);
            }
        });
    }

    /**
     * Reads the member list into `memberInfoList` and rebinds the last row with the new count; a
     * failure leaves the earlier list in place.
     */
    private void getMemberList() {
        MemberRequestUtils.getMemberInfos(currentHouseNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject result) {
                JsonElement jsonElement = result.get("members");
                memberInfoList = new Gson().fromJson(jsonElement, new TypeToken<List<MemberInfo>>() {
                }.getType());
                // `memberInfoList` is replaced on every success, so a later leave or member screen
                // uses the newest list.
                floorAdapter.setMemberCount(memberInfoList.size());
                floorAdapter.notifyItemChanged(floorAdapter.getItemCount() - 1);
            }

            @Override
            public void onFail(Throwable e, String error, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Final step of switching houses: once the next house's floors and rooms are loaded, it hides
     * the wait dialog still open from `switchNextHouse`, marks the house as left, closes this
     * screen and posts the switch events.
     */
    private void getNextFloorInfos(String houseNo) {
        DataManager.getFloorAndRoomInfos(houseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object o) {
                hideWaitDialog();
                leaveHouse = true;
                // `onBackPressed` sets the result with `leaveHouse` already true, so the caller
                // learns the house was left.
                onBackPressed();
                EventBus.getDefault().post("switchHouseSuccess");
                EventBus.getDefault().post(new SwitchHouseEvent((List) o));
            }

            @Override
            public void failCallBack(String errorCode, String error) {
                hideWaitDialog();
                ToastUtils.myToast(error);
            }
        });
    }

    /**
     * Removes the user from the house: the user's phone is looked up by the stored access token,
     * matched against the members to get an invite id, and that id is sent for deletion.
     */
    private void leaveHouse() {
        showWaitDialog();
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        String accessToken = mmkv.decodeString("access_token", "");
        // The phone comes from the locally stored user that matches the access token.
        String phone = Injection.getUser().getCurrentUser(accessToken).getPhone();
        long id = 0;
        if (memberInfoList == null) {
            hideWaitDialog();
            return;
        }
        // Each member is compared, so if several share the phone the last one's invite id is used;
        // `id` starts at 0 before the loop.
        for (MemberInfo memberInfo : memberInfoList) {
            if (memberInfo.getPhone().equals(phone)) {
                id = memberInfo.getInviteId();
            }
        }
        MemberRequestUtils.deleteMemberDelete(id, new MyObserver() {
            @Override
            public void onSuccess(JsonObject result) {
                // The current house number is cleared before `switchHouse` either picks the next
                // house or finds none.
                mmkv.encode("current_house_no", "");
                switchHouse();
            }

            @Override
            public void onFail(Throwable e, String error, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Asks for read-storage access only, then opens the crop screen on the album; a refusal shows
     * a dialog whose listener leads to the app settings.
     */
    @SuppressLint("CheckResult")
    private void openAlbum() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        actionProfilePic("action_album");
                    } else {
                        DialogUtil.showAlbumPermissionDialog(getSupportFragmentManager(), new OpenAppSettingsListener(this));
                    }
                });
    }

    /**
     * Same flow for the camera, which needs read, write and camera access together.
     */
    @SuppressLint("CheckResult")
    private void openCamera() {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits a single `true` only when all three requested permissions are
        // granted.
        rxPermission.request(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        actionProfilePic("action_camera");
                    } else {
                        DialogUtil.showCameraPermissionDialog(getSupportFragmentManager(), new OpenAppSettingsListener(this));
                    }
                });
    }

    /**
     * Starts the crop screen with a rectangle crop and the chosen source; it answers with
     * `RC_CHOOSE_PHOTO` and the cropped file path.
     */
    private void actionProfilePic(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_TYPE", "action_rect");
        bundle.putString("ACTION", action);
        startActivityForResult(this, ImageCropActivity.class, bundle, RC_CHOOSE_PHOTO);
    }

    /**
     * The wait dialog stays up from the request until `onFinish`, which runs on success or
     * failure.
     */
    private void editHouseName(String houseName) {
        updateUI(0);
        HouseRequestUtils.putHouseName(currentHouseNo, houseName, new MyObserver() {
            @Override
            public void onSuccess(JsonObject result) {
                if (currentHouse != null) {
                    currentHouse.setHouseName(houseName);
                    // Mode 0 saves the new name locally; both modes update the adapter.
                    if (houseType == 0) {
                        Injection.getHouse().updateHouse(currentHouse);
                    }
                    floorAdapter.setHouse(currentHouse);
                    // The empty payload makes this a partial change to the header row at position
                    // 0.
                    floorAdapter.notifyItemChanged(0, "");
                }
            }

            @Override
            public void onFail(Throwable e, String error, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                updateUI(1);
            }
        });
    }

    /**
     * Uploads the cropped image as base64 and shows the image URL the server returns.
     */
    private void saveImage(String base64) {
        updateUI(0);
        HouseRequestUtils.putHouseImage(currentHouseNo, base64, new MyObserver() {
            @Override
            public void onSuccess(JsonObject result) {
                // The reply is read as a map; only its "houseImageUrl" entry is used.
                Map map = AppUtils.fromJson2(result, Map.class);
                String url = (String) map.get("houseImageUrl");
                // A missing or empty URL leaves the house and list as they were.
                if (url == null || url.isEmpty()) return;
                if (currentHouse != null) {
                    currentHouse.setHouseImageUrl(url);
                    if (houseType == 0) {
                        Injection.getHouse().updateHouse(currentHouse);
                    }
                    floorAdapter.setHouse(currentHouse);
                    floorAdapter.notifyItemChanged(floorAdapter.getItemCount() - 1, "");
                }
            }

            @Override
            public void onFail(Throwable e, String error, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                updateUI(1);
            }
        });
    }

    /**
     * Puts the house name into the confirmation text; the leave starts only after the user agrees.
     */
    private void showLeaveDialog() {
        String msg = getString(R.string.house_leave_info);
        msg = String.format(msg, currentHouse.getHouseName());
        DialogUtil.showDoublePromptDialog(this, msg, getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leaveHouse();
                    }
                });
    }

    /**
     * Both coarse and fine location must be granted; if either is missing, a dialog leads to the
     * app settings and the map screen is not opened.
     */
    private void showLocation() {
        if (checkSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            DialogUtil.showGpsPermissionDialog(getSupportFragmentManager(), new PermissionDialog.PermissionDialogInterface() {
                @Override
                public void onClick(DialogFragment dialog) {
                    dialog.dismiss();
                    startAppSettings();
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("house", currentHouse);
            startActivityForResult(this, HouseLocationActivity.class,
                    bundle, REQUEST_CODE_LOCATION);
            overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        }
    }

    /**
     * Hands the member screen the floors, rooms, house number and members, and waits for its
     * result under `REQUEST_CODE_MEMBER`.
     */
    private void showMember() {
        Intent intent = new Intent(this, HouseMemberListActivity.class);
        intent.putParcelableArrayListExtra("floors", (ArrayList<? extends Parcelable>) floorAdapter.getDataSetList());
        intent.putParcelableArrayListExtra("rooms", (ArrayList<? extends Parcelable>) rooms);
        intent.putExtra("currentHouseNo", currentHouseNo);
        intent.putParcelableArrayListExtra("memberList", (ArrayList<? extends Parcelable>) this.memberInfoList);
        startActivityForResult(intent, REQUEST_CODE_MEMBER);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * The house for the parameter screen is read from local storage by `currentHouseNo`, not taken
     * from `currentHouse`.
     */
    private void showParamSetting() {
        House house = Injection.getHouse().getCurrentHouse(currentHouseNo);
        Intent intent = new Intent(this, HouseParamSettingActivity.class);
        intent.putExtra("house", house);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Runs after a leave or transfer succeeds: the house is removed locally, then the remaining
     * houses decide the next step.
     */
    private void switchHouse() {
        Injection.getHouse().deleteHouse(currentHouse);
        List<House> houseList = Injection.getHouse().getAllHouses();
        if (houseList.size() > 0) {//还有其他家庭
            // In mode 1 this screen was opened for a chosen house, so it only reports the leave
            // and the house to its caller and closes without switching.
            if (houseType == 1) {
                Intent intent = new Intent();
                intent.putExtra("leaveHouse", true);
                intent.putExtra("house", currentHouse);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // The left house is also dropped from the fetched list by number, so the next house
            // picked is never the one just left.
            String houseNo = currentHouse.getHouseNo();
            for (Iterator<House> it = houseList.iterator(); it.hasNext(); ) {
                House house = it.next();
                if (houseNo.equals(house.getHouseNo())) {
                    it.remove();
                }
            }
            // The first remaining house becomes the new current house; for example with houses A
            // and B left behind after removing C, A is chosen.
            switchNextHouse(houseList.get(0).getHouseNo());
        } else {
            // No house is left: the exist event tells listeners there is none, and going back
            // returns `leaveHouse` true.
            leaveHouse = true;
            EventBus.getDefault().post(new HouseExistEvent(false));
            onBackPressed();
        }
    }

    /**
     * Loads the next house from the server; the wait dialog shown here is hidden in
     * `getNextFloorInfos` on success, or here on failure.
     */
    private void switchNextHouse(String position) {
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        showWaitDialog();
        DataManager.getHouseInfo(position, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object obj) {
                House nextHouse = (House) obj;
                // The local house data is cleared before the new house number is stored and the
                // new house is written, so the write follows the clear.
                if (nextHouse != null) {
                    //删除数据库数据
                    Injection.deleteHouseData(mmkv);
                    //切换当前家庭
                    mmkv.encode("current_house_no", nextHouse.getHouseNo());
                    // Listeners are told of the switch by two string events and an exist event set
                    // to true.
                    EventBus.getDefault().post("switchHouse");
                    EventBus.getDefault().post("initRoomTab");
                    EventBus.getDefault().post(new HouseExistEvent(true));
                    Injection.getHouse().updateHouse(nextHouse);
                    // Loading floors and rooms finishes the switch and closes this screen.
                    getNextFloorInfos(nextHouse.getHouseNo());
                } else {
                    hideWaitDialog();
                    ToastUtils.myToast(getString(R.string.connect_error));
                }
            }

            @Override
            public void failCallBack(String errorCode, String error) {
                hideWaitDialog();
                ToastUtils.myToast(error);
            }
        });
    }

    /**
     * Opens the transfer screen for this house; a `RESULT_OK` reply runs the same removal as
     * leaving.
     */
    private void transferHouse() {
        Intent intent = new Intent(this, HouseTransferActivity.class);
        intent.putExtra("houseNo", currentHouseNo);
        startActivityForResult(intent, REQUEST_CODE_TRANSFER);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Only mode 0 keeps a local copy of the floors, so only then is the sorted list saved.
     */
    private void updateFloor() {
        if (houseType == 0) {
            Injection.getFloor().updateFloors(floorAdapter.getDataSetList());
        }
    }

    /**
     * Hides the wait dialog, shows the message and swaps the list for the empty view.
     */
    private void updateNoHouse(String error) {
        hideWaitDialog();
        ToastUtils.myToast(error);
        llNoHouse.setVisibility(View.VISIBLE);
        rvFloor.setVisibility(View.GONE);
    }

    /**
     * 0 shows the wait dialog, any other value hides it.
     */
    private void updateUI(int status) {
        if (status == 0) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    /**
     * Sort and floor results are handled whatever the result code; crop, location and transfer
     * results only on `RESULT_OK`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result needs extras with a path; a path that is missing does nothing, while
        // missing extras show an error.
        if (requestCode == RC_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String outPath = bundle.getString("crop_image_path");
                if (outPath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(outPath);
                    String base64 = BitmapUtils.imgToBase64(bitmap);
                    saveImage(base64);
                }
            } else {
                ToastUtils.myToast(getString(R.string.connect_error));
            }
        } else if (requestCode == REQUEST_CODE_SORT) {
            // The sorted floors come from local storage in mode 0 or from the returned
            // "floor_list" in mode 1.
            itemShadow.setVisibility(View.GONE);
            if (resultCode == RESULT_OK) {
                floorAdapter.clearData();
                List<Floor> floors = null;
                if (houseType == 0) {
                    floors = Injection.getFloor().getAllFloors();
                } else {
                    floors = data.getParcelableArrayListExtra("floor_list");
                }
                floorAdapter.setDataSetList(floors);
                floorAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_FLOOR_SETTING) {//楼层修改界面修改完返回
            // Mode 0 reloads floors from local storage, where the floor screen saved them; mode 1
            // merges the returned floor by hand.
            if (houseType == 0) {
                List<Floor> floors = Injection.getFloor().getAllFloors();
                floorAdapter.clearData();
                floorAdapter.setDataSetList(floors);
            } else {
                List<Floor> floors = floorAdapter.getDataSetList();
                Floor editFloor = data.getParcelableExtra("edit_floor");
                rooms = data.getParcelableArrayListExtra("room_list");
                // Only the floor with the same number takes the new name; rows with other numbers
                // stay unchanged.
                for (Floor floor : floors) {
                    if (editFloor.getFloorNo().equals(floor.getFloorNo())) {
                        floor.setFloorName(editFloor.floorName);
                    }
                }
            }
            floorAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_LOCATION) {//位置设置
            // The address and location are stored on the house; in mode 0 the house is also saved
            // locally and `refreshHouse` runs, then the header row is rebound.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String house_address = data.getStringExtra("address");
                    String location = data.getStringExtra("location");
                    currentHouse.setAddress(house_address);
                    currentHouse.setLocation(location);
                    if (houseType == 0) {//当前家庭
                        Injection.getHouse().updateHouse(currentHouse);
                        refreshHouse();
                    }
                    floorAdapter.setHouse(currentHouse);
                    floorAdapter.notifyItemChanged(0);
                }
            }
        } else if (requestCode == REQUEST_CODE_TRANSFER) {
            // After a successful transfer this user no longer holds the house: it is left as
            // after leaving it, for the next house or none.
            if (resultCode == RESULT_OK) {//转让成功
                switchHouse();
            }
        }
    }

    /**
     * Every way back returns `RESULT_OK` with the house and the leave flag, so the caller always
     * gets both.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("house", currentHouse);
        intent.putExtra("leaveHouse", leaveHouse);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * The member list is reloaded on every return to this screen, so the count stays current after
     * the member screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMemberList();
    }

    @Override
    public void finished() {

    }
}
