/*
 * Lets the user manage the rooms of one floor: rename the floor, add, delete, reorder and open
 * settings for each room. Every change is sent through HouseRequestUtils and then mirrored
 * locally. houseType picks where rooms live: 0 means Injection's local database, while a non-zero
 * value means an in-memory list of the whole house's rooms taken from the intent and, for
 * houseType 1, handed back on back press. RoomSettingAdapter posts Messages that
 * mainHandlerMessage dispatches by their what code, and onActivityResult applies what returns from
 * the screens this one starts. Network calls show a wait dialog, and their onFinish callback hides
 * it after success or failure.
 */
package cn.com.selvilio.duwi_home.house.floor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.house.RoomItemTouchHelpCallback;
import cn.com.selvilio.duwi_home.adapter.house.RoomSettingAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.house.room.RoomSettingActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.OnClickCallBack;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class FloorSettingActivity extends BaseSmallToolbarActivity {

    /**
     * Request codes that tell onActivityResult which started screen is returning.
     */
    private static final int REQUEST_CODE_SORT = 0X100;
    private static final int REQUEST_CODE_ROOM_SETTING = 0X101;
    @BindView(R.id.rv_room)
    public RecyclerView rvRoom;
    private RoomSettingAdapter roomAdapter;
    private ItemTouchHelper sortHelper;
    private Floor floor;
    /**
     * 0 keeps rooms in the local database; any other value edits the intent's room_list in memory.
     */
    private int houseType;
    private String currentHouseNo;
    /**
     * Every room of the house, used only when houseType is non-zero; renames, new seq values,
     * additions and removals are applied here so the list can be returned. It stays null when
     * houseType is 0.
     */
    private List<Room> allOtherHouseRooms;
    /**
     * Rooms of this floor shown by the adapter; createRoom and delete change it in place and then
     * notify the adapter.
     */
    private List<Room> rooms;

    @Override
    public int getLayoutId() {
        return R.layout.activity_floor_setting;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.floor_setting);
        // Default house number; editRooms replaces it with edit_house_no when houseType is
        // non-zero.
        currentHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        Bundle bundle = getIntent().getExtras();
        // The caller must supply house_type and edit_floor, because floor is dereferenced straight
        // away.
        houseType = bundle.getInt("house_type");
        floor = bundle.getParcelable("edit_floor");
        if (houseType == 0) {
            rooms = Injection.getRoom().getRoomsByFloorNo(floor.getFloorNo());
        } else {
            editRooms(bundle);
        }
        // Runs after editRooms, so with a non-zero houseType the house is looked up by
        // edit_house_no.
        House house = Injection.getHouse().getCurrentHouse(currentHouseNo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvRoom.setLayoutManager(layoutManager);
        rvRoom.setHasFixedSize(true);
        roomAdapter = new RoomSettingAdapter(this, handler, house);
        roomAdapter.setFloor(floor);
        roomAdapter.setDataSetList(rooms);
        rvRoom.setAdapter(roomAdapter);
        // The drag callback wraps the adapter, so moving a row reorders the adapter's data.
        RoomItemTouchHelpCallback touchHelpCallback = new RoomItemTouchHelpCallback(roomAdapter);
        sortHelper = new ItemTouchHelper(touchHelpCallback);
        sortHelper.attachToRecyclerView(rvRoom);
        roomAdapter.setOnClickListener(new RoomSettingAdapter.OnClickListener() {
            @Override
            public void onClick(int position, RecyclerView.ViewHolder viewHolder) {
                // A tap on a row's handle starts dragging that row.
                if (sortHelper != null) {
                    sortHelper.startDrag(viewHolder);
                }
            }

            @Override
            public void onSelectedChange(int position) {
                // A change on row 0 refreshes every row, posted to the view's queue so the refresh
                // runs later and not inside the current callback.
                if (position == 0) {
                    rvRoom.post(new Runnable() {
                        @Override
                        public void run() {
                            roomAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void mainHandlerMessage(Message message) {
        // Every message is dropped while BaseActivity.isFastClick() returns true.
        if (BaseActivity.isFastClick()) return;
        // arg1 carries the data position for codes 2 and 3.
        int position = message.arg1;
        // message codes sent by RoomSettingAdapter
        switch (message.what) {
            case 2:
                roomSetting((Room) roomAdapter.getDataSetList().get(position));
                break;
            case 3:
                deleteRoom(position);
                break;
            case 0:
                // Code 0 carries the current floor name, which pre-fills the rename dialog.
                String name = (String) message.obj;
                editName(name);
                break;
            case 1:
                // Code 1 toggles edit mode: true redraws all rows, with the +1 covering the header
                // row, and false sends the new order to the server.
                boolean isEdit = (boolean) message.obj;
                if (isEdit) {
                    roomAdapter.notifyItemRangeChanged(0, roomAdapter.getDataSetList().size() + 1);
                } else {
                    roomSort();
                }
                break;
            case 4:
                addRoom();
                break;
        }
    }

    @Override
    public void finished() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sort screen's result hides itemShadow and, on RESULT_OK, reloads the list: from the
        // database for houseType 0, otherwise from the returned room_list, whose seq values are
        // copied by roomNo onto allOtherHouseRooms so the list returned later carries the new
        // order.
        if (requestCode == REQUEST_CODE_SORT) {
            itemShadow.setVisibility(View.GONE);
            if (resultCode == RESULT_OK) {
                roomAdapter.clearData();
                List<Room> roomList;
                if (houseType == 0) {
                    roomList = Injection.getRoom().getRoomsByFloorNo(floor.getFloorNo());
                } else {
                    roomList = data.getParcelableArrayListExtra("room_list");
                    for (Room room : roomList) {
                        String editRoomNo = room.getRoomNo();
                        int seq = room.getSeq();
                        for (Room oldRoom : allOtherHouseRooms) {
                            String oldRoomNo = oldRoom.getRoomNo();
                            if (editRoomNo.equals(oldRoomNo)) {
                                oldRoom.setSeq(seq);
                            }
                        }
                    }
                }
                updateRoom(roomList);
            }
        } else if (requestCode == REQUEST_CODE_ROOM_SETTING) {
            List<Room> roomList;
            if (houseType == 0) {
                roomList = Injection.getRoom().getRoomsByFloorNo(floor.getFloorNo());
                // The adapter is cleared before updateRoom installs the list just read from the
                // database.
                roomAdapter.clearData();
            } else {
                Room room = data.getParcelableExtra("edit_room");
                roomList = roomAdapter.getDataSetList();
                String editRoomNo = room.getRoomNo();
                String editRoomName = room.getRoomName();
                for (Room oldRoom : roomList) {
                    String oldRoomNo = oldRoom.getRoomNo();
                    if (oldRoomNo.equals(editRoomNo)) {
                        oldRoom.setRoomName(editRoomName);
                    }
                }
                for (Room oldRoom : allOtherHouseRooms) {
                    String oldRoomNo = oldRoom.getRoomNo();
                    if (editRoomNo.equals(oldRoomNo)) {
                        oldRoom.setRoomName(editRoomName);
                    }
                }
            }
            updateRoom(roomList);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Only houseType 1 hands back the floor and the full room list, and every exit through
        // back reports RESULT_OK.
        if (houseType == 1) {
            intent.putExtra("edit_floor", floor);
            intent.putParcelableArrayListExtra("room_list", (ArrayList<? extends Parcelable>) allOtherHouseRooms);
        }
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    private void editName(String name) {
        // The dialog is pre-filled with the current name; its callback receives the entered text.
        DialogUtil.showNameEditDialog(this, getString(R.string.floor_name), name, getString(R.string.floor_name_hint_one), new OnClickCallBack() {
            @Override
            public void onCallBack(Object object) {
                editFloorName((String) object);
            }
        });
    }

    private void editFloorName(String floorName) {
        // The wait dialog shown here is hidden by onFinish after success or failure.
        updateUI(0);
        String floorNo = floor.getFloorNo();
        HouseRequestUtils.putFloorName(floorNo, floorName, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The shared floor object is renamed in place. For houseType 0 the new name is
                // then written onto this floor's rooms, devices and scenes, and all of them are
                // saved to the database.
                FloorSettingActivity.getFloor(FloorSettingActivity.this).setFloorName(floorName);
                roomAdapter.notifyDataSetChanged();
                if (houseType == 0) {
                    List<Room> roomList = roomAdapter.getDataSetList();
                    for (Room room : roomList) {
                        room.setFloorName(floorName);
                    }
                    List<Device> deviceList = Injection.getDevice().getDevicesByFloorNo(floorNo);
                    for (Device device : deviceList) {
                        device.setFloorName(floorName);
                    }
                    List<Scene> sceneList = Injection.getScene().getScenesByFloorNo(floorNo);
                    for (Scene scene : sceneList) {
                        scene.setFloorName(floorName);
                    }
                    Injection.getDevice().updateDevices(deviceList);
                    Injection.getScene().updateScenes(sceneList);
                    Injection.getRoom().updateRooms(roomList);
                    Injection.getFloor().updateFloor(getFloor(FloorSettingActivity.this));
                }
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                callUpdateUI(FloorSettingActivity.this, 1);
            }
        });
    }


    private void addRoom() {
        DialogUtil.showNameEditDialog(this, getString(R.string.create_room), "", getString(R.string.room_name_hint_one), new OnClickCallBack() {
            @Override
            public void onCallBack(Object object) {
                createRoom((String) object);
            }
        });
    }

    private void createRoom(String roomName) {
        updateUI(0);
        HouseRequestUtils.postRoomCreate(currentHouseNo, floor.getFloorNo(), roomName, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The response body is parsed as the new Room; only houseType 0 stores it in the
                // database, with the floor name filled in.
                Room room = (Room) AppUtils.fromJson2(jsonObject, Room.class);
                if (houseType == 0) {
                    room.setFloorName(getFloor(FloorSettingActivity.this).getFloorName());
                    Injection.getRoom().addRoom(room);
                } else {
                    allOtherHouseRooms.add(room);
                }
                rooms.add(room);
                // Row 0 is the floor header, so the new room's row is rooms.size(); the add row
                // follows it.
                roomAdapter.notifyItemInserted(rooms.size());
                // Taking row 0 as the header and a trailing add row, rows 0 to count-2 are redrawn
                // and then the add row. For example, after a fourth room the count is 6, so rows 0
                // to 4 and then row 5 are refreshed.
                roomAdapter.notifyItemRangeChanged(0, roomAdapter.getItemCount() - 1);
                roomAdapter.notifyItemChanged(roomAdapter.getItemCount() - 1);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                callUpdateUI(FloorSettingActivity.this, 1);
            }
        });
    }

    private void deleteRoom(int position) {
        Room room = (Room) roomAdapter.getDataSetList().get(position);
        // Devices and scenes are checked in the local database whatever houseType is.
        List<Device> deviceList = Injection.getDevice().getDevicesByRoomNo(room.getRoomNo());
        List<Scene> sceneList = Injection.getScene().getScenesByRoomNo(room.getRoomNo());
        // A room with devices cannot be deleted, and the same holds for one with scenes. Only an
        // empty room gets a confirm dialog, whose confirm button calls delete through callDelete.
        if (deviceList.size() != 0) {
            DialogUtil.showSinglePromptDialog(this, getString(R.string.room_delete_info_one), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (sceneList.size() != 0) {
            DialogUtil.showSinglePromptDialog(this, getString(R.string.room_delete_info_scene), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            DialogUtil.showDoublePromptDialog(this, getString(R.string.room_delete_info_two), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDelete(FloorSettingActivity.this, position);
                }
            });
        }
    }

    private void delete(int position) {
        showWaitDialog();
        // position is a data index; the adapter row is position + 1 because row 0 is the header.
        Room room = (Room) roomAdapter.getDataSetList().get(position);
        HouseRequestUtils.deleteRoom(currentHouseNo, room.getRoomNo(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (houseType == 0) {
                    Injection.getRoom().deleteRoom(room);
                } else {
                    allOtherHouseRooms.remove(room);
                }
                rooms.remove(room);
                roomAdapter.notifyItemRemoved(position + 1);
                roomAdapter.notifyItemRangeChanged(position, roomAdapter.getItemCount() - position);
                // A count of 2 means only the header and add row remain, so edit mode is switched
                // off and the header redrawn.
                if (roomAdapter.getItemCount() == 2) {
                    roomAdapter.setEdit(false);
                    roomAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void roomSort() {
        showWaitDialog();
        // The order as the adapter currently reports it.
        Map<String, Integer> roomList = roomAdapter.getSortRooms();
        HouseRequestUtils.putRoomSort(currentHouseNo, roomList, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // On success only houseType 0 saves the order, to the database; onFinish redraws
                // the rows whatever the outcome.
                callUpdateRoomSort(FloorSettingActivity.this);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                roomAdapter.notifyItemRangeChanged(0, roomAdapter.getDataSetList().size() + 1);
            }
        });
    }

    /**
     * Takes this floor's rooms from the full list. Seq 99 sorts last, other seq values go in
     * ascending order, and equal seq values go earlier createTime first. For example, seqs 99, 2,
     * 1 and an older 2 become 1, older 2, 2, 99.
     */
    private void editRooms(Bundle bundle) {
        currentHouseNo = bundle.getString("edit_house_no");
        allOtherHouseRooms = bundle.getParcelableArrayList("room_list");
        rooms = new ArrayList<>();
        for (Room room : allOtherHouseRooms) {
            if (floor.getFloorNo().equals(room.getFloorNo())) {
                rooms.add(room);
            }
        }
        Collections.sort(rooms, new Comparator<Room>() {
            @Override
            public int compare(Room o1, Room o2) {
                if (o1.getSeq() == 99 && o2.getSeq() != 99) {
                    return 1;
                } else if (o1.getSeq() != 99 && o2.getSeq() == 99) {
                    return -1;
                } else {
                    if (o1.getSeq() == o2.getSeq()) {
                        return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                    } else {
                        return o1.getSeq() - o2.getSeq();
                    }
                }
            }
        });
    }

    /**
     * The screen receives the room, houseType and house number; its result comes back under
     * REQUEST_CODE_ROOM_SETTING.
     */
    private void roomSetting(Room room) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("edit_room", room);
        bundle.putInt("house_type", houseType);
        bundle.putString("edit_house_no", currentHouseNo);
        startActivityForResult(this, RoomSettingActivity.class, bundle, REQUEST_CODE_ROOM_SETTING);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Only houseType 0 stores the new order locally.
     */
    private void updateRoomSort() {
        if (houseType == 0) {
            Injection.getRoom().updateRooms(roomAdapter.getDataSetList());
        }
    }

    /**
     * Replaces both rooms and the adapter's data, so later adds and deletes act on the list now
     * shown.
     */
    private void updateRoom(List<Room> roomList) {
        rooms = roomList;
        roomAdapter.setDataSetList(roomList);
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * 0 shows the wait dialog; any other value hides it.
     */
    private void updateUI(int type) {
        if (type == 0) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    /**
     * Static helpers that reach private members through an activity instance, as the network
     * callbacks and dialogs do.
     */
    public static void callDelete(FloorSettingActivity activity, int position) {
        activity.delete(position);
    }

    public static void callUpdateUI(FloorSettingActivity activity, int type) {
        activity.updateUI(type);
    }

    public static void callEditFloorName(FloorSettingActivity activity, String floorName) {
        activity.editFloorName(floorName);
    }

    public static void callUpdateRoomSort(FloorSettingActivity activity) {
        activity.updateRoomSort();
    }

    public static void callCreateRoom(FloorSettingActivity activity, String roomName) {
        activity.createRoom(roomName);
    }

    public static int getHouseType(FloorSettingActivity activity) {
        return activity.houseType;
    }

    public static List getRooms(FloorSettingActivity activity) {
        return activity.rooms;
    }

    public static List getAllOtherHouseRooms(FloorSettingActivity activity) {
        return activity.allOtherHouseRooms;
    }

    public static RoomSettingAdapter getRoomAdapter(FloorSettingActivity activity) {
        return activity.roomAdapter;
    }

    public static ItemTouchHelper getSortHelper(FloorSettingActivity activity) {
        return activity.sortHelper;
    }

    public static Floor getFloor(FloorSettingActivity activity) {
        return activity.floor;
    }
}
