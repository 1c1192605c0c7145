/*
 * Lets the user pick a room for a scene with two linked wheels: floors on the left and the rooms
 * of the selected floor on the right. initView reads the starting room number and an edit flag
 * from the intent extras. initData loads floors and rooms through Injection and preselects the
 * starting floor and room. Picking a floor rebuilds the room wheel through updateRooms, and
 * picking a room updates the shared roomNo. finished either saves roomNo to the server through
 * SceneRequestUtils.putSceneRoom before returning it, or returns it directly as the activity
 * result.
 */
package cn.com.selvilio.duwi_home.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.wheel.WheelView;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NonConstantResourceId")
public class SceneLocationActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.wv_left)
    public WheelView<String> wvLeft;
    @BindView(R.id.wv_right)
    public WheelView<String> wvRight;
    /**
     * When true, finished saves the room to the server before returning; otherwise it only returns
     * the result.
     */
    private boolean isEdit;
    private SceneEdit sceneEdit;
    /**
     * selectedRooms holds only the current floor's rooms, in the same order as the right wheel;
     * allRooms is loaded once in initData and filtered on every floor change.
     */
    private List<Room> selectedRooms, allRooms;
    /**
     * Maps floor number to floor name, so a floor name picked on the wheel can be turned back into
     * its number.
     */
    private Map<String, String> floorMap;
    /**
     * These arrays hold exactly what each wheel shows, so a wheel position indexes straight into
     * them.
     */
    private String[] floorArr, roomArr;
    private String floorNo, roomNo, floorName, roomName;
    private int floorIndex, roomIndex;

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.device_location);
        Bundle bundle = getIntent().getExtras();
        // roomNo must name an existing room, because initData looks it up and reads its floor from
        // it.
        isEdit = bundle.getBoolean("isEdit");
        roomNo = bundle.getString("roomNo");
        sceneEdit = bundle.getParcelable("sceneEdit");
        // Runs before the listeners are set, so floorMap, floorArr and allRooms are filled by the
        // time a listener reads them.
        initData(wvLeft, wvRight);
        wvLeft.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String bean, int position) {
                floorIndex = position;
                // Reverse lookup from name to floor number; if two floors share a name,
                // updateRooms runs once for each and the last match wins.
                Set<Map.Entry<String, String>> set = floorMap.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    if (entry.getValue().equals(floorArr[position])) {
                        floorName = floorArr[position];
                        String key = entry.getKey();
                        // Passing false makes updateRooms select the first room of the newly
                        // chosen floor.
                        updateRooms(wvRight, key, false);
                    }
                }
            }
        });
        wvRight.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String bean, int position) {
                roomIndex = position;
                roomName = roomArr[position];
                // Turns the chosen room name back into a room number.
                getRoomNo();
            }
        });
    }

    /**
     * Linear scan by name: if names repeat on the floor, the last match wins; if nothing matches,
     * roomNo keeps its previous value.
     */
    private void getRoomNo() {
        for (Room room : selectedRooms) {
            String name = room.getRoomName();
            if (roomName.equals(name)) {
                roomNo = room.getRoomNo();
            }
        }
    }

    private void initData(WheelView<String> wheelLeft, WheelView<String> wheelRight) {
        List<Floor> floors = Injection.getFloor().getAllFloors();
        allRooms = Injection.getRoom().getAllRooms();
        // The starting room gives the starting floor number and the floor and room names used to
        // preselect both wheels.
        Room room = Injection.getRoom().getRoomByNo(roomNo);
        floorNo = room.getFloorNo();
        floorName = Injection.getFloor().getFloorByFloorNo(floorNo).getFloorName();
        roomName = room.getRoomName();
        floorMap = new HashMap<>();
        // Removing through the iterator avoids a ConcurrentModificationException. Because floors
        // without rooms are dropped, every floor shown has at least one room, so updateRooms
        // always has a first room to pick.
        for (Iterator<Floor> iterator = floors.iterator(); iterator.hasNext(); ) {
            Floor floor = iterator.next();
            List<Room> rooms = Injection.getRoom().getRoomsByFloorNo(floor.getFloorNo());
            if (rooms == null || rooms.size() == 0)
                iterator.remove();
        }
        floorArr = new String[floors.size()];
        for (int i = 0; i < floors.size(); i++) {
            Floor floor = floors.get(i);
            String name = floor.getFloorName();
            floorArr[i] = name;
            floorMap.put(floor.getFloorNo(), name);
            // If no floor name matches, floorIndex keeps its current value, which is 0 on the
            // first call.
            if (floorName.equals(name)) {
                floorIndex = i;
            }
        }
        wheelLeft.setData(Arrays.asList(floorArr));
        wheelLeft.setSelectedItemPosition(floorIndex);
        // Passing true keeps the room taken from the intent selected instead of jumping to the
        // first room.
        updateRooms(wheelRight, floorNo, true);

    }

    private void updateRooms(WheelView<String> wheelRight, String floorNo, boolean isInit) {
        selectedRooms = new ArrayList<>();
        this.floorNo = floorNo;
        for (Room room : allRooms) {
            if (room.getFloorNo().equals(floorNo)) {
                selectedRooms.add(room);
            }
        }
        // Example: seqs 3, 99, 1 sort to 1, 3, 99. Two rooms with the same seq are ordered by
        // createTime parsed to milliseconds, oldest first.
        selectedRooms.sort(new Comparator<Room>() {
            @Override
            public int compare(Room o1, Room o2) {
                // rooms with seq 99 go last, the rest by seq, equal seq by creation time
                if (o1.getSeq() == 99 && o2.getSeq() != 99) {
                    return 1;
                } else if (o1.getSeq() != 99 && o2.getSeq() == 99) {
                    return -1;
                } else if (o1.getSeq() == o2.getSeq()) {
                    return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                } else {
                    return o1.getSeq() - o2.getSeq();
                }
            }
        });
        // On later floor changes the selection resets to the first room after sorting; the initial
        // call keeps the room from the intent.
        if (!isInit) {
            roomNo = selectedRooms.get(0).getRoomNo();
            roomName = selectedRooms.get(0).getRoomName();
        }
        roomArr = new String[selectedRooms.size()];
        for (int i = 0; i < selectedRooms.size(); i++) {
            String name = selectedRooms.get(i).getRoomName();
            roomArr[i] = name;
            // If roomName is not on this floor, roomIndex keeps its previous value.
            if (roomName.equals(name)) {
                roomIndex = i;
            }
        }
        wheelRight.setData(Arrays.asList(roomArr));
        wheelRight.setSelectedItemPosition(roomIndex);

    }

    @Override
    public void finished() {
        // When editing, the result is returned only after the server accepts it. On failure an
        // error toast is shown and the screen stays open; onFinish hides the wait dialog in both
        // cases.
        if (isEdit) {
            showWaitDialog();
            SceneRequestUtils.putSceneRoom(sceneEdit.getSceneNo(), roomNo, new MyObserver() {
                @Override
                public void onSuccess(@NonNull JsonObject jsonObject) {
                    updateLocation();
                }

                @Override
                public void onFail(@NonNull Throwable e, @Nullable String resultCode, @Nullable String errorMsg) {
                    ToastUtils.myToast(errorMsg);
                }

                @Override
                public void onFinish() {
                    hideWaitDialog();
                }
            });
        } else {
            updateLocation();
        }
    }

    /**
     * Returns the chosen room number as the "roomNo" extra with RESULT_OK, then closes with a
     * top-enter and bottom-exit animation, which is applied right after finish.
     */
    private void updateLocation() {
        Intent intent = new Intent();
        intent.putExtra("roomNo", roomNo);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_location;
    }
}
