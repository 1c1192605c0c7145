/*
 * Loads rooms, floors and devices off the main thread. It keeps only the floors that hold a device
 * matching the mode, shows one tab per floor, and builds a two-column list for the chosen floor,
 * with items grouped and sorted by room under sticky room headers. Each floor's list is built once
 * and cached in floorExecuteMap, so switching tabs reuses it and selection flags carry across
 * floors. A tap reaches mainHandlerMessage through the adapter's handler, marks a single device as
 * selected, and enables "next" only for a sensor. The picked bean goes to the sensor editor, and
 * the trigger it returns becomes this screen's result.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.scene.TriggerSceneAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.view.floatingitemgrid.MyRecyclerView;
import com.selvilio.basemodule.view.floatingitemgrid.PowerfulStickyDecoration;
import com.selvilio.basemodule.view.floatingitemgrid.listener.PowerGroupListener;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.bean.SceneExecuteBean;
import com.selvilio.networkmodule.room.Injection;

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

/**
 * Lists the sensors or the ordinary devices of one floor, grouped by room, so one of them can be
 * picked as a scene trigger. The "type" extra picks the mode: defaultValue means sensors, any other
 * value means ordinary devices. A picked sensor opens SceneTriggerSensorControlActivity, whose
 * "triggerCondition" is handed straight back; the sources hold no trigger editor for other
 * devices, so "next" is offered for sensors only.
 */
@SuppressLint("NonConstantResourceId")
public class SceneTriggerDeviceActivity extends BaseActivity {

    /**
     * Request code for the sensor editor; onActivityResult does not check it and forwards any OK
     * result that carries data.
     */
    private static final int REQUEST_CODE_SENSOR_CONTROL = 0x20;
    /**
     * Value of the "type" extra that selects sensor mode; it is also what Bundle.getInt returns
     * when the extra is absent.
     */
    public static final int defaultValue = 0x00;
    @BindView(R.id.htv_title)
    public TextView htvTitle;
    @BindView(R.id.tv_finished)
    public TextView tvFinished;
    @BindView(R.id.tv_trigger_device_info)
    public TextView tvTriggerDeviceInfo;
    @BindView(R.id.fl_floor)
    public FrameLayout flFloor;
    @BindView(R.id.ctl_floor)
    public CommonTabLayout ctlFloor;
    @BindView(R.id.rv_add_trigger)
    public MyRecyclerView rvAddTrigger;
    /**
     * Shared by initData and every initFloatingGroup call, so the sticky decoration works out
     * spans from the same two-column manager the list uses.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Mode read from the intent in onCreate; the floor filter, the adapter and updateDevice all
     * depend on it, so it is set before loading starts.
     */
    private int type;
    private List<Device> allDevices;
    private TriggerSceneAdapter triggerAdapter;
    /**
     * Built lists keyed by floor number; onNext creates it before the first updateData, which
     * reads it without a null check.
     */
    private HashMap<String, List<SceneExecuteBean>> floorExecuteMap;
    private PowerfulStickyDecoration floatingDecoration;
    /**
     * Last tapped item, read by the "next" click, which stays disabled until a sensor sets it.
     */
    private SceneExecuteBean selectedExecuteBean;
    /**
     * Rooms and floors are assigned on the background thread and read on the main thread only
     * after onNext arrives.
     */
    private List<Room> allRooms;
    private List<Floor> allFloors;
    private ArrayList<CustomTabEntity> tabEntities;

    /**
     * Reads the three repositories on a new thread and drops video-entertainment devices, then
     * stores the result and builds the screen on the main thread.
     */
    private void getAllDevices() {
        showWaitDialog();
        Observable.create(new ObservableOnSubscribe<List<Device>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Device>> emitter) throws Exception {
                allRooms = Injection.getRoom().getAllRooms();
                allFloors = Injection.getFloor().getAllFloors();
                List<Device> tempList = Injection.getDevice().getAllDevices();

                // Removes through the iterator, because removing through the list during a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<Device> iterator = tempList.iterator();
                while (iterator.hasNext()) {
                    Device device = iterator.next();
                    String deviceTypeNo = device.getDeviceTypeNo();
                    if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
                        iterator.remove();
                    }
                }
                emitter.onNext(tempList);
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Device>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<Device> devices) {
                        allDevices = devices;
                        // The cache and the adapter must both exist before initFloorData runs,
                        // because it ends by calling updateData, which uses both.
                        floorExecuteMap = new HashMap<>();
                        initData();
                        initFloorData();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The wait dialog is hidden only here, after onNext has already built the
                        // list.
                        hideWaitDialog();
                    }
                });
    }

    /**
     * Sets up a two-column vertical grid. updateData pads each room to an even number of items, so
     * each room fills whole rows.
     */
    private void initData() {
        // 布局管理器
        gridLayoutManager = new GridLayoutManager(SceneTriggerDeviceActivity.this, 2, GridLayoutManager.VERTICAL, false);
        rvAddTrigger.setHasFixedSize(true);
        rvAddTrigger.setLayoutManager(gridLayoutManager);
        // The adapter posts taps to handler, and they arrive in mainHandlerMessage with the
        // position in arg1.
        triggerAdapter = new TriggerSceneAdapter(this, handler, type);
        rvAddTrigger.setAdapter(triggerAdapter);
    }

    /**
     * Rebuilds the sticky room-header decoration for the given items; getGroupName reports each
     * position's room name and returns null past the end of the list.
     */
    private void initFloatingGroup(GridLayoutManager gridLayoutManager, List<SceneExecuteBean> executeBeans) {
        int hsvHeightDp = 34;
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (executeBeans.size() > position) {
                    return executeBeans.get(position).getRoomName();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (executeBeans.size() > position) {
                    View view = getLayoutInflater().inflate(R.layout.item_execute_scene_title, null, false);
                    SceneExecuteBean group = executeBeans.get(position);
                    // Padding items carry no execute name, so their header keeps the layout's own
                    // text, while a real item's header shows its room name.
                    if (group.getExecuteName() != null) {
                        ((TextView) view.findViewById(R.id.tv_execute_title)).setText(group.getRoomName());
                    }
                    return view;
                }

                return null;
            }
        };

        // Drops earlier decorations before adding the one for this list, since every tab switch
        // calls here again.
        int count = rvAddTrigger.getItemDecorationCount();
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                rvAddTrigger.removeItemDecorationAt(i);
            }
        }
        // Headers are 34 dp tall, with a transparent 5 dp gap between items, both converted to
        // pixels for this screen's density.
        floatingDecoration = PowerfulStickyDecoration.Builder
                .init(listener)
                .setGroupHeight(DensityUtils.dip2px(SceneTriggerDeviceActivity.this, hsvHeightDp))
                .setGroupBackground(getResources().getColor(R.color.color_EBECEE))
                .setDivideColor(getResources().getColor(R.color.transparent))//分割线颜色
                .setDivideHeight(DensityUtils.dip2px(SceneTriggerDeviceActivity.this, 5))//分割线高度
                .setCacheEnable(true)
                .setOnClickListener((position, id) -> {
                    // 分组标题点击不做处理
                })
                .build();
        floatingDecoration.resetSpan(rvAddTrigger, gridLayoutManager);
        rvAddTrigger.addItemDecoration(floatingDecoration);
    }

    /**楼层组装数据*/
    private void initFloorData() {
        // An explicit iterator lets floors be removed from allFloors in place; removed floors stay
        // gone for the rest of this screen, including the tab names.
        for (Iterator<Floor> iterator = allFloors.iterator(); iterator.hasNext(); ) {
            Floor floor = iterator.next();
            String floorNo = floor.getFloorNo();
            List<Device> floorDeviceList = new ArrayList<>();
            for (Device device : allDevices) {
                // Written as floorNo.equals, so a device whose floor number is null is simply
                // skipped.
                if (floorNo.equals(device.getFloorNo())) {
                    floorDeviceList.add(device);
                }
            }
            // 排除没有设备的楼层
            if (floorDeviceList.size() == 0) {
                iterator.remove();
                continue;
            }
            // 排除当前设备都不符合添加条件的楼层
            boolean isValid = false;
            // In sensor mode a floor stays if it has any sensor; otherwise any non-sensor device
            // qualifies. Example: a floor holding only a door sensor is kept in sensor mode and
            // dropped in device mode.
            for (Device device : floorDeviceList) {
                String deviceTypeNo = device.getDeviceTypeNo();
                boolean valid;
                if (type == defaultValue) {
                    valid = DeviceUtils.isSensor(deviceTypeNo);
                } else {
                    valid = !DeviceUtils.isSensor(deviceTypeNo);
                }
                if (valid) {
                    isValid = true;
                }
            }
            if (!isValid) {
                iterator.remove();
            }
        }

        // 仅有一个楼层，或者无楼层
        if (allFloors.size() < 2) {
            flFloor.setVisibility(View.GONE);
        } else {
            flFloor.setVisibility(View.VISIBLE);
        }

        // initTab returns early on an empty list, which leaves tabEntities null on first load; id
        // below then stays empty, and updateData builds the list from rooms whose floor number is
        // empty.
        initTab(allFloors);

        String id = "";
        // 默认更新当前选中楼层的设备数据
        if (tabEntities != null && tabEntities.size() > 0) {
            // The selected tab is mapped back to a floor by name, and the loop does not stop at
            // the first match, so with duplicate floor names the last floor's number is used.
            CustomTabEntity tabEntity = tabEntities.get(ctlFloor.getCurrentTab());
            for (Floor floor : allFloors) {
                if (floor.getFloorName().equals(tabEntity.getTabTitle())) {
                    id = floor.getFloorNo();
                }
            }
        }

        updateData(id);
    }

    /**
     * The parameter holds floors. Each floor becomes one tab titled with its name, and selecting a
     * tab builds or reloads the list for that floor.
     */
    private void initTab(List<Floor> rooms) {
        if (rooms.size() == 0)
            return;

        tabEntities = new ArrayList<>();
        for (Floor room : rooms) {
            tabEntities.add(new TabEntity(room.getFloorName()));
        }
        ctlFloor.setTabData(tabEntities);
        ctlFloor.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                CustomTabEntity tabEntity = tabEntities.get(position);
                String id = "";
                for (Floor floor : rooms) {
                    if (floor.getFloorName().equals(tabEntity.getTabTitle())) {
                        id = floor.getFloorNo();
                    }
                }
                updateData(id);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Sorts in place. Items from different rooms are ordered by room: rooms with seq 99 go last,
     * equal room seqs fall back to room create time compared as strings, and otherwise room seq
     * rises. Example: room seqs 3, 99 and 1 come out as 1, 3, 99.
     */
    private void sort(List<SceneExecuteBean> orderBeans) {
        orderBeans.sort(new Comparator<SceneExecuteBean>() {
            @Override
            public int compare(SceneExecuteBean o1, SceneExecuteBean o2) {
                if (!o1.getRoomNo().equals(o2.getRoomNo())) {
                    if(o1.getRoomSeq() == 99 && o2.getRoomSeq() != 99) {
                        return 1;
                    }
                    if(o1.getRoomSeq() != 99 && o2.getRoomSeq() == 99) {
                        return -1;
                    }
                    if(o1.getRoomSeq() == o2.getRoomSeq()) {
                        return o1.getRoomCreateTime().compareTo(o2.getRoomCreateTime());
                    }
                    return o1.getRoomSeq() - o2.getRoomSeq();
                }

                // Within one room, items are ordered by seq; on a tie, items with an execute
                // number come first in string order, and items without one are ordered by create
                // time.
                if (o1.getSeq() == o2.getSeq()) {
                    String id1 = o1.getExecuteNo();
                    String id2 = o2.getExecuteNo();
                    // A padding item has no execute number and takes the last real item's seq, so
                    // this branch places it after that item.
                    if (id1 == null && id2 != null) {
                        return 1;
                    } else if (id1 != null && id2 == null) {
                        return -1;
                    } else if (id1 == null && id2 == null) {
                        return o1.getCreateTime().compareTo(o2.getCreateTime());
                    } else {
                        return id1.compareTo(id2);
                    }
                }
                return o1.getSeq() - o2.getSeq();
            }
        });
    }

    /**
     * Uses the cached list for a floor when there is one, so switching tabs keeps earlier
     * selection flags; otherwise it builds, pads, sorts and caches the list.
     */
    private void updateData(String id) {
        if (floorExecuteMap.get(id) != null) {
            List<SceneExecuteBean> temps = floorExecuteMap.get(id);
            triggerAdapter.setDataSetList(temps);
            initFloatingGroup(gridLayoutManager, temps);
            triggerAdapter.notifyDataSetChanged();
            return;
        }

        ArrayList<SceneExecuteBean> executeBeans = new ArrayList<>();
        // A local list that shadows the field and holds only this floor's rooms.
        ArrayList<Room> allRooms = new ArrayList<>();
        for (Room room : this.allRooms) {
            if (id.equals(room.getFloorNo())) {
                allRooms.add(room);
            }
        }
        // 房间分组
        for (Room room : allRooms) {
            // Items are appended room by room in allRooms order, with each room's devices in
            // allDevices order.
            updateDevice(id, executeBeans, room);
        }
        // 按房间归类设备
        HashMap<String, List<SceneExecuteBean>> map = new HashMap<>();
        String temp = "";
        for (SceneExecuteBean executeBean : executeBeans) {
            String name = executeBean.getRoomName();
            String roomNo = executeBean.getRoomNo();
            // Marks the first item of each run of equal room names as visible; the flag stays on
            // the item objects and is not recomputed after sorting.
            if (!temp.equals(name)) {
                executeBean.setRoomVisible(true);
                temp = name;
            }
            // Groups by room number, not name; each add re-sorts that room's list, so the list is
            // in order once the loop ends.
            List<SceneExecuteBean> list = map.get(roomNo);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(executeBean);
            sort(list);
            map.put(roomNo, list);
        }

        // 数量为奇数时补一个空占位项
        ArrayList<SceneExecuteBean> temps = new ArrayList<>();
        for (Map.Entry<String, List<SceneExecuteBean>> entry : map.entrySet()) {
            List<SceneExecuteBean> value = entry.getValue();
            temps.addAll(value);
            // temps is even after every room, because an odd total gets one pad, so the running
            // size is odd exactly when this room's count is odd. Example: rooms of 3 and 2 items
            // give 3, padded to 4, then 6 with no pad.
            if (temps.size() % 2 == 1) {
                int lastNo = value.size() - 1;
                // The pad copies the room fields and seq of the last, highest-seq item but has no
                // execute number, name or device type, so it sorts to the end of its room group.
                SceneExecuteBean groupBean = new SceneExecuteBean();
                groupBean.setRoomName(value.get(lastNo).getRoomName());
                groupBean.setRoomNo(value.get(lastNo).getRoomNo());
                groupBean.setRoomCreateTime(value.get(lastNo).getRoomCreateTime());
                groupBean.setRoomSeq(value.get(lastNo).getRoomSeq());
                groupBean.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis()));
                groupBean.setSeq(value.get(lastNo).getSeq());
                temps.add(groupBean);
            }
        }
        // The final sort orders the rooms, since HashMap iteration order is unspecified.
        sort(temps);
        // Cached under the floor number and reused by the next call with the same id.
        floorExecuteMap.put(id, temps);
        triggerAdapter.setDataSetList(temps);
        initFloatingGroup(gridLayoutManager, temps);
        triggerAdapter.notifyDataSetChanged();
    }

    /**
     * Turns each device in the room that fits the mode into a list item: sensors when type is
     * defaultValue, non-sensors when type is 1. The floor number comes from the id argument, the
     * room fields from the room, and everything else from the device.
     */
    private void updateDevice(String id, List<SceneExecuteBean> executeBeans, Room room) {
        String roomNo = room.getRoomNo();
        String roomCreateTime = room.getCreateTime();
        int roomSeq = room.getSeq();
        for (Device device : allDevices) {
            String temp = device.getRoomNo();
            String deviceTypeNo = device.getDeviceTypeNo();

            boolean sensor = DeviceUtils.isSensor(deviceTypeNo);
            // 添加相应的设备，感应器，或普通设备
            if (roomNo.equals(temp)) {
                if ((type == defaultValue && sensor) || (type == 1 && !sensor)) {
                    SceneExecuteBean executeBean = new SceneExecuteBean();
                    String executeNo = device.getDeviceNo();
                    String executeName = device.getDeviceName();
                    String floorName = device.getFloorName();
                    String roomName = device.getRoomName();
                    String createTime = device.getCreateTime();
                    int seq = device.getSeq();
                    String icon = device.getIcon();
                    executeBean.setExecuteNo(executeNo);
                    executeBean.setType(1);
                    executeBean.setExecuteName(executeName);
                    executeBean.setFloorName(floorName);
                    executeBean.setFloorNo(id);
                    executeBean.setRoomName(roomName);
                    executeBean.setRoomNo(roomNo);
                    executeBean.setDeviceTypeNo(deviceTypeNo);
                    executeBean.setIconType(icon);
                    // Starts hidden and unselected; updateData sets room visibility, and taps set
                    // selection.
                    executeBean.setRoomVisible(false);
                    executeBean.setSelected(false);
                    executeBean.setCreateTime(createTime);
                    executeBean.setSeq(seq);
                    executeBean.setRoomCreateTime(roomCreateTime);
                    executeBean.setRoomSeq(roomSeq);
                    executeBeans.add(executeBean);
                }
            }

        }

    }

    @Override
    public void mainHandlerMessage(Message msg) {
        int position = msg.arg1;

        List<SceneExecuteBean> sceneExecuteBeans = triggerAdapter.getDataSetList();
        SceneExecuteBean selectedBean = sceneExecuteBeans.get(position);
        String currentExecuteNo = selectedBean.getExecuteNo();
        selectedBean.setSelected(true);
        selectedExecuteBean = selectedBean;
        // Only one device stays selected, over every cached floor.
        for (Map.Entry<String, List<SceneExecuteBean>> entry : floorExecuteMap.entrySet()) {
            for (SceneExecuteBean bean : entry.getValue()) {
                // Compares against the tapped device number, so another item with the same number
                // also stays selected; padding items have no number and are always cleared.
                if (!currentExecuteNo.equals(bean.getExecuteNo())) {
                    bean.setSelected(false);
                }
            }
        }
        for (SceneExecuteBean bean : sceneExecuteBeans) {
            if (!currentExecuteNo.equals(bean.getExecuteNo())) {
                bean.setSelected(false);
            }
        }
        triggerAdapter.notifyDataSetChanged();

        // Only a sensor has a trigger editor to go on to.
        boolean isSensor = DeviceUtils.isSensor(selectedBean.getDeviceTypeNo());
        // Orange and clickable for a sensor, grey and not clickable otherwise, so picking a
        // non-sensor disables "next" again.
        tvFinished.setTextColor(getColor(isSensor ? R.color.color_F39200 : R.color.color_DAD9E2));
        tvFinished.setClickable(isSensor);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_trigger_device);
        ButterKnife.bind(this);

        tvFinished.setText(R.string.next);
        tvFinished.setTextColor(getColor(R.color.color_DAD9E2));
        // "Next" stays disabled until a sensor is selected, so selectedExecuteBean is set when the
        // click is handled.
        tvFinished.setClickable(false);

        Bundle extras = getIntent().getExtras();
        // 0: sensor trigger; 1: device trigger.
        type = extras.getInt("type");
        if (type == defaultValue) {
            htvTitle.setText(R.string.scene_additional_senor);
            tvTriggerDeviceInfo.setText(R.string.sc_scene_trigger_senor_info);
        } else {
            htvTitle.setText(R.string.scene_additional_device);
            tvTriggerDeviceInfo.setText(R.string.sc_scene_trigger_device_info);
        }

        // Loading starts only after type is known, because the floor filter and the list items
        // depend on it.
        getAllDevices();
    }

    @OnClick({R.id.iv_back, R.id.tv_finished})
    public void onClickedView(View view) {
        // Any click other than back is the "next" button, the only other bound id.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("edit", false);
            bundle.putParcelable("selectedExecuteBean", selectedExecuteBean);
            startActivityForResult(this, SceneTriggerSensorControlActivity.class, bundle, REQUEST_CODE_SENSOR_CONTROL);
            overridePendingTransition(R.anim.anim_right_enter_300, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the editor's trigger straight back and closes, so the picker flow returns in one
        // step.
        if (resultCode == RESULT_OK) {
            // An OK result without data is ignored, and the picker stays open.
            if (data == null)
                return;
            SceneEdit.TriggerConditionGroups triggerCondition = data.getParcelableExtra("triggerCondition");
            Intent intent = new Intent();
            intent.putExtra("triggerCondition", triggerCondition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
