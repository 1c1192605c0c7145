/*
 * Lets the user choose which devices or which manually run scenes a house member may use, shown
 * per floor in tabs and per room under sticky headers in a two-column grid. onCreate calls
 * initView, which reads the lists and options from the Intent, drops scenes that are not manual,
 * sets up the grid and builds the floor tabs; updateData then builds, pads, sorts and caches the
 * list for the chosen floor. Selections from every floor gather in selectedPermissionBeans, and
 * floorSelectAllMap keeps each floor's select-all flag. Item toggles come back through
 * mainHandlerMessage. On finish the chosen numbers are either returned as a result or sent with
 * putMemberRole.
 */
package cn.com.selvilio.duwi_home.house.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.house.HousePermissionAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.floatingitemgrid.MyRecyclerView;
import com.selvilio.basemodule.view.floatingitemgrid.PowerfulStickyDecoration;
import com.selvilio.basemodule.view.floatingitemgrid.listener.PowerGroupListener;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.HousePermissionBean;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MemberRequestUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class HousePermissionSelectActivity extends BaseActivity {
    /**
     * Used as the empty count and as the default for the type extra.
     */
    public final static int ZERO = 0;
    // 楼层名称
    @BindView(R.id.ctl_floor)
    public CommonTabLayout ctlFloor;
    /**
     * Holds the floor tabs; initFloorData hides it when fewer than two floors remain.
     */
    @BindView(R.id.fl_floor)
    public FrameLayout flFloor;

    @BindView(R.id.tv_finished)
    public TextView tvFinished;    // 完成
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;   // 全选
    @BindView(R.id.rv_permission)
    public MyRecyclerView rvPermission;    // 权限列表
    @BindView(R.id.tv_permission_info)
    public TextView tvPermissionInfo;  // 权限说明
    @BindView(R.id.htv_title)
    public TextView htvTitle;  // 标题

    private HousePermissionAdapter permissionAdapter;

    private PowerfulStickyDecoration floatingDecoration;
    private GridLayoutManager gridLayoutManager;

    private ArrayList<CustomTabEntity> tabEntities; // 楼层名称
    private List<Scene> allScenes;  // 所有场景
    private List<Device> allDevices;    // 所有设备
    private List<Floor> allFloors;  // 所有楼层
    private List<Room> allRooms;    // 所有房间
    /**
     * Chooses between devices (0) and scenes (1) everywhere: title, floor filter, which update
     * method builds beans, sort tie-breaks and the lists sent by updateInvite.
     */
    private int type;   // 类型 设备：0   场景：1
    /**
     * Caches each floor's built, padded and sorted list, so coming back to a tab reuses the same
     * bean objects and keeps their selection instead of rebuilding them.
     */
    private HashMap<String, List<HousePermissionBean>> floorPermissionMap;   // <楼层编号, 权限1、权限2、权限3...>
    /**
     * Has an entry for a floor once updateData has built it, because isSelectAll writes one; the
     * tab listener and selectOrCancel unbox it, so they must run after that build.
     */
    private HashMap<String, Boolean> floorSelectAllMap; // <楼层编号, 是否全选(true, false)>
    /**
     * Spans all floors, and finished turns it into the result list of permission numbers; beans
     * from several floors may be in it at once.
     */
    private List<HousePermissionBean> selectedPermissionBeans;  // 选中集合
    private String selectFloorNo;   // 选中楼层
    /**
     * When true, finished hands the list back to the caller; when false, it saves the choice on
     * the server with inviteId.
     */
    private boolean isInvite = false;
    private long inviteId;
    /**
     * Permission numbers that start out selected; updateDevice and updateScene remove each one
     * they match, so it shrinks as beans are built.
     */
    private ArrayList<String> permissionList;
    /**
     * The list of the other kind that this screen doesn't edit; updateInvite sends it unchanged
     * next to the edited one.
     */
    private ArrayList<String> permissionCopyList;

    private void initData() {
        // Two columns, which is why updateData pads each room to an even count so a room never
        // shares a row with the next.
        gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rvPermission.setHasFixedSize(true);
        rvPermission.setLayoutManager(gridLayoutManager);
        // The adapter gets the activity's handler; mainHandlerMessage expects a position in arg1
        // and a Boolean in obj.
        permissionAdapter = new HousePermissionAdapter(this, handler, 1);
        rvPermission.setAdapter(permissionAdapter);
    }

    /**
     * 初始化悬浮头部，按房间分组
     */
    private void initFloatingGroup(GridLayoutManager layoutManager, final List<HousePermissionBean> groupList) {
        // Group names come from the room name of the bean at each position, so neighbouring beans
        // of the same room share one header; positions past the list end return null, meaning no
        // group.
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                if (groupList.size() <= position) {
                    return null;
                }
                // 获取组名
                return groupList.get(position).getRoomName();
            }

            @Override
            public View getGroupView(int position) {
                if (groupList.size() <= position) {
                    return null;
                }
                // 获取自定定义的组View
                View view = getLayoutInflater().inflate(R.layout.item_execute_scene_title, null, false);
                HousePermissionBean memberRoomBean = groupList.get(position);
                // Only a bean with a permission name gets its room title set; a padding bean has
                // none and leaves the inflated title as the layout gives it.
                if (memberRoomBean.getPermissionName() != null) {
                    ((TextView) view.findViewById(R.id.tv_execute_title)).setText(memberRoomBean.getRoomName());

                }
                return view;
            }
        };

        int itemDecorationCount = rvPermission.getItemDecorationCount();
        if (itemDecorationCount != 0) {
            for (int count = 0; count < itemDecorationCount; count++) {
                rvPermission.removeItemDecorationAt(count);
            }
        }
        // Each updateData call builds a new decoration bound to the list it was given: 34dp
        // headers, 5dp transparent gaps and cached header views.
        floatingDecoration = PowerfulStickyDecoration.Builder
                .init(listener)
                .setGroupHeight(DensityUtils.dip2px(this, 34))
                .setGroupBackground(getResources().getColor(R.color.color_EBECEE))
                .setDivideColor(getResources().getColor(R.color.transparent))
                .setDivideHeight(DensityUtils.dip2px(this, 5))
                .setCacheEnable(true)
                .setOnClickListener((position, id) -> {
                })//设置点击监听事件。
                .build();

        // resetSpan gets the grid manager so the decoration can fit its headers to the two-column
        // span layout.
        floatingDecoration.resetSpan(rvPermission, layoutManager);
        rvPermission.addItemDecoration(floatingDecoration);
    }

    /**
     * Keeps only floors that hold at least one item of the current type, builds tabs for them and
     * shows the list of the tab that is currently selected.
     */
    private void initFloorData() {
        Iterator<Floor> iterator = allFloors.iterator();
        List<Scene> roomScene;
        List<Device> roomDevice;
        while (iterator.hasNext()) {
            Floor floor = iterator.next();
            String floorNo = floor.getFloorNo();
            // For scenes the floor is kept or removed and the loop goes straight to the next
            // floor, so the device check below runs only when type is not 1.
            if (type == 1) {
                // 拿到该楼层的所有场景
                roomScene = new ArrayList<>();
                // allScenes has already lost its non-manual scenes in initView, so a floor whose
                // only scenes are not manual is dropped here.
                for (Scene scene : allScenes) {
                    if (scene.getFloorNo().equals(floorNo)) {
                        roomScene.add(scene);
                    }
                }

                if (roomScene.size() == ZERO) {
                    // 去掉无场景的楼层
                    iterator.remove();
                    continue;
                }

                continue;
            }

            // 拿到该楼层的所有设备
            roomDevice = new ArrayList<>();
            for (Device device : allDevices) {
                if (device.getFloorNo().equals(floorNo)) {
                    roomDevice.add(device);
                }
            }

            if (roomDevice.size() == ZERO) {
                // 去掉无设备的楼层
                iterator.remove();
            }
        }

        // With zero or one floor there is nothing to switch between, so the tab strip is hidden.
        if (allFloors.size() < 2) {
            flFloor.setVisibility(View.GONE);
        }else{
            flFloor.setVisibility(View.VISIBLE);
        }

        initTab(allFloors);

        selectFloorNo = "";
        // Tabs exist only when a floor remains; the floor number is found by matching the current
        // tab's title to a floor name, and if two floors share a name the last one in the list
        // wins.
        if (tabEntities != null && tabEntities.size() > ZERO) {
            CustomTabEntity tabEntity = tabEntities.get(ctlFloor.getCurrentTab());
            for (Floor floor : allFloors) {
                if (floor.getFloorName().equals(tabEntity.getTabTitle())) {
                    selectFloorNo = floor.getFloorNo();
                }
            }
        }
        // Runs even when no floor is left, with selectFloorNo still empty, so only rooms whose
        // floor number equals the empty string would be listed.
        updateData(selectFloorNo);
    }

    /**
     * 初始化楼层name
     */
    private void initTab(List<Floor> floors) {
        // With no floors the tab strip keeps no data and tabEntities stays null, which
        // initFloorData checks before reading it.
        if (floors.size() == ZERO) return;

        tabEntities = new ArrayList<>();
        for (Floor floor : floors) {
            TabEntity tabEntity = new TabEntity(floor.getFloorName());
            tabEntities.add(tabEntity);
        }

        ctlFloor.setTabData(tabEntities);

        ctlFloor.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tabs carry only titles, so the floor number is found again by name, with the
                // same last-match rule as initFloorData.
                CustomTabEntity entity = tabEntities.get(position);

                for (Floor floor : floors) {
                    if (floor.getFloorName().equals(entity.getTabTitle())) {
                        selectFloorNo = floor.getFloorNo();
                    }
                }

                // updateData must run before the flag is read, because on a floor's first visit it
                // is isSelectAll inside updateData that puts the entry being unboxed here.
                updateData(selectFloorNo);

                boolean selectAll = floorSelectAllMap.get(selectFloorNo);
                tvSelectAll.setText(selectAll ? R.string.cancel_all : R.string.select_all);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initView() {
        Intent intent = this.getIntent();
        // All four lists come as parcelable extras, and the code below uses them without null
        // checks.
        allFloors = intent.getParcelableArrayListExtra("floors");
        allRooms = intent.getParcelableArrayListExtra("rooms");
        allDevices = intent.getParcelableArrayListExtra("devices");
        allScenes = intent.getParcelableArrayListExtra("scenes");
        type = intent.getIntExtra("type", ZERO);
        isInvite = intent.getBooleanExtra("isInvite", false);
        inviteId = intent.getLongExtra("inviteId", 0L);
        permissionList = intent.getStringArrayListExtra("permissionList");
        permissionCopyList = intent.getStringArrayListExtra("permissionCopyList");

        // Finish starts enabled and is disabled below when the chosen type has nothing to choose
        // from.
        updateRightUI(true);
        if (type == 1) {
            htvTitle.setText(R.string.permission_scene);
            tvPermissionInfo.setText(R.string.permission_scene_info);
        } else {
            htvTitle.setText(R.string.permission_device);
            tvPermissionInfo.setText(R.string.permission_device_info);
        }

        // Devices are checked as given, while scenes are checked only after the non-manual ones
        // are removed.
        if (type == 0 && allDevices.size() == 0) {
            updateRightUI(false);
        }

        // Removes scenes that can't be run by hand, so they never appear in the list or count
        // toward keeping a floor.
        Iterator<Scene> iterator = allScenes.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().getIsManualExecute()) {
                iterator.remove();
            }
        }

        if (type == 1 && allScenes.size() == 0) {
            updateRightUI(false);
        }

        // These must exist before initFloorData, whose call to updateData reads and fills them.
        floorPermissionMap = new HashMap<>();
        floorSelectAllMap = new HashMap<>();
        selectedPermissionBeans = new ArrayList<>();

        initData();

        initFloorData();
    }

    /**
     * 判断是否 全选
     */
    private void isSelectAll(List<HousePermissionBean> dataSetList) {
        int size = 0;
        int selectedSize = 0;
        for (HousePermissionBean permissionBean : dataSetList) {
            String permissionNo = permissionBean.getPermissionNo();
            boolean selected = permissionBean.isSelected();
            if (permissionNo == null || permissionNo.isEmpty()) continue;

            size += 1;
            if (selected) {
                selectedSize += 1;
            }
        }

        if (size == selectedSize) {
            // 全选
            floorSelectAllMap.put(selectFloorNo, true);
            tvSelectAll.setText(R.string.cancel_all);
        } else {
            floorSelectAllMap.put(selectFloorNo, false);
            tvSelectAll.setText(R.string.select_all);
        }
    }

    /**
     * 全选、取消全选
     */
    private void selectOrCancel() {
        // The button shows the action opposite to the new state: if the floor was all selected, it
        // now reads select all.
        boolean selectAll = floorSelectAllMap.get(selectFloorNo);
        tvSelectAll.setText(selectAll ? R.string.select_all : R.string.cancel_all);

        // 全选、取消全选
        floorSelectAllMap.put(selectFloorNo, !selectAll);

        List<HousePermissionBean> dataSetList = this.permissionAdapter.getDataSetList();
        for (HousePermissionBean permissionBean : dataSetList) {
            String permissionNo = permissionBean.getPermissionNo();
            // Padding beans are flipped too, but the continue keeps them out of
            // selectedPermissionBeans.
            permissionBean.setSelected(!selectAll);

            if (permissionNo == null || permissionNo.isEmpty()) continue;
            // Removing before adding keeps the same bean from being listed twice when select-all
            // is pressed again.
            selectedPermissionBeans.remove(permissionBean);
            selectedPermissionBeans.add(permissionBean);
        }

        permissionAdapter.notifyDataSetChanged();

        // On cancel-all the beans just flipped to unselected are taken out here; this sweep also
        // drops any other unselected bean still in the list.
        Iterator<HousePermissionBean> iterator = selectedPermissionBeans.iterator();
        while (iterator.hasNext()) {
            HousePermissionBean permissionBean = iterator.next();
            if (permissionBean.isSelected()) continue;

            iterator.remove();
        }
    }

    /**
     * 排序
     */
    private void sort(List<HousePermissionBean> memberRoomBeans) {
        memberRoomBeans.sort(new Comparator<HousePermissionBean>() {

            @Override
            public int compare(HousePermissionBean roomBean1, HousePermissionBean roomBean2) {
                if (!roomBean1.getRoomNo().equals(roomBean2.getRoomNo())) {
                    // 房间不同
                    if (roomBean1.getRoomSeq() == 99 && roomBean2.getRoomSeq() != 99) {
                        return 1;
                    } else if (roomBean1.getRoomSeq() != 99 && roomBean2.getRoomSeq() == 99) {
                        return -1;
                    } else {
                        if (roomBean1.getRoomSeq() == roomBean2.getRoomSeq()) {
                            return roomBean1.getRoomCreateTime().compareTo(roomBean2.getRoomCreateTime());
                        } else {
                            return roomBean1.getRoomSeq() - roomBean2.getRoomSeq();
                        }
                    }
                } else {
                    // 房间相同
                    if (roomBean1.getSeq() == roomBean2.getSeq()) {
                        // Within a room, equal item seqs are ordered by creation time for scenes;
                        // for devices a bean with no number, which is how padding beans look, goes
                        // after numbered ones.
                        if (type == 1) {
                            // 场景
                            return roomBean1.getCreateTime().compareTo(roomBean2.getCreateTime());
                        } else {
                            // 设备
                            String deviceNo1 = roomBean1.getPermissionNo();
                            String deviceNo2 = roomBean2.getPermissionNo();

                            if (deviceNo1 == null && deviceNo2 != null) {
                                return 1;
                            } else if (deviceNo1 != null && deviceNo2 == null) {
                                return -1;
                            } else if (deviceNo1 == null && deviceNo2 == null) {
                                return roomBean1.getCreateTime().compareTo(roomBean2.getCreateTime());
                            } else {
                                // 根据设备编号比较大小
                                return deviceNo1.compareTo(deviceNo2);
                            }
                        }
                    } else {
                        // Item seqs differ, so the lower seq comes first, e.g. 1 against 4 returns
                        // -3.
                        return roomBean1.getSeq() - roomBean2.getSeq();
                    }
                }
            }
        });
    }

    /**
     * Builds the list for one floor once and caches it; later calls for that floor only rebind the
     * cached list and a new header decoration.
     */
    private void updateData(String selectFloorNo) {
        // The cached list is rebound without calling isSelectAll, so the floor's select-all flag
        // stays as it was last set.
        if (floorPermissionMap.get(selectFloorNo) != null) {
            List<HousePermissionBean> permissionBeans = floorPermissionMap.get(selectFloorNo);
            permissionAdapter.setDataSetList(permissionBeans);
            initFloatingGroup(gridLayoutManager, permissionBeans);
            permissionAdapter.notifyDataSetChanged();
            return;
        }

        // 不同类型（设备、场景）
        ArrayList<HousePermissionBean> memberRoomBeans = new ArrayList<>();
        ArrayList<Room> rooms = new ArrayList<>();
        // Rooms are matched by floor number; items come only from these rooms, so an item whose
        // room is not in allRooms is never shown.
        for (Room room : allRooms) {
            if (selectFloorNo.equals(room.getFloorNo())) {
                rooms.add(room);
            }
        }

        for (Room room : rooms) {
            String roomNo = room.getRoomNo();

            if (type == 1) {
                // 场景
                updateScene(selectFloorNo, memberRoomBeans, room);
            } else {
                // 设备
                updateDevice(selectFloorNo, memberRoomBeans, room);
            }
        }

        /*----------------------数量保持双数（2、4、6、8、10、...）----------------------*/

        HashMap<String, List<HousePermissionBean>> roomMap = new HashMap<>();
        String RoomName = "";
        // Beans arrive room by room, so a change of room name marks the first bean of each room;
        // the flag is set before any sorting.
        for (HousePermissionBean roomBean : memberRoomBeans) {
            String roomName = roomBean.getRoomName();
            String roomNo = roomBean.getRoomNo();

            if (!RoomName.equals(roomName)) {
                RoomName = roomName;

                // 显示房间名
                roomBean.setRoomVisible(true);
            }

            // Groups beans by room number; each room list is sorted again after every add.
            List<HousePermissionBean> roomList = roomMap.get(roomNo);
            if (roomList == null) {
                roomList = new ArrayList<>();
            }

            roomList.add(roomBean);
            sort(roomList);
            roomMap.put(roomNo, roomList);
        }

        /*----------------------排序----------------------*/
        List<HousePermissionBean> formatRoomBeans = new ArrayList<>();
        // HashMap order is not defined, so rooms may come in any order here; the sort after the
        // loop brings them back into room order.
        for (Map.Entry<String, List<HousePermissionBean>> entry : roomMap.entrySet()) {
            List<HousePermissionBean> lastDevices = entry.getValue();
            formatRoomBeans.addAll(lastDevices);

            // 补充未设备
            if (formatRoomBeans.size() % 2 == 1) {
                int size = lastDevices.size() - 1;
                HousePermissionBean lastDevice = lastDevices.get(size);

                // The padding bean copies the room fields and the last item's seq but has no
                // permission number, so sort puts it at the end of its room and isSelectAll and
                // selectOrCancel skip it.
                HousePermissionBean newLastDevice = new HousePermissionBean();
                newLastDevice.setRoomName(lastDevice.getRoomName());
                newLastDevice.setRoomNo(lastDevice.getRoomNo());
                newLastDevice.setRoomCreateTime(lastDevice.getRoomCreateTime());
                newLastDevice.setRoomSeq(lastDevice.getRoomSeq());
                newLastDevice.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis()));
                newLastDevice.setSeq(lastDevice.getSeq());

                formatRoomBeans.add(newLastDevice);
            }
        }

        sort(formatRoomBeans);

        /*----------------------刷新----------------------*/
        floorPermissionMap.put(selectFloorNo, formatRoomBeans);
        // Sets this floor's select-all flag and the button text from the preset selections before
        // the list is shown.
        isSelectAll(formatRoomBeans);

        permissionAdapter.setDataSetList(formatRoomBeans);
        initFloatingGroup(gridLayoutManager, formatRoomBeans);
        permissionAdapter.notifyDataSetChanged();
    }

    /**
     * 更新设备数据
     */
    private void updateDevice(String selectFloorNo, List<HousePermissionBean> memberRoomBeans, Room room) {
        String roomNo = room.getRoomNo();
        String roomCreateTime = room.getCreateTime();
        int roomSeq = room.getSeq();
        // Goes through every device on every call, not only this room's; initial selections are
        // used up here and beans selected anywhere are registered, so finishing without opening
        // other floors keeps their preset choices.
        for (Device device : allDevices) {
            String deviceRoomNo = device.getRoomNo();

            // 设备
            String permissionNo = device.getDeviceNo();
            String permissionName = device.getDeviceName();
            String floorName = device.getFloorName();
            String roomName = device.getRoomName();
            String deviceTypeNo = device.getDeviceTypeNo();
            String deviceUpdateTime = device.getCreateTime();
            int deviceSeq = device.getSeq();

            String iconType = device.getIcon();

            HousePermissionBean permissionBean = new HousePermissionBean();

            boolean selected = false;
            // With no initial list nothing can start selected, and a fresh bean is always built.
            if (this.permissionList != null) {
                for (Iterator<String> iterator = this.permissionList.iterator(); iterator.hasNext(); ) {
                    String permissionNo_ = iterator.next();
                    // The matched number is removed from permissionList, so a later room or floor
                    // can't mark it again; the selection then lives only in
                    // selectedPermissionBeans.
                    if (permissionNo.equals(permissionNo_)) {
                        iterator.remove();
                        selected = true;
                    }
                }

                if (roomNo.equals(deviceRoomNo)) {
                    // For an item of this room that was already in the selected list, that bean
                    // object is reused along with its selection, so the list shown and
                    // selectedPermissionBeans share one instance.
                    for (HousePermissionBean dataSetBean : selectedPermissionBeans) {
                        if (permissionNo.equals(dataSetBean.getPermissionNo())) {
                            selected = dataSetBean.isSelected();
                            permissionBean = dataSetBean;
                        }
                    }
                }
            }

            permissionBean.setPermissionNo(permissionNo);
            // Device beans carry type 1, while scene beans get 0 in updateScene.
            permissionBean.setType(1);
            permissionBean.setPermissionName(permissionName);
            permissionBean.setFloorName(floorName);
            permissionBean.setFloorNo(selectFloorNo);
            permissionBean.setRoomName(roomName);
            permissionBean.setRoomNo(roomNo);
            permissionBean.setDeviceTypeNo(deviceTypeNo);
            permissionBean.setIconType(iconType);
            permissionBean.setRoomVisible(false);
            permissionBean.setSelected(selected);
            permissionBean.setCreateTime(deviceUpdateTime);
            permissionBean.setSeq(deviceSeq);
            permissionBean.setRoomCreateTime(roomCreateTime);
            permissionBean.setRoomSeq(roomSeq);

            // Only devices of this room reach the list; the others were built only so their
            // selection could be recorded.
            if (roomNo.equals(deviceRoomNo)) {
                memberRoomBeans.add(permissionBean);
            }

            // Adds a selected bean only when no bean with the same permission number is already
            // listed, so one item is never counted twice.
            if (selected) {
                boolean isSelected = false;
                for (HousePermissionBean dataSetBean : selectedPermissionBeans) {
                    String permissionNo_ = dataSetBean.getPermissionNo();
                    if (permissionNo_.equals(permissionNo)) {
                        isSelected = true;
                    }
                }

                if (!isSelected) {
                    selectedPermissionBeans.add(permissionBean);
                }
            }
        }
    }

    /**
     * 更新场景数据
     */
    private void updateScene(String selectFloorNo, List<HousePermissionBean> memberRoomBeans, Room room) {
        String roomNo = room.getRoomNo();
        String roomCreateTime = room.getCreateTime();
        int roomSeq = room.getSeq();
        for (Scene scene : allScenes) {
            String deviceRoomNo = scene.getRoomNo();

            HousePermissionBean permissionBean = new HousePermissionBean();

            String permissionNo = scene.getSceneNo();
            String permissionName = scene.getSceneName();
            String floorName = scene.getFloorName();
            String roomName = scene.getRoomName();
            String iconType = scene.getIcon();
            // A scene with no icon gets the fixed SWEET icon name.
            if (iconType == null || iconType.isEmpty()) {
                iconType = "SWEET";
            }
            String dateUpdate = scene.getUpdateTime();
            int seq = scene.getSeq();

            boolean selected = false;
            // Same use of permissionList as in updateDevice: each number matched is removed, and a
            // bean already in the selected list is reused for this room's scenes.
            if (this.permissionList != null) {
                for (Iterator<String> iterator = this.permissionList.iterator(); iterator.hasNext(); ) {
                    String permissionNo_ = iterator.next();
                    if (permissionNo.equals(permissionNo_)) {
                        iterator.remove();
                        selected = true;
                    }
                }

                if (roomNo.equals(deviceRoomNo)) {
                    for (HousePermissionBean dataSetBean : selectedPermissionBeans) {
                        if (permissionNo.equals(dataSetBean.getPermissionNo())) {
                            selected = dataSetBean.isSelected();
                            permissionBean = dataSetBean;
                        }
                    }
                }
            }

            permissionBean.setPermissionNo(permissionNo);
            permissionBean.setType(0);
            permissionBean.setPermissionName(permissionName);
            permissionBean.setFloorName(floorName);
            permissionBean.setFloorNo(selectFloorNo);
            permissionBean.setRoomName(roomName);
            permissionBean.setRoomNo(roomNo);
            permissionBean.setIconType(iconType);
            permissionBean.setRoomVisible(false);
            permissionBean.setSelected(selected);
            permissionBean.setCreateTime(dateUpdate);
            permissionBean.setSeq(seq);
            permissionBean.setRoomCreateTime(roomCreateTime);
            permissionBean.setRoomSeq(roomSeq);


            if (roomNo.equals(deviceRoomNo)) {
                memberRoomBeans.add(permissionBean);
            }

            if (selected) {
                boolean isSelected = false;
                for (HousePermissionBean dataSetBean : selectedPermissionBeans) {
                    String permissionNo_ = dataSetBean.getPermissionNo();
                    if (permissionNo_.equals(permissionNo)) {
                        isSelected = true;
                    }
                }

                if (!isSelected) {
                    selectedPermissionBeans.add(permissionBean);
                }
            }
        }
    }

    private void updateInvite(ArrayList<String> permissionList) {
        showWaitDialog();

        // Only the edited kind comes from the new selection; the other kind is sent as received in
        // permissionCopyList, so saving devices doesn't change scenes and the reverse.
        ArrayList<String> deviceIdList = type == 0 ? permissionList : permissionCopyList;
        ArrayList<String> sceneIdList = type == 1 ? permissionList : permissionCopyList;
        // The dialog is hidden in onFinish whether the call succeeds or fails; only success closes
        // the screen, and a failure leaves it open with the server's message shown.
        MemberRequestUtils.putMemberRole(inviteId, 3, deviceIdList, sceneIdList, new MyObserver() {
            @Override
            public void onSuccess(JsonObject o) {
                onBackPressed();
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
    /*----------------------点击事件----------------------*/

    @OnClick({R.id.iv_back, R.id.tv_finished, R.id.tv_select_all})
    public void onClickedView(View view) {
        int id = view.getId();

        if (id == R.id.iv_back) {
            // 后退按钮
            onBackPressed();
        } else if (id == R.id.tv_finished) {
            // 完成
            finished();
        } else if (id == R.id.tv_select_all) {
            // 全选
            selectOrCancel();
        }
    }

    /**
     * Collects the permission numbers of every selected bean across all floors, in the order they
     * were added.
     */
    private void finished() {
        Intent intent = new Intent();
        ArrayList<String> permissionList = new ArrayList<>();

        for (HousePermissionBean dataSetBean : this.selectedPermissionBeans) {
            permissionList.add(dataSetBean.getPermissionNo());
        }

        // When isInvite is true the list goes back to the caller as RESULT_OK; otherwise it is
        // saved on the server and the screen closes only if that succeeds.
        if (isInvite) {
            intent.putStringArrayListExtra("permissionList", permissionList);
            setResult(RESULT_OK, intent);
            onBackPressed();
        } else {
            updateInvite(permissionList);
        }
    }

    /*----------------------handle----------------------*/

    @Override
    public void mainHandlerMessage(Message message) {
        int position = message.arg1;
        boolean selected = (boolean) message.obj;
        // 更新
        List<HousePermissionBean> dataSetList = permissionAdapter.getDataSetList();
        HousePermissionBean housePermissionBean = dataSetList.get(position);
        housePermissionBean.setSelected(selected);

        if (selected) {
            // Adding doesn't check for duplicates; after a select the whole floor is counted
            // again, since this may have been the last unselected item.
            selectedPermissionBeans.add(housePermissionBean);

            isSelectAll(dataSetList);
        } else {
            final String permissionNo = housePermissionBean.getPermissionNo();
            Iterator<HousePermissionBean> iterator = selectedPermissionBeans.iterator();

            // Removing by permission number drops every entry for that item, duplicates included;
            // one unselected item means the floor can't be all selected, so no count is needed.
            while (iterator.hasNext()) {
                if (permissionNo.equals(iterator.next().getPermissionNo())) {
                    iterator.remove();
                }
            }

            floorSelectAllMap.put(selectFloorNo, false);
            tvSelectAll.setText(R.string.select_all);
        }

        // 刷新
        permissionAdapter.notifyDataSetChanged();
    }

    /*----------------------基础----------------------*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_permission);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    /**
     * Turns the finish button on or off and colours it to match; initView turns it off when the
     * chosen type has no items.
     */
    public void updateRightUI(boolean isClick) {
        tvFinished.setClickable(isClick);
        if (isClick) {
            tvFinished.setTextColor(getColor(R.color.color_F39200));
        } else {
            tvFinished.setTextColor(getColor(R.color.color_DAD9E2));
        }
    }

}
