package cn.com.selvilio.duwi_home.device.base;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.wheel.WheelView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设备位置: moves a device to another room, chosen on a floor wheel (left) and a room wheel
 * (right), and saves it with PUT device/room. The new floor and room are written to the stored
 * device, which the settings screen reads again when it gets the result.
 */
@SuppressLint("NonConstantResourceId")
public class DeviceLocationActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.wv_left)
    public WheelView<String> wvLeft;
    @BindView(R.id.wv_right)
    public WheelView<String> wvRight;

    private Device device;
    private List<Floor> floors;
    private List<Room> floorRooms;
    /**
     * Index into floors, the list without empty floors, which is the wheel's order.
     */
    private int floorIndex;
    /**
     * Index into floorRooms, the rooms of the selected floor.
     */
    private int roomIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_location;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.device_location);
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        String deviceNo = getIntent().getStringExtra("device_no");
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        // Floors are removed from this list below, so it must support Iterator.remove.
        floors = Injection.getFloor().getAllFloors();
        // Floors without rooms cannot take a device, so they are left off the wheel.
        for (Iterator<Floor> iterator = floors.iterator(); iterator.hasNext(); ) {
            Floor floor = iterator.next();
            List<Room> rooms = Injection.getRoom().getRoomsByFloorNo(floor.getFloorNo());
            if (rooms == null || rooms.isEmpty()) {
                iterator.remove();
            }
        }
        if (floors.isEmpty()) {
            // With no floor left the wheels stay empty and floorRooms null, so finished sends
            // nothing.
            return;
        }
        // The wheels start at the device's room; a device whose floor is unknown starts at the
        // first floor.
        String floorNo = device != null ? device.getFloorNo() : null;
        floorIndex = 0;
        List<String> floorNames = new ArrayList<>();
        for (int i = 0; i < floors.size(); i++) {
            floorNames.add(floors.get(i).getFloorName());
            // A null floorNo never matches, so the index stays 0; if floor numbers repeat, the
            // last match wins.
            if (floors.get(i).getFloorNo().equals(floorNo)) {
                floorIndex = i;
            }
        }
        wvLeft.setData(floorNames);
        wvLeft.setSelectedItemPosition(floorIndex);
        // Without a device the room wheel starts at the first room.
        updateRooms(device != null ? device.getRoomNo() : null);

        wvLeft.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                // The position indexes floors, since the names were added in that order.
                floorIndex = position;
                // Another floor starts at its first room.
                updateRooms(null);
            }
        });
        wvRight.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                roomIndex = position;
            }
        });
    }

    /**
     * Fills the room wheel with the rooms of the selected floor and selects roomNo, or the first
     * room when roomNo is null or not on that floor.
     */
    private void updateRooms(String roomNo) {
        // Read again for each floor; a floor kept in initView had rooms at that time.
        floorRooms = Injection.getRoom().getRoomsByFloorNo(floors.get(floorIndex).getFloorNo());
        roomIndex = 0;
        List<String> roomNames = new ArrayList<>();
        for (int i = 0; i < floorRooms.size(); i++) {
            roomNames.add(floorRooms.get(i).getRoomName());
            // A null roomNo never matches, so the index stays 0; if room numbers repeat, the last
            // match wins.
            if (floorRooms.get(i).getRoomNo().equals(roomNo)) {
                roomIndex = i;
            }
        }
        wvRight.setData(roomNames);
        wvRight.setSelectedItemPosition(roomIndex);
    }

    @Override
    public void finished() {
        // A floor with no rooms, no floors or no device leaves nothing to save.
        if (device == null || floorRooms == null || floorRooms.isEmpty() || isFastClick()) {
            return;
        }
        final Floor floor = floors.get(floorIndex);
        final Room room = floorRooms.get(roomIndex);
        // The same room again needs no request.
        if (room.getRoomNo().equals(device.getRoomNo())) {
            // Without RESULT_OK the settings screen gets no result.
            onBackPressed();
            return;
        }
        showWaitDialog();
        DeviceRequestUtils.putDeviceRoom(device.getDeviceNo(), room.getRoomNo(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The request sends only the room; the floor stored with it is the one selected on
                // the wheel.
                device.setFloorNo(floor.getFloorNo());
                device.setFloorName(floor.getFloorName());
                device.setRoomNo(room.getRoomNo());
                device.setRoomName(room.getRoomName());
                Injection.getDevice().updateDevice(device);
                setResult(RESULT_OK);
                onBackPressed();
            }

            @Override
            public void onFail(Throwable t, String errorCode, String message) {
                // On failure the stored device is unchanged and the screen stays open.
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                // The wait dialog is hidden on both success and failure.
                hideWaitDialog();
            }
        });
    }
}
