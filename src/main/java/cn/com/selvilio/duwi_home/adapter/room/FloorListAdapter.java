package cn.com.selvilio.duwi_home.adapter.room;

import android.app.Activity;
import android.view.View;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseBindingAdapter;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.databinding.ItemFloorListBinding;

import com.selvilio.networkmodule.bean.Room;

import java.util.HashMap;

/**
 * The room cards of the room overview grid. Each card shows the room's name, its number of
 * devices and how many are switched on, and, when lights are on in the room, a light button that
 * switches them off (reported as onItemIconClickListener). A tap on the card is
 * onItemClickListener. With type 0 (all floors) in a house of several floors each card also names
 * its floor.
 * The counts come from the room-device map: for room "12", "12" holds the number of devices,
 * "12roomNo" those switched on and "1212" the lights on.
 */
public class FloorListAdapter extends BaseBindingAdapter<Room, ItemFloorListBinding> {

    private OnRecyclerCallback<Room> itemClickListener;
    private HashMap<String, Integer> roomDeviceMap = new HashMap<>();
    /**
     * 0: the rooms of every floor, 1: the rooms of one floor.
     */
    private int type = 0;
    private boolean singleFloor = true;

    public FloorListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_floor_list;
    }

    @Override
    public void bindItem(ItemFloorListBinding binding, Room room, int position) {
        binding.setRoom(room);
        // Running the pending bindings now makes a recycled card show this room at once rather
        // than the previous one until the next frame.
        binding.executePendingBindings();

        String roomNo = room.getRoomNo();
        int deviceCount = getCount(roomNo);
        int openCount = getCount(roomNo + "roomNo");
        int lightCount = getCount(roomNo + roomNo);

        // Both format strings must take one integer.
        StringBuilder deviceText = new StringBuilder(String.format(context.getString(R.string.device_count), deviceCount));
        if (openCount > 0) {
            deviceText.append(" · ").append(String.format(context.getString(R.string.room_device_open), openCount));
        }
        binding.tvRoomDevice.setText(deviceText.toString());

        // Rooms of several floors shown together say which floor they are on.
        String floorName = room.getFloorName();
        // The floor name shows only when all hold: type 0, more than one floor, and a non-empty
        // name.
        if (type == 0 && !singleFloor && floorName != null && !floorName.isEmpty()) {
            binding.tvRoomFloor.setText(floorName);
            binding.tvRoomFloor.setVisibility(View.VISIBLE);
        } else {
            binding.tvRoomFloor.setVisibility(View.GONE);
        }

        // The light button only switches lights off, so it is there only while some are on.
        binding.ivRoomLight.setVisibility(lightCount > 0 ? View.VISIBLE : View.GONE);
        // The listeners are reset on every bind so a recycled card reports the room it now shows.
        // The icon tap passes null as its last argument.
        binding.ivRoomLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemIconClickListener(v, room, position, null);
                }
            }
        });
        binding.clRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(v, room, position);
                }
            }
        });
    }

    /**
     * A missing key counts as 0, so a room absent from the map shows 0 devices, nothing on and no
     * light button.
     */
    private int getCount(String key) {
        Integer count = roomDeviceMap.get(key);
        return count == null ? 0 : count;
    }

    public void setItemClickListener(OnRecyclerCallback<Room> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The live map: changes made to it show on the next bind of the room's card.
     */
    public HashMap<String, Integer> getRoomDeviceMap() {
        return roomDeviceMap;
    }

    public void setRoomDeviceMap(HashMap<String, Integer> roomDeviceMap) {
        // A null map becomes an empty one, so every count reads 0.
        this.roomDeviceMap = roomDeviceMap == null ? new HashMap<>() : roomDeviceMap;
    }

    public int getType() {
        return type;
    }

    /**
     * type and singleFloor take effect only on the next bind of each card.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * True when the house has fewer than two floors, so no card needs to name its floor.
     */
    public void isSingleFloor(boolean singleFloor) {
        this.singleFloor = singleFloor;
    }
}
