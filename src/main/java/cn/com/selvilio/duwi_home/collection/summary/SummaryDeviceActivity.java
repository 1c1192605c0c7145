/*
 * Shows a two-column grid of home devices picked by a summary type and an optional room, and keeps
 * that grid in step with live socket updates and with the user's own commands. getSummaryDevices
 * reads floors, rooms and devices on a worker thread. formatDevice and getSummaryDeviceByType then
 * pick the rows, and initData groups them by room under title rows and sorts them with sort. The
 * socket handlers change the shared Device objects in allDevices and in the adapter's list, then
 * insert rows through addDevice and the addNew*Device helpers, or remove them through
 * removeDevice, and recount the header through updateDeviceCount and updateUI. Taps go from
 * operateDevice through operateCommand or batchCommand to controlDevice, which writes confirmed
 * values back in updateDeviceState.
 */
package cn.com.selvilio.duwi_home.collection.summary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.summary.SummaryDeviceAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.IntentUtils;

import com.selvilio.basemodule.utils.PhoneUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.floatingitemgrid.MyRecyclerView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.SummaryDevice;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.event.SocketDeviceOnlineEvent;
import com.selvilio.networkmodule.event.SocketDeviceSwitchEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isAC;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isCurtain;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isDimmer;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isDimmerColorTemp;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isDimmerRGB;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isRelay;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isRelayLight;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isRelayOutlet;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isRelayPower;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isSensor;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isSensorInduction;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isSensorTrigger;
import static cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils.isTYLight;

/**
 * tvMiddleText, tvRightText, handler, showWaitDialog and the socket event hooks are not declared
 * here, so they come from the superclasses. The later handlers add to and remove from the list
 * returned by getDataSetList, then notify the adapter by position, so that list must stay in the
 * order sort produces.
 */
@SuppressLint("NonConstantResourceId")
public class SummaryDeviceActivity extends BaseSmallToolbarActivity {

    /**
     * Passed to startActivityForResult in showDevicePage and matched again in onActivityResult to
     * refresh the row that was opened.
     */
    private static final int REQUEST_CODE_DEVICE_CLICK = 0x10;
    @BindView(R.id.rv_device)
    public MyRecyclerView rvDevice;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private SummaryDeviceAdapter summaryDeviceAdapter;
    /**
     * Filled on the worker thread in getSummaryDevices; formatDevice then removes every floor that
     * has no devices at all, so later floor lookups and the fewer-than-two-floors checks only see
     * floors that hold devices.
     */
    private List<Floor> allFloors;
    private List<Room> allRooms;
    /**
     * The device list emitted by the load. Socket handlers look devices up here by deviceNo and
     * change their state objects in place, so these are the same objects that the displayed rows
     * hold.
     */
    private List<Device> allDevices;
    /**
     * Summary kind from the intent extras. The code handles "1", "2", "3", "4" and "6"; the inline
     * comments mark them as indoor environment, lights, air conditioning, curtains and offline.
     * With any other value no device passes the filter.
     */
    private String type;
    /**
     * Room filter from the extras. An empty string means all rooms; it must not be null because
     * isEmpty and equals are called on it throughout.
     */
    private String roomNo;
    /**
     * Row index of the device opened by a tap, kept until onActivityResult reads it back.
     */
    private int selectedPosition;
    /**
     * Loaded on the main thread in initView before initRecycler, because the adapter receives this
     * list while it is being created.
     */
    private List<DeviceCommand> allDeviceCommands;
    private List<Integer> socketIndexList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary_device;
    }

    @Override
    public void initView() {
        // The extras must carry "type" and "roomNo". When type is not "1", "value" must be an
        // integer string, or parseInt throws; it sets the header count shown before the data
        // arrives.
        Bundle bundle = getIntent().getExtras();
        String value = bundle.getString("value");
        type = bundle.getString("type");
        roomNo = bundle.getString("roomNo");
        // Hidden at start. updateUI shows it again only for types "2", "3" and "4" when the count
        // is above zero, so on the offline and indoor pages it stays hidden.
        tvRightText.setVisibility(View.GONE);

        // The indoor page shows a fixed heading without a count, so 0 is passed only to pick that
        // branch of updateUI.
        if (type.equals("1")) {
            updateUI(0);
        } else {
            updateUI(Integer.parseInt(value));
        }

        // Must run before initRecycler, because initRecycler hands this list to the new adapter.
        allDeviceCommands = Injection.getDeviceCommand().getAllDeviceCommands();
        initRecycler();
        getSummaryDevices();
    }

    /**
     * Sets up a vertical two-column staggered grid and routes the adapter's callbacks: a row tap
     * opens the device page, and an icon tap sends a command through operateDevice.
     */
    private void initRecycler() {
        // put data to recycler
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvDevice.setLayoutManager(staggeredGridLayoutManager);
        // A first cache size only; initData replaces it with the number of loaded devices once the
        // data is in.
        rvDevice.setItemViewCacheSize(260);

        // The inherited handler is given to the adapter together with the summary type and the
        // command table, which the rows use to draw themselves.
        summaryDeviceAdapter = new SummaryDeviceAdapter(this, handler);
        summaryDeviceAdapter.setSummaryType(type);
        summaryDeviceAdapter.setDeviceCommands(allDeviceCommands);
        rvDevice.setAdapter(summaryDeviceAdapter);

        summaryDeviceAdapter.setItemClickListener(new OnRecyclerCallback.OnPositionCallback<Device>() {

            @Override
            public void onItemClickListener(View view, Device data, int position) {
                // Drops a tap that follows the last one too quickly, so a double tap does not open
                // the device page twice.
                if (BaseActivity.isFastClick()) {
                    return;
                }

                showDevicePage(data, position);
            }

            @Override
            public void onItemLongClickListener(View view,
                                                Device data,
                                                int position,
                                                RecyclerView.ViewHolder holder) {
            }

            @Override
            public void onItemIconClickListener(View view, Device data, int position, Object state) {
                // The adapter's state object must be a String: "operate_middle", "operate_left",
                // "operate_right", or a value starting with "dimmer" and followed by a number, as
                // operateDevice parses it.
                String stateStr = (String) state;
                operateDevice(data, position, stateStr);
            }
        });
    }

    /**
     * Shows the wait dialog and reads floors, rooms and devices on a new thread. The results are
     * delivered on the main thread, where onNext filters and formats them and onComplete hides the
     * dialog.
     */
    private void getSummaryDevices() {
        showWaitDialog();

        Observable.create(new ObservableOnSubscribe<List<Device>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Device>> emitter) throws Exception {
                // These fields are written on the worker thread before onNext is emitted;
                // observeOn hands that emission to the main thread, where formatDevice reads the
                // fields.
                allFloors = Injection.getFloor().getAllFloors();
                allRooms = Injection.getRoom().getAllRooms();
                List<Device> allDevices = Injection.getDevice().getAllDevices();
                emitter.onNext(allDevices);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Device>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<Device> devices) {
                        // Keeps the emitted list itself as the shared device list, so the sensor
                        // removal below changes allDevices directly.
                        allDevices = devices;

                        // 如果是室内环境，不显示感应型和触发型传感器
                        if (type.equals("1")) {
                            // On the indoor page, induction and trigger sensors are removed
                            // through the iterator, which lets items be removed while the list is
                            // being walked.
                            Iterator<Device> iterator = allDevices.iterator();
                            while (iterator.hasNext()) {
                                String deviceTypeNo = iterator.next().getDeviceTypeNo();
                                if (isSensorInduction(deviceTypeNo) || isSensorTrigger(deviceTypeNo)) {
                                    iterator.remove();
                                }
                            }
                        }

                        // Runs on the main thread, because formatDevice ends by replacing the
                        // adapter's data.
                        formatDevice();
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

    /**
     * 将设备列表按楼层和房间分组显示
     */
    private void formatDevice() {
        // For each floor, collects the devices on it, then turns the ones that fit the summary
        // type into rows through getSummaryDeviceByType, either for the chosen room only or for
        // every room on that floor. It drops empty floors from allFloors, sorts the rows and hands
        // them to initData.
        List<SummaryDevice> summaryDevices = new ArrayList<>();

        Iterator<Floor> floorIterator = allFloors.iterator();
        while (floorIterator.hasNext()) {
            Floor floor = floorIterator.next();
            String floorNo = floor.getFloorNo();
            // Holds every device whose floorNo matches, whatever its type or state; devices with a
            // null floorNo never land on any floor.
            List<Device> floorDevices = new ArrayList<>();
            Device device;

            // 得到与楼层匹配的所有设备
            for (int len = allDevices.size(), j = 0; j < len; j++) {
                device = allDevices.get(j);
                String floorNo1 = device.getFloorNo();
                if (floorNo1 != null && floorNo1.equals(floorNo)) {
                    floorDevices.add(device);
                }
            }

            // 如果是选择某个房间
            if (!roomNo.isEmpty()) {
                // Looks up the chosen Room object; when several rooms match, the last one wins. If
                // none matches, this floor adds no rows but is still kept as long as it has
                // devices.
                Room room = null;
                for (Room r : allRooms) {
                    if (r.getRoomNo().equals(roomNo)) {
                        room = r;
                    }
                }
                if (room != null) {
                    Iterator<Device> iterator = floorDevices.iterator();
                    while (iterator.hasNext()) {
                        Device d = iterator.next();
                        boolean isOnline = d.getIsOnline();
                        String roomNo1 = d.getRoomNo();
                        // Only devices in the chosen room become rows. Each one passes through the
                        // type filter with the same Room object.
                        if (roomNo.equals(roomNo1)) {
                            getSummaryDeviceByType(summaryDevices, floor, floorNo,
                                    room, roomNo, d, isOnline);
                        }
                    }
                }
            } else {
                // 循环集合得到与房间匹配的所有设备
                for (Room r : allRooms) {
                    String floorNo1 = r.getFloorNo();
                    // This local roomNo hides the field inside the loop, so from here on roomNo
                    // means the room being walked, not the page's room filter.
                    String roomNo = r.getRoomNo();

                    // Only rooms on the current floor are walked, so a device whose room sits on a
                    // different floor from its own floorNo is not shown.
                    if (floorNo1.equals(floorNo)) {
                        Iterator<Device> iterator2 = floorDevices.iterator();
                        while (iterator2.hasNext()) {
                            Device d1 = iterator2.next();
                            boolean isOnline = d1.getIsOnline();
                            String roomNo1 = d1.getRoomNo();
                            if (roomNo.equals(roomNo1)) {
                                getSummaryDeviceByType(summaryDevices, floor, floorNo,
                                        r, roomNo, d1, isOnline);
                            }
                        }
                    }
                }
            }

            // 如果这层的设备数量为零则删除掉这层。
            if (floorDevices.size() == 0) {
                // Removes the floor from the shared allFloors. The check is on all devices of the
                // floor, not on shown rows, so a floor whose devices were all filtered out by type
                // is still kept.
                floorIterator.remove();
            }
        }

        // 排左右的位置
        sort(summaryDevices);

        // The rows were sorted just above, so the first row met for each room in initData has that
        // room's lowest seq. The title row copies that seq, and sort puts a row without a device
        // ahead of a device row with the same seq, so each title lands at the top of its room.
        initData(summaryDevices);
    }

    /**
     * Adds d1 as a row only if it fits the summary type. Offline devices of any kind fit "6".
     * Online sensors fit "1". Online relay lights, dimmers and TY lights that are on fit "2".
     * Online air conditioners that are on fit "3". Online curtains with a control percent above
     * zero fit "4". For example, on type "4" an online curtain at 0 percent is left out.
     */
    private void getSummaryDeviceByType(List<SummaryDevice> summaryDevices,
                                        Floor floor, String floorNo,
                                        Room room, String roomNo,
                                        Device d1,
                                        boolean isOnline) {
        String deviceTypeNo = d1.getDeviceTypeNo();
        // Offline is checked first, so on page "6" the device type plays no part.
        if (type.equals("6") && !isOnline) {// 小区离线
            getSummaryDevice(summaryDevices, floor, floorNo, room, roomNo, d1);
        } else if (isOnline && type.equals("1") && isSensor(deviceTypeNo)) {// 室内环境
            getSummaryDevice(summaryDevices, floor, floorNo, room, roomNo, d1);
        } else if (isOnline && type.equals("2")) {// 灯光
            if (isRelayLight(deviceTypeNo)) {
                // On the lights page only relay lights count as relays; other relay kinds fall
                // through all three branches and are not added.
                if (d1.getRelayDeviceValue().getSwitchV().equals("on")) {
                    getSummaryDevice(summaryDevices, floor, floorNo, room, roomNo, d1);
                }
            } else if (isDimmer(deviceTypeNo)) {
                if (d1.getDimmerDeviceValue().getSwitchV().equals("on")) {
                    getSummaryDevice(summaryDevices, floor, floorNo, room, roomNo, d1);
                }
            } else if (isTYLight(deviceTypeNo)) {
                if (d1.getTyLightDeviceValue().isSwitch_led()) {
                    getSummaryDevice(summaryDevices, floor, floorNo, room, roomNo, d1);
                }
            }
        } else if (isOnline && type.equals("3") && isAC(deviceTypeNo)) {// 空调
            if (d1.getAcDeviceValue().getAc_switch().equals("on")) {
                getSummaryDevice(summaryDevices, floor, floorNo, room, roomNo, d1);
            }
        } else if (isOnline && type.equals("4") && isCurtain(deviceTypeNo)) {// 窗帘
            // A curtain counts as active when its control percent is above zero, the same rule
            // updateDeviceCount and addSummaryDevice use.
            if (d1.getCurtainDeviceValue().getControl_percent() > 0) {
                getSummaryDevice(summaryDevices, floor, floorNo, room, roomNo, d1);
            }
        }
    }

    /**
     * 得到含有设备的元素
     */
    private void getSummaryDevice(List<SummaryDevice> summaryDevices,
                                  Floor floor, String floorNo,
                                  Room room, String roomNo,
                                  Device d1) {
        // Builds a device row (type 1; title rows built in initData use type 0) and copies the
        // floor, room and device seq and create times that sort compares.
        SummaryDevice summaryDevice = new SummaryDevice();
        summaryDevice.setType(1);
        String t = floor.getFloorName() + d1.getRoomName();
        // With fewer than two floors the title is just the room name; otherwise the floor name and
        // room name are joined without a space, so floor "F2" and room "Hall" give "F2Hall".
        // allFloors can still shrink while formatDevice loops, so the count is taken at the moment
        // each row is made.
        summaryDevice.setTitle(allFloors.size() < 2 ? d1.getRoomName() : t);
        summaryDevice.setDevice(d1);
        summaryDevice.setFloorNo(floorNo);
        summaryDevice.setRoomNo(roomNo);
        summaryDevice.setCreateTime(d1.getCreateTime());
        summaryDevice.setRoomCreateTime(room.getCreateTime());
        summaryDevice.setFloorCreateTime(floor.getCreateTime());
        summaryDevice.setFloorSeq(floor.getSeq());
        summaryDevice.setRoomSeq(room.getSeq());
        summaryDevice.setSeq(d1.getSeq());
        summaryDevices.add(summaryDevice);
    }

    /**
     * 得到标题元素，选择某个房间时标题为空
     */
    private SummaryDevice getSummaryDeviceTitle(int viewType,
                                                String title,
                                                Device device,
                                                String floorNo,
                                                String titleRoomNo,
                                                String createTime,
                                                String roomCreateTime,
                                                String floorCreateTime,
                                                int floorSeq,
                                                int roomSeq,
                                                int seq) {
        // Builds a room title row. Every caller passes viewType 0 and a null device; that null
        // device is what sort and every row scan use to tell titles from device rows.
        SummaryDevice summaryDevice = new SummaryDevice();
        summaryDevice.setType(viewType);
        // Tests the page's room filter, not titleRoomNo, so on a single-room page every title is
        // blank.
        summaryDevice.setTitle(!this.roomNo.isEmpty() ? "" : title);
        summaryDevice.setDevice(device);
        summaryDevice.setFloorNo(floorNo);
        summaryDevice.setRoomNo(titleRoomNo);
        summaryDevice.setCreateTime(createTime);
        summaryDevice.setRoomCreateTime(roomCreateTime);
        summaryDevice.setFloorCreateTime(floorCreateTime);
        summaryDevice.setFloorSeq(floorSeq);
        summaryDevice.setRoomSeq(roomSeq);
        summaryDevice.setSeq(seq);
        return summaryDevice;
    }

    /**
     * 初始化页面的数据
     */
    private void initData(List<SummaryDevice> summaryDevices) {
        // Groups the rows by roomNo, puts a title row at the head of each group, flattens the
        // groups into one list, sorts it and installs it in the adapter.
        Map<String, List<SummaryDevice>> devicesListMap = new HashMap<>();

        // 以房间key将设备分组到集合
        for (SummaryDevice device : summaryDevices) {
            String roomNo = device.getRoomNo();
            List<SummaryDevice> deviceList = devicesListMap.get(roomNo);
            // Only the first row seen for each room creates the title, so the title takes that
            // row's text and its floor, room and device seq.
            if (deviceList == null) {
                deviceList = new ArrayList<>();
                // The create time is formatted from zero milliseconds. sort only compares it when
                // two rows without devices share floor, room and seq, which cannot happen within
                // one room group here.
                SummaryDevice summaryDeviceTitle = getSummaryDeviceTitle(0,
                        device.getTitle(), null,
                        device.getFloorNo(),
                        device.getRoomNo(),
                        TimeUtils.millis2String(0),
                        device.getRoomCreateTime(),
                        device.getFloorCreateTime(),
                        device.getFloorSeq(),
                        device.getRoomSeq(),
                        device.getSeq());
                deviceList.add(summaryDeviceTitle);
            }
            deviceList.add(device);
            devicesListMap.put(roomNo, deviceList);
        }

        // 放到集合中
        List<SummaryDevice> newList = new ArrayList<>();
        // HashMap gives no set order, which is why newList is sorted again below before display.
        for (Map.Entry<String, List<SummaryDevice>> entry : devicesListMap.entrySet()) {
            newList.addAll(entry.getValue());
        }

        // 设置缓存
        rvDevice.setItemViewCacheSize(allDevices.size());

        // 排左右的位置
        sort(newList);

        // 当选择所有楼层时显示楼层标题
        summaryDeviceAdapter.isSingleFloor(allFloors.size() < 2);
        // Clears the old list, then installs the new one; from here on the socket and result
        // handlers change the list returned by getDataSetList.
        summaryDeviceAdapter.getDataSetList().clear();
        summaryDeviceAdapter.setDataSetList(newList);
        summaryDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Orders rows by floor, then room, then device. Within each level a seq of 99 always goes
     * last, equal seqs fall back to comparing create-time strings, and other seqs go in ascending
     * order. For floorSeqs 2, 99 and 1 the order is 1, 2, 99.
     */
    private void sort(List<SummaryDevice> summaryDevices) {
        // 序号为99的楼层、房间排在最后
        summaryDevices.sort(new Comparator<SummaryDevice>() {
            @Override
            public int compare(SummaryDevice main, SummaryDevice and) {
                String mainFloorNo = main.getFloorNo();
                String andFloorNo = and.getFloorNo();
                String mainRoomNo = main.getRoomNo();
                String andRoomNo = and.getRoomNo();
                // The floor check is skipped when both rows share a floorNo, so rows of one floor
                // always stay together before room seqs are compared.
                if (!mainFloorNo.equals(andFloorNo)) {
                    if (main.getFloorSeq() == 99
                            && and.getFloorSeq() != 99) {
                        return 1;
                    } else if (main.getFloorSeq() != 99
                            && and.getFloorSeq() == 99) {
                        return -1;
                    } else {
                        return main.getFloorSeq() == and.getFloorSeq()
                                ? main.getFloorCreateTime().compareTo(and.getFloorCreateTime())
                                : main.getFloorSeq() - and.getFloorSeq();
                    }
                } else if (!mainRoomNo.equals(andRoomNo)) {
                    if (main.getRoomSeq() == 99
                            && and.getRoomSeq() != 99) {
                        return 1;
                    } else if (main.getRoomSeq() != 99
                            && and.getRoomSeq() == 99) {
                        return -1;
                    } else {
                        return main.getRoomSeq() == and.getRoomSeq()
                                ? main.getRoomCreateTime().compareTo(and.getRoomCreateTime())
                                : main.getRoomSeq() - and.getRoomSeq();
                    }
                } else {
                    // Inside one room at equal seq, a row without a device (the title) comes
                    // first, two device rows fall back to deviceNo string order, and two title
                    // rows fall back to create time.
                    if (main.getSeq() == and.getSeq()) {
                        Device device1 = main.getDevice();
                        Device device2 = and.getDevice();
                        if (device1 == null && device2 != null) {
                            return -1;
                        } else if (device1 != null && device2 == null) {
                            return 1;
                        } else if (device1 == null && device2 == null) {
                            return main.getCreateTime().compareTo(and.getCreateTime());
                        } else {
                            return device1.getDeviceNo().compareTo(device2.getDeviceNo());
                        }
                    } else {
                        return main.getSeq() - and.getSeq();
                    }
                }
            }
        });
    }

    /**
     * socket设备状态更新
     */
    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        super.onSocketDeviceEvent(event);

        // Finds the first row whose device has the event's deviceNo. For relay, dimmer, curtain,
        // air conditioner and TY light types it copies the new value object and online flag into
        // that row's Device, then refreshes only that row with a non-null payload.
        Device eventDevice = event.device;
        String eventDeviceNo = eventDevice.getDeviceNo();
        // 得到list
        List<SummaryDevice> summaryDevices = summaryDeviceAdapter.getDataSetList();
        int position = -1;
        boolean isFind = false;

        String eventDeviceType = eventDevice.getDeviceTypeNo();
        // position starts at -1 and is raised before each check, so at the break it holds the
        // index of the matching row.
        for (SummaryDevice summaryDevice : summaryDevices) {
            position++;
            Device device = summaryDevice.getDevice();
            if (device != null) {
                String deviceNo = device.getDeviceNo();
                if (eventDeviceNo.equals(deviceNo)) {
                    // 判断需要更改的数据的设备类型
                    if (DeviceUtils.isRelay(eventDeviceType)) {
                        Device.RelayDeviceValue relayDeviceValue = eventDevice.getRelayDeviceValue();
                        device.setRelayDeviceValue(relayDeviceValue);
                        device.setIsOnline(relayDeviceValue.isOnline());
                    } else if (isDimmer(eventDeviceType)) {
                        Device.DimmerDeviceValue dimmerDeviceValue = eventDevice.getDimmerDeviceValue();
                        device.setDimmerDeviceValue(dimmerDeviceValue);
                        device.setIsOnline(dimmerDeviceValue.isOnline());
                    } else if (isCurtain(eventDeviceType)) {
                        Device.CurtainDeviceValue curtainDeviceValue = eventDevice.getCurtainDeviceValue();
                        device.setCurtainDeviceValue(curtainDeviceValue);
                        device.setIsOnline(curtainDeviceValue.isOnline());
                    } else if (isAC(eventDeviceType)) {
                        Device.ACDeviceValue acDeviceValue = eventDevice.getAcDeviceValue();
                        device.setAcDeviceValue(acDeviceValue);
                        device.setIsOnline(acDeviceValue.isOnline());
                    } else if (isTYLight(eventDeviceType)) {
                        Device.TYLightDeviceValue ty = eventDevice.getTyLightDeviceValue();
                        device.setTyLightDeviceValue(ty);
                        device.setIsOnline(eventDevice.getIsOnline());
                    } else {
                        // For a device type outside the five handled ones, nothing is copied and
                        // the scan goes on past the match.
                        isFind = true;
                        continue;
                    }
                    isFind = true;
                    break;
                }
            }
        }

        // When no row shows this device, nothing is refreshed; the event does not add rows.
        if (!isFind) {
            return;
        }

        summaryDeviceAdapter.notifyItemChanged(position, "");
    }

    /**
     * socket设备在线状态更新
     */
    @Override
    public void onSocketDeviceOnlineEvent(SocketDeviceOnlineEvent event) {
        super.onSocketDeviceOnlineEvent(event);
        // Online and offline changes are handled in summaryOnlineUI, which may add, remove or
        // refresh a row depending on the page type.
        String deviceNo = event.deviceNo;
        boolean isOnline = event.isOnline;
        String eventType = event.type;
        summaryOnlineUI(deviceNo, isOnline, eventType);
    }

    /**
     * socket设备开关状态更新
     */
    @Override
    public void onSocketDeviceSwitchEvent(SocketDeviceSwitchEvent event) {
        super.onSocketDeviceSwitchEvent(event);
        String eventType = event.type;
        // 判断是否与当前汇总的设备类型相同
        // 小区离线是 type = 6
        if (type.equals(eventType)) {
            // Only events whose type equals this page's type get here; the inline comment notes
            // that offline events carry type "6". The device is read fresh from the database
            // rather than from allDevices.
            String deviceNo = event.deviceNo;
            Device device = Injection.getDevice().getDeviceByNo(deviceNo);
            if (device == null) {
                return;
            }

            // On the offline page a switch event only matters for a device that is offline, which
            // is then added. On other pages only online devices get the new switch value.
            boolean isOnline = device.getIsOnline();

            if (type.equals("6")) {
                if (!isOnline) {
                    addDevice(device);
                }
            } else {
                if (isOnline) {
                    summarySwitchUI(deviceNo, event.switchV, eventType);
                }
            }
        }
    }

    @Override
    public void finished() {
        // Sends one batch operation for every device row on the page; title rows are skipped
        // because they have no device. The room filter goes with it, as an empty string on the
        // all-rooms page.
        PhoneUtil.addVibratorSound(this);

        showWaitDialog();
        // The operate code is 1 for type "2", 3 for type "3", and 2 for every other type. For
        // example, an air-conditioning page with three rows sends 3 and three deviceNos.
        int operate = 2;
        String type1 = type;
        if (type1.equals("2")) {// 灯光，继电器灯光，调光灯
            operate = 1;
        } else if (type1.equals("3")) {// 空调
            operate = 3;
        } else if (type1.equals("4")) {// 窗帘，
            operate = 2;
        } else if (type1.equals("6")) {// 离线
            operate = 2;
        }
        List<SummaryDevice> summaryDevices = summaryDeviceAdapter.getDataSetList();
        List<String> deviceNos = new ArrayList<>();
        for (SummaryDevice summaryDevice : summaryDevices) {
            Device device = summaryDevice.getDevice();
            if (device != null) {
                deviceNos.add(device.getDeviceNo());
            }
        }

        JSONArray jsonArray = new JSONArray();
        for (String deviceNo : deviceNos) {
            jsonArray.put(deviceNo);
        }

        // On success nothing changes locally; on failure the server's message is shown as a toast,
        // and the wait dialog is hidden either way.
        DeviceRequestUtils.postDeviceBatchOperate(roomNo, operate, jsonArray, new MyObserver() {
            @Override
            public void onSuccess(JsonObject json) {
            }

            @Override
            public void onFail(Throwable t, String errorCode, String errorMessage) {
                ToastUtils.myToast(errorMessage);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * 设备操作
     */
    private void operateDevice(Device device, int position, String state) {
        // Turns an icon-tap state into a command. The middle button stops a curtain or flips any
        // other device's switch. Left and right lower or raise an air conditioner's set
        // temperature by one, or close or open a curtain. A state containing "dimmer" sets a level
        // from the number after its first six characters.
        String deviceTypeNo = device.getDeviceTypeNo();
        Object switchV = "";
        String code = "";
        // For other device types, the left and right states match no branch, and no command is
        // sent.
        if ("operate_middle".equals(state)) {
            if (isCurtain(deviceTypeNo)) {
                switchV = "stop";
                code = "control";
            } else {
                String deviceSwitchValue = DeviceCommandUtils.getDeviceSwitchValue(device);
                // Flips the current switch value: "on" sends "off", anything else sends "on". A TY
                // light sends a boolean under switch_led instead, true when the current value is
                // not "on".
                switchV = deviceSwitchValue.equals("on") ? "off" : "on";
                code = isAC(deviceTypeNo) ? "ac_switch" : "switch";
                if (isTYLight(deviceTypeNo)) {
                    switchV = !deviceSwitchValue.equals("on");
                    code = "switch_led";
                }
            }
            operateCommand(device, code, switchV, position, "operate_middle");
        } else if ("operate_left".equals(state)) {
            // The air-conditioner set temperature goes through batchCommand, so the current mode
            // is sent with it; a set temperature of 24 sends 23 for left and 25 for right.
            if (isAC(deviceTypeNo)) {
                int setTemp = device.getAcDeviceValue().getAc_set_temp();
                batchCommand(device, "ac_set_temp", setTemp - 1, position, "operate_left");
            } else if (isCurtain(deviceTypeNo)) {
                switchV = "close";
                code = "control";
                operateCommand(device, code, switchV, position, "operate_left");
            }
        } else if ("operate_right".equals(state)) {
            if (isAC(deviceTypeNo)) {
                int setTemp = device.getAcDeviceValue().getAc_set_temp();
                batchCommand(device, "ac_set_temp", setTemp + 1, position, "operate_right");
            } else if (isCurtain(deviceTypeNo)) {
                switchV = "open";
                code = "control";
                operateCommand(device, code, switchV, position, "operate_right");
            }
        } else if (state.contains("dimmer")) {
            // Maps a slider value onto a color temperature. val is (max - min) / 100 with integer
            // division, and the result is round(v * val / 1000) * 100 + min. Without a range
            // (3000, 30), v 500 gives 15 * 100 + 3000 = 4500. With a range of 2700 to 6500, val is
            // 38 and v 1000 gives 6500.
            if (isDimmerColorTemp(deviceTypeNo)) {
                int min = 3000;
                int val = 30;
                Device.DimmerDeviceValue.ColorTempRange colorTempRange = device.getDimmerDeviceValue().getColor_temp_range();
                if (colorTempRange != null) {
                    min = colorTempRange.getMin();
                    int max = colorTempRange.getMax();
                    // When max - min is not a multiple of 100 the top step is cut short: a range
                    // of 2700 to 6550 also gives val 38, so the highest result is 6500. A range
                    // narrower than 100 gives val 0, the float division yields infinity, and every
                    // v maps to min.
                    val = (max - min) / 100;
                }

                // "dimmer" is six characters, so substring(6) is the number after it; "dimmer550"
                // gives 550. A state that contains "dimmer" without starting with it is not parsed
                // this way.
                int v = Integer.parseInt(state.substring(6));
                double rv = (float) v * 1 / ((float) 1000 / val);
                int res = (int) Math.round(rv) * 100 + min;

                operateCommand(device, "color_temp", res, position, "dimmer");
            } else {
                int v = Integer.parseInt(state.substring(6));
                if (isTYLight(deviceTypeNo)) {
                    Device.TYLightDeviceValue.HSVTY colourDataV2 = device.getTyLightDeviceValue().getColour_data_v2();
                    // With no stored HSV colour, no command is sent, because the colour command
                    // below needs the current hue and saturation.
                    if (colourDataV2 == null) {
                        return;
                    }
                    boolean isSwitchLed = device.getTyLightDeviceValue().isSwitch_led();
                    // A level of zero turns the light off instead of sending a colour with v 0.
                    if (v == 0) {
                        operateCommand(device, "switch_led", false, position, "dimmer");
                    } else {
                        // A light that is off is switched on first in its own request, then the
                        // colour goes in a second request; each request shows and hides the wait
                        // dialog.
                        if (!isSwitchLed) {
                            operateCommand(device, "switch_led", true, position, "dimmer");
                        }

                        JSONObject colourData = new JSONObject();
                        try {
                            colourData.put("h", colourDataV2.getH());
                            colourData.put("s", colourDataV2.getS());
                            // The TY colour value is the slider value times ten, so v 50 sends
                            // 500, and the current hue and saturation are kept.
                            colourData.put("v", v * 10);
                            operateCommand(device, "colour_data_v2", colourData, position, "dimmer");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A plain dimmer at level zero is switched off; any other level sends a colour
                    // for RGB dimmers, or the brightness itself otherwise.
                    if (v == 0) {
                        operateCommand(device, "switch", "off", position, "dimmer");
                    } else {
                        // The RGB colour keeps the stored hue and saturation and sends v unscaled,
                        // unlike the TY branch.
                        if (isDimmerRGB(deviceTypeNo)) {
                            Device.DimmerDeviceValue.DimmerColor color = device.getDimmerDeviceValue().getColor();
                            JSONObject colourData = new JSONObject();
                            try {
                                colourData.put("h", color.getH());
                                colourData.put("s", color.getS());
                                colourData.put("v", v);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            operateCommand(device, "color", colourData, position, "dimmer");
                        } else {
                            operateCommand(device, "light", v, position, "dimmer");
                        }
                    }
                }
            }
        }
    }

    private void operateCommand(Device device, String code, Object switchV, int position, String state) {
        // Wraps one code and value pair as a one-element array, the form controlDevice reads back
        // from index 0 on success.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("value", switchV);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        controlDevice(device, jsonArray, position, state);
    }

    private void batchCommand(Device device, String code, Object switchV, int position, String state) {
        // Builds a two-element array with ac_mode first and the requested change second. The order
        // matters, because controlDevice reads the change back from index 1 whenever the array
        // holds more than one item.
        JSONArray jsonArray = new JSONArray();
        {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("code", "ac_mode");

                String ac_mode = device.getAcDeviceValue().getAc_mode();
                // When the device has no stored mode, the first ac_mode value from the command
                // table for its sub type is sent instead.
                if (ac_mode == null || ac_mode.isEmpty()) {
                    ac_mode = DeviceCommandUtils.getACCommandByCode(
                            "ac_mode",
                            Injection.getDeviceCommand().getDeviceCommandByNo(device.getDeviceSubTypeNo())).get(0).getValue();
                }
                jsonObject1.put("value", ac_mode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject1);
        }

        {
            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put("code", code);
                jsonObject2.put("value", switchV);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject2);
        }
        controlDevice(device, jsonArray, position, state);
    }

    private void controlDevice(final Device device, final JSONArray jsonArray, final int position, final String state) {
        showWaitDialog();
        // Posts the command array for one device. On success it reads back the pair that was
        // actually changed: index 0 for a single command, index 1 for an air-conditioner batch. It
        // then writes that value into local state. position is the row index at tap time and is
        // used as is to refresh the row.
        DeviceRequestUtils.postDeviceBatchCommandOperate(device.getDeviceNo(),
                jsonArray,
                new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject json) {
                        String code = "";
                        Object switchV = null;
                        // Only the arrays built by operateCommand and batchCommand arrive here, so
                        // one item means a single command, and two means the mode plus the change.
                        if (jsonArray.length() == 1) {
                            try {
                                JSONObject one = (JSONObject) jsonArray.get(0);
                                code = (String) one.get("code");
                                switchV = one.get("value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                JSONObject two = (JSONObject) jsonArray.get(1);
                                code = (String) two.get("code");
                                switchV = two.get("value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        updateDeviceState(device, state, code, position, switchV);
                    }

                    @Override
                    public void onFail(Throwable t, String errorCode, String errorMessage) {
                        ToastUtils.myToast(errorMessage);
                        // For error code 16018 the device is marked offline, saved to the database
                        // and its row refreshed; other errors only show the toast.
                        if ("16018".equals(errorCode)) {
                            device.setIsOnline(false);
                            Injection.getDevice().updateDevice(device);
                            summaryDeviceAdapter.notifyItemChanged(position, "update");
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
    }

    private void updateDeviceState(Device currentDevice, String state, String code, int position, Object switchV) {
        // 刷新设备数据
        String deviceTypeNo = currentDevice.getDeviceTypeNo();
        // Writes the confirmed value into the device's state object by type, saves the device
        // through Injection and refreshes its row. The casts follow what operateDevice sent:
        // strings for switch, control and ac_switch, ints for light, color_temp and ac_set_temp, a
        // Boolean for switch_led, and a JSONObject for colours.
        if (isRelay(deviceTypeNo)) {
            currentDevice.getRelayDeviceValue().setSwitchV((String) switchV);
        } else if (isDimmer(deviceTypeNo)) {
            // A switch command stores the sent switch value. Any other dimmer command changes a
            // level and also forces the switch to "on" below, since a zero level is sent as a
            // switch "off" instead.
            if (code.equals("switch")) {
                currentDevice.getDimmerDeviceValue().setSwitchV((String) switchV);
            } else {
                if (isDimmerColorTemp(deviceTypeNo)) {
                    currentDevice.getDimmerDeviceValue().setColor_temp((int) switchV);
                } else {
                    if (code.equals("color")) {
                        JSONObject colorV = (JSONObject) switchV;
                        try {
                            int v = (int) colorV.get("v");
                            currentDevice.getDimmerDeviceValue().getColor().setV(v);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        currentDevice.getDimmerDeviceValue().setLight((int) switchV);
                    }
                }
                // Marks the dimmer as on after a colour temperature, colour or brightness change,
                // to match the device after a non-zero level.
                currentDevice.getDimmerDeviceValue().setSwitchV("on");
            }
        } else if (isCurtain(deviceTypeNo)) {
            currentDevice.getCurtainDeviceValue().setControl((String) switchV);
        } else if (isAC(deviceTypeNo)) {
            if ("ac_set_temp".equals(code)) {
                // A temperature change stores the new set point; any other air-conditioner command
                // is taken to be a switch value.
                currentDevice.getAcDeviceValue().setAc_set_temp((int) switchV);
            } else {
                currentDevice.getAcDeviceValue().setAc_switch((String) switchV);
            }
        } else if (isTYLight(deviceTypeNo)) {
            if (code.equals("switch_led")) {
                currentDevice.getTyLightDeviceValue().setSwitch_led((Boolean) switchV);
            } else {
                // The stored TY brightness becomes the v that was sent, already multiplied by ten
                // in operateDevice.
                JSONObject ty = (JSONObject) switchV;
                try {
                    int v = (int) ty.get("v");
                    currentDevice.getTyLightDeviceValue().getColour_data_v2().setV(v);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 更新数据库
        Injection.getDevice().updateDevice(currentDevice);
        // The "update" payload lets the adapter refresh only part of the row instead of rebinding
        // it entirely.
        summaryDeviceAdapter.notifyItemChanged(position, "update");
    }

    /**
     * socket设备上下线
     */
    private void summaryOnlineUI(String deviceNo, boolean isOnline, String eventType) {
        // Handles an online or offline change. On the offline page a device coming online is
        // removed, and one going offline is added. On a page of the matching type, a device coming
        // online may be added by addSummaryDevice, and one going offline has its row refreshed and
        // the count redone.
        Device device = null;
        if (isOnline) {
            // Every device in allDevices with this deviceNo is flagged; when several match, the
            // last one is used.
            if (type.equals("6")) {
                for (Device d : allDevices) {
                    String eventDeviceNo = d.getDeviceNo();
                    if (deviceNo.equals(eventDeviceNo)) {
                        d.setIsOnline(isOnline);
                        device = d;
                    }
                }

                if (device == null) {
                    return;
                }
                // A device coming back online leaves the offline page; removeDevice also drops its
                // room title if it was the room's last row.
                removeDevice(device);
            } else if (type.equals(eventType)) {
                summarySwitchUI(deviceNo, "", eventType);
            }
        } else {
            // Unknown deviceNos are ignored, because the device must already be in the loaded
            // list.
            for (Device d : allDevices) {
                String eventDeviceNo = d.getDeviceNo();
                if (deviceNo.equals(eventDeviceNo)) {
                    d.setIsOnline(isOnline);
                    device = d;
                }
            }

            if (device == null) {
                return;
            }

            device.setIsOnline(false);
            // Offline devices are added on the offline page. On a matching type page, the existing
            // row is only refreshed; it is not removed.
            if (type.equals("6")) {
                addDevice(device);
            } else if (type.equals(eventType)) {
                updateDevice(device);
            }
        }
    }

    /**
     * socket设备开关
     */
    private void summarySwitchUI(String deviceNo, String switchV, String eventType) {
        // An empty switch value comes from an online event and goes to addSummaryDevice, which
        // decides from the stored state. "off" updates the stored state and, if the device is
        // shown, only recounts; any other value may add the device.
        if (switchV.isEmpty()) {
            addSummaryDevice(deviceNo, "");
        } else {
            // A device switched off keeps its row; only the header count drops, through
            // updateDeviceCount.
            if (switchV.equals("off")) {
                Device socketDevice = getSocketDevice(deviceNo, switchV);
                if (socketDevice == null) {
                    return;
                }

                boolean isFind = false;
                List<SummaryDevice> summaryDevices = summaryDeviceAdapter.getDataSetList();
                for (SummaryDevice summaryDevice : summaryDevices) {
                    Device device = summaryDevice.getDevice();
                    if (device != null && deviceNo.equals(device.getDeviceNo())) {
                        isFind = true;
                    }
                }

                if (!isFind) {
                    return;
                }

                // The count is redone over the whole list, since getSocketDevice has already
                // stored "off" in the shown Device object.
                updateDeviceCount(summaryDevices);
            } else {
                addSummaryDevice(deviceNo, switchV);
            }
        }
    }

    /**
     * 将socket的在线修改添加到当前页面
     */
    private void addSummaryDevice(String deviceNo, String switchV) {
        // Stores the pushed switch value, marks the device online, and adds it when its stored
        // state or the pushed value says it is on. A curtain with a percent above zero is added;
        // one at zero has its row refreshed instead. Device kinds outside these five are never
        // added here.
        Device device = getSocketDevice(deviceNo, switchV);
        if (device == null) {
            return;
        }

        String deviceType = device.getDeviceTypeNo();
        // A device that sends a switch or online event is treated as online before it is checked.
        device.setIsOnline(true);
        if (isRelayLight(deviceType)) {
            if (device.getRelayDeviceValue().getSwitchV().equals("on") || switchV.equals("on")) {
                addDevice(device);
            }
        } else if (isDimmer(deviceType)) {
            if (device.getDimmerDeviceValue().getSwitchV().equals("on") || switchV.equals("on")) {
                addDevice(device);
            }
        } else if (isAC(deviceType)) {
            if (device.getAcDeviceValue().getAc_switch().equals("on") || switchV.equals("on")) {
                addDevice(device);
            }
        } else if (isCurtain(deviceType)) {
            // For curtains the pushed value is a percentage string; an empty value counts as 0.
            // For example, "40" is stored by getSocketDevice and then adds the curtain.
            if (device.getCurtainDeviceValue().getControl_percent() > 0
                    || Integer.parseInt(switchV.isEmpty() ? "0" : switchV) > 0) {
                addDevice(device);
            } else {
                updateDevice(device);
            }
        } else if (isTYLight(deviceType)) {
            if (device.getTyLightDeviceValue().isSwitch_led() || switchV.equals("on")) {
                addDevice(device);
            }
        }
    }

    /**
     * 根据socket推送的开关值更新设备数据，返回找到的设备
     */
    private Device getSocketDevice(String deviceNo, String switchV) {
        // Finds the device in allDevices (the last match wins) and, when switchV is not empty,
        // stores it in that type's state. It returns null when the deviceNo was not loaded, and
        // callers then do nothing.
        Device device = null;
        for (Device d : allDevices) {
            if (deviceNo.equals(d.getDeviceNo())) {
                String deviceTypeNo = d.getDeviceTypeNo();
                if (!switchV.isEmpty()) {
                    if (isRelayLight(deviceTypeNo)) {
                        d.getRelayDeviceValue().setSwitchV(switchV);
                    } else if (isDimmer(deviceTypeNo)) {
                        d.getDimmerDeviceValue().setSwitchV(switchV);
                    } else if (isAC(deviceTypeNo)) {
                        d.getAcDeviceValue().setAc_switch(switchV);
                    } else if (isCurtain(deviceTypeNo)) {
                        // For curtains the value is parsed as a number, so the pushed value must
                        // be an integer string here; "on" would throw.
                        String percent = switchV.isEmpty() ? "0" : switchV;
                        d.getCurtainDeviceValue().setControl_percent(Integer.parseInt(percent));
                    } else if (isTYLight(deviceTypeNo)) {
                        d.getTyLightDeviceValue().setSwitch_led(switchV.equals("on"));
                    }
                }
                // The device is returned even when switchV was empty, so addSummaryDevice can
                // decide from its stored state.
                device = d;
            }
        }
        return device;
    }

    /**
     * 将设备添加到当前页面
     */
    private void addDevice(Device device) {
        // Adds one device row in sorted position unless it is already shown. It picks one of three
        // insert paths from what is already on screen, then always recounts the header. On a
        // single-room page, devices from other rooms are ignored.
        List<SummaryDevice> summaryDevices = summaryDeviceAdapter.getDataSetList();

        String floorNo = device.getFloorNo();
        String roomNo = device.getRoomNo();
        String deviceNo = device.getDeviceNo();

        // 如果是选择某个房间
        if (!this.roomNo.isEmpty() && !this.roomNo.equals(roomNo)) {
            return;
        }

        // 判断当前页面有没有此设备
        boolean isSame = false;
        // 判断楼层是否已经存在设备
        boolean isExist = false;
        // 判断房间是否已经存在设备
        boolean isRoomExist = false;

        // Scans only rows with a device. isExist means another device on the same floor is shown,
        // and isRoomExist means one in the same room is shown. For example, a new device in room B
        // on a floor where only room A is shown takes the new-room path.
        for (SummaryDevice item : summaryDevices) {
            Device d = item.getDevice();
            if (d != null) {
                String currentFloorNo = d.getFloorNo();
                String currentRoomNo = d.getRoomNo();
                String currentDeviceNo = d.getDeviceNo();

                if (currentDeviceNo.equals(deviceNo)) {
                    isSame = true;
                } else {
                    if (floorNo.equals(currentFloorNo)) {
                        if (roomNo.equals(currentRoomNo)) {
                            isRoomExist = true;
                            isExist = true;
                        } else {
                            isExist = true;
                        }
                    }
                }
            }
        }

        // The copy gets the new row and is sorted, so the insert index can be found without
        // touching the shown list first. The addNew helpers then insert into the shown list
        // itself.
        if (!isSame) {
            // 得到缓存的原list
            List<SummaryDevice> tempList = new ArrayList<>(summaryDevices);
            // 判断楼层是否已经存在设备
            if (isExist) {
                // 如果房间已存在，直接添加数据到集合中
                if (isRoomExist) {
                    addNewDevice(device, summaryDevices, floorNo, roomNo, deviceNo, 0, tempList);
                } else {
                    addNewRoomDevice(device, summaryDevices, floorNo, roomNo, 0, tempList);
                }
            } else {
                // 如果楼层不存在，添加房间标题和设备
                addNewFloorDevice(device, summaryDevices, floorNo, roomNo, 0, tempList);
            }

            // Besides the item insert notices in the helpers, the whole list is redrawn so that
            // rows after the insert point are rebound.
            summaryDeviceAdapter.notifyDataSetChanged();
        }

        // Runs even when the device was already shown, so a state change still reaches the header
        // count.
        updateDeviceCount(summaryDevices);
    }

    private void addNewDevice(Device device,
                              List<SummaryDevice> summaryDevices,
                              String floorNo,
                              String roomNo,
                              String deviceNo,
                              int position,
                              List<SummaryDevice> tempList) {
        // Used when the device's room already has rows on screen. If its floor or room is no
        // longer in allFloors or allRooms, it returns without inserting.
        Floor f1 = null;
        for (Floor f : allFloors) {
            if (floorNo.equals(f.getFloorNo())) {
                f1 = f;
            }
        }

        if (f1 == null) {
            return;
        }

        Room r1 = null;
        for (Room r : allRooms) {
            if (roomNo.equals(r.getRoomNo())) {
                r1 = r;
            }
        }

        if (r1 == null) {
            return;
        }

        // Adds the new row to the sorted copy. The index it lands at is the right index in the
        // shown list too, because the shown list is already in sort order.
        getSummaryDevice(tempList, f1, floorNo, r1, roomNo, device);
        sort(tempList);

        // Counts rows before the new device. For example, for a shown list [title A, a1, a3] and a
        // new a2, the sorted copy is [title A, a1, a2, a3], so position becomes 2.
        for (SummaryDevice item : tempList) {
            Device d = item.getDevice();
            if (d != null) {
                if (deviceNo.equals(d.getDeviceNo())) {
                    break;
                }
            }
            position++;
        }
        // Moves only the new row across from the copy, so the shown list grows by exactly one.
        summaryDevices.add(position, tempList.get(position));
        summaryDeviceAdapter.notifyItemInserted(position);
    }

    private void addNewRoomDevice(Device device,
                                  List<SummaryDevice> summaryDevices,
                                  String floorNo,
                                  String roomNo,
                                  int position,
                                  List<SummaryDevice> tempList) {
        // Used when the device's floor is shown but its room is not. It finds where the device
        // sorts and inserts a room title and then the device there.
        Floor f1 = null;
        for (Floor f : allFloors) {
            if (floorNo.equals(f.getFloorNo())) {
                f1 = f;
            }
        }

        if (f1 == null) {
            return;
        }

        Room r1 = null;
        for (Room r : allRooms) {
            if (roomNo.equals(r.getRoomNo())) {
                r1 = r;
            }
        }

        if (r1 == null) {
            return;
        }

        getSummaryDevice(tempList, f1, floorNo, r1, roomNo, device);
        sort(tempList);

        // The room had no rows before, so the first row in the sorted copy with this roomNo is the
        // new device, and its index is where the title belongs.
        for (SummaryDevice item : tempList) {
            Device d = item.getDevice();
            if (d != null) {
                if (roomNo.equals(d.getRoomNo())) {
                    break;
                }
            }
            position++;
        }

        // For example, with [title A, a1] and a new b1 that sorts after room A, position is 2; the
        // title goes in at 2 and b1 at 3.
        SummaryDevice item = tempList.get(position);
        summaryDevices.add(position,
                getSummaryDeviceTitle(0,
                        item.getTitle(), null,
                        item.getFloorNo(),
                        item.getRoomNo(),
                        TimeUtils.millis2String(0),
                        item.getRoomCreateTime(),
                        item.getFloorCreateTime(),
                        item.getFloorSeq(),
                        item.getRoomSeq(),
                        item.getSeq()));
        summaryDevices.add(++position, item);

        // position was raised when the device was inserted, so position - 1 is the title and
        // position is the device.
        summaryDeviceAdapter.notifyItemInserted(position - 1);
        summaryDeviceAdapter.notifyItemInserted(position);
    }

    private void addNewFloorDevice(Device device,
                                   List<SummaryDevice> summaryDevices,
                                   String floorNo,
                                   String roomNo,
                                   int position,
                                   List<SummaryDevice> tempList) {
        // Used when no device of this floor is shown. Its steps match addNewRoomDevice, but the
        // insert point is the first row of the floor, which is the new device; only a room title
        // is added before it.
        Floor f1 = null;
        for (Floor f : allFloors) {
            if (floorNo.equals(f.getFloorNo())) {
                f1 = f;
            }
        }

        if (f1 == null) {
            return;
        }

        Room r1 = null;
        for (Room r : allRooms) {
            if (roomNo.equals(r.getRoomNo())) {
                r1 = r;
            }
        }

        if (r1 == null) {
            return;
        }

        getSummaryDevice(tempList, f1, floorNo, r1, roomNo, device);
        sort(tempList);

        // Title rows have no device, so they are skipped, and the first match is the new device,
        // since no other device of this floor is shown.
        for (SummaryDevice item : tempList) {
            Device d = item.getDevice();
            if (d != null) {
                if (floorNo.equals(d.getFloorNo())) {
                    break;
                }
            }
            position++;
        }

        SummaryDevice item = tempList.get(position);
        summaryDevices.add(position,
                getSummaryDeviceTitle(0,
                        item.getTitle(), null,
                        item.getFloorNo(),
                        item.getRoomNo(),
                        TimeUtils.millis2String(0),
                        item.getRoomCreateTime(),
                        item.getFloorCreateTime(),
                        item.getFloorSeq(),
                        item.getRoomSeq(),
                        item.getSeq()));
        summaryDevices.add(++position, item);

        summaryDeviceAdapter.notifyItemInserted(position - 1);
        summaryDeviceAdapter.notifyItemInserted(position);
    }

    private void removeDevice(Device device) {
        // Removes the device's row, and also the room title just above it when no other device of
        // that room remains. The header is then set from the count of all remaining device rows,
        // without the on/off test used by updateDeviceCount.
        String roomNo = device.getRoomNo();
        List<SummaryDevice> summaryDevices = summaryDeviceAdapter.getDataSetList();

        // 删除此设备
        boolean isFind = false;
        int position = 0;

        // 如果房间只有一个设备，则将房间标题一起删除
        int roomDeviceNum = 0;
        // Counts shown rows of the device's room before removing, so it can tell whether the
        // room's title must go too.
        for (SummaryDevice summaryDevice : summaryDevices) {
            Device d = summaryDevice.getDevice();
            if (d != null && roomNo.equals(d.getRoomNo())) {
                roomDeviceNum++;
            }
        }

        // position ends at the device's row index; if the device is not shown, nothing is removed.
        for (SummaryDevice summaryDevice : summaryDevices) {
            Device d = summaryDevice.getDevice();
            if (d != null) {
                String deviceNo = d.getDeviceNo();
                if (device.getDeviceNo().equals(deviceNo)) {
                    roomDeviceNum--;
                    isFind = true;
                    break;
                }
            }
            position++;
        }

        if (isFind) {
            // 删除此设备，通知更新UI
            summaryDevices.remove(position);
            summaryDeviceAdapter.notifyItemRemoved(position);

            // 查看这个房间的设备集合里是否还有设备，如果没有则隐藏房间标题
            if (roomDeviceNum == 0) {
                // sort puts a room's title directly above its first device, so when the removed
                // device was the room's only one, the title sits at position - 1. For example,
                // [title, d], removing d at 1, also removes the title at 0.
                summaryDevices.remove(position - 1);
                // 删除房间标题，通知刷新
                summaryDeviceAdapter.notifyItemRemoved(position - 1);
            }
            // 更新界面
            summaryDeviceAdapter.notifyDataSetChanged();

            // 更新头title
            int deviceNum = 0;
            // Counts type 1 rows, which holds for every device row made by getSummaryDevice.
            for (SummaryDevice summaryDevice : summaryDevices) {
                if (summaryDevice.getType() == 1) {
                    deviceNum++;
                }
            }

            updateUI(deviceNum);
        }
    }

    /**
     * 更新中间和右边的文字
     */
    private void updateDeviceCount(List<SummaryDevice> summaryDevices) {
        // Counts the device rows that are active and shows the count in the header. On most pages
        // a row counts when its device is online and on: relay or dimmer switch "on", air
        // conditioner "on", curtain above 0 percent, TY light switched on; other kinds never
        // count. On the offline page a row counts when its device is offline.
        int deviceNum = 0;
        for (SummaryDevice summaryDevice : summaryDevices) {
            int type1 = summaryDevice.getType();
            Device device = summaryDevice.getDevice();
            if (device != null && type1 == 1) {
                String deviceTypeNo = device.getDeviceTypeNo();
                boolean isOnline = device.getIsOnline();
                // On the offline page every device row is checked whatever its online flag; on
                // other pages offline devices are skipped at once.
                if (type.equals("6") || isOnline) {
                    boolean isOn = true;
                    if (isRelay(deviceTypeNo)) {
                        String switchV = device.getRelayDeviceValue().getSwitchV();
                        isOn = switchV.equals("on");
                    } else if (isDimmer(deviceTypeNo)) {
                        String switchV = device.getDimmerDeviceValue().getSwitchV();
                        isOn = switchV.equals("on");
                    } else if (isAC(deviceTypeNo)) {
                        String acSwitch = device.getAcDeviceValue().getAc_switch();
                        isOn = acSwitch.equals("on");
                    } else if (isCurtain(deviceTypeNo)) {
                        int controlPercent = device.getCurtainDeviceValue().getControl_percent();
                        isOn = controlPercent > 0;
                    } else if (isTYLight(deviceTypeNo)) {
                        boolean switchLed = device.getTyLightDeviceValue().isSwitch_led();
                        isOn = switchLed;
                    } else {
                        isOn = false;
                    }

                    // Replaces the on/off result, so on the offline page only the online flag
                    // decides.
                    if (type.equals("6")) {// 离线
                        isOn = !isOnline;
                    }
                    if (isOn) {
                        deviceNum++;
                    }
                }
            }
        }
        updateUI(deviceNum);
    }


    private void updateUI(int value) {
        // Sets the header text from the page type and count. The indoor page has no count. Types
        // "2", "3" and "4" also show the right-hand action text only when the count is above zero,
        // and other types change nothing.
        if (type.equals("6")) {// 离线
            // A value of 990 is shown as 0 on the offline header.
            if (value == 990) value = 0;
            tvMiddleText.setText(String.format(getString(R.string.summary_device_offline), value));
        } else if (type.equals("1")) {// 室内环境
            tvMiddleText.setText(R.string.in_door_environment);
        } else if (type.equals("2")) {// 灯光
            tvMiddleText.setText(String.format(getString(R.string.summary_device_light), value));
            tvRightText.setText(R.string.summary_device_close);
            tvRightText.setTextColor(getColor(R.color.color_F39200));
            // The right-hand text appears only while something is active; with a count of 0 it is
            // hidden, so the batch action in finished is not offered.
            tvRightText.setVisibility(value <= 0 ? View.GONE : View.VISIBLE);
        } else if (type.equals("3")) {// 空调
            tvMiddleText.setText(String.format(getString(R.string.summary_device_ac), value));
            tvRightText.setText(R.string.summary_device_close);
            tvRightText.setTextColor(getColor(R.color.color_F39200));
            tvRightText.setVisibility(value <= 0 ? View.GONE : View.VISIBLE);
        } else if (type.equals("4")) {// 窗帘
            tvMiddleText.setText(String.format(getString(R.string.summary_device_curtain), value));
            tvRightText.setText(R.string.summary_curtain_close);
            tvRightText.setTextColor(getColor(R.color.color_F39200));
            tvRightText.setVisibility(value <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void updateDevice(Device device) {
        // 更新当前设备在老地方
        List<SummaryDevice> summaryDevices = summaryDeviceAdapter.getDataSetList();

        // Refreshes the row that already shows the device, without moving it, then recounts.
        // position stops at the first row with this deviceNo.
        int position = 0;
        for (SummaryDevice summaryDevice : summaryDevices) {
            Device d = summaryDevice.getDevice();
            if (d != null) {
                String deviceNo = d.getDeviceNo();
                if (device.getDeviceNo().equals(deviceNo)) {
                    break;
                }
            }
            position++;
        }

        // Rebinds the whole row, since the online flag or curtain state may have changed.
        summaryDeviceAdapter.notifyItemChanged(position);
        updateDeviceCount(summaryDevices);
    }

    private void showDevicePage(Device device, int selectedPosition) {
        // Saves the row index before leaving, because onActivityResult uses it to find the row
        // again.
        this.selectedPosition = selectedPosition;
        Intent intent = IntentUtils.startDeviceActivity(this, device);
        startActivityForResult(intent, REQUEST_CODE_DEVICE_CLICK);
        // 动画
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the device page, whatever the result code, it rereads the device from the
        // database. If the device moved to another room while this page shows one room, its row is
        // removed; otherwise the shown Device is updated from the database. It then recounts the
        // header.
        if (requestCode == REQUEST_CODE_DEVICE_CLICK) {
            List<SummaryDevice> summaryDevices = summaryDeviceAdapter.getDataSetList();
            if (selectedPosition < summaryDevices.size() || selectedPosition == 0) {
                SummaryDevice summaryDevice = summaryDevices.get(selectedPosition);
                Device device = summaryDevice.getDevice();
                if (device != null) {
                    String deviceNo = device.getDeviceNo();
                    // The database copy is the source for name, floor, room, online flag, type and
                    // state, which may all have changed on the device page.
                    Device newDevice = Injection.getDevice().getDeviceByNo(deviceNo);
                    if (newDevice == null) {
                        return;
                    }

                    // 如果离开了当前的汇总页面，则从汇总页面删除它
                    String deviceTypeNo = newDevice.getDeviceTypeNo();
                    // A room change only removes the row on a single-room page; on the all-rooms
                    // page the row stays and is updated in place.
                    if (!newDevice.getRoomNo().equals(device.getRoomNo()) && !roomNo.isEmpty()) {
                        summaryDevices.remove(selectedPosition);
                        summaryDeviceAdapter.notifyItemRemoved(selectedPosition);
                        if (summaryDevices.size() == 0) {
                            summaryDeviceAdapter.notifyItemRemoved(selectedPosition - 1);
                        }
                    } else {
                        // 更新设备
                        device.setDeviceName(newDevice.getDeviceName());
                        device.setFloorNo(newDevice.getFloorNo());
                        device.setFloorName(newDevice.getFloorName());
                        device.setRoomName(newDevice.getRoomName());
                        device.setIsOnline(newDevice.getIsOnline());
                        device.setDeviceTypeNo(deviceTypeNo);
                        if (isRelay(deviceTypeNo)) {
                            device.setRelayDeviceValue(newDevice.getRelayDeviceValue());
                        } else if (isDimmer(deviceTypeNo)) {
                            device.setDimmerDeviceValue(newDevice.getDimmerDeviceValue());
                        } else if (isCurtain(deviceTypeNo)) {
                            device.setCurtainDeviceValue(newDevice.getCurtainDeviceValue());
                        } else if (isAC(deviceTypeNo)) {
                            device.setAcDeviceValue(newDevice.getAcDeviceValue());
                        } else if (isTYLight(deviceTypeNo)) {
                            device.setTyLightDeviceValue(newDevice.getTyLightDeviceValue());
                        }

                        // Refreshes the row with the "update" payload after its fields were copied
                        // from the database.
                        summaryDeviceAdapter.notifyItemChanged(selectedPosition, "update");

                        // 灯光汇总中，继电器插座和电源设备从列表中移除
                        if (type.equals("2")) {
                            // On the lights page, a device that is now a relay outlet or relay
                            // power device no longer fits, so it is removed like a device going
                            // offline.
                            if (isRelayOutlet(deviceTypeNo) || isRelayPower(deviceTypeNo)) {
                                removeDevice(device);
                            }
                        }
                    }

                    // 更新亮起的数量
                    int value = 0;
                    // This count ignores the online flag: on the offline page every device row
                    // counts, and on other pages a type 1 row counts when its stored state is on.
                    // For example, two lights, one "on" and one "off", give 1.
                    for (SummaryDevice summaryDevice1 : summaryDeviceAdapter.getDataSetList()) {
                        Device device1 = summaryDevice1.getDevice();
                        boolean isOnline;
                        int type1 = summaryDevice1.getType();
                        // On the offline page only title rows, which have no device, are skipped.
                        if (type.equals("6")) {// 离线
                            if (device1 == null) {
                                continue;
                            }
                        } else {
                            if (device1 == null || type1 != 1) {
                                continue;
                            }
                            deviceTypeNo = device1.getDeviceTypeNo();
                            isOnline = true;
                            String switchV = "";
                            if (isRelay(deviceTypeNo)) {
                                switchV = device1.getRelayDeviceValue().getSwitchV();
                                isOnline = switchV.equals("on");
                            } else if (isDimmer(deviceTypeNo)) {
                                switchV = device1.getDimmerDeviceValue().getSwitchV();
                                isOnline = switchV.equals("on");
                            } else if (isAC(deviceTypeNo)) {
                                switchV = device1.getAcDeviceValue().getAc_switch();
                                isOnline = switchV.equals("on");
                            } else if (isCurtain(deviceTypeNo)) {
                                int percent = device1.getCurtainDeviceValue().getControl_percent();
                                isOnline = percent > 0;
                            } else if (isTYLight(deviceTypeNo)) {
                                boolean switchLed = device1.getTyLightDeviceValue().isSwitch_led();
                                isOnline = switchLed;
                            } else {
                                isOnline = false;
                            }

                            if (!isOnline) {
                                continue;
                            }
                        }
                        value++;
                    }
                    updateUI(value);
                }
            }
        }
    }
}
