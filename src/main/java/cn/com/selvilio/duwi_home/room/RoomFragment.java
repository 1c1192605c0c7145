/*
 * Shows one room: its devices in a two-column staggered grid, its scenes in a two-row horizontal
 * grid, and a strip of summary cards. Devices and scenes are read from the local store on a
 * background thread and delivered to the main thread, where the adapters are built the first time
 * and refilled after that. A tap on a device icon becomes a JSON array of code/value commands
 * posted to the server; on success the same value is written into the cached device and the local
 * store, and the row is rebound. Detail and scene-editor pages are started for a result, and
 * onActivityResult reconciles the row or scene recorded by the click handlers in selectedPosition
 * and editPosition. Socket and bus events update rows and summaries only while the room is marked
 * visible, and the list is reloaded when it becomes visible again.
 */
package cn.com.selvilio.duwi_home.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.adapter.device.DeviceAdapter;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.scene.SceneAdapter;
import cn.com.selvilio.duwi_home.adapter.summary.SummaryAdapter;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.collection.SummaryUtils;
import cn.com.selvilio.duwi_home.collection.summary.SummaryDeviceActivity;
import cn.com.selvilio.duwi_home.collection.summary.SummaryWeatherActivity;
import cn.com.selvilio.duwi_home.databinding.FragmentRoomBinding;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.IntentUtils;
import cn.com.selvilio.duwi_home.house.HouseUtils;
import cn.com.selvilio.duwi_home.scene.SceneNewEditActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.Summary;
import com.selvilio.networkmodule.event.DeviceAndSceneEvent;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.RoomVisibleToUserEvent;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.event.SocketDeviceOnlineEvent;
import com.selvilio.networkmodule.event.SocketDeviceSwitchEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.android.material.appbar.AppBarLayout;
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
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomFragment extends BaseFragment<RoomViewModel, FragmentRoomBinding> {
    public static final int defaultValue = 0x0;
    /**
     * Request codes for the three pages started for a result; onActivityResult uses them to tell a
     * device-detail return from a scene edit and a new scene.
     */
    private static final int REQUEST_CODE_DEVICE_CLICK = 0x10;
    private static final int REQUEST_CODE_SCENE_CLICK = 0x11;
    private static final int REQUEST_CODE_SCENE_ADD_CLICK = 0x12;
    /**
     * Adapter index of the device whose detail page was opened; onActivityResult reads it to find
     * the row to resync or remove.
     */
    private int selectedPosition;
    /**
     * Adapter index of the scene opened for editing; used to remove that row when the editor
     * reports a deletion.
     */
    private int editPosition;
    private DeviceAdapter deviceAdapter;
    private SummaryAdapter summaryAdapter;
    private SceneAdapter sceneAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Written on the background thread in getRoomDevices and read on the main thread in onNext,
     * which runs only after the emission, so the scene adapter sees the finished list.
     */
    private List<Scene> roomSceneList;
    /**
     * Cached device list for the room; the summary methods reload it from the local store whenever
     * it is null or empty.
     */
    private List<Device> roomDeviceList;
    /**
     * Set when a device detail page is opened and cleared 200 ms after that page returns.
     */
    private boolean isSelected;
    /**
     * True for an ordinary member of the current house; such a user gets no scene add button,
     * cannot open scenes for editing, and gets summaries built with this flag.
     */
    private boolean ordinaryMembers;
    private House currentHouse;
    /**
     * Gates the socket handlers; starts true in initObservers and then follows each
     * RoomVisibleToUserEvent.
     */
    private boolean isVisibleToUser;
    /**
     * Device command definitions passed in through the arguments and handed to the device adapter.
     */
    private List<DeviceCommand> allDeviceCommands;


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_room;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * Reads the room number, floor flag and floor count from the arguments, sets the title,
     * resolves the current house from MMKV, then starts the first load. summaryAdapter must exist
     * before getRoomDevices runs, because its onNext calls initSummary, which fills that adapter.
     */
    @Override
    public void initObservers() {
        isVisibleToUser = true;
        Bundle bundle = getArguments();
        String roomNo = bundle.getString("room_no");
        int roomFloorName = bundle.getInt("room_floor_name");
        int floorCount = bundle.getInt("floor_count");
        Room room = Injection.getRoom().getRoomByNo(roomNo);
        allDeviceCommands = bundle.getParcelableArrayList("device_command");
        viewModel.roomNo.set(roomNo);
        String text;
        // The floor name is prefixed only when the house has more than one floor and the
        // room_floor_name argument is 0. For example, floorCount 2 with flag 0 gives the floor
        // name, a space and the room name; floorCount 1 gives the room name alone.
        if (floorCount > 1 && roomFloorName == 0) {
            text = room.getFloorName() + " " + room.roomName;
        } else {
            text = room.getRoomName();
        }
        binding.tvRoom.setText(text);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(RoomFragment.this).navigateUp();
            }
        });

        // The house number comes from the system_id MMKV store and defaults to an empty string
        // when none was saved.
        String currentHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
        ordinaryMembers = HouseUtils.isOrdinaryMembers(currentHouse);
        //初始化汇总列表
        binding.rvSummary.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        summaryAdapter = new SummaryAdapter(getActivity());
        binding.rvSummary.setAdapter(summaryAdapter);
        binding.tvDevice.setVisibility(View.GONE);
        binding.tvScene.setVisibility(View.GONE);
        // The wait dialog shown here is hidden in getRoomDevices, either straight away or after
        // the first device grid is built.
        showWaitDialog();
        getRoomDevices();
        binding.ivSceneAdd.setVisibility(ordinaryMembers ? View.GONE : View.VISIBLE);
        binding.ivSceneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScene();
            }
        });


        binding.ablState.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The first and last device rows are rebound with an empty payload only when the
                // app bar offset is a nonzero multiple of 100. For example, an offset of -200
                // passes, and -150 or 0 do not.
                if (verticalOffset % 100 == 0 && verticalOffset != 0) {
                    deviceAdapter.notifyItemChanged(0, "");
                    deviceAdapter.notifyItemChanged(deviceAdapter.getItemCount() - 1, "");
                }

            }
        });
        binding.rvDevice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                // Uses the same rule on the scroll delta: dy of 100 or -300 rebinds the two edge
                // rows, while dy of 50 does nothing.
                if (Math.abs(dy) % 100 == 0 && dy != 0) {
                    deviceAdapter.notifyItemChanged(0, "");
                    deviceAdapter.notifyItemChanged(deviceAdapter.getItemCount() - 1, "");
                }

            }
        });


    }

    /**
     * Opens the scene editor in new-scene mode for this room; the created scene comes back through
     * REQUEST_CODE_SCENE_ADD_CLICK in onActivityResult.
     */
    public void addScene() {
        Intent intent = new Intent(getActivity(), SceneNewEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("room_no", viewModel.roomNo.get());
        bundle.putString("scene_type", "scene_new_type");
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SCENE_ADD_CLICK);
        getActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Loads the room's scenes and its devices sorted by seq on a new thread, then handles the list
     * on the main thread. The first call builds both grids. Later calls, made when the room
     * becomes visible again, only refill the existing adapters. The summaries are rebuilt in both
     * cases.
     */
    private void getRoomDevices() {
        Observable.create(new ObservableOnSubscribe<List<Device>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Device>> emitter) throws Exception {
                roomSceneList = Injection.getScene().getScenesByRoomNo(viewModel.roomNo.get());

                List<Device> devices = Injection.getDevice().getDevicesByRoomNo(viewModel.roomNo.get());
                devices.sort(new Comparator<Device>() {
                    @Override
                    public int compare(Device o1, Device o2) {
                        // Rows with equal seq compare as 0. List.sort is stable, so such rows keep
                        // the order the store returned.
                        if (o1.getSeq() == o2.getSeq()) {
                            return 0;
                        }
                        return o1.getSeq() - o2.getSeq();
                    }
                });
                emitter.onNext(devices);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Device>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<Device> devices) {
                        roomDeviceList = devices;
                        // deviceAdapter is null only before the first build. With more than 10
                        // devices the build waits 500 ms; with 10 or fewer it is posted with no
                        // delay. The runnable reads the roomDeviceList field, so it uses the
                        // latest list when it runs.
                        if (deviceAdapter == null) {
                            boolean delay = devices.size() > 10;
                            binding.rvDevice.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initPopularDevice(roomDeviceList);
                                    hideWaitDialog();
                                }
                            }, delay ? 500 : 0);
                        } else {
                            hideWaitDialog();
                            if (devices.size() == 0) {
                                binding.tvDevice.setVisibility(View.GONE);
                            } else {
                                binding.tvDevice.setVisibility(View.VISIBLE);
                            }
                            deviceAdapter.setDeviceList(roomDeviceList);
                            deviceAdapter.notifyDataSetChanged();
                        }
                        //场景列表中，如果只有一个，需要占两列
                        if (sceneAdapter == null) {
                            initPopularPattern(roomSceneList);
                        } else {
                            // The lookup is replaced and not only refilled because the old one
                            // captured no list; this one reads roomSceneList each time it is
                            // called, so a single scene spans both rows after the reload.
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    if (roomSceneList.size() == 1) {
                                        return 2;
                                    } else {
                                        return 1;
                                    }

                                }
                            });

                            sceneAdapter.getItems().clear();
                            sceneAdapter.getItems().addAll(roomSceneList);
                            sceneAdapter.notifyDataSetChanged();
                            if (roomSceneList.size() == 0) {
                                binding.tvScene.setVisibility(View.GONE);
                                binding.rvScene.setVisibility(View.GONE);
                            } else {
                                binding.tvScene.setVisibility(View.VISIBLE);
                                binding.rvScene.setVisibility(View.VISIBLE);
                            }
                        }


                        initSummary(roomDeviceList);


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds the device grid once. The adapter gets the current house, the device list and the
     * command definitions, and each icon tap is turned into an action string for operateDevice.
     */
    private void initPopularDevice(List<Device> devices) {
        if (devices.size() == 0) {
            binding.tvDevice.setVisibility(View.GONE);
        }
        final StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, together with invalidateSpanAssignments on
        // every scroll state change, items of different heights are rebalanced between the two
        // columns instead of leaving gaps.
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        binding.rvDevice.setLayoutManager(staggeredLayoutManager);
        binding.rvDevice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredLayoutManager.invalidateSpanAssignments();
            }
        });
        binding.rvDevice.setHasFixedSize(true);
        deviceAdapter = new DeviceAdapter(getActivity(), currentHouse, devices, false);
        deviceAdapter.setDeviceCommands(allDeviceCommands);
        ((SimpleItemAnimator) Objects.requireNonNull(binding.rvDevice.getItemAnimator())).setSupportsChangeAnimations(false);
        binding.rvDevice.setAdapter(deviceAdapter);
        if (devices.size() == 0) {
            binding.tvDevice.setVisibility(View.GONE);
        } else {
            binding.tvDevice.setVisibility(View.VISIBLE);
        }
        deviceAdapter.setItemClickListener(new OnRecyclerCallback.OnPositionCallback<Device>() {
            @Override
            public void onItemClickListener(View view, Device item, int position) {
                // isFastClick drops repeated taps so that only one detail page is started.
                if (isFastClick()) return;
                selectedPosition = position;
                isSelected = true;
                Intent intent = IntentUtils.startDeviceActivity(getActivity(), item);
                startActivityForResult(intent, REQUEST_CODE_DEVICE_CLICK);
                getActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
            }

            @Override
            public void onItemIconClickListener(View view, Device item, int position, Object data) {
                // The adapter passes the action as a String such as operate_middle, operate_left,
                // operate_right or a value beginning with dimmer; operateDevice branches on it.
                String code = (String) data;
                operateDevice(item, position, code);
            }

            @Override
            public void onItemLongClickListener(View view, Device item, int position, RecyclerView.ViewHolder viewHolder) {

            }
        });

    }

    /**
     * Builds the scene grid once from the given list. A tap opens the editor only for users who
     * are not ordinary members, and an icon tap runs the scene on the server.
     */
    private void initPopularPattern(final List<Scene> scenes) {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This lookup captures the scenes list passed in, so a later refill must install a
                // new lookup, as the other update paths do.
                if (scenes.size() == 1) {
                    return 2;
                } else {
                    return 1;
                }

            }
        });
        binding.rvScene.setLayoutManager(gridLayoutManager);
        sceneAdapter = new SceneAdapter(getActivity(), false);
        binding.rvScene.setAdapter(sceneAdapter);
        sceneAdapter.getItems().clear();
        sceneAdapter.getItems().addAll(scenes);
        sceneAdapter.setItemClickListener(new OnRecyclerCallback.OnPositionCallback<Scene>() {
            @Override
            public void onItemClickListener(View view, Scene item, int position) {
                if (ordinaryMembers) {
                    return;
                }
                editPosition = position;
                showSceneActivity(item);
            }


            @Override
            public void onItemIconClickListener(View view, Scene item, int position, Object data) {
                executeScene(item, position);
            }

            @Override
            public void onItemLongClickListener(View view, Scene item, int position, RecyclerView.ViewHolder viewHolder) {

            }
        });
        if (scenes.size() == 0) {
            binding.tvScene.setVisibility(View.GONE);
            binding.rvScene.setVisibility(View.GONE);
        } else {
            binding.tvScene.setVisibility(View.VISIBLE);
            binding.rvScene.setVisibility(View.VISIBLE);
        }

    }

    /***
     * 加载总结信息
     * @param devices
     */
    private void initSummary(List<Device> devices) {
        // Builds the summary cards from the room's devices, orders them by seq and decides whether
        // the strip is shown before the adapter is refreshed. The click listener is set again on
        // each call, so the adapter always holds the latest handler.
        List<Summary> summaries = SummaryUtils.getSummaries(getActivity(), devices, ordinaryMembers);
        summaries.sort(new Comparator<Summary>() {
            @Override
            public int compare(Summary o1, Summary o2) {
                return o1.getSeq() - o2.getSeq();
            }
        });
        updateSummaryUI(summaries);
        summaryAdapter.setSummaryList(summaries);
        summaryAdapter.setOnClickLister(new OnRecyclerCallback<Summary>() {
            @Override
            public void onItemClickListener(View view, Summary item, int position) {
                showSummaryType(item);
            }

            @Override
            public void onItemIconClickListener(View view, Summary item, int position, Object data) {
            }
        });
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Turns an icon action into a device command. operate_middle toggles, operate_left and
     * operate_right step a setpoint or move a curtain or track, and dimmer actions carry a
     * progress number. Only the types with a branch below send anything; other combinations fall
     * through with no request.
     */
    private void operateDevice(Device device, int position, String action) {
        String typeNo = device.getDeviceTypeNo();
        // The middle button starts with switch/off and is then overridden by type: a curtain gets
        // control/stop, a media device flips its play state, and other devices flip their current
        // switch value. For example, a stored "on" sends "off".
        if ("operate_middle".equals(action)) {
            String code = "switch";
            Object switchV = "off";
            if (DeviceUtils.isCurtain(typeNo)) {
                switchV = "stop";
                code = "control";
            } else if (DeviceUtils.isVideoEntertainment(typeNo)) {
                String play = device.getMusicDeviceValue().getPlay();
                switchV = play.equals("on") ? "off" : "on";
                code = "play";
            } else {
                String value = DeviceCommandUtils.getDeviceSwitchValue(device);
                switchV = value.equals("on") ? "off" : "on";
                if (DeviceUtils.isAC(typeNo)) {
                    code = "ac_switch";
                } else if (DeviceUtils.isFloorHeating(typeNo)) {
                    code = "fh_switch";
                } else {
                    code = "switch";
                    if (DeviceUtils.isTYLight(typeNo)) {
                        code = "switch_led";
                        // A TY light takes a boolean and not a string, so the flipped value
                        // becomes false when the current value is "on" and true otherwise.
                        switchV = !value.equals("on");
                    }
                }
            }
            operateCommand(device, code, switchV, position, "operate_middle");
        } else if ("operate_left".equals(action)) {
            // For AC the setpoint goes through batchCommand, which also sends the current mode.
            // For example, a set temperature of 24 sends 23 on the left button and 25 on the
            // right.
            if (DeviceUtils.isAC(typeNo)) {
                int acTemp = device.getAcDeviceValue().getAc_set_temp();
                batchCommand(device, "ac_set_temp", acTemp - 1, position, "operate_left");
            } else if (DeviceUtils.isFloorHeating(typeNo)) {
                int fhTemp = device.getFhDeviceValue().getFh_set_temp();
                operateCommand(device, "fh_set_temp", fhTemp - 1, position, "operate_left");
            } else if (DeviceUtils.isCurtain(typeNo)) {
                operateCommand(device, "control", "close", position, "operate_left");
            } else if (DeviceUtils.isVideoEntertainment(typeNo)) {
                operateCommand(device, "songs_switch", "prev", position, "operate_left");
            }
        } else if ("operate_right".equals(action)) {
            if (DeviceUtils.isAC(typeNo)) {
                int acTemp = device.getAcDeviceValue().getAc_set_temp();
                batchCommand(device, "ac_set_temp", acTemp + 1, position, "operate_right");
            } else if (DeviceUtils.isFloorHeating(typeNo)) {
                int fhTemp = device.getFhDeviceValue().getFh_set_temp();
                operateCommand(device, "fh_set_temp", fhTemp + 1, position, "operate_right");
            } else if (DeviceUtils.isCurtain(typeNo)) {
                operateCommand(device, "control", "open", position, "operate_right");
            } else if (DeviceUtils.isVideoEntertainment(typeNo)) {
                operateCommand(device, "songs_switch", "next", position, "operate_left");
            }
        } else if (action.contains("dimmer")) {
            //调光指令,根据设备类型取相应的指令控制
            if (DeviceUtils.isDimmerColorTemp(typeNo)) {
                int chunk = 30;
                int startValue = 3000;
                Device.DimmerDeviceValue.ColorTempRange tempRange = device.getDimmerDeviceValue().getColor_temp_range();
                if (tempRange != null) {
                    chunk = (tempRange.getMax() - tempRange.getMin()) / 100;
                    startValue = tempRange.getMin();
                }
                // The action is the six-letter word dimmer followed by the progress, so
                // substring(6) leaves only the number. For example, "dimmer500" gives 500.
                int dimmerProgress = Integer.parseInt(action.substring(6));
                // Progress is mapped into the colour-temperature range in steps of 100. Without a
                // range, chunk is 30 and the start is 3000, so progress 500 gives round(500 /
                // 33.33) = 15, which is 4500, and progress 1000 gives 6000. With a range of 2700
                // to 6500, chunk is 38, and progress 1000 gives 38 * 100 + 2700 = 6500.
                int temp = Math.round(dimmerProgress * 1.0f / (1000.0f / chunk)) * 100 + startValue;
                operateCommand(device, "color_temp", temp, position, "dimmer");
            } else {
                int dimmerProgress = Integer.parseInt(action.substring(6));
                if (DeviceUtils.isTYLight(typeNo)) {
                    Device.TYLightDeviceValue.HSVTY colour_data_v2 = device.getTyLightDeviceValue().getColour_data_v2();
                    // Without stored colour data there is no hue or saturation to send, so the
                    // action is dropped.
                    if (colour_data_v2 == null) return;
                    boolean isOn = device.getTyLightDeviceValue().isSwitch_led();
                    // Progress 0 turns the TY light off. Any other value first sends a separate
                    // switch-on request when the light is off, then sends the stored hue and
                    // saturation with brightness progress * 10; for example, 50 sends v 500.
                    if (dimmerProgress == 0) {
                        operateCommand(device, "switch_led", false, position, "dimmer");
                    } else {
                        if (!isOn) {
                            operateCommand(device, "switch_led", true, position, "dimmer");
                        }

                        JSONObject v = new JSONObject();
                        try {
                            v.put("h", colour_data_v2.getH());
                            v.put("s", colour_data_v2.getS());
                            v.put("v", dimmerProgress * 10);
                            operateCommand(device, "colour_data_v2", v, position, "dimmer");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (dimmerProgress == 0) {
                    // On other dimmers, progress 0 switches off. An RGB dimmer sends its stored
                    // hue and saturation with v equal to the progress, and a plain dimmer sends
                    // the progress as light.
                    operateCommand(device, "switch", "off", position, "dimmer");
                } else {
                    if (DeviceUtils.isDimmerRGB(typeNo)) {//rgb调光
                        Device.DimmerDeviceValue.DimmerColor color = device.getDimmerDeviceValue().getColor();
                        if (color == null) return;
                        JSONObject v = new JSONObject();
                        try {
                            v.put("h", color.getH());
                            v.put("s", color.getS());
                            v.put("v", dimmerProgress);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        operateCommand(device, "color", v, position, "dimmer");
                    } else {
                        operateCommand(device, "light", dimmerProgress, position, "dimmer");
                    }
                }
            }
        }
    }

    /**
     * Wraps one code/value pair in a one-element array. controlDevice relies on this shape and
     * reads index 0 to update local state.
     */
    private void operateCommand(Device device, String code, Object codeValue, int position, String action) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("value", codeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        controlDevice(device, jsonArray, position, action);
    }

    /**
     * Sends two entries, the AC mode first and the requested code second. controlDevice reads
     * index 1 for arrays longer than one, so this order decides which value is written back
     * locally.
     */
    private void batchCommand(Device device, String code1, Object codeValue1, int position, String action) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject.put("code", "ac_mode");
            String ac_mode = device.getAcDeviceValue().getAc_mode();
            // With no stored mode, the first ac_mode command defined for the device's subtype
            // supplies the value, so the request always carries a mode.
            if (ac_mode == null || ac_mode.isEmpty()) {
                DeviceCommand command = DeviceCommandUtils.getACCommandByCode("ac_mode", Injection.getDeviceCommand().getDeviceCommandByNo(device.getDeviceSubTypeNo())).get(0);
                ac_mode = command.getValue();
            }
            jsonObject.put("value", ac_mode);
            jsonObject1.put("code", code1);
            jsonObject1.put("value", codeValue1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        jsonArray.put(jsonObject1);
        controlDevice(device, jsonArray, position, action);
    }

    /**
     * Posts the command array for the device. On success the command that was sent, not the server
     * reply, is applied locally through updateDeviceState. onFinish hides the wait dialog shown
     * here.
     */
    private void controlDevice(Device device, JSONArray jsonArray, int position, String action) {
        showWaitDialog();
        DeviceRequestUtils.postDeviceBatchCommandOperate(device.getDeviceNo(), jsonArray, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                String code = "";
                Object codeValue = null;
                // A single-entry array holds the only command. For a batch, the second entry is
                // the one the user asked for, because the first is the AC mode.
                if (jsonArray.length() == 1) {
                    try {
                        JSONObject map = (JSONObject) jsonArray.get(0);
                        code = (String) map.get("code");
                        codeValue = map.get("value");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject map = (JSONObject) jsonArray.get(1);
                        code = (String) map.get("code");
                        codeValue = map.get("value");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                updateDeviceState(device, action, code, position, codeValue);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onFail(Throwable ex, String code, String message) {
                ToastUtils.myToast(message);
                // Failure code 16018 alone marks the device offline, stores it and rebinds its
                // row; other failures only show the message.
                if ("16018".equals(code)) {
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    deviceAdapter.notifyItemChanged(position, "update");
                }
            }


        });
    }

    /**
     * Writes a sent value back into the device's type-specific value object, then stores the
     * device and rebinds its row with the update payload. The first type check that matches wins,
     * and each cast must match what operateDevice sent: strings for switches and curtains, Integer
     * for temperatures and light, a JSONObject for colour, and a boolean for switch_led.
     */
    private void updateDeviceState(Device device, String action, String code, int position, Object codeValue) {
        String typeNo = device.getDeviceTypeNo();
        if (DeviceUtils.isRelay(typeNo)) {
            device.getRelayDeviceValue().setSwitchV((String) codeValue);
        } else if (DeviceUtils.isDimmer(typeNo)) {
            if (code.equals("switch")) {
                device.getDimmerDeviceValue().setSwitchV((String) codeValue);
            } else {
                if (DeviceUtils.isDimmerColorTemp(typeNo)) {
                    // For colour-temperature dimmers the value is the Integer computed in
                    // operateDevice; for example, 4500 is stored as the new colour temperature.
                    device.getDimmerDeviceValue().setColor_temp((Integer) codeValue);
                } else {
                    if (code.equals("color")) {
                        JSONObject jsonObject = (JSONObject) codeValue;
                        try {
                            int v = (int) jsonObject.get("v");
                            device.getDimmerDeviceValue().getColor().setV(v);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        device.getDimmerDeviceValue().setLight((Integer) codeValue);
                    }
                }

                // Any dimmer command other than switch had progress above 0, because progress 0
                // sends switch/off instead, so the dimmer is marked on.
                device.getDimmerDeviceValue().setSwitchV("on");//亮度大于0
            }

        } else if (DeviceUtils.isCurtain(typeNo)) {
            device.getCurtainDeviceValue().setControl((String) codeValue);
        } else if (DeviceUtils.isAC(typeNo)) {
            if ("ac_set_temp".equals(code)) {
                device.getAcDeviceValue().setAc_set_temp((int) codeValue);
            } else {
                device.getAcDeviceValue().setAc_switch((String) codeValue);
            }
        } else if (DeviceUtils.isFloorHeating(typeNo)) {
            if ("fh_set_temp".equals(code)) {
                device.getFhDeviceValue().setFh_set_temp((int) codeValue);
            } else {
                device.getFhDeviceValue().setFh_switch((String) codeValue);
            }
        } else if (DeviceUtils.isVideoEntertainment(typeNo)) {
            if ("play".equals(code)) {
                device.getMusicDeviceValue().setPlay((String) codeValue);
            }
        } else if (DeviceUtils.isTYLight(typeNo)) {
            if (code.equals("switch_led")) {
                device.getTyLightDeviceValue().setSwitch_led((boolean) codeValue);
            } else {
                JSONObject jsonObject = (JSONObject) codeValue;
                try {
                    int v = (int) jsonObject.get("v");
                    device.getTyLightDeviceValue().getColour_data_v2().setV(v);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        Injection.getDevice().updateDevice(device);
        deviceAdapter.notifyItemChanged(position, "update");
    }


    /**
     * Marks nothing itself; SceneExecuteObserver gets the fragment, the start time and the row
     * index, and reports back through the two static methods below.
     */
    private void executeScene(Scene scene, int position) {
        showWaitDialog();
        final long time = System.currentTimeMillis();
        SceneRequestUtils.postSceneExecute(scene.getRoomNo(), scene.getSceneNo(), new SceneExecuteObserver(this, time, position));
    }

    //场景执行回调使用
    public static void showSceneExecuteState(RoomFragment fragment, int position, boolean success) {
        // Lets the observer reach the private sceneExecuteState of the given fragment.
        fragment.sceneExecuteState(position, success);
    }

    //场景执行回调使用
    public static void applySceneUpdate(RoomFragment fragment, String code, int position) {
        // Lets the observer reach the private updateScene of the given fragment with the server's
        // code.
        fragment.updateScene(code, position);
    }

    /**
     * Shows the success or failure mark on the scene card, stops its loading state, then hides the
     * mark again after 1000 ms. The position must still index the same scene when the callback
     * runs.
     */
    private void sceneExecuteState(int position, boolean success) {
        Scene scene = sceneAdapter.getItems().get(position);
        scene.setShowExecuteState(true);
        scene.setSuccess(success);
        scene.setLoading(false);
        sceneAdapter.notifyItemChanged(position, "");
        binding.rvScene.postDelayed(new Runnable() {
            @Override
            public void run() {
                scene.setShowExecuteState(false);
                sceneAdapter.notifyItemChanged(position, "");
            }
        }, 1000);
    }

    private void updateScene(String code, int position) {
        Scene scene = sceneAdapter.getItems().get(position);
        // Codes 20001 and 20002 remove the scene from the store and the grid, 20003 clears manual
        // execution, and 20004 marks the scene unused; any other code leaves the scene as it is.
        switch (code) {
            case "20001":
            case "20002":
                Injection.getScene().deleteScene(scene);
                sceneAdapter.getItems().remove(position);
                sceneAdapter.notifyItemRemoved(position);
                break;
            case "20003":
                scene.setIsManualExecute(false);
                Injection.getScene().updateScene(scene);
                sceneAdapter.notifyItemChanged(position, "");
                break;
            case "20004":
                scene.setUse(false);
                Injection.getScene().updateScene(scene);
                sceneAdapter.notifyItemChanged(position, "");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the editor in edit mode with the scene itself. The result comes back under
     * REQUEST_CODE_SCENE_CLICK; editPosition must be set before this call.
     */
    public void showSceneActivity(Scene scene) {
        if (isFastClick()) return;
        Intent intent = new Intent(getActivity(), SceneNewEditActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("scene", scene);
        bundle.putString("scene_type", "scene_edit_type");
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SCENE_CLICK);
        getActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Reconciles the UI after a started page returns. A device-detail return is handled whatever
     * the result code. The scene edit and add paths require a result code of -1, which is
     * Activity.RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_DEVICE_CLICK == requestCode) {//设备详情
            binding.rvDevice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSelected = false;
                }
            }, 200);

            List<Device> devices = deviceAdapter.getDeviceList();
            // Skips the update when the list shrank while the page was open, so selectedPosition
            // no longer indexes a row.
            if (selectedPosition >= devices.size() || devices.size() == 0) {
                return;
            }
            Device device = devices.get(selectedPosition);
            Device temp = Injection.getDevice().getDeviceByNo(device.getDeviceNo());
            if (temp == null) {
                return;
            }
            String typeNo = temp.getDeviceTypeNo();
            // A device still in this room gets its name, floor, room, online flag and the value
            // object for its type copied from the stored record. A device moved elsewhere is
            // removed from the list.
            if (temp.getRoomNo().equals(viewModel.roomNo.get())) {//设备依然在房间下面
                device.setDeviceName(temp.getDeviceName());
                device.setFloorNo(temp.getFloorNo());
                device.setFloorName(temp.getFloorName());
                device.setRoomName(temp.getRoomName());
                device.setIsOnline(temp.getIsOnline());
                device.setDeviceTypeNo(typeNo);
                if (DeviceUtils.isRelay(typeNo)) {
                    device.setRelayDeviceValue(temp.getRelayDeviceValue());
                } else if (DeviceUtils.isDimmer(typeNo)) {
                    device.setDimmerDeviceValue(temp.getDimmerDeviceValue());
                } else if (DeviceUtils.isCurtain(typeNo)) {
                    device.setCurtainDeviceValue(temp.getCurtainDeviceValue());
                } else if (DeviceUtils.isAC(typeNo)) {
                    device.setAcDeviceValue(temp.getAcDeviceValue());
                }else if (DeviceUtils.isTYLight(typeNo)){
                    device.setTyLightDeviceValue(temp.getTyLightDeviceValue());
                }
                // The row rebind and the removal are posted, so they run after the full
                // notifyDataSetChanged below.
                binding.rvDevice.post(new Runnable() {
                    @Override
                    public void run() {
                        deviceAdapter.notifyItemChanged(selectedPosition, "update");
                    }
                });

            } else {//设备已不在该房间
                binding.rvDevice.post(new Runnable() {
                    @Override
                    public void run() {
                        devices.remove(selectedPosition);
                        deviceAdapter.notifyItemRemoved(selectedPosition);
                        if (devices.size() == 0) {
                            binding.tvDevice.setVisibility(View.GONE);
                        }

                    }
                });
            }
            deviceAdapter.notifyDataSetChanged();
        } else if (REQUEST_CODE_SCENE_CLICK == requestCode && resultCode == -1) {//场景详情
            if (data != null) {
                boolean isDelete = data.getBooleanExtra("delete", false);
                // The editor reports a deletion with the delete extra; the row at editPosition is
                // removed without searching by scene number.
                if (isDelete) {
                    //从sceneAdapter中删除该场景
                    sceneAdapter.getItems().remove(editPosition);
                    sceneAdapter.notifyItemRemoved(editPosition);
                } else {
                    Scene scene = data.getParcelableExtra("scene");
                    if (scene == null) {
                        return;
                    }
                    ArrayList<Scene> scenes = sceneAdapter.getItems();
                    String sceneNo = scene.getSceneNo();
                    // Every scene with the returned scene number gets the edited fields, including
                    // the room number, which the filter below relies on.
                    for (Scene item : scenes) {
                        if (item.getSceneNo().equals(sceneNo)) {
                            item.setIcon(scene.getIcon());
                            item.setSceneName(scene.getSceneName());
                            item.setFloorNo(scene.getFloorNo());
                            item.setFloorName(scene.getFloorName());
                            item.setRoomNo(scene.getRoomNo());
                            item.setRoomName(scene.getRoomName());
                            item.setUse(scene.isUse());
                            item.setIsFavorite(scene.getIsFavorite());
                            item.setFavoriteTime(scene.getFavoriteTime());
                            item.setIsManualExecute(scene.getIsManualExecute());
                        }
                    }
                    // Scenes are ordered by seq, with ties ordered by update time.
                    scenes.sort(new Comparator<Scene>() {
                        @Override
                        public int compare(Scene o1, Scene o2) {
                            if (o1.getSeq() == o2.getSeq()) {
                                return o1.getUpdateTime().compareTo(o2.getUpdateTime());
                            }
                            return o1.getSeq() - o2.getSeq();

                        }
                    });


                    // Removes through the iterator so that a scene moved to another room leaves
                    // the grid without a ConcurrentModificationException.
                    Iterator<Scene> it = scenes.iterator();
                    while (it.hasNext()) {
                        Scene s = it.next();
                        if (!s.getRoomNo().equals(viewModel.roomNo.get())) {
                            it.remove();
                        }
                    }
                }


                sceneAdapter.notifyDataSetChanged();
                if (sceneAdapter.getItemCount() == 0) {
                    binding.tvScene.setVisibility(View.GONE);
                    binding.rvScene.setVisibility(View.GONE);
                } else {
                    binding.tvScene.setVisibility(View.VISIBLE);
                    binding.rvScene.setVisibility(View.VISIBLE);
                }
                // A new lookup reads the adapter count, so a single remaining scene again spans
                // both rows.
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


        } else if (REQUEST_CODE_SCENE_ADD_CLICK == requestCode && resultCode == -1) {//新增场景
            if (data != null) {
                Scene scene = data.getParcelableExtra("scene");
                if (scene == null) {
                    return;
                }
                // The room, floor number and floor name of the new scene come from its room
                // record, because the editor returns the scene with only its room number filled in
                // for these fields.
                Room room = Injection.getRoom().getRoomByNo(scene.getRoomNo());
                String floorNo = room.getFloorNo();
                scene.setRoomName(room.getRoomName());
                scene.setFloorNo(floorNo);
                scene.setFloorName(room.getFloorName());
                // The scene is added to the grid only when it belongs to this room, but it is
                // stored either way.
                if (scene.getRoomNo().equals(viewModel.roomNo.get())) {
                    // The observed list tells the adapter of the new row itself.
                    sceneAdapter.getItems().add(scene);
                }
                Injection.getScene().addScene(scene);
                if (sceneAdapter.getItemCount() == 0) {
                    binding.tvScene.setVisibility(View.GONE);
                    binding.rvScene.setVisibility(View.GONE);
                } else {
                    binding.tvScene.setVisibility(View.VISIBLE);
                    binding.rvScene.setVisibility(View.VISIBLE);
                }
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
        }
    }

    /***
     * 刷新数据，离开该房间的设备和场景被移除
     */
    private void refresh(List<Device> allDevices, List<Scene> allScenes) {
        // Rebuilds both lists from the full device and scene lists of a DeviceAndSceneEvent. Only
        // items whose room number matches stay. Devices are ordered by seq, with ties broken by
        // device number; scenes by seq, with ties broken by update time. The adapters are refilled
        // only if they exist, while header visibility and summaries are always updated.
        List<Device> devices = new ArrayList<>();
        List<Scene> scenes = new ArrayList<>();
        for (Device device : allDevices) {
            if (device.getRoomNo().equals(viewModel.roomNo.get())) {
                devices.add(device);
            }
        }
        devices.sort(new Comparator<Device>() {
            @Override
            public int compare(Device o1, Device o2) {
                if (o1.getSeq() == o2.getSeq()) {
                    return o1.getDeviceNo().compareTo(o2.getDeviceNo());
                }
                return o1.getSeq() - o2.getSeq();
            }
        });
        for (Scene scene : allScenes) {
            if (scene.getRoomNo().equals(viewModel.roomNo.get())) {
                scenes.add(scene);
            }
        }
        scenes.sort(new Comparator<Scene>() {
            @Override
            public int compare(Scene o1, Scene o2) {
                if (o1.getSeq() == o2.getSeq()) {
                    return o1.getUpdateTime().compareTo(o2.getUpdateTime());
                }
                return o1.getSeq() - o2.getSeq();
            }
        });
        if (sceneAdapter != null) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (scenes.size() == 1) {
                        return 2;
                    } else {
                        return 1;
                    }

                }
            });
            sceneAdapter.getItems().clear();
            sceneAdapter.getItems().addAll(scenes);
            sceneAdapter.notifyDataSetChanged();
        }
        if (scenes.size() == 0) {
            binding.tvScene.setVisibility(View.GONE);
            binding.rvScene.setVisibility(View.GONE);
        } else {
            binding.tvScene.setVisibility(View.VISIBLE);
            binding.rvScene.setVisibility(View.VISIBLE);
        }
        if (deviceAdapter != null) {
            // The adapter's current list is cleared before the new list is set.
            deviceAdapter.getDeviceList().clear();
            deviceAdapter.setDeviceList(devices);
            deviceAdapter.notifyDataSetChanged();
        }
        if (devices.size() == 0) {
            binding.tvDevice.setVisibility(View.GONE);
        } else {
            binding.tvDevice.setVisibility(View.VISIBLE);
        }
        initSummary(devices);
    }

    /**
     * Each time the room becomes visible, the devices and scenes are reloaded from the store,
     * which also picks up changes the socket handlers skipped while it was hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomVisibleToUserEvent(RoomVisibleToUserEvent event) {
        isVisibleToUser = event.isVisibleToUser;
        if (isVisibleToUser) {
            getRoomDevices();
        }
    }

    /**
     * When the current house no longer exists, the room page is popped from navigation.
     */
    @Override
    public void onHouseExist(HouseExistEvent houseExistEvent) {
        super.onHouseExist(houseExistEvent);
        boolean houseState = houseExistEvent.getHouseState();
        if (!houseState) {
            NavHostFragment.findNavController(this).navigateUp();
        }
    }

    @Override
    public void onDeviceAndSceneEvent(DeviceAndSceneEvent event) {
        super.onDeviceAndSceneEvent(event);
        refresh(event.allDevices, event.allScenes);//刷新场景和设备，离开房间的被移除
    }

    /**
     * Copies a pushed device state into the matching row. Each branch takes the value object for
     * the device type and the online flag it carries; a TY light takes the flag from the device
     * itself. Only that row is rebound.
     */
    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent socketDeviceEvent) {
        super.onSocketDeviceEvent(socketDeviceEvent);
        // Socket updates are ignored while the room is hidden or before the device list is built.
        // The list is reloaded when the room becomes visible again.
        if (!isVisibleToUser || deviceAdapter == null) return;
        Device device = socketDeviceEvent.device;
        String deviceNo = device.getDeviceNo();
        List<Device> deviceList = deviceAdapter.getDeviceList();
        boolean isHasDevice = false;
        int position = -1;
        String typeNo = device.getDeviceTypeNo();
        for (Device item : deviceList) {
            // position is increased before the match test and the loop breaks after a handled
            // match, so it ends at the matched index; for example, a match on the third row leaves
            // it at 2.
            position++;
            if (deviceNo.equals(item.getDeviceNo())) {
                isHasDevice = true;
                if (DeviceUtils.isRelay(typeNo)) {
                    Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
                    item.setRelayDeviceValue(relayDeviceValue);
                    item.setIsOnline(relayDeviceValue.isOnline());
                } else if (DeviceUtils.isDimmer(typeNo)) {
                    Device.DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
                    item.setDimmerDeviceValue(dimmerDeviceValue);
                    item.setIsOnline(dimmerDeviceValue.isOnline());
                } else if (DeviceUtils.isCurtain(typeNo)) {
                    Device.CurtainDeviceValue curtainDeviceValue = device.getCurtainDeviceValue();
                    item.setCurtainDeviceValue(curtainDeviceValue);
                    item.setIsOnline(curtainDeviceValue.isOnline());
                } else if (DeviceUtils.isAC(typeNo)) {
                    Device.ACDeviceValue acDeviceValue = device.getAcDeviceValue();
                    item.setAcDeviceValue(acDeviceValue);
                    item.setIsOnline(acDeviceValue.isOnline());
                } else if (DeviceUtils.isFloorHeating(typeNo)) {
                    Device.FHDeviceValue fhDeviceValue = device.getFhDeviceValue();
                    item.setFhDeviceValue(fhDeviceValue);
                    item.setIsOnline(fhDeviceValue.isOnline());
                } else if (DeviceUtils.isSensor(typeNo)) {
                    Device.SensorDeviceValue sensorDeviceValue = device.getSensorDeviceValue();
                    item.setSensorDeviceValue(sensorDeviceValue);
                    item.setIsOnline(sensorDeviceValue.isOnline());
                } else if (DeviceUtils.isVideoEntertainment(typeNo)) {
                    Device.MusicDeviceValue musicDeviceValue = device.getMusicDeviceValue();
                    item.setMusicDeviceValue(musicDeviceValue);
                    item.setIsOnline(musicDeviceValue.isOnline());
                } else if (DeviceUtils.isTYLight(typeNo)) {
                    item.setTyLightDeviceValue(device.getTyLightDeviceValue());
                    item.setIsOnline(device.getIsOnline());
                } else {
                    continue;
                }
                break;
            }
        }
        if (!isHasDevice) return;
        deviceAdapter.notifyItemChanged(position, "");
    }

    /**
     * Acts only when the pushed device is stored and belongs to this room; the offline count and
     * the switch summaries are then recomputed.
     */
    @Override
    public void onSocketDeviceOnlineEvent(SocketDeviceOnlineEvent socketDeviceOnlineEvent) {
        super.onSocketDeviceOnlineEvent(socketDeviceOnlineEvent);
        if (!isVisibleToUser) return;
        String deviceNo = socketDeviceOnlineEvent.deviceNo;
        Device roomDevice = Injection.getDevice().getDeviceByNo(deviceNo);
        if (roomDevice == null || !roomDevice.getRoomNo().equals(viewModel.roomNo.get())) return;
        summaryOnlineUI(deviceNo, socketDeviceOnlineEvent.isOnline, socketDeviceOnlineEvent.type);
    }

    /**
     * Online flags and switch values are pushed into the summaries for devices in this room,
     * except induction and trigger sensors. The online flag defaults to the stored one and is
     * replaced only when the socket key is online.
     */
    @Override
    public void onSocketDeviceSwitchEvent(SocketDeviceSwitchEvent socketDeviceSwitchEvent) {
        super.onSocketDeviceSwitchEvent(socketDeviceSwitchEvent);
        if (!isVisibleToUser) return;
        String deviceNo = socketDeviceSwitchEvent.deviceNo;
        Device roomDevice = Injection.getDevice().getDeviceByNo(deviceNo);
        if (roomDevice == null) return;
        String roomNo = roomDevice.getRoomNo();
        String deviceTypeNo = roomDevice.getDeviceTypeNo();
        if (DeviceUtils.isSensorInduction(deviceTypeNo) || DeviceUtils.isSensorTrigger(deviceTypeNo))
            return;
        if (!roomNo.equals(viewModel.roomNo.get())) return;
        String socketKey = socketDeviceSwitchEvent.socketKey;
        boolean isOnline = roomDevice.getIsOnline();
        if ("online".equals(socketKey)) {
            try {
                // A socket value of "true" gives true and any other string gives false. A
                // non-String value throws a ClassCastException that is caught, so the stored flag
                // is kept.
                isOnline = Boolean.parseBoolean((String) socketDeviceSwitchEvent.socketValue);
            } catch (Exception e) {
            }
        }
        summarySwitchUI(deviceNo, isOnline, socketDeviceSwitchEvent.switchV, socketDeviceSwitchEvent.type);
    }

    /***
     * 根据type类型跳转到下一页
     * @param summary
     */
    private void showSummaryType(Summary summary) {
        // Summary type "0" opens the weather summary page. Every other type opens the device
        // summary page with the same value, type and room number.
        String type = summary.getType();
        Bundle bundle = new Bundle();
        bundle.putString("value", summary.getValue());
        bundle.putString("type", type);
        bundle.putString("roomNo", viewModel.roomNo.get());
        if (type.equals("0")) {
            startActivity(SummaryWeatherActivity.class, bundle);
        } else {
            startActivity(SummaryDeviceActivity.class, bundle);
        }
    }

    /***
     *1.更新离线设备数量
     *2.不是传感器的设备，同步开关状态
     */
    private synchronized void summaryOnlineUI(String deviceNo, boolean isOnline, String type) {
        // Recounts offline devices after one device's online flag changes and replaces every type
        // "6" card with one holding the new count, or "990" when none is offline, which
        // updateSummaryUI treats as empty. For example, three devices with one offline give the
        // value "1". Induction and trigger sensors stop here; other devices pass on their stored
        // switch state when online, or an empty value when offline.
        if (roomDeviceList == null || roomDeviceList.size() == 0) {
            roomDeviceList = Injection.getDevice().getDevicesByRoomNo(viewModel.roomNo.get());
        }
        int offlineNum = 0;//离线的设备数量
        String typeNo = "";
        //改变device在线离线状态
        for (Device device : roomDeviceList) {
            if (deviceNo.equals(device.getDeviceNo())) {
                device.setIsOnline(isOnline);
                typeNo = device.getDeviceTypeNo();
            }
            if (!device.getIsOnline()) {
                offlineNum += 1;
            }

        }
        List<Summary> summaries = summaryAdapter.getSummaryList();
        Iterator<Summary> it = summaries.iterator();
        while (it.hasNext()) {
            Summary summary = it.next();
            if (summary.getType().equals("6")) {
                it.remove();
            }
        }
        Summary summaryOnline = new Summary();
        summaryOnline.setType("6");
        if (offlineNum > 0) {
            summaryOnline.setValue(String.valueOf(offlineNum));
        } else {
            summaryOnline.setValue("990");
        }
        summaryOnline.setSeq(6);
        summaries.add(summaryOnline);
        updateSummaryUI(summaries);
        summaryAdapter.setSummaryList(summaries);
        summaryAdapter.notifyDataSetChanged();

        if (DeviceUtils.isSensorInduction(typeNo) || DeviceUtils.isSensorTrigger(typeNo))
            return;

        String value = "";
        if (isOnline) {//在线,传以前的数据
            Device device = Injection.getDevice().getDeviceByNo(deviceNo);
            String typeNum = device.getDeviceTypeNo();
            if (DeviceUtils.isRelayLight(typeNum)) {
                value = device.getRelayDeviceValue().getSwitchV();
            } else if (DeviceUtils.isDimmer(typeNum)) {
                value = device.getDimmerDeviceValue().getSwitchV();
            } else if (DeviceUtils.isAC(typeNum)) {
                value = device.getAcDeviceValue().getAc_switch();
            } else if (DeviceUtils.isCurtain(typeNum)) {
                // A curtain reports its open percentage as text; summarySwitchUI parses it back
                // with Integer.parseInt.
                value = String.valueOf(device.getCurtainDeviceValue().getControl_percent());
            } else if (DeviceUtils.isTYLight(typeNum)) {
                boolean switch_led = device.getTyLightDeviceValue().isSwitch_led();
                value = switch_led ? "on" : "off";
            }
            summarySwitchUI(deviceNo, true, value, type);
        } else {
            summarySwitchUI(deviceNo, false, value, type);
        }
    }


    /***
     * 1.开关状态需要变，离线或者在线
     * 2.改变该设备的roomDeviceList值,需要重新统计
     */
    private synchronized void summarySwitchUI(String deviceNo, boolean isOnline, String switchValue, String type) {
        // Removes the card of the given type when that type is "1", "2", "3" or "4", writes a
        // non-empty switch value into the cached device, then lets SummaryUtils.syncSummary
        // rebuild the cards into the same list before it is sorted by seq. Both summary methods
        // are synchronized on the fragment, and Java monitors are reentrant, so the call from
        // summaryOnlineUI does not block.
        List<Summary> summaries = summaryAdapter.getSummaryList();//删除以前的状态
        Iterator<Summary> it = summaries.iterator();
        while (it.hasNext()) {
            Summary summary = it.next();
            String summaryType = summary.getType();
            if (type.equals(summaryType)) {
                if ("2".equals(summaryType)) {
                    it.remove();
                } else if ("3".equals(summaryType)) {
                    it.remove();
                } else if ("4".equals(summaryType)) {
                    it.remove();
                } else if ("1".equals(summaryType)) {
                    it.remove();
                }
            }
        }

        //改变device开关状态
        if (roomDeviceList == null || roomDeviceList.size() == 0) {
            roomDeviceList = Injection.getDevice().getDevicesByRoomNo(viewModel.roomNo.get());
        }
        for (Device device : roomDeviceList) {
            String deviceTypeNo = device.getDeviceTypeNo();
            if (deviceNo.equals(device.getDeviceNo())) {
                // An empty value, as sent for a device going offline, leaves the cached switch
                // state untouched.
                if (!switchValue.isEmpty()) {
                    if (DeviceUtils.isRelayLight(deviceTypeNo)) {
                        device.getRelayDeviceValue().setSwitchV(switchValue);
                    } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
                        device.getDimmerDeviceValue().setSwitchV(switchValue);
                    } else if (DeviceUtils.isAC(deviceTypeNo)) {
                        device.getAcDeviceValue().setAc_switch(switchValue);
                    } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
                        device.getCurtainDeviceValue().setControl_percent(Integer.parseInt(switchValue));
                    } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
                        device.getTyLightDeviceValue().setSwitch_led(switchValue.equals("on"));
                    }

                }

            }

        }
        SummaryUtils.syncSummary(getActivity(), roomDeviceList, deviceNo, isOnline, switchValue, type, summaries);
        summaries.sort(new Comparator<Summary>() {
            @Override
            public int compare(Summary o1, Summary o2) {
                return o1.getSeq() - o2.getSeq();
            }
        });
        updateSummaryUI(summaries);
        summaryAdapter.setSummaryList(summaries);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * The strip stays visible only if at least one card has a type other than "5" and a value
     * other than "999", "990", "-1" or "0". For example, cards whose values are all "0" hide the
     * strip and set the bottom margin to 0; a card holding "2" shows the strip with a 23 dp
     * margin.
     */
    private void updateSummaryUI(List<Summary> summaries) {
        boolean isEmpty = true;
        for (Summary item : summaries) {
            String type = item.getType();
            String value = item.getValue();
            if (!type.equals("5") && !value.equals("999") && !value.equals("990") && !value.equals("-1") && !value.equals("0")) {
                isEmpty = false;
            }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rvSummary.getLayoutParams();
        if (isEmpty) {
            layoutParams.bottomMargin = 0;
            binding.rvSummary.setVisibility(View.GONE);
        } else {
            layoutParams.bottomMargin = DensityUtils.dip2px(getActivity(), 23);
            binding.rvSummary.setVisibility(View.VISIBLE);
        }
        binding.rvSummary.setLayoutParams(layoutParams);
    }
}
