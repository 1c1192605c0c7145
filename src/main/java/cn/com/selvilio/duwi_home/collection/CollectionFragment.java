/*
 * Drives a home screen that shows a banner of summary pages for the current house, a staggered
 * grid of favourite devices and a horizontal grid of favourite scenes. Data comes from the local
 * store reached through Injection, from a background load of all devices, and from EventBus and
 * socket events that patch the cached lists and redraw single items. Taps send device commands or
 * scene executions to the server; on success the local device copy and its store row are updated,
 * and on failure server error codes adjust the item. allDeviceList, the adapters, currentHouse and
 * the visibility flag are shared by these paths, and initObservers must run before any handler,
 * because it builds the adapters they use.
 */
package cn.com.selvilio.duwi_home.collection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.adapter.device.DeviceAdapter;
import cn.com.selvilio.duwi_home.adapter.device.DeviceItemTouchHelpCallback;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.scene.SceneAdapter;
import cn.com.selvilio.duwi_home.adapter.scene.SceneItemTouchHelpCallback;
import cn.com.selvilio.duwi_home.adapter.summary.SummaryBannerAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.collection.summary.SummaryDeviceActivity;
import cn.com.selvilio.duwi_home.collection.summary.SummaryEnergyActivity;
import cn.com.selvilio.duwi_home.collection.summary.SummaryWeatherActivity;
import cn.com.selvilio.duwi_home.databinding.FragmentCollectionBinding;
import cn.com.selvilio.duwi_home.dealers.DealersActivity;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.IntentUtils;
import cn.com.selvilio.duwi_home.find.WebViewActivity;
import cn.com.selvilio.duwi_home.house.HouseListActivity;
import cn.com.selvilio.duwi_home.house.HouseUtils;
import cn.com.selvilio.duwi_home.house.location.HouseLocationActivity;
import cn.com.selvilio.duwi_home.scene.SceneNewEditActivity;
import cn.com.selvilio.duwi_home.util.RecyclerHeader;

import com.selvilio.basemodule.dialog.PermissionDialog;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.AgentInfo;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.Summary;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.DeviceAndSceneEvent;
import com.selvilio.networkmodule.event.DeviceCommandEvent;
import com.selvilio.networkmodule.event.FloorAndRoomEvent;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.event.SocketDeviceOnlineEvent;
import com.selvilio.networkmodule.event.SocketDeviceSwitchEvent;
import com.selvilio.networkmodule.event.SwitchHouseEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import gorden.refresh.JRefreshLayout;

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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic arguments bind this fragment to CollectionViewModel and the generated
 * FragmentCollectionBinding, so the views used below are all reached through binding.
 */
public class CollectionFragment extends BaseFragment<CollectionViewModel, FragmentCollectionBinding> {
    private SummaryBannerAdapter summaryBannerAdapter;
    private DeviceAdapter deviceAdapter;
    /**
     * ItemTouchHelper fields for the two grids; the code shown builds the touch callbacks for each
     * grid but never assigns either helper.
     */
    private ItemTouchHelper deviceHelper;
    private SceneAdapter sceneAdapter;
    private ItemTouchHelper patternHelper;
    public static final int INITIAL_INDEX = 0;
    /**
     * Floors of the current house; when there are fewer than two, the adapters are told the house
     * is single-floor. Set to an empty list when there are no favourite devices and loaded from
     * the store otherwise.
     */
    private List<Floor> allFloors;
    private GridLayoutManager gridLayoutManager;
    /**
     * Command definitions handed to the device adapter; filled once from the store and, if still
     * empty, from the first DeviceCommandEvent.
     */
    private List<DeviceCommand> allDeviceCommands;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Adapter position of the favourite device whose detail screen was opened, read back in
     * onActivityResult to find the same item again.
     */
    private int selectedPosition;
    /**
     * Adapter position of the scene opened for editing, used by onActivityResult to delete or
     * refresh that entry.
     */
    private int editPosition;
    private static final int REQUEST_CODE_DEVICE_CLICK = 16;
    private static final int REQUEST_CODE_SCENE_CLICK = 17;
    private static final int REQUEST_CODE_LOCATION = 18;
    /**
     * True for 1800 ms after a "switchHouseSuccess" event; while true, onResume and
     * onHiddenChanged skip reloading all devices.
     */
    private boolean isSwitchHouseSuccess;
    /**
     * Adapter positions of favourite devices that changed while above the visible window;
     * updateSocketIndex redraws them once scrolling brings them in.
     */
    private List<Integer> socketIndexList;
    /**
     * Socket handlers drop events while this is false; it follows onResume, onPause and
     * onHiddenChanged, and it gates the banner and favourites refresh after a background load.
     */
    private boolean isVisibleToUser;
    /**
     * Set when the scene editor is opened so onResume does not rebuild the scene adapter that
     * onActivityResult is about to edit by editPosition; initPopularPattern clears it again.
     */
    private boolean isSceneClick;
    private House currentHouse;
    /**
     * In-memory copy of every device in the house; the summary calculations mutate it in place,
     * and it is replaced wholesale on a house switch or a background reload.
     */
    private List<Device> allDeviceList;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_collection;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initObservers() {
        // Order matters here: commands must be loaded before any device adapter is built, and
        // initBanner must create summaryBannerAdapter before the asynchronous getSummaryDevices
        // result arrives and calls initBannerData.
        socketIndexList = new ArrayList<>();
        //获取所有的设备指令集
        allDeviceCommands = Injection.getDeviceCommand().getAllDeviceCommands();
        //初始化事件
        initEvent();
        //初始化常用场景
        List<Scene> allScenes = Injection.getScene().getFavoriteScenes();
        initPopularPattern(allScenes);
        //轮播图
        initBanner();
        //获取所有汇总总设备
        getSummaryDevices();
        //刷新组件
        binding.jrlRefresh.setHeaderView(new RecyclerHeader(getActivity(), 1));
        //禁止头部同步隐藏
        binding.jrlRefresh.setKeepHeaderWhenRefresh(true);
        // Pull-to-refresh asks the hosting MainActivity to resync data; the spinner only stops
        // when a "refreshComplete" string event reaches onEvent.
        binding.jrlRefresh.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout jRefreshLayout) {
                //刷新
                BaseActivity baseActivity = (MainActivity) getActivity();
                // The fragment may be detached when the refresh fires, in which case nothing is
                // synced.
                if (null == baseActivity) return;
                baseActivity.synchronizedData();
            }
        });
        //折叠布局监听
        binding.ablState.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0);
                // any collapse disables it so the scroll gesture goes to the app bar instead.
                if (verticalOffset == 0) {
                    binding.jrlRefresh.setRefreshEnable(true);
                } else {
                    binding.jrlRefresh.setRefreshEnable(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a device screen happens whatever the result code; the store copy is the
        // source of truth for what changed there.
        if (REQUEST_CODE_DEVICE_CLICK == requestCode) {
            List<Device> deviceList = deviceAdapter.getDeviceList();
            // The list can shrink while the detail screen is open, so a stale position is ignored
            // rather than read out of range.
            if (selectedPosition >= deviceList.size()) {
                return;
            }
            Device device = deviceList.get(selectedPosition);
            Device dbDevice = Injection.getDevice().getDeviceByNo(device.getDeviceNo());
            if (null == dbDevice) return;
            String deviceTypeNo = dbDevice.getDeviceTypeNo();
            if (dbDevice.getIsFavorite() == 0) {
                //说明该设备被取消收藏，从而在collection被移除，在这里我们也删除掉该项
                deviceList.remove(selectedPosition);
                deviceAdapter.notifyItemRemoved(selectedPosition);
            } else {
                // Copies only the name, location, online flag and the one value block that matches
                // the device type, so other cached state on the list item is left as it was.
                device.setDeviceName(dbDevice.getDeviceName());
                device.setFloorNo(dbDevice.getFloorNo());
                device.setFloorName(dbDevice.getFloorName());
                device.setRoomName(dbDevice.getRoomName());
                device.setIsOnline(dbDevice.getIsOnline());
                device.setDeviceTypeNo(deviceTypeNo);
                if (DeviceUtils.isRelay(deviceTypeNo)){
                    device.setRelayDeviceValue(dbDevice.getRelayDeviceValue());
                }else if (DeviceUtils.isDimmer(deviceTypeNo)){
                    device.setDimmerDeviceValue(dbDevice.getDimmerDeviceValue());
                }else if (DeviceUtils.isCurtain(deviceTypeNo)){
                    device.setCurtainDeviceValue(dbDevice.getCurtainDeviceValue());
                }else if (DeviceUtils.isAC(deviceTypeNo)){
                    device.setAcDeviceValue(dbDevice.getAcDeviceValue());
                }else if (DeviceUtils.isTYLight(deviceTypeNo)){
                    device.setTyLightDeviceValue(dbDevice.getTyLightDeviceValue());
                }
                deviceAdapter.notifyItemChanged(selectedPosition, "update");
            }

            // A full redraw follows the single-item notification, and the device heading is hidden
            // once the last favourite has been removed.
            deviceAdapter.notifyDataSetChanged();
            if (deviceAdapter.getItemCount() == 0) {
                binding.tvDevice.setVisibility(View.GONE);
            }
        } else if (REQUEST_CODE_SCENE_CLICK == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The scene editor reports a deletion through the "delete" extra; otherwise it
                // returns the edited scene under "scene".
                boolean delete = data.getBooleanExtra("delete", false);
                if (delete) {
                    sceneAdapter.getItems().remove(editPosition);
                    sceneAdapter.notifyItemRemoved(editPosition);
                } else {
                    Scene scene = data.getParcelableExtra("scene");
                    if (scene == null) return;
                    ArrayList<Scene> sceneList = sceneAdapter.getItems();
                    String sceneNo = scene.getSceneNo();
                    // Every list entry with the same scene number takes the edited fields, so
                    // duplicates of one scene stay consistent.
                    for (Scene sc:
                         sceneList) {
                        if (sc.getSceneNo().equals(sceneNo)){
                            sc.setIcon(scene.getIcon());
                            sc.setSceneName(scene.getSceneName());
                            sc.setFloorNo(scene.getFloorNo());
                            sc.setFloorName(scene.getFloorName());
                            sc.setRoomNo(scene.getRoomNo());
                            sc.setRoomName(scene.getRoomName());
                            sc.setUse(scene.isUse());
                            sc.setIsFavorite(scene.getIsFavorite());
                            sc.setFavoriteTime(scene.getFavoriteTime());
                            sc.setIsManualExecute(scene.getIsManualExecute());
                        }
                    }
                    // Scenes the editor unfavourited are dropped, and the rest are reordered by
                    // favourite time in ascending natural order, matching the order refresh
                    // produces.
                    Iterator<Scene> it = sceneList.iterator();
                    while (it.hasNext()){
                        Scene sc = it.next();
                        if (!sc.getIsFavorite()){
                            it.remove();
                        }
                    }
                    sceneList.sort(new Comparator<Scene>() {
                        @Override
                        public int compare(Scene t1, Scene t2) {
                            return t1.getFavoriteTime().compareTo(t2.getFavoriteTime());
                        }
                    });
                }
                sceneAdapter.notifyDataSetChanged();
                if (sceneAdapter.getItemCount() == 0) {
                    binding.tvScene.setVisibility(View.GONE);
                    binding.rvPopularScene.setVisibility(View.GONE);
                }
                // The lookup is replaced so it reads the adapter's current count; the one built in
                // initPopularPattern reads the list it was first given. With one scene left, that
                // scene spans both rows of the two-row horizontal grid.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (sceneAdapter.getItemCount() == 1) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });
            }
        } else if (REQUEST_CODE_LOCATION == requestCode && resultCode == Activity.RESULT_OK) {
            //获取定位请求，成功回调
            if (data != null) {
                // Only when the location screen returns data is the house reloaded, so the weather
                // page can pick up the new address.
                getHouseInfo();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // String events arrive on the main thread, so the views can be touched directly.
        if ("switchHouse".equals(event)) {
            //切换到当前界面，将标题展开，否则无法看到新的现场信息
            binding.ablState.setExpanded(true);
        } else if ("switchHouseSuccess".equals(event)) {
            //切换房屋成功
            isSwitchHouseSuccess = true;
            // The flag is cleared by a runnable posted on the app bar after 1800 ms, which closes
            // the window in which a full device reload is skipped.
            binding.ablState.postDelayed(() -> isSwitchHouseSuccess = false, 1800);
        } else if ("refreshComplete".equals(event)) {
            //刷新组件刷新完成结束
            binding.jrlRefresh.refreshComplete(true);
        }
    }

    @Override
    public void onSocketDeviceSwitchEvent(SocketDeviceSwitchEvent socketDeviceSwitchEvent) {
        super.onSocketDeviceSwitchEvent(socketDeviceSwitchEvent);
        // Switch changes are applied only while visible; a hidden fragment catches up through
        // getSummaryDevices when it is shown again.
        if (!isVisibleToUser) return;
        String deviceNo = socketDeviceSwitchEvent.deviceNo;
        // The online flag comes from the stored device, not from the event, and unknown devices
        // are ignored.
        Device device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) return;
        boolean isOnline = device.getIsOnline();
        String deviceTypeNo = device.getDeviceTypeNo();
        //过滤感应、触发类传感器
        if (DeviceUtils.isSensorInduction(deviceTypeNo) || DeviceUtils.isSensorTrigger(deviceTypeNo)) {
            return;
        }
        //汇总开关
        summarySwitchUI(deviceNo, isOnline, socketDeviceSwitchEvent.switchV, socketDeviceSwitchEvent.type);
    }

    @Override
    public void onSocketDeviceOnlineEvent(SocketDeviceOnlineEvent socketDeviceOnlineEvent) {
        super.onSocketDeviceOnlineEvent(socketDeviceOnlineEvent);
        // Forwarded to the summary only while visible; summaryOnlineUI also recomputes the offline
        // count and the switch summary.
        if (!isVisibleToUser) return;
        //汇总在线
        summaryOnlineUI(socketDeviceOnlineEvent.deviceNo, socketDeviceOnlineEvent.isOnline, socketDeviceOnlineEvent.type);
    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent socketDeviceEvent) {
        super.onSocketDeviceEvent(socketDeviceEvent);
        if (!isVisibleToUser) return;
        Device deviceEvent = socketDeviceEvent.device;
        // The event carries a full device snapshot; popularDevice copies the matching value block
        // onto the favourite list entry.
        String deviceNo = deviceEvent.getDeviceNo();
        //常用设备
        popularDevice(deviceEvent, deviceNo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceCommandEvent(DeviceCommandEvent deviceCommandEvent) {
        // Only the first delivery is used: once commands are present, later events leave the
        // adapter's command list unchanged.
        if (null == allDeviceCommands || allDeviceCommands.size() == 0) {
            allDeviceCommands = deviceCommandEvent.deviceCommands;
            deviceAdapter.setDeviceCommands(allDeviceCommands);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFloorAndRoomEvent(FloorAndRoomEvent floorAndRoomEvent) {
        super.onFloorAndRoomEvent(floorAndRoomEvent);
        //更新常用设备楼层和房间名字
        List<Device> favoriteDevices = Injection.getDevice().getFavoriteDevices();
        // Each favourite device from the store is handed to DataManager with the new floor and
        // room lists, so its floor and room names can be refreshed.
        for (Device device : favoriteDevices) {
            DataManager.updateDeviceFloorRoomName(device, floorAndRoomEvent.floors, floorAndRoomEvent.rooms);
        }
    }

    @Override
    public void onDeviceAndSceneEvent(DeviceAndSceneEvent deviceAndSceneEvent) {
        super.onDeviceAndSceneEvent(deviceAndSceneEvent);
        // Rebuilds both favourite grids and the banner from the lists in the event.
        refresh(deviceAndSceneEvent.allDevices, deviceAndSceneEvent.allScenes);
        initBannerData(deviceAndSceneEvent.allDevices);
        summaryBannerAdapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment repeats the onResume refresh path, except that favourite scenes are
        // rebuilt here without checking isSceneClick.
        isVisibleToUser = !hidden;
        if (!hidden) {
            updateData();
            if (!isSwitchHouseSuccess) {
                getSummaryDevices();
            }
            showFavoriteScenes();
            //获取现场经销商信息
            getAgentInfo();
        }
    }

    /**
     * Rebuilds the favourite scenes from the store; the section hides when there are none.
     */
    private void showFavoriteScenes() {
        // Rereads favourite scenes from the store, so any in-memory edits to the scene list are
        // replaced.
        showFavoriteScenes(Injection.getScene().getFavoriteScenes());
    }

    /**
     * Shows the given favourite scenes; the section hides when there are none.
     */
    private void showFavoriteScenes(List<Scene> allScenes) {
        // initPopularPattern already sets the same visibilities; this method repeats them for the
        // list it was given.
        initPopularPattern(allScenes);
        //常用场景为0的话，需要处理显示
        if (allScenes.size() == 0) {
            binding.tvScene.setVisibility(View.GONE);
            binding.rvPopularScene.setVisibility(View.GONE);
        } else {
            binding.tvScene.setVisibility(View.VISIBLE);
            binding.rvPopularScene.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is told about the start and stop of the fragment so it can begin or stop its
        // auto scrolling with the screen.
        binding.banner.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.onStop(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops socket events from redrawing the grids until onResume sets the flag again.
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        updateData();
        // Skipped during the 1800 ms after a house switch, since onSwitchHouseEvent has already
        // applied that house's device list.
        if (!isSwitchHouseSuccess) {
            getSummaryDevices();
        }
        // While the scene editor result is pending, the current scene adapter is kept, so
        // onActivityResult can address the entry at editPosition.
        if (!isSceneClick) {
            showFavoriteScenes();
        }
        //获取现场经销商信息
        getAgentInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchHouseEvent(SwitchHouseEvent switchHouseEvent) {
        // The device list is copied into allDeviceList rather than kept by reference, so later
        // in-place summary edits act on this fragment's list.
        List<Device> deviceList = switchHouseEvent.deviceList;
        if (allDeviceList == null) {
            allDeviceList = new ArrayList<>();
        } else {
            allDeviceList.clear();
        }
        allDeviceList.addAll(deviceList);
        //切换成功事件
        updateData();
        initBannerData(deviceList);
        updatePopularDevices(deviceList);
        showFavoriteScenes();
    }

    /**
     * 更新常用设备
     *
     * @param deviceList
     */
    private void updatePopularDevices(@NonNull List<Device> deviceList) {
        //常用设备
        List<Device> favoriteDevices = new ArrayList<>();
        // Only devices whose favourite flag is exactly 1 are shown, sorted by favourite time in
        // ascending natural order.
        for (Device device : deviceList) {
            if (device.getIsFavorite() == 1) {
                favoriteDevices.add(device);
            }
        }
        favoriteDevices.sort(new Comparator<Device>() {
            @Override
            public int compare(Device device, Device t1) {
                return device.getFavoriteTime().compareTo(t1.getFavoriteTime());
            }
        });
        //刷新常用设备
        initPopularDevice(favoriteDevices);
        // initPopularDevice has already set allFloors and the heading the same way; this repeats
        // it.
        if (favoriteDevices.size() == 0) {
            allFloors = new ArrayList<>();
            binding.tvDevice.setVisibility(View.GONE);
        } else {
            allFloors = Injection.getFloor().getAllFloors();
            binding.tvDevice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        binding.tvHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag lets the next onResume rebuild favourite scenes after the
                // house list screen closes.
                isSceneClick = false;
                startActivity(HouseListActivity.class);
                getActivity().overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
            }
        });
    }

    /**
     * 新增或删除常用设备调用刷新
     *
     * @param allDevices
     * @param allScenes
     */
    private void refresh(List<Device> allDevices, List<Scene> allScenes) {
        // Builds both favourite lists from the full lists in one pass each; scenes use a boolean
        // favourite flag while devices compare an int to 1.
        List<Device> favoriteDevices = new ArrayList<>();
        List<Scene> favoriteScenes = new ArrayList<>();
        for (Device device : allDevices) {
            if (device.getIsFavorite() == 1) {
                favoriteDevices.add(device);
            }
        }
        favoriteDevices.sort(new Comparator<Device>() {
            @Override
            public int compare(Device device, Device t1) {
                return device.getFavoriteTime().compareTo(t1.getFavoriteTime());
            }
        });
        for (Scene scene : allScenes) {
            if (scene.getIsFavorite()) {
                favoriteScenes.add(scene);
            }
        }
        favoriteScenes.sort(new Comparator<Scene>() {
            @Override
            public int compare(Scene scene, Scene t1) {
                return scene.getFavoriteTime().compareTo(t1.getFavoriteTime());
            }
        });
        if (favoriteDevices.size() == 0) {
            allFloors = new ArrayList<>();
            binding.tvDevice.setVisibility(View.GONE);
        } else {
            allFloors = Injection.getFloor().getAllFloors();
            binding.tvDevice.setVisibility(View.VISIBLE);
        }
        // Scenes and devices are each handed to their own builder, and each builder creates a new
        // adapter.
        showFavoriteScenes(favoriteScenes);
        initPopularDevice(favoriteDevices);
    }

    /**
     * 初始化常用设备
     *
     * @param deviceList
     */
    private void initPopularDevice(List<Device> deviceList) {
        // allFloors is set before the adapter is built because isSingleFloor reads its size right
        // away.
        if (deviceList.size() == 0) {
            allFloors = new ArrayList<>();
            binding.tvDevice.setVisibility(View.GONE);
        } else {
            allFloors = Injection.getFloor().getAllFloors();
            binding.tvDevice.setVisibility(View.VISIBLE);
        }
        // A new two-column vertical staggered layout replaces the old one; popularDevice and
        // updateSocketIndex read visible positions from whichever layout manager was created last.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvPopularDevice.setLayoutManager(staggeredGridLayoutManager);
        // Each scroll retries the positions queued in socketIndexList against the new visible
        // window.
        binding.rvPopularDevice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateSocketIndex();
            }
        });
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the size of the
        // RecyclerView itself.
        binding.rvPopularDevice.setHasFixedSize(true);
        deviceAdapter = new DeviceAdapter(getActivity(), currentHouse, deviceList, true);
        deviceAdapter.setDeviceCommands(allDeviceCommands);
        deviceAdapter.isSingleFloor(allFloors.size() < 2);
        binding.rvPopularDevice.setAdapter(deviceAdapter);
        // A drag-only touch callback is built on the new adapter; swiping is turned off.
        DeviceItemTouchHelpCallback callback = new DeviceItemTouchHelpCallback(deviceAdapter);
        callback.setSwipeEnable(false);
        callback.setDragEnable(true);
        deviceAdapter.setItemClickListener(new OnRecyclerCallback.OnPositionCallback<Device>() {
            @Override
            public void onItemClickListener(View view, Device device, int position) {
                // Repeated taps within the base class's fast-click window are ignored; the chosen
                // position is kept so onActivityResult can find the same device.
                if (isFastClick()) return;
                selectedPosition = position;
                Intent intent = IntentUtils.startDeviceActivity(getActivity(), device);
                startActivityForResult(intent, REQUEST_CODE_DEVICE_CLICK);
                getActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
            }

            @Override
            public void onItemIconClickListener(View view, Device device, int position, Object object) {
                // The adapter passes the tapped control as a string action such as
                // "operate_middle", "operate_left", "operate_right" or "dimmer" followed by a
                // number, and the position travels on as active so the item can be redrawn.
                String action = (String) object;
                operateDevice(device, position, action);
            }

            @Override
            public void onItemLongClickListener(View view, Device device, int position, RecyclerView.ViewHolder viewHolder) {
            }
        });
    }

    /**
     * 初始化常用场景
     *
     * @param allScenes
     */
    private void initPopularPattern(List<Scene> allScenes) {
        isSceneClick = false;
        // Two-row horizontal grid: spans are rows here, so a span size of 2 means one scene fills
        // the full height.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This lookup reads the list passed in, not the adapter, so it stays tied to that
                // list until onActivityResult installs a lookup that reads the adapter count.
                if (allScenes.size() == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        // Floors are loaded only if no earlier path has set them; fewer than two floors marks the
        // scene cards as single-floor.
        if (allFloors == null) {
            allFloors = Injection.getFloor().getAllFloors();
        }
        binding.rvPopularScene.setLayoutManager(gridLayoutManager);
        sceneAdapter = new SceneAdapter(getActivity(), true);
        sceneAdapter.setIsSingleFloor(allFloors.size() < 2);
        binding.rvPopularScene.setAdapter(sceneAdapter);
        SceneItemTouchHelpCallback callback = new SceneItemTouchHelpCallback(sceneAdapter);
        callback.setSwipeEnable(false);
        callback.setDragEnable(false);
        sceneAdapter.setItemClickListener(new OnRecyclerCallback.OnPositionCallback<Scene>() {
            @Override
            public void onItemClickListener(View view, Scene scene, int position) {
                // Ordinary members of the house cannot open the scene editor; for them a card tap
                // does nothing, while the icon still executes the scene.
                if (HouseUtils.isOrdinaryMembers(currentHouse)) return;
                editPosition = position;
                showSceneActivity(scene);
            }

            @Override
            public void onItemIconClickListener(View view, Scene scene, int position, Object object) {
                executeScene(scene, position);
            }

            @Override
            public void onItemLongClickListener(View view, Scene scene, int position, RecyclerView.ViewHolder viewHolder) {
            }
        });
        // Items are added straight to the adapter's backing list after it is attached, and that
        // same list is what later edits and removals index into.
        sceneAdapter.getItems().addAll(allScenes);
        if (allScenes.size() == 0) {
            binding.tvScene.setVisibility(View.GONE);
            binding.rvPopularScene.setVisibility(View.GONE);
        } else {
            binding.tvScene.setVisibility(View.VISIBLE);
            binding.rvPopularScene.setVisibility(View.VISIBLE);
        }
    }

    private void initBanner() {
        // Two blank summaries act as placeholder pages until initBannerData fills in real
        // summaries.
        ArrayList<Summary> summaryList = new ArrayList<>();
        summaryList.add(new Summary());
        summaryList.add(new Summary());
        // The current house number is read from the "system_id" MMKV store with an empty default;
        // every later house lookup in this class reads the same key.
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        String currentHouseNo = mmkv.decodeString("current_house_no","");
        currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
        summaryBannerAdapter = new SummaryBannerAdapter(getActivity(), summaryList);
        summaryBannerAdapter.setHouse(currentHouse);
        summaryBannerAdapter.setDatas(summaryList);
        binding.banner.setCurrentItem(0, false);
        binding.banner.addBannerLifecycleObserver(this).setAdapter(summaryBannerAdapter, false).setBannerGalleryEffect(1, 1, 15, 0.8f);
        binding.banner.setIndicator(binding.riIndicator, false);
        summaryBannerAdapter.setOnClickLister(new OnRecyclerCallback<Summary>() {
            @Override
            public void onItemClickListener(View view, Summary summary, int position) {
                showSummaryType(currentHouse, summary);
            }

            @Override
            public void onItemIconClickListener(View view, Summary summary, int position, Object object) {
                AgentInfo agentInfo = (AgentInfo) object;
                startPage(position, agentInfo);
            }
        });
    }

    private void initBannerData(List<Device> allDevices) {
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        String currentHouseNo = mmkv.decodeString("current_house_no","");
        // currentHouse is reloaded on each call, so the banner and the ordinary-member check
        // follow the house saved most recently in MMKV.
        currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
        boolean ordinaryMembers = HouseUtils.isOrdinaryMembers(currentHouse);
        //汇总设备
        List<Summary> summaryList = SummaryUtils.getSummaries(getActivity(), allDevices, ordinaryMembers);
        // Summaries are shown by ascending seq; subtraction is a valid comparator here as long as
        // seq values stay small integers.
        summaryList.sort(new Comparator<Summary>() {
            @Override
            public int compare(Summary t1, Summary t2) {
                return t1.getSeq() - t2.getSeq();
            }
        });
        summaryBannerAdapter.setHaveDevice(allDevices.size() > 0);
        summaryBannerAdapter.setHouse(currentHouse);
        summaryBannerAdapter.setSummaryList(summaryList);
        // Without a house there is no environment to check, so the placeholder page count is left
        // as it was.
        if (null == currentHouse) {
            summaryBannerAdapter.notifyDataSetChanged();
            return;
        }
        House.Environment environment = currentHouse.getEnvironment();
        // A house with no devices and no region name gets a single, non-looping banner page; any
        // device, or a known region, gives two auto-looping pages.
        if (allDevices.size() == 0) {
            if (environment == null) {
                updateBanner(true);
            } else {
                String regionName = environment.getRegionName();
                if (regionName == null || regionName.isEmpty()) {
                    updateBanner(true);
                } else {
                    updateBanner(false);
                }
            }
        } else {
            updateBanner(false);
        }
        summaryBannerAdapter.notifyDataSetChanged();
    }

    /**
     * 展示场景界面
     *
     * @param scene
     */
    public void showSceneActivity(Scene scene) {
        // Ignores quick repeat taps, then marks that a scene result is pending so onResume keeps
        // the current scene adapter.
        if (isFastClick()) {
            return;
        }
        isSceneClick = true;
        Intent intent = new Intent(getActivity(), SceneNewEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("scene", scene);
        bundle.putString("scene_type", "scene_edit_type");
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SCENE_CLICK);
        getActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * 批量指令操作
     *
     * @param device  设备
     * @param code    某个指令码
     * @param value   某个指令码对应的值
     * @param active  操作
     * @param operate 动作
     */
    private void batchCommand(Device device, String code, Object value, int active, String operate) {
        // Sends the AC mode alongside the requested setting in one batch, mode first and setting
        // second; controlDevice relies on that order when it reads back the second entry.
        JSONArray data = new JSONArray();
        JSONObject modeData = new JSONObject();
        JSONObject codeData = new JSONObject();
        try {
            modeData.put("code", "ac_mode");
            String mode = device.getAcDeviceValue().getAc_mode();
            // With no cached mode, the first "ac_mode" command defined for the device's subtype
            // supplies its value.
            if (null == mode || mode.isEmpty()) {
                List<DeviceCommand> deviceCommandList = Injection.getDeviceCommand().getDeviceCommandByNo(device.getDeviceSubTypeNo());
                List<DeviceCommand> listCommand = DeviceCommandUtils.getACCommandByCode("ac_mode", deviceCommandList);
                DeviceCommand command = listCommand.get(0);
                mode = command.getValue();
            }
            modeData.put("value", mode);
            codeData.put("code", code);
            codeData.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put(modeData);
        data.put(codeData);
        controlDevice(device, data, active, operate);
    }

    /**
     * 指令操作
     *
     * @param device
     * @param code   某个指令码
     * @param value  某个指令码对应的值
     * @param active 操作
     */
    private void operateCommand(Device device, String code, Object value, int active, String operate) {
        // Wraps a single code/value pair in a one-element array so single and batch commands share
        // controlDevice.
        JSONArray data = new JSONArray();
        JSONObject codeData = new JSONObject();
        try {
            codeData.put("code", code);
            codeData.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put(codeData);
        controlDevice(device, data, active, operate);
    }

    /**
     * 对设备操作
     *
     * @param device
     * @param active
     * @param operate
     */
    private void operateDevice(Device device, int active, String operate) {
        String deviceTypeNo = device.getDeviceTypeNo();
        // The middle control is a toggle: curtains always stop, music flips play, and other
        // devices flip their switch, using the code that matches their type.
        if ("operate_middle".equals(operate)) {
            String code;
            Object value;
            if (DeviceUtils.isCurtain(deviceTypeNo)) {
                //窗帘
                code = "control";
                value = "stop";
            } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
                //音乐面板
                code = "play";
                String play = device.getMusicDeviceValue().getPlay();
                // Any play value other than "on" is treated as off, so the command sent is "on".
                value = play.equals("on") ? "off" : "on";
            } else {
                String switchValue = DeviceCommandUtils.getDeviceSwitchValue(device);
                value = switchValue.equals("on") ? "off" : "on";
                if (DeviceUtils.isAC(deviceTypeNo)) {
                    code = "ac_switch";
                } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
                    code = "fh_switch";
                } else {
                    code = "switch";
                }
                // TY lights override the code chosen above and send a boolean switch_led; for
                // example, a current value of "on" sends false.
                if (DeviceUtils.isTYLight(deviceTypeNo)){
                    boolean isSwitchLed = !(switchValue.equals("on"));
                    code = "switch_led";
                    value = isSwitchLed;
                }
            }
            operateCommand(device, code, value, active, "operate_middle");
        } else if ("operate_left".equals(operate)) {
            // Left and right step temperatures by one degree, e.g. an AC set to 24 sends 23 on
            // left and 25 on right, with the AC call also resending its mode.
            if (DeviceUtils.isAC(deviceTypeNo)) {
                //降低温度
                int ac_set_temp = device.getAcDeviceValue().getAc_set_temp();
                batchCommand(device, "ac_set_temp", (ac_set_temp - 1), active, "operate_left");
            } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
                //降低温度
                int fh_set_temp = device.getFhDeviceValue().getFh_set_temp();
                operateCommand(device, "fh_set_temp", (fh_set_temp - 1), active, "operate_left");
            } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
                //关闭
                operateCommand(device, "control", "close", active, "operate_left");
            } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
                //上一首
                operateCommand(device, "songs_switch", "prev", active, "operate_left");
            }
        } else if ("operate_right".equals(operate)) {
            if (DeviceUtils.isAC(deviceTypeNo)) {
                //升高温度
                int ac_set_temp = device.getAcDeviceValue().getAc_set_temp();
                batchCommand(device, "ac_set_temp", (ac_set_temp + 1), active, "operate_right");
            } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
                //升高温度
                int fh_set_temp = device.getFhDeviceValue().getFh_set_temp();
                operateCommand(device, "fh_set_temp", (fh_set_temp + 1), active, "operate_right");
            } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
                //开启
                operateCommand(device, "control", "open", active, "operate_right");
            } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
                //下一首
                operateCommand(device, "songs_switch", "next", active, "operate_left");
            }
        } else if (operate.contains("dimmer")) {
            //实际上有temp_range这个字段,需要根据这个来算出color_temp对应的value
             if (DeviceUtils.isDimmerColorTemp(deviceTypeNo)) {
                // Without a reported range, the defaults are base 3000 and range 30. The sent
                // value is round(count * range / 1000) * 100 + base, e.g. "dimmer50" gives 50 /
                // (1000 / 30) = 1.5, rounded to 2, so 3200 is sent.
                Device.DimmerDeviceValue.ColorTempRange color_temp_range = device.getDimmerDeviceValue().getColor_temp_range();
                int base = 3000;
                int range = 30;
                if (color_temp_range != null) {
                    int min = color_temp_range.getMin();
                    int max = color_temp_range.getMax();
                    // Integer division: a range of min 2700 and max 6500 gives (6500 - 2700) / 100
                    // = 38 steps, with 2700 as the base.
                    range = (max - min) / 100;
                    base = min;
                }
                // The number after the "dimmer" prefix is the slider level; parsing assumes the
                // rest of the action string is a plain integer.
                String subLight = operate.substring("dimmer".length());
                int count = Integer.parseInt(subLight);
                float cell = count * 1f;
                float colorTempCellCount = 1000f / range;
                cell = cell / colorTempCellCount;
                int value = Math.round(cell);
                operateCommand(device, "color_temp", value * 100 + base, active, "dimmer");
            } else {
                 String subLight = operate.substring("dimmer".length());
                 int count = Integer.parseInt(subLight);
                 if (DeviceUtils.isTYLight(deviceTypeNo)) {
                     Device.TYLightDeviceValue.HSVTY colour_data_v2 = device.getTyLightDeviceValue().getColour_data_v2();
                     // Without stored HSV data there is no hue and saturation to resend, so the
                     // action is dropped.
                     if (colour_data_v2 == null) return;
                     boolean isSwitchLed = device.getTyLightDeviceValue().isSwitch_led();
                     if (count == 0) {
                         operateCommand(device, "switch_led", false, active, "dimmer");
                     } else {
                         // A light that is off is first switched on in its own request; the colour
                         // request follows without waiting for the first to finish.
                         if (!isSwitchLed) {
                             operateCommand(device, "switch_led", true, active, "dimmer");
                         }
                         JSONObject data = new JSONObject();
                         try {
                             data.put("h", colour_data_v2.getH());
                             data.put("s", colour_data_v2.getS());
                             // The brightness part is scaled by ten, e.g. "dimmer5" sends v = 50
                             // with the stored hue and saturation.
                             data.put("v", count * 10);
                             operateCommand(device, "colour_data_v2", data, active, "dimmer");
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                     }
                 } else {
                     // Level 0 turns the dimmer off instead of sending a zero brightness.
                     if (count == 0) {
                         operateCommand(device, "switch", "off", active, "dimmer");
                     } else if (DeviceUtils.isDimmerRGB(deviceTypeNo)) {
                         Device.DimmerDeviceValue.DimmerColor color = device.getDimmerDeviceValue().getColor();
                         JSONObject data = new JSONObject();
                         try {
                             data.put("h", color.getH());
                             data.put("s", color.getS());
                             data.put("v", count);
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                         // RGB dimmers keep their stored hue and saturation and send the level
                         // unscaled as v.
                         operateCommand(device, "color", data, active, "dimmer");
                     } else {
                         operateCommand(device, "light", count, active, "dimmer");
                     }
                 }
             }
        }
    }

    /**
     * 控制设备
     *
     * @param device
     * @param data
     * @param active
     * @param operator
     */
    private void controlDevice(Device device, JSONArray data, int active, String operator) {
        String deviceNo = device.getDeviceNo();
        // The same request is used for single and batch commands; the device number picks the
        // target.
        DeviceRequestUtils.postDeviceBatchCommandOperate(deviceNo, data, new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                String code = "";
                Object value = null;
                // A one-entry array is a plain command; otherwise the second entry holds the
                // setting, because batchCommand puts the AC mode first.
                if (data.length() == 1) {
                    try {
                        JSONObject jsonObject = (JSONObject) data.get(0);
                        code = (String) jsonObject.get("code");
                        value = jsonObject.get("value");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = (JSONObject) data.get(1);
                        code = (String) jsonObject.get("code");
                        value = jsonObject.get("value");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The local device changes only after the server accepts the command, so a failed
                // tap leaves the card as it was.
                updateDeviceState(device, operator, code, active, value);
            }

            @Override
            public void onFail(Throwable t, String errorCode, String errorMessage) {
                // The server message is always shown; the one listed error code also marks the
                // device offline in the store and redraws the card at active.
                ToastUtils.myToast(errorMessage);
                if ("16018".equals(errorCode)) {
                    //16018 设备不在线
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    deviceAdapter.notifyItemChanged(active, "update");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Applies the accepted code and value to the device's typed value block, writes it to the
     * store and redraws its card at position active. The casts rely on operateDevice having built
     * each value with the matching Java type.
     */
    private void updateDeviceState(Device device, String operator, String code, int active, Object value) {
        String deviceTypeNo = device.getDeviceTypeNo();
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            device.getRelayDeviceValue().setSwitchV((String) value);
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            // For dimmers any code other than "switch" sets a level or colour and also marks the
            // light on, since a non-zero level implies it is lit.
            if (code.equals("switch")) {
                device.getDimmerDeviceValue().setSwitchV((String) value);
            } else {
                // Colour temperature devices take the Integer value whatever the code, so this
                // check comes before the "color" code check.
                if (DeviceUtils.isDimmerColorTemp(deviceTypeNo)) {
                    device.getDimmerDeviceValue().setColor_temp((Integer) value);
                } else if (code.equals("color")) {
                    int v = 0;
                    JSONObject jsonObject = (JSONObject) value;
                    try {
                        v = (int) jsonObject.get("v");
                        device.getDimmerDeviceValue().getColor().setV(v);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    device.getDimmerDeviceValue().setLight((int) value);
                }
                device.getDimmerDeviceValue().setSwitchV("on");
            }
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            device.getCurtainDeviceValue().setControl((String) value);
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            if ("ac_set_temp".equals(code)) {
                device.getAcDeviceValue().setAc_set_temp((int) value);
            } else {
                device.getAcDeviceValue().setAc_switch((String) value);
            }
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            if ("fh_set_temp".equals(code)) {
                device.getFhDeviceValue().setFh_set_temp((int) value);
            } else {
                device.getFhDeviceValue().setFh_switch((String) value);
            }
        } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            if ("play".equals(code)) {
                device.getMusicDeviceValue().setPlay((String) value);
            }
        } else if (DeviceUtils.isTYLight(deviceTypeNo)){
            // For TY lights only switch_led carries a Boolean; any other code is the colour
            // object, from which only v is stored.
            int v = 0;
            if (code.equals("switch_led")){
                device.getTyLightDeviceValue().setSwitch_led((Boolean) value);
            }else {
                JSONObject object = (JSONObject) value;
                try {
                    v = (int) object.get("v");
                    device.getTyLightDeviceValue().getColour_data_v2().setV(v);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Injection.getDevice().updateDevice(device);
        deviceAdapter.notifyItemChanged(active, "update");
    }

    /**
     * 常用设备状态同步，不在可见范围内的先记录下标，滑动时再刷新
     *
     * @param deviceEvent
     * @param deviceNo
     */
    private synchronized void popularDevice(Device deviceEvent, String deviceNo) {
        // Runs only on the main thread from the socket handler; it finds the matching favourite by
        // device number, copies the event's typed values and online flag, then redraws or queues
        // that item.
        List<Device> deviceList = deviceAdapter.getDeviceList();
        String deviceTypeNo = deviceEvent.getDeviceTypeNo();
        int index = -1;
        boolean found = false;
        for (Device device : deviceList) {
            index++;
            if (!deviceNo.equals(device.getDeviceNo())) {
                continue;
            }
            // The branch is chosen by the event's device type, not the cached one, and each branch
            // reads online status from the value block it copies.
            if (DeviceUtils.isRelay(deviceTypeNo)) {
                Device.RelayDeviceValue relayDeviceValue = deviceEvent.getRelayDeviceValue();
                device.setRelayDeviceValue(relayDeviceValue);
                device.setIsOnline(relayDeviceValue.isOnline());
            } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
                Device.DimmerDeviceValue dimmerDeviceValue = deviceEvent.getDimmerDeviceValue();
                device.setDimmerDeviceValue(dimmerDeviceValue);
                device.setIsOnline(dimmerDeviceValue.isOnline());
            } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
                device.setCurtainDeviceValue(deviceEvent.getCurtainDeviceValue());
                device.setIsOnline(deviceEvent.getCurtainDeviceValue().isOnline());
            } else if (DeviceUtils.isAC(deviceTypeNo)) {
                Device.ACDeviceValue acDeviceValue = deviceEvent.getAcDeviceValue();
                device.setAcDeviceValue(acDeviceValue);
                device.setIsOnline(acDeviceValue.isOnline());
            } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
                Device.FHDeviceValue fhDeviceValue = deviceEvent.getFhDeviceValue();
                device.setFhDeviceValue(fhDeviceValue);
                device.setIsOnline(fhDeviceValue.isOnline());
            } else if (DeviceUtils.isSensor(deviceTypeNo)) {
                Device.SensorDeviceValue sensorDeviceValue = deviceEvent.getSensorDeviceValue();
                device.setSensorDeviceValue(sensorDeviceValue);
                device.setIsOnline(sensorDeviceValue.isOnline());
            } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
                Device.MusicDeviceValue musicDeviceValue = deviceEvent.getMusicDeviceValue();
                device.setMusicDeviceValue(musicDeviceValue);
                device.setIsOnline(musicDeviceValue.isOnline());
            } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
                device.setTyLightDeviceValue(deviceEvent.getTyLightDeviceValue());
                device.setIsOnline(deviceEvent.getIsOnline());
            }
            found = true;
            break;
        }
        // Events for devices that are not favourites change nothing here.
        if (!found) {
            return;
        }
        // With two spans there are two first-visible and two last-visible positions; only the
        // smallest first and the largest last are used in the test below.
        int[] startPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] endPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(startPositions);
        staggeredGridLayoutManager.findLastVisibleItemPositions(endPositions);
        int firstCompletelyVisibleIndex = findMin(startPositions);
        int firstIncompletelyVisibleIndex = findMax(startPositions);
        int lastCompletelyVisibleIndex = findMin(endPositions);
        int lastIncompletelyVisibleIndex = findMax(endPositions);
        // Items before the visible window are queued rather than redrawn. For example, with
        // first-visible positions {4, 5} and last-visible {10, 11}, index 2 is queued while index
        // 7 or 15 is redrawn at once.
        if (index < firstCompletelyVisibleIndex && index <= lastIncompletelyVisibleIndex) {
            if (null == socketIndexList) {
                socketIndexList = new ArrayList<>();
            }
            socketIndexList.add(index);
        } else {
            deviceAdapter.notifyItemChanged(index, "");
        }
    }

    /**
     * 场景操作
     *
     * @param scene      被操作的场景
     * @param executePos 操作的场景的下标
     */
    private void executeScene(Scene scene, int executePos) {
        // The request is keyed by both the scene's room number and the scene number.
        String roomNo = scene.getRoomNo();
        String sceneNo = scene.getSceneNo();
        SceneRequestUtils.postSceneExecute(roomNo, sceneNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                sceneExecuteState(executePos, true);
            }

            @Override
            public void onFail(Throwable t, String errorCode, String errorMessage) {
                ToastUtils.myToast(errorMessage);
                // A failure shows the failed state first, then updateScene may delete or change
                // the same entry based on the server error code.
                sceneExecuteState(executePos, false);
                updateScene(errorCode, executePos);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void sceneExecuteState(int executePos, boolean success) {
        // Reads the scene at the position captured when the icon was tapped, so the list must not
        // have shifted in the meantime.
        ArrayList<Scene> sceneList = sceneAdapter.getItems();
        Scene scene = sceneList.get(executePos);
        scene.setShowExecuteState(true);
        scene.setSuccess(success);
        scene.setLoading(false);
        sceneAdapter.notifyItemChanged(executePos, "");
        // The result badge is shown for 1000 ms; the runnable holds the same scene object and
        // redraws the position it had at execution time.
        binding.rvPopularScene.postDelayed(new Runnable() {
            @Override
            public void run() {
                scene.setShowExecuteState(false);
                sceneAdapter.notifyItemChanged(executePos, "");
            }
        }, 1000);
    }

    /**
     * 操作场景
     *
     * @param operate
     * @param operatePos
     */
    private void updateScene(String operate, int operatePos) {
        Scene scene = sceneAdapter.getItems().get(operatePos);
        // Unlisted error codes leave the scene untouched; two codes delete it from both store and
        // list, one marks it unused and one turns off manual execution, each saved to the store.
        switch (operate) {
            case "20001":
            case "20002":
                Injection.getScene().deleteScene(scene);
                sceneAdapter.getItems().remove(operatePos);
                sceneAdapter.notifyItemRemoved(operatePos);
                break;
            case "20004":
                scene.setUse(false);
                Injection.getScene().updateScene(scene);
                sceneAdapter.notifyItemChanged(operatePos, "");
                break;
            case "20003":
                scene.setIsManualExecute(false);
                Injection.getScene().updateScene(scene);
                sceneAdapter.notifyItemChanged(operatePos, "");
                break;
        }
    }

    /**
     * 汇总 设备开关
     *
     * @param deviceNo
     * @param isOnline
     * @param switchValue
     * @param summaryType
     */
    private synchronized void summarySwitchUI(String deviceNo, boolean isOnline, String switchValue, String summaryType) {
        // Summary entries of the event's type, when that type is "1" to "4", are removed so
        // SummaryUtils.syncSummary can rebuild them from the updated device list.
        List<Summary> summaryList = summaryBannerAdapter.getSummaryList();
        Iterator<Summary> iterator = summaryList.iterator();
        while (iterator.hasNext()) {
            String type = iterator.next().getType();
            if (summaryType.equals(type)) {
                if ("2".equals(type)) {
                    iterator.remove();
                } else if ("3".equals(type)) {
                    iterator.remove();
                } else if ("4".equals(type)) {
                    iterator.remove();
                } else if ("1".equals(type)) {
                    iterator.remove();
                }
            }
        }
        //遍历数据，单独一个个的去关联计算
        if (null == allDeviceList) {
            allDeviceList = Injection.getDevice().getAllDevices();
        }
        for (Device device : allDeviceList) {
            String deviceTypeNo = device.getDeviceTypeNo();
            // An empty switch value, as sent for a device that went offline, leaves the cached
            // state unchanged but still resyncs the summary below.
            if (deviceNo.equals(device.getDeviceNo()) && !switchValue.isEmpty()) {
                if (DeviceUtils.isRelayLight(deviceTypeNo)) {
                    device.getRelayDeviceValue().setSwitchV(switchValue);
                } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
                    device.getDimmerDeviceValue().setSwitchV(switchValue);
                } else if (DeviceUtils.isAC(deviceTypeNo)) {
                    device.getAcDeviceValue().setAc_switch(switchValue);
                } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
                    switchValue = switchValue.isEmpty() ? "0" : switchValue;
                    // Curtains report an open percentage as a numeric string, e.g. "60" sets
                    // control_percent to 60.
                    device.getCurtainDeviceValue().setControl_percent(Integer.parseInt(switchValue));
                }else if (DeviceUtils.isTYLight(deviceTypeNo)){
                    device.getTyLightDeviceValue().setSwitch_led(switchValue.equals("on"));
                }
            }
        }
        // syncSummary gets the full device list plus the changed device, and updates summaryList
        // in place before it is reordered by seq.
        SummaryUtils.syncSummary(getActivity(), allDeviceList, deviceNo, isOnline, switchValue, summaryType, summaryList);
        summaryList.sort(new Comparator<Summary>() {
            @Override
            public int compare(Summary t1, Summary t2) {
                return t1.getSeq() - t2.getSeq();
            }
        });
        summaryBannerAdapter.setSummaryList(summaryList);
        summaryBannerAdapter.notifyDataSetChanged();
    }

    /**
     * 汇总在线状态
     *
     * @param deviceNo
     * @param isOnline
     * @param summaryType
     */
    private synchronized void summaryOnlineUI(String deviceNo, boolean isOnline, String summaryType) {
        //遍历数据，单独一个个的去关联计算
        if (null == allDeviceList) {
            allDeviceList = Injection.getDevice().getAllDevices();
        }
        // Offline devices are counted across the whole cached list after the changed device's flag
        // is applied; deviceTypeNo stays empty if that device is not in the list.
        int offlineCount = 0;
        String deviceTypeNo = "";
        for (Device device : allDeviceList) {
            if (deviceNo.equals(device.getDeviceNo())) {
                device.setIsOnline(isOnline);
                deviceTypeNo = device.getDeviceTypeNo();
            }
            if (!device.getIsOnline()) {
                offlineCount++;
            }
        }
        List<Summary> summaryList = summaryBannerAdapter.getSummaryList();
        Iterator<Summary> iterator = summaryList.iterator();
        while (iterator.hasNext()) {
            String type = iterator.next().getType();
            // Only one type "6" summary is kept: any existing one is replaced with a fresh count
            // at seq 6.
            if (type.equals("6")) {
                iterator.remove();
            }
        }
        Summary summary = new Summary();
        summary.setType("6");
        if (offlineCount > 0) {
            summary.setValue(String.valueOf(offlineCount));
        } else {
            // A count of zero is stored as the fixed value "990" instead of "0".
            summary.setValue("990");
        }
        summary.setSeq(6);
        summaryList.add(summary);
        summaryBannerAdapter.notifyDataSetChanged();
        // The offline count is always refreshed, but sensor types stop here and do not reach the
        // switch summary.
        if (DeviceUtils.isSensorInduction(deviceTypeNo) || DeviceUtils.isSensorTrigger(deviceTypeNo)) return;

        if (isOnline) {
            // Coming back online, the switch state is taken from the store copy, e.g. a TY light
            // whose switch_led is true is passed on as "on".
            Device device = Injection.getDevice().getDeviceByNo(deviceNo);
            deviceTypeNo = device.getDeviceTypeNo();
            String computeSwitch = "";
            if (DeviceUtils.isRelayLight(deviceTypeNo)){
                computeSwitch = device.getRelayDeviceValue().getSwitchV();
            }else if (DeviceUtils.isDimmer(deviceTypeNo)){
                computeSwitch = device.getDimmerDeviceValue().getSwitchV();
            }else if (DeviceUtils.isAC(deviceTypeNo)){
                computeSwitch = device.getAcDeviceValue().getAc_switch();
            }else if (DeviceUtils.isCurtain(deviceTypeNo)){
                computeSwitch = String.valueOf(device.getCurtainDeviceValue().getControl_percent());
            }else if (DeviceUtils.isTYLight(deviceTypeNo)){
                computeSwitch = device.getTyLightDeviceValue().isSwitch_led() ? "on" : "off";
            }
            //汇总计算开关
            summarySwitchUI(deviceNo, true,computeSwitch,summaryType);
        } else {
            // Going offline passes an empty switch value, so summarySwitchUI leaves device state
            // as is and only resyncs with online set to false.
            summarySwitchUI(deviceNo, false,"",summaryType);
        }
    }

    private void showArticleDetail(String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The web page opens with an empty title and zoom turned off.
        bundle.putString("title", "");
        bundle.putString("url", url);
        bundle.putBoolean("isSupportZoom", false);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * 展示汇总界面
     *
     * @param summary
     */
    private void showSummaryType(House house, Summary summary) {
        //天气，能耗，设备
        String type = summary.getType();
        Bundle bundle = new Bundle();
        // Every summary screen receives the summary's type and value and an empty room number.
        bundle.putString("value", summary.getValue());
        bundle.putString("type", type);
        bundle.putString("roomNo", "");
        // Type "0" with a known house needs both an address and a location before its screen
        // opens; otherwise the user is asked to set a location. With no house loaded the screen
        // opens directly.
        if (type.equals("0")) {
            if (null != house) {
                String address = house.getAddress();
                String location = house.getLocation();
                if (null == address || address.isEmpty() || null == location || location.isEmpty()) {
                    showLocationDialog(house);
                } else {
                    startActivity(SummaryWeatherActivity.class, bundle);
                }
            } else {
                startActivity(SummaryWeatherActivity.class, bundle);
            }

        } else if (type.equals("5")) {
            startActivity(SummaryEnergyActivity.class, bundle);
        } else {
            startActivity(SummaryDeviceActivity.class, bundle);
        }
    }

    private void showLocationDialog(House house) {
        // Confirming the dialog continues to the location flow for the same house.
        DialogUtil.showDoublePromptDialog(getActivity(), getString(R.string.location_setting), getString(R.string.permission_open), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击定位界面
                showLocation(house);
            }
        });
    }

    private void showLocation(House house) {
        // Both coarse and fine location permissions must already be granted; the result returns
        // through REQUEST_CODE_LOCATION so onActivityResult can reload the house.
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getActivity(), HouseLocationActivity.class);
            intent.putExtra("house", house);
            startActivityForResult(intent, REQUEST_CODE_LOCATION);
            getActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        } else {
            // Without the permissions, the dialog's button sends the user to the app's system
            // settings through MainActivity.
            DialogUtil.showGpsPermissionDialog(getParentFragmentManager(), new PermissionDialog.PermissionDialogInterface() {
                @Override
                public void onClick(DialogFragment permissionDialog) {
                    permissionDialog.dismiss();
                    MainActivity mMainActivity = (MainActivity) getActivity();
                    if (mMainActivity == null) return;
                    mMainActivity.startAppSettings();
                }
            });
        }
    }

    /**
     * Swaps the banner to one blank page without auto-loop when add is true, or to two blank pages
     * looping every 10000 ms otherwise; the real summary content comes from setSummaryList.
     */
    private void updateBanner(boolean add) {
        List<Summary> summaryList = new ArrayList<>();
        summaryList.add(new Summary());
        if (add) {
            //去掉轮播图自动滚动
            binding.banner.isAutoLoop(false);
            binding.banner.setLoopTime(3000);
        } else {
            //打开轮播图自动滚动
            binding.banner.isAutoLoop(true);
            binding.banner.setLoopTime(10000);
            summaryList.add(new Summary());
        }
        summaryBannerAdapter.setDatas(summaryList);
    }

    private void startPage(int position, AgentInfo responseData) {
        if (null == responseData) return;
        Intent intent = null;
        // Position 20 opens the dealer screen with the agent info, 21 opens the phone dialer on
        // the agent's number, and 22 opens the agent's article in the web view.
        if (position == 20) {
            intent = new Intent(getActivity(), DealersActivity.class);
            intent.putExtra("agentInfo",responseData);
        } else if (position == 21) {
            String phone = "tel:" + responseData.getPhone();
            Uri uri = Uri.parse(phone);
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
        } else if (position == 22) {
            String articleUrl = "";
            AgentInfo.ArticleDTO article = responseData.getArticle();
            // With no article, nothing opens; the article path starts its own activity, so intent
            // stays null here.
            if (article == null) return;
            articleUrl = article.getUrl();
            showArticleDetail(articleUrl);
        }
        if (intent != null) {
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        }
    }

    private void getSummaryDevices() {
        // The store read runs on a new thread and the result is delivered on the main thread, so
        // the views can be touched in onNext.
        Observable.create(new ObservableOnSubscribe<List<Device>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Device>> emitter) throws Exception {
                List<Device> summarySwitchDevices = Injection.getDevice().getAllDevices();
                emitter.onNext(summarySwitchDevices);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Device>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<Device> deviceList) {
                        // The cache is always replaced, but the banner and favourites are redrawn
                        // only if the fragment is still visible when the load finishes.
                        if (null == allDeviceList) {
                            allDeviceList = new ArrayList<>();
                        } else {
                            allDeviceList.clear();
                        }
                        allDeviceList.addAll(deviceList);
                        if (isVisibleToUser) {
                            initBannerData(deviceList);
                            updatePopularDevices(deviceList);
                        }
                    }

                    // Load errors are ignored and leave the previous cache and views unchanged.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getAgentInfo() {
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        String currentHouseNo = mmkv.decodeString("current_house_no","");
        // Without a saved house number there is no dealer to ask for, and the banner keeps its
        // current agent info.
        if (null == currentHouseNo || currentHouseNo.isEmpty()) {
            return;
        }
        DataManager.getAgentInfo(currentHouseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object object) {
                AgentInfo agentInfo = (AgentInfo) object;
                summaryBannerAdapter.setAgentInfo(agentInfo);
                summaryBannerAdapter.notifyDataSetChanged();
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                // A failed request clears the agent info, so the banner stops showing stale dealer
                // data.
                summaryBannerAdapter.setAgentInfo(null);
                summaryBannerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 重新获取现场信息，刷新轮播图
     */
    private void getHouseInfo() {
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        String currentHouseNo = mmkv.decodeString("current_house_no", "");
        // The refreshed house is written to the store before both banner pages, at positions 0 and
        // 1, are redrawn.
        DataManager.getHouseInfo(currentHouseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object object) {
                House house = (House) object;
                Injection.getHouse().updateHouse(house);
                summaryBannerAdapter.setHouse(house);
                summaryBannerAdapter.notifyItemChanged(0);
                summaryBannerAdapter.notifyItemChanged(1);
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
            }
        });
    }

    private void updateData() {
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        String currentHouseNo = mmkv.decodeString("current_house_no", "");
        // Reloads currentHouse from MMKV and the store; the title keeps its old text if the house
        // is not found.
        currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
        if (null != currentHouse) {
            binding.tvHouse.setText(currentHouse.getHouseName());
        }
    }

    private void updateSocketIndex() {
        // Uses the same visibility test as popularDevice, so a queued index is redrawn and dropped
        // once it is no longer before the first visible position.
        int[] startPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] endPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(startPositions);
        staggeredGridLayoutManager.findLastVisibleItemPositions(endPositions);
        int firstCompletelyVisibleIndex = findMin(startPositions);
        int firstIncompletelyVisibleIndex = findMax(startPositions);
        int lastCompletelyVisibleIndex = findMin(endPositions);
        int lastIncompletelyVisibleIndex = findMax(endPositions);
        if (null == socketIndexList) {
            socketIndexList = new ArrayList<>();
        }
        // The iterator's remove lets entries be dropped during the pass without skipping any.
        Iterator<Integer> iterator = socketIndexList.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next();
            if (index < firstCompletelyVisibleIndex && index <= lastIncompletelyVisibleIndex) {
                continue;
            }
            deviceAdapter.notifyItemChanged(index, "");
            iterator.remove();
        }
    }

    /**
     * Returns the smallest value; the array must have at least one element, which the span count
     * of 2 guarantees, e.g. {4, 5} gives 4.
     */
    private int findMin(int[] array) {
        int minValue = array[0];
        for (int value : array) {
            if (value < minValue) {
                minValue = value;
            }
        }
        return minValue;
    }

    /**
     * Returns the largest value with the same non-empty precondition, e.g. {10, 11} gives 11.
     */
    private int findMax(int[] array) {
        int maxValue = array[0];
        for (int value : array) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }
}
