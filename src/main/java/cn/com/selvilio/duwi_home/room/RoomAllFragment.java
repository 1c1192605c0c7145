/*
 * Shows the current house's rooms as a two-column grid, optionally filtered by a floor tab, with
 * per-room counts of all devices, switched-on devices and lit lights. On resume and on house or
 * device events, it reloads floors, rooms, devices and commands from the local store (Injection)
 * on a worker thread, then rebuilds the floor tabs and room list on the main thread. updateRooms
 * writes the counts into a map keyed by room number plus a suffix and hands that map to
 * FloorListAdapter. Socket pushes then patch the same map one device at a time through updateUI,
 * which relies on countedOn and roomLightMap from the last full count. Tapping a room opens its
 * detail page; tapping its icon sends a batch request for the room's lit lights.
 */
package cn.com.selvilio.duwi_home.room;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.room.FloorListAdapter;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.databinding.FragmentRoomAllBinding;
import cn.com.selvilio.duwi_home.house.HouseListActivity;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.event.DeviceAndSceneEvent;
import com.selvilio.networkmodule.event.FloorAndRoomEvent;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class RoomAllFragment extends BaseFragment<RoomAllViewModel, FragmentRoomAllBinding> {

    /**
     * Snapshots from the local store. getAllDevices and the floor/room and device events replace
     * them, and socket pushes change held devices in place.
     */
    private List<Floor> allFloors;
    private List<Room> allRooms;
    private List<Device> allDevices;
    private List<DeviceCommand> allDeviceCommands;
    /**
     * Floor number of the selected tab. Empty means every floor is shown, which both updateRooms
     * and updateUI test.
     */
    private String floorNo = "";
    /**
     * All-floor room list built by selectedAllData; updateUI reuses it while no floor is selected.
     */
    private ObservableArrayList<Room> roomList;
    private FloorListAdapter floorListAdapter;
    /**
     * The devices counted as switched on, so a repeated report is not counted twice.
     */
    private final Set<String> countedOn = new HashSet<>();

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_room_all;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * Maps a room number to the device numbers counted as lit lights in that room. Each full count
     * rebuilds it, updateUI patches it, and batchOperate reads it to choose which devices to send.
     */
    private Map<String, List<String>> roomLightMap = null;

    @Override
    public void initObservers() {
        initEvent();
    }

    private void initEvent() {
        binding.tvSwitchHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HouseListActivity.class);
                getActivity().overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
            }
        });
    }

    /**
     * Tab 0 is the all-floors entry; tab i (i ≥ 1) belongs to allFloors at i - 1.
     */
    private ArrayList<CustomTabEntity> tabEntities;

    /**
     * With fewer than two floors the tab bar is hidden and rooms are listed unfiltered. Otherwise
     * the tabs and their listener are rebuilt from scratch on each call.
     */
    private void initFloorData() {
        if (allFloors == null) return;
        if (allFloors.size() < 2) {
            binding.flFloor.setVisibility(View.GONE);
        } else {
            binding.flFloor.setVisibility(View.VISIBLE);
            tabEntities = new ArrayList<>();
            TabEntity tabEntity1 = new TabEntity(getString(R.string.all));
            tabEntities.add(tabEntity1);
            for (Floor floor : allFloors) {
                TabEntity tabEntity = new TabEntity(floor.getFloorName());
                tabEntity.setFloorNo(floor.getFloorNo());
                tabEntities.add(tabEntity);
            }
            binding.ctlFloor.setTabData(tabEntities);
            binding.ctlFloor.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Reset first. The all tab is given no floor number, so unless a floor matches
                    // it, floorNo stays empty and every room is selected.
                    floorNo = "";
                    TabEntity tabEntity = (TabEntity) tabEntities.get(position);
                    for (Floor floor : allFloors) {
                        if (floor.getFloorNo().equals(tabEntity.getFloorNo())) {
                            floorNo = floor.getFloorNo();
                        }
                    }
                    updateRooms(floorNo);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    /**
     * Sets up the grid and click handlers, recovers the selected floor from the current tab, then
     * fills the list. The adapter is created once and reused across reloads.
     */
    private void initFloorListData() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        binding.rvFloorList.setLayoutManager(manager);
        if (floorListAdapter == null) {
            floorListAdapter = new FloorListAdapter(getActivity());
        }
        binding.rvFloorList.setAdapter(floorListAdapter);

        floorListAdapter.setItemClickListener(new OnRecyclerCallback<Room>() {
            @Override
            public void onItemClickListener(View view, Room data, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("room_no", data.roomNo);
                // The adapter's type is 0 when all floors are shown and 1 for a single floor, as
                // set by updateRooms.
                bundle.putInt("room_floor_name", floorListAdapter.getType());
                bundle.putInt("floor_count", allFloors.size());
                bundle.putParcelableArrayList("device_command", (ArrayList<? extends Parcelable>) allDeviceCommands);
                NavHostFragment.findNavController(RoomAllFragment.this).navigate(R.id.action_roomAllFragment_to_roomFragment, bundle);
            }

            @Override
            public void onItemIconClickListener(View view, Room data, int position, Object extra) {
                if (isFastClick()) return;
                //灯的开启，关闭

                batchOperate(data, position);
            }
        });
        // The floor is found by matching the tab title against floor names, so with duplicate
        // names the last floor wins. floorNo is not reset here, so it keeps its previous value
        // when nothing matches.
        if (tabEntities != null && tabEntities.size() > 0) {
            CustomTabEntity customTabEntity = tabEntities.get(binding.ctlFloor.getCurrentTab());
            for (Floor floor : allFloors) {
                if (floor.getFloorName().equals(customTabEntity.getTabTitle())) {
                    floorNo = floor.getFloorNo();
                }
            }
        }

        // Rooms are listed only once floors have been loaded.
        if (allFloors == null) return;
        updateRooms(floorNo);
    }

    /**
     * Sends one batch request for the room, passing the operation value 1 and the device numbers
     * recorded in roomLightMap; a room with no entry sends an empty array. On success the room's
     * light count (key roomNo+roomNo) is set to 0 and only that grid item is redrawn. On failure
     * the server message is shown.
     */
    private void batchOperate(Room data, int position) {
        String roomNo = data.getRoomNo();
        List<String> deviceList = roomLightMap.get(roomNo);
        JSONArray array = new JSONArray();
        if (deviceList != null) {
            for (String deviceNo : deviceList) {
                array.put(deviceNo);
            }
        }
        DeviceRequestUtils.postDeviceBatchOperate(roomNo, 1, array, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                floorListAdapter.getRoomDeviceMap().put(roomNo + roomNo, 0);
                floorListAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * An empty floorNo lists every floor's rooms (type 0) and keeps that list in roomList for
     * updateUI. Otherwise only that floor's rooms are listed (type 1).
     */
    private void updateRooms(String floorNo) {
        if (floorNo.isEmpty()) {
            roomList = selectedAllData();
            updateRooms(roomList, 0);
        } else {
            updateRooms(getRoomsByFloorNo(floorNo), 1);
        }
    }

    /**
     * Collects the floor's rooms in allRooms order and fills any missing floor name from the last
     * room of that floor that had one, saving those rooms back to the store. The rooms are then
     * sorted.
     */
    private ObservableArrayList<Room> getRoomsByFloorNo(String floorNo) {
        ObservableArrayList<Room> rooms = new ObservableArrayList<>();
        String floorName = "";
        for (Room data : allRooms) {
            if (floorNo.equals(data.getFloorNo())) {
                if (data.getFloorName() != null) {
                    floorName = data.getFloorName();
                }
                rooms.add(data);
            }
        }
        for (Room room : rooms) {
            if (room.getFloorName() == null) {
                room.setFloorName(floorName);
                Injection.getRoom().updateRoom(room);
            }
        }
        // Seq 99 sorts after every other value, equal seqs fall back to creation time, and the
        // rest sort by ascending seq. Example: seqs 3, 99, 1 give 1, 3, 99.
        Collections.sort(rooms, new Comparator<Room>() {
            @Override
            public int compare(Room o1, Room o2) {
                if(o1.getSeq() == 99 && o2.getSeq() != 99){
                    return 1;
                }else if(o1.getSeq() != 99 && o2.getSeq() == 99){
                    return -1;
                }else if(o1.getSeq() == o2.getSeq()){
                    return (int) (TimeUtils.string2Millis(o1.getCreateTime()) - TimeUtils.string2Millis(o2.getCreateTime()));
                }
                return o1.getSeq() - o2.getSeq();
            }
        });
        return rooms;
    }

    /**
     * Groups rooms by floor in allFloors order (the LinkedHashMap keeps that order) and joins the
     * groups, so a room whose floor number matches no floor is left out. A missing floor name is
     * copied from the floor and written to the store.
     */
    private ObservableArrayList<Room> selectedAllData() {
        if (allFloors == null || allRooms == null) return new ObservableArrayList<>();
        ObservableArrayList<Room> list;
        Map<String, ObservableArrayList<Room>> maps = new LinkedHashMap<>();
        for (Floor floor : allFloors) {
            list = new ObservableArrayList<>();
            for (Room data : allRooms) {
                if (floor.getFloorNo().equals(data.getFloorNo())) {
                    if (data.getFloorName() == null) {
                        data.setFloorName(floor.getFloorName());
                        Injection.getRoom().updateRoom(data);
                    }
                    list.add(data);
                }
            }
            maps.put(floor.getFloorNo(), list);
        }
        ObservableArrayList<Room> roomList = new ObservableArrayList<>();
        Set<Map.Entry<String, ObservableArrayList<Room>>> set = maps.entrySet();
        for (Map.Entry<String, ObservableArrayList<Room>> entry : set) {
            roomList.addAll(entry.getValue());
        }
        return roomList;
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.ctlFloor.setmIsFirstDraw(true);//每次进来都是true
        updateData();
    }

    /**
     * Shows the name of the house whose number MMKV holds, then starts the async reload. Meanwhile
     * the list is built at once from the fields already held, with devices loaded synchronously on
     * first use. getAllDevices rebuilds the list again when its data arrives.
     */
    private void updateData() {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        House house = Injection.getHouse().getCurrentHouse(houseNo);
        if (house != null) {
            binding.tvSwitchHouse.setText(house.getHouseName());
        }
        getAllDevices();
        if (allDevices == null) {
            allDevices = Injection.getDevice().getAllDevices();
        }
        initFloorData();
        initFloorListData();
    }

    /**
     * Loads commands, floors and rooms on a new thread, assigning the fields there, then emits the
     * device list. observeOn moves onNext and onComplete to the main thread.
     */
    private void getAllDevices() {
        Observable.create(new ObservableOnSubscribe<List<Device>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Device>> emitter) throws Exception {
                allDeviceCommands = Injection.getDeviceCommand().getAllDeviceCommands();
                allFloors = Injection.getFloor().getAllFloors();
                allRooms = Injection.getRoom().getAllRooms();
                emitter.onNext(Injection.getDevice().getAllDevices());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Device>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<Device> allDevices) {
                        RoomAllFragment.this.allDevices = allDevices;
                        // The fragment may be detached by the time the load ends; then only the
                        // devices are stored and no view is touched.
                        if (getContext() == null) return;
                        initFloorData();
                        initFloorListData();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        hideWaitDialog();
                    }
                });
    }

    // Counts a lit light in the room and remembers its device number for batch operation
    private int getLightCount(HashMap<String, Integer> maps, String roomNo, int count, Device device) {
        // The light count is stored under the room number written twice; for example, room R1 uses
        // key R1R1.
        int newCount = count + 1;
        maps.put(roomNo + roomNo, newCount);
        String deviceNo = device.getDeviceNo();
        List<String> deviceList = roomLightMap.get(roomNo);
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        deviceList.add(deviceNo);
        roomLightMap.put(roomNo, deviceList);
        return newCount;
    }

    /**
     * Callers pass "roomNo" as the suffix, so room R1 stores its switched-on count under R1roomNo.
     */
    private int getOpenCount(HashMap<String, Integer> maps, String roomNo, int count, String suffix) {
        int newCount = count + 1;
        maps.put(roomNo + suffix, newCount);
        return newCount;
    }

    /**
     * Full recount. Each room gets three entries: its total device count under its number,
     * switched-on devices under number+"roomNo" and lit lights under number+number. countedOn and
     * roomLightMap are rebuilt from scratch, so updateUI starts from this state. Every device with
     * a matching roomNo adds to the total. The on and light counts need the device to be online
     * and switched on, and a relay counts as a light only when isRelayLight holds. Example: room
     * R1 with an online dimmer on, an online AC on and an offline relay gives R1=3, R1roomNo=2,
     * R1R1=1.
     */
    private void updateRooms(ObservableArrayList<Room> roomList, int type) {
        HashMap<String, Integer> maps = new HashMap<>();
        roomLightMap = new HashMap<>();
        countedOn.clear();
        for (Room data : roomList) {
            String data_k = data.getRoomNo();
            // Starts from any earlier values, so a room listed twice keeps adding to the same
            // keys.
            int count = maps.get(data_k) == null ? 0 : maps.get(data_k);
            int open = maps.get(data_k + "roomNo") == null ? 0 : maps.get(data_k + "roomNo");
            int light = maps.get(data_k + data_k) == null ? 0 : maps.get(data_k + data_k);
            for (Device device : allDevices) {
                String room_v = device.getRoomNo();
                String deviceTypeNo = device.getDeviceTypeNo();
                boolean isOnline = device.getIsOnline();
                if (data_k.equals(room_v)) {
                    maps.put(data_k, ++count);
                    // Records switched-on devices for updateUI's repeat check, using the same rule
                    // as the counts below.
                    if (isCountedOn(device)) countedOn.add(device.getDeviceNo());
                    //继电器产品
                    if (DeviceUtils.isRelay(deviceTypeNo) && isOnline) {
                        if ("on".equals(device.getRelayDeviceValue().getSwitchV())) {
                            open = getOpenCount(maps, data_k, open, "roomNo");
                            if (DeviceUtils.isRelayLight(deviceTypeNo)) {
                                light = getLightCount(maps, data_k, light, device);
                            }
                        }
                    }
                    //调光产品
                    if (DeviceUtils.isDimmer(deviceTypeNo) && isOnline) {
                        if ("on".equals(device.getDimmerDeviceValue().getSwitchV())) {
                            open = getOpenCount(maps, data_k, open, "roomNo");
                            light = getLightCount(maps, data_k, light, device);
                        }
                    }
                    //空调产品
                    if (DeviceUtils.isAC(deviceTypeNo) && isOnline) {
                        if ("on".equals(device.getAcDeviceValue().getAc_switch())) {
                            open = getOpenCount(maps, data_k, open, "roomNo");
                        }
                    }
                    //涂鸦灯产品
                    if (DeviceUtils.isTYLight(deviceTypeNo) && isOnline) {
                        if (device.getTyLightDeviceValue().isSwitch_led()) {
                            open = getOpenCount(maps, data_k, open, "roomNo");
                            light = getLightCount(maps, data_k, light, device);
                        }
                    }
                }
            }
            // Ensures each listed room has all three keys, with zero for a room that has no
            // matching devices.
            if (maps.get(data_k) == null) {
                maps.put(data_k, 0);
            }
            if (maps.get(data_k + "roomNo") == null) {
                maps.put(data_k + "roomNo", 0);
            }
            if (maps.get(data_k + data_k) == null) {
                maps.put(data_k + data_k, 0);
            }
        }
        // isSingleFloor is true with fewer than two floors, matching the hidden tab bar.
        floorListAdapter.isSingleFloor(allFloors.size() < 2 ? true : false);
        floorListAdapter.setType(type);
        floorListAdapter.setRoomDeviceMap(maps);
        floorListAdapter.setItems(roomList);
    }

    @Override
    public void onFloorAndRoomEvent(FloorAndRoomEvent event) {
        super.onFloorAndRoomEvent(event);
        allFloors = event.floors;
        allRooms = event.rooms;
    }

    @Override
    public void onDeviceAndSceneEvent(DeviceAndSceneEvent event) {
        super.onDeviceAndSceneEvent(event);
        allDevices = event.allDevices;
        initFloorData();
        initFloorListData();
    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        super.onSocketDeviceEvent(event);
        Device sDevice = event.device;
        String deviceNo = sDevice.getDeviceNo();
        String deviceTypeNo = sDevice.getDeviceTypeNo();

        boolean supportSwitch = DeviceUtils.isSupportSwitch(deviceTypeNo);
        if (!supportSwitch) return;

        for (Device device : allDevices) {
            if (deviceNo.equals(device.getDeviceNo())) {
                device.setIsOnline(sDevice.getIsOnline());
                if (DeviceUtils.isRelay(deviceTypeNo)) {
                    device.setRelayDeviceValue(sDevice.getRelayDeviceValue());
                    updateUI(device);
                    return;
                } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
                    device.setDimmerDeviceValue(sDevice.getDimmerDeviceValue());
                    updateUI(device);
                    return;
                } else if (DeviceUtils.isAC(deviceTypeNo)) {
                    device.setAcDeviceValue(sDevice.getAcDeviceValue());
                    updateUI(device);
                    return;
                } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
                    device.setTyLightDeviceValue(sDevice.getTyLightDeviceValue());
                    updateUI(device);
                    return;
                }
            }
        }
    }

    /**
     * Uses the same switched-on rule as the full count: an offline device is never on, and among
     * the relay, dimmer, AC and isTYLight checks the first that matches decides. Any other type is
     * treated as off.
     */
    private boolean isCountedOn(Device device) {
        String typeNo = device.getDeviceTypeNo();
        if (!device.getIsOnline()) return false;
        if (DeviceUtils.isRelay(typeNo)) return "on".equals(device.getRelayDeviceValue().getSwitchV());
        if (DeviceUtils.isDimmer(typeNo)) return "on".equals(device.getDimmerDeviceValue().getSwitchV());
        if (DeviceUtils.isAC(typeNo)) return "on".equals(device.getAcDeviceValue().getAc_switch());
        if (DeviceUtils.isTYLight(typeNo)) return device.getTyLightDeviceValue().isSwitch_led();
        return false;
    }

    /**
     * Adjusts one room's counts by a single device change instead of recounting the whole list.
     * Counts are clamped at zero, so an "off" message for a device that was never counted cannot
     * push them negative, and a report that repeats the state counted for the device changes none.
     */
    private void updateUI(Device sDevice) {
        // Needs a prior full count; without one there are no counts to patch.
        if (roomLightMap == null || (floorNo.isEmpty() && this.roomList == null)) return;
        boolean on = isCountedOn(sDevice);
        // If this device's on/off state has not changed, all counts are left alone, so only real
        // transitions move them by one.
        if (on == countedOn.contains(sDevice.getDeviceNo())) return;
        if (on) {
            countedOn.add(sDevice.getDeviceNo());
        } else {
            countedOn.remove(sDevice.getDeviceNo());
        }
        // Rebuilds the list shown now to find the room's grid position. index stops at the first
        // room whose number matches the device's room.
        ObservableArrayList<Room> roomList = new ObservableArrayList<>();
        if (floorNo.isEmpty()) {
            roomList.addAll(this.roomList);
        } else {
            roomList.addAll(getRoomsByFloorNo(floorNo));
        }

        //计算下标
        String sRoomNo = sDevice.getRoomNo();
        int index = 0;
        for (Room room : roomList) {
            if (room.getRoomNo().equals(sRoomNo)) {
                break;
            }
            index++;
        }

        // Patches the adapter's own map in place. Example: with R1roomNo=2 and R1R1=1, a dimmer in
        // R1 turning on gives 3 and 2 and adds its number to R1's list. Turning it off gives 2 and
        // 1 and removes the number.
        HashMap<String, Integer> roomDeviceMap = floorListAdapter.getRoomDeviceMap();
        Integer countRN = roomDeviceMap.get(sRoomNo + "roomNo");//打开的设备
        Integer countRR = roomDeviceMap.get(sRoomNo + sRoomNo);//打开的设备中，有的封装为了灯
        List<String> onDeviceList = roomLightMap.get(sRoomNo) == null ? new ArrayList<>() : roomLightMap.get(sRoomNo);

        countRN = countRN == null ? 0 : countRN;
        countRR = countRR == null ? 0 : countRR;
        boolean online = sDevice.getIsOnline();
        String deviceTypeNo = sDevice.getDeviceTypeNo();
        //继电器产品
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            if (sDevice.getRelayDeviceValue().getSwitchV().equals("on") && online) {
                countRN++;
                if (DeviceUtils.isRelayLight(deviceTypeNo)) {
                    countRR++;
                    onDeviceList.add(sDevice.getDeviceNo());
                }
            } else {
                countRN--;
                if (DeviceUtils.isRelayLight(deviceTypeNo)) {
                    countRR--;
                    onDeviceList.remove(sDevice.getDeviceNo());
                }
            }
        }
        //调光产品
        if (DeviceUtils.isDimmer(deviceTypeNo)) {
            if (sDevice.getDimmerDeviceValue().getSwitchV().equals("on") && online) {
                countRN++;
                countRR++;
                onDeviceList.add(sDevice.getDeviceNo());
            } else {
                countRN--;
                countRR--;
                onDeviceList.remove(sDevice.getDeviceNo());
            }
        }
        //空调产品
        if (DeviceUtils.isAC(deviceTypeNo)) {
            if (sDevice.getAcDeviceValue().getAc_switch().equals("on") && online) {
                countRN++;
            } else {
                countRN--;
            }
        }
        //涂鸦灯产品
        if (DeviceUtils.isTYLight(deviceTypeNo)) {
            if (sDevice.getTyLightDeviceValue().isSwitch_led() && online) {
                countRN++;
                countRR++;
                onDeviceList.add(sDevice.getDeviceNo());
            } else {
                countRN--;
                countRR--;
                onDeviceList.remove(sDevice.getDeviceNo());
            }
        }
        roomLightMap.put(sRoomNo, onDeviceList);
        roomDeviceMap.put(sRoomNo + "roomNo", Math.max(countRN, 0));
        roomDeviceMap.put(sRoomNo + sRoomNo, Math.max(countRR, 0));
        // Redraws only that item, passing a non-null payload so RecyclerView can do a partial
        // bind.
        floorListAdapter.notifyItemChanged(index, "");
    }

    @Override
    public void onHouseExist(HouseExistEvent event) {
        super.onHouseExist(event);
        updateData();
    }
}
