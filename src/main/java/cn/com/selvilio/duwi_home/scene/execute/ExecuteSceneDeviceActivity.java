/*
 * Loads floors, rooms, scenes and non-sensor devices from Injection once in onCreate, then shows
 * one floor at a time. For each floor it builds a flat list of SceneExecuteBean items, grouped by
 * room, for a two-column grid with sticky room headers. Each floor's list is cached in
 * floorExecuteMap, and the selection flags live on those cached beans. Adapter taps reach
 * mainHandlerMessage through the handler, and both they and select-all change those beans
 * directly. finished gathers the selected beans of every visited floor and turns each into a
 * SceneEdit.ActionGroups. updateData needs the adapter and layout manager set up first, which
 * onCreate does before calling initFloorData.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.scene.TriggerSceneAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.ResourceUtils;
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
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.bean.SceneExecuteBean;
import com.selvilio.networkmodule.room.Injection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Picks the scenes ("scene_execute_add_type" 0) or devices (1) a scene acts on, floor by floor,
 * grouped by room, several at once. Finish returns them as new actions in "groupActions": a scene
 * action enables the scene, a device action turns the device on (curtains fully open, music
 * plays); each can be changed afterwards in the scene editor.
 */
@SuppressLint("NonConstantResourceId")
public class ExecuteSceneDeviceActivity extends BaseActivity {

    /**
     * "scene_execute_add_type" of scenes; any other value picks devices.
     */
    public static final int TYPE_SCENE = 0;

    @BindView(R.id.htv_title)
    public TextView htvTitle;
    @BindView(R.id.tv_finished)
    public TextView tvFinished;
    @BindView(R.id.tv_execute_info)
    public TextView tvExecuteInfo;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.fl_floor)
    public FrameLayout flFloor;
    @BindView(R.id.ctl_floor)
    public CommonTabLayout ctlFloor;
    @BindView(R.id.rv_add_execute)
    public MyRecyclerView rvAddExecute;

    private int type;
    private List<Floor> allFloors;
    private List<Room> allRooms;
    private List<Scene> allScenes;
    private List<Device> allDevices;
    private ArrayList<CustomTabEntity> tabEntities;
    private GridLayoutManager gridLayoutManager;
    private ExecuteAdapter executeAdapter;
    private PowerfulStickyDecoration floatingDecoration;
    /**
     * The list built for each floor, kept so selections survive switching tabs.
     */
    private HashMap<String, List<SceneExecuteBean>> floorExecuteMap;
    private String selectFloorNo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_scene_device);
        ButterKnife.bind(this);

        // The launching intent must carry extras; getExtras() would be null otherwise.
        type = getIntent().getExtras().getInt("scene_execute_add_type");
        if (type == TYPE_SCENE) {
            htvTitle.setText(R.string.sc_execute_scene_title);
            tvExecuteInfo.setText(R.string.sc_execute_scene_info);
        } else {
            htvTitle.setText(R.string.sc_execute_device_title);
            tvExecuteInfo.setText(R.string.sc_execute_device_info);
        }

        // These lists are read once; changes made elsewhere while this screen is open are not
        // seen.
        allFloors = Injection.getFloor().getAllFloors();
        allRooms = Injection.getRoom().getAllRooms();
        allScenes = Injection.getScene().getAllScenes();
        allDevices = new ArrayList<>();
        // Sensors only report, so they cannot be acted on.
        for (Device device : Injection.getDevice().getAllDevices()) {
            if (!DeviceUtils.isSensor(device.getDeviceTypeNo())) {
                allDevices.add(device);
            }
        }
        floorExecuteMap = new HashMap<>();

        // The padding logic in updateData assumes exactly two columns.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvAddExecute.setLayoutManager(gridLayoutManager);
        // The handler is passed so the adapter's taps arrive at mainHandlerMessage.
        executeAdapter = new ExecuteAdapter(this, handler);
        rvAddExecute.setAdapter(executeAdapter);

        // Nothing is selected yet, so this starts with finish disabled.
        updateRightUI();
        initFloorData();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Floors without anything to pick are left out; the tabs show only with two floors or more.
     */
    private void initFloorData() {
        // Floors are pruned through the iterator while looping. Tab positions later index this
        // pruned list, so the list and the tabs stay in the same order.
        Iterator<Floor> iterator = allFloors.iterator();
        while (iterator.hasNext()) {
            String floorNo = iterator.next().getFloorNo();
            boolean isEmpty = true;
            if (type == TYPE_SCENE) {
                for (Scene scene : allScenes) {
                    if (floorNo.equals(scene.getFloorNo())) isEmpty = false;
                }
            } else {
                for (Device device : allDevices) {
                    if (floorNo.equals(device.getFloorNo())) isEmpty = false;
                }
            }
            if (isEmpty) {
                iterator.remove();
            }
        }
        // For example, a single remaining floor hides the tab bar and shows its items directly.
        flFloor.setVisibility(allFloors.size() < 2 ? View.GONE : View.VISIBLE);

        // With no floor left, the key stays empty, and updateData still runs so the adapter,
        // decoration and select-all label get set.
        selectFloorNo = "";
        if (allFloors.size() > 0) {
            tabEntities = new ArrayList<>();
            for (Floor floor : allFloors) {
                tabEntities.add(new TabEntity(floor.getFloorName()));
            }
            ctlFloor.setTabData(tabEntities);
            ctlFloor.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    selectFloorNo = allFloors.get(position).getFloorNo();
                    updateData(selectFloorNo);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            // The first floor shown comes from the tab layout's current tab, not from a select
            // callback.
            selectFloorNo = allFloors.get(ctlFloor.getCurrentTab()).getFloorNo();
        }
        updateData(selectFloorNo);
    }

    private void updateData(String floorNo) {
        // A floor visited before reuses its cached list, so its selections survive tab switches;
        // the list is only built on the first visit.
        List<SceneExecuteBean> executeBeans = floorExecuteMap.get(floorNo);
        if (executeBeans == null) {
            executeBeans = new ArrayList<>();
            // Rooms in their order (seq 99 last), each with its items, padded to an even count so
            // every room starts a new row of the two-column grid.
            List<Room> rooms = new ArrayList<>();
            for (Room room : allRooms) {
                if (floorNo.equals(room.getFloorNo())) {
                    rooms.add(room);
                }
            }
            // Rooms with seq 99 go after all others. Equal seqs fall back to creation time, and
            // the rest sort by ascending seq. For example, seqs 3, 99 and 1 come out as 1, 3, 99.
            rooms.sort((o1, o2) -> {
                if (o1.getSeq() == 99 && o2.getSeq() != 99) return 1;
                if (o1.getSeq() != 99 && o2.getSeq() == 99) return -1;
                // Creation times are compared as strings through String.valueOf, so the order
                // follows their text.
                if (o1.getSeq() == o2.getSeq()) return String.valueOf(o1.getCreateTime()).compareTo(String.valueOf(o2.getCreateTime()));
                return o1.getSeq() - o2.getSeq();
            });
            for (Room room : rooms) {
                List<SceneExecuteBean> roomBeans = new ArrayList<>();
                if (type == TYPE_SCENE) {
                    for (Scene scene : allScenes) {
                        if (room.getRoomNo().equals(scene.getRoomNo())) {
                            // A scene with no icon gets "SWEET", which the adapter turns into the
                            // mipmap name "icon_scene_sweet".
                            String icon = scene.getIcon() == null || scene.getIcon().isEmpty() ? "SWEET" : scene.getIcon();
                            roomBeans.add(newBean(room, 0, scene.getSceneNo(), scene.getSceneName(), null, icon,
                                    scene.getFloorName(), scene.getSeq(), scene.getCreateTime()));
                        }
                    }
                } else {
                    for (Device device : allDevices) {
                        if (room.getRoomNo().equals(device.getRoomNo())) {
                            // Only device beans carry a device type; scene beans pass null for it.
                            roomBeans.add(newBean(room, 1, device.getDeviceNo(), device.getDeviceName(), device.getDeviceTypeNo(),
                                    device.getIcon(), device.getFloorName(), device.getSeq(), device.getCreateTime()));
                        }
                    }
                }
                // A room with nothing to pick gets no header and no padding.
                if (roomBeans.isEmpty()) {
                    continue;
                }
                roomBeans.sort((o1, o2) -> o1.getSeq() == o2.getSeq()
                        ? String.valueOf(o1.getCreateTime()).compareTo(String.valueOf(o2.getCreateTime()))
                        : o1.getSeq() - o2.getSeq());
                // Only the first item of each room is flagged as showing the room.
                roomBeans.get(0).setRoomVisible(true);
                executeBeans.addAll(roomBeans);
                // Every earlier room was already padded to an even length, so an odd total means
                // this room's count is odd. For example, room A with 3 items gives size 3 and is
                // padded to 4; room B then adds 2 for 6 and needs no padding.
                if (executeBeans.size() % 2 == 1) {
                    // A padding item without name keeps the room's last row even; it is not shown.
                    SceneExecuteBean padding = new SceneExecuteBean();
                    padding.setRoomName(room.getRoomName());
                    padding.setRoomNo(room.getRoomNo());
                    // The padding item has no executeNo, so selection, select-all and finish skip
                    // it, and no executeName, so the adapter hides it.
                    padding.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis()));
                    executeBeans.add(padding);
                }
            }
            floorExecuteMap.put(floorNo, executeBeans);
        }
        // The order matters: the adapter and the sticky decoration must both read this same list
        // before the redraw and the label update.
        executeAdapter.setDataSetList(executeBeans);
        initFloatingGroup(executeBeans);
        executeAdapter.notifyDataSetChanged();
        updateSelectAll();
    }

    private SceneExecuteBean newBean(Room room, int beanType, String executeNo, String executeName, String deviceTypeNo,
                                     String iconType, String floorName, int seq, String createTime) {
        SceneExecuteBean bean = new SceneExecuteBean();
        bean.setType(beanType);
        bean.setExecuteNo(executeNo);
        bean.setExecuteName(executeName);
        bean.setDeviceTypeNo(deviceTypeNo);
        bean.setIconType(iconType);
        bean.setFloorNo(room.getFloorNo());
        // An item without its own floor name takes the room's.
        bean.setFloorName(floorName == null ? room.getFloorName() : floorName);
        bean.setRoomNo(room.getRoomNo());
        bean.setRoomName(room.getRoomName());
        bean.setRoomSeq(room.getSeq());
        bean.setRoomCreateTime(room.getCreateTime());
        bean.setRoomVisible(false);
        bean.setSelected(false);
        bean.setSeq(seq);
        bean.setCreateTime(createTime);
        return bean;
    }

    /**
     * Room headers over the grid, as on the condition device picker.
     */
    private void initFloatingGroup(List<SceneExecuteBean> executeBeans) {
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Positions past the list return null, so no header is drawn there.
                if (executeBeans.size() > position) {
                    return executeBeans.get(position).getRoomName();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                if (executeBeans.size() > position) {
                    // The header view is inflated without a parent; the builder below enables
                    // caching of group views.
                    View view = getLayoutInflater().inflate(R.layout.item_execute_scene_title, null, false);
                    ((TextView) view.findViewById(R.id.tv_execute_title)).setText(executeBeans.get(position).getRoomName());
                    return view;
                }
                return null;
            }
        };
        // Every old decoration is removed first, so switching floors does not stack headers from
        // earlier lists.
        while (rvAddExecute.getItemDecorationCount() > 0) {
            rvAddExecute.removeItemDecorationAt(0);
        }
        floatingDecoration = PowerfulStickyDecoration.Builder
                .init(listener)
                .setGroupHeight(DensityUtils.dip2px(this, 34))
                .setGroupBackground(getResources().getColor(R.color.color_EBECEE))
                .setDivideColor(getResources().getColor(R.color.transparent))
                .setDivideHeight(DensityUtils.dip2px(this, 5))
                .setCacheEnable(true)
                .setOnClickListener((position, id) -> {
                })
                .build();
        floatingDecoration.resetSpan(rvAddExecute, gridLayoutManager);
        rvAddExecute.addItemDecoration(floatingDecoration);
    }

    /**
     * The selected items of every floor.
     */
    private List<SceneExecuteBean> getSelectedBeans() {
        List<SceneExecuteBean> selected = new ArrayList<>();
        // Walks every cached floor, not only the one shown, so choices on other tabs are kept.
        // Floors come out in HashMap order, which is not fixed.
        for (List<SceneExecuteBean> beans : floorExecuteMap.values()) {
            for (SceneExecuteBean bean : beans) {
                if (bean.getExecuteNo() != null && bean.isSelected()) {
                    selected.add(bean);
                }
            }
        }
        return selected;
    }

    /**
     * Only the floor shown counts. A floor with no real items reports false, so its label offers
     * select-all.
     */
    private boolean isAllSelected() {
        boolean hasItem = false;
        for (SceneExecuteBean bean : executeAdapter.getDataSetList()) {
            if (bean.getExecuteNo() == null) continue;
            hasItem = true;
            if (!bean.isSelected()) return false;
        }
        return hasItem;
    }

    private void updateSelectAll() {
        tvSelectAll.setText(isAllSelected() ? R.string.cancel_all : R.string.select_all);
    }

    private void updateRightUI() {
        // Finish is enabled when any floor has a selection, not just the current one.
        boolean isClick = !getSelectedBeans().isEmpty();
        tvFinished.setClickable(isClick);
        tvFinished.setTextColor(getColor(isClick ? R.color.color_F39200 : R.color.color_DAD9E2));
    }

    /**
     * Selects or clears every item of the floor shown.
     */
    private void selectOrCancel() {
        // A fully selected floor is cleared; a partly selected or empty selection becomes fully
        // selected.
        boolean select = !isAllSelected();
        for (SceneExecuteBean bean : executeAdapter.getDataSetList()) {
            if (bean.getExecuteNo() != null) {
                bean.setSelected(select);
            }
        }
        executeAdapter.notifyDataSetChanged();
        updateSelectAll();
        updateRightUI();
    }

    /**
     * msg.arg1 is the tapped position, msg.obj its new selection.
     */
    @Override
    public void mainHandlerMessage(Message msg) {
        List<SceneExecuteBean> beans = executeAdapter.getDataSetList();
        // Positions outside the current list are ignored.
        if (msg.arg1 < 0 || msg.arg1 >= beans.size()) {
            return;
        }
        // msg.obj must be a Boolean for this unboxing cast to work.
        beans.get(msg.arg1).setSelected((boolean) msg.obj);
        executeAdapter.notifyDataSetChanged();
        updateSelectAll();
        updateRightUI();
    }

    @OnClick({R.id.iv_back, R.id.tv_finished, R.id.tv_select_all})
    public void onClickedView(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_select_all) {
            selectOrCancel();
        } else if (id == R.id.tv_finished) {
            finished();
        }
    }

    private void finished() {
        ArrayList<SceneEdit.ActionGroups> groupActions = new ArrayList<>();
        for (SceneExecuteBean bean : getSelectedBeans()) {
            SceneEdit.ActionGroups actionGroups = new SceneEdit.ActionGroups();
            // Floor, room and item names are joined with no separator.
            actionGroups.setActionAttrName(bean.getFloorName() + bean.getRoomName() + bean.getExecuteName());
            actionGroups.setDelay(false);
            actionGroups.setDelayValue(0);
            // Seq is the action's index in the result, so it counts 0, 1, 2 and so on in selection
            // order.
            actionGroups.setSeq(groupActions.size());
            if (type == TYPE_SCENE) {
                actionGroups.setExecuteType(0);
                actionGroups.setActionSceneNo(bean.getExecuteNo());
                // A scene action carries value 1 with the "enable" description.
                actionGroups.setActionValue(1);
                actionGroups.setCommandDesc(getString(R.string.enable));
            } else {
                actionGroups.setExecuteType(1);
                actionGroups.setDeviceNo(bean.getExecuteNo());
                actionGroups.setDeviceTypeNo(bean.getDeviceTypeNo());
                actionGroups.setIcon(bean.getIconType());
                // A device action needs its command and description filled in by type.
                setOpenCommand(actionGroups, bean.getDeviceTypeNo());
            }
            groupActions.add(actionGroups);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("groupActions", groupActions);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The command that turns the device on, in the shape its execute editor reads.
     */
    private void setOpenCommand(SceneEdit.ActionGroups actionGroups, String deviceTypeNo) {
        // Defaults to switch/"on" with the open description; the first matching type check below
        // replaces them. For example, a curtain gets control_percent with the number 100, and its
        // description adds the action text formatted with 100 followed by "%". A light gets
        // switch_led with boolean true, while air conditioners and floor heating keep the string
        // "on" under their own codes.
        String code = "switch";
        Object value = "on";
        String desc = getString(R.string.device_open);
        if (DeviceUtils.isCurtain(deviceTypeNo)) {
            code = "control_percent";
            value = 100;
            desc = desc + " " + String.format(getString(R.string.scene_execute_scene_action), 100) + "%";
        } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            code = "play";
            // Play keeps the "on" value but replaces the whole description.
            desc = getString(R.string.play);
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            code = "ac_switch";
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            code = "fh_switch";
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            code = "switch_led";
            value = true;
        }
        List<Map<String, Object>> commands = new ArrayList<>();
        Map<String, Object> command = new HashMap<>();
        command.put("code", code);
        command.put("value", value);
        commands.add(command);
        actionGroups.setCommands(commands);
        actionGroups.setCommandDesc(desc);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets RESULT_CANCELED and no actions.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    /**
     * Cards of scenes or devices that toggle their selection on tap; a padding item (no name) takes
     * its grid cell but is hidden.
     */
    private static class ExecuteAdapter extends BaseAdapter<SceneExecuteBean> {

        ExecuteAdapter(Context context, Handler handler) {
            super(context, handler);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_execute_add_content, parent, false);
            // The item view reuses TriggerSceneAdapter's view holder.
            return new TriggerSceneAdapter.SceneContentViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            TriggerSceneAdapter.SceneContentViewHolder holder = (TriggerSceneAdapter.SceneContentViewHolder) viewHolder;
            SceneExecuteBean bean = getDataSetList().get(position);
            // A padding item hides its content but still takes its grid cell, keeping rows
            // aligned.
            if (bean.getExecuteName() == null) {
                holder.llSceneExecute.setVisibility(View.GONE);
                return;
            }
            holder.llSceneExecute.setVisibility(View.VISIBLE);
            holder.tvExecuteName.setText(bean.getExecuteName());
            // Type 1 is a device and uses its type and icon; anything else is a scene, whose icon
            // name is never null thanks to the "SWEET" default.
            if (bean.getType() == 1) {
                holder.ivExecute.setImageResource(DeviceUtils.getDeviceIcon(context, bean.getDeviceTypeNo(), bean.getIconType()));
            } else {
                holder.ivExecute.setImageResource(ResourceUtils.getMipmapId(context, "icon_scene_" + bean.getIconType().toLowerCase()));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivExecute.getLayoutParams();
            // Device icons sit 16dp in, scene icons 8dp.
            layoutParams.leftMargin = DensityUtils.dip2px(context, bean.getType() == 1 ? 16 : 8);
            holder.ivExecute.setLayoutParams(layoutParams);
            holder.llSceneExecuteBg.setBackgroundResource(bean.isSelected() ? R.drawable.bg_ffffff_r_10_stroke_f39200 : R.drawable.bg_ffffff_r_10);
            holder.llSceneExecute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does not change the bean itself. It sends the position and the
                    // flipped value through the handler, and mainHandlerMessage applies them to
                    // the bean at that position.
                    sendMessage(0, position, !bean.isSelected());
                }
            });
        }
    }
}
