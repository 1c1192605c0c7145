/*
 * Shows one room's name and lets a member who is not an ordinary member rename it through the
 * server. initView reads the room, house type and house number from the launching intent.
 * onClickedView opens a name dialog whose result goes to editName. After a successful request the
 * in-memory room carries the new name, and for house type 0 so do the locally stored room, devices
 * and scenes. Pressing back returns the possibly renamed room to the caller as the result.
 */
package cn.com.selvilio.duwi_home.house.room;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.OnClickCallBack;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RoomSettingActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.is_room)
    public ItemSettingView isRoom;
    /**
     * Room being edited; it is renamed in place on success and sent back from onBackPressed.
     */
    private Room room;
    private int houseType;
    private String currentHouseNo;
    private boolean ordinaryMembers;

    /**
     * Shows the wait dialog before the request; onFinish hides it.
     */
    private void editName(String name) {
        showWaitDialog();
        // Read once, so the server call and the local device and scene lookups use the same room
        // number.
        String roomNo = room.getRoomNo();
        HouseRequestUtils.putRoomName(roomNo, name, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The screen and the in-memory room change only after the server accepts the name;
                // on failure the old name stays and a toast shows the server message.
                isRoom.setTitleValue(name);
                room.setRoomName(name);
                // Only house type 0 keeps rooms, devices and scenes in the local database
                if (houseType == 0) {
                    Injection.getRoom().updateRoom(room);
                    // Devices and scenes carry their own copy of the room name, so those with this
                    // room number are renamed as well and written back in batches.
                    List<Device> devices = Injection.getDevice().getDevicesByRoomNo(roomNo);
                    for (Device device : devices) {
                        device.setRoomName(name);
                    }
                    List<Scene> scenes = Injection.getScene().getScenesByRoomNo(roomNo);
                    for (Scene scene : scenes) {
                        scene.setRoomName(name);
                    }
                    Injection.getDevice().updateDevices(devices);
                    Injection.getScene().updateScenes(scenes);
                }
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

    @OnClick(R.id.is_room)
    public void onClickedView(View view) {
        // Fast repeated taps are dropped before any dialog opens.
        if (BaseActivity.isFastClick()) return;
        // For ordinary members the tap does nothing, so they cannot rename the room.
        if (!ordinaryMembers) {
            DialogUtil.showNameEditDialog(this, getString(R.string.room_name),
                    isRoom.getLeftValue(), getString(R.string.room_name_hint_one), new OnClickCallBack() {
                        @Override
                        public void onCallBack(Object obj) {
                            // The dialog passes the entered text as an Object, which is cast to
                            // String here.
                            editName((String) obj);
                        }
                    });
        }
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.room_setting);
        // Expects extras under edit_room, house_type and edit_house_no. getExtras returns null
        // when the intent has none, which would throw on the next line. A missing house_type reads
        // as 0, and 0 turns on the local database updates.
        Bundle bundle = getIntent().getExtras();
        room = bundle.getParcelable("edit_room");
        houseType = bundle.getInt("house_type");
        currentHouseNo = bundle.getString("edit_house_no");
        // The member role comes from the locally stored house with this number.
        ordinaryMembers = HouseUtils.isOrdinaryMembers(Injection.getHouse().getCurrentHouse(currentHouseNo));
        isRoom.setTitleValue(room.getRoomName());
    }

    @Override
    public void finished() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_setting;
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set even when nothing was renamed, and the caller gets the room back under
        // the same edit_room key it sent.
        Intent intent = new Intent();
        intent.putExtra("edit_room", room);
        setResult(RESULT_OK, intent);
        finish();
        // The slide animation is applied after finish so it is used for the back transition.
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }
}
