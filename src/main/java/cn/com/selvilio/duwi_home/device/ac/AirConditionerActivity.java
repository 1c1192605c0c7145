/*
 * Shows and controls one air conditioner. initView reads the device's command lists for mode, wind
 * speed, wind direction, lock and set temperature, sets the arc seek bar's range, builds the
 * option labels and draws the first state through updateUI. User actions become JSON command
 * arrays posted by operateDevice: temperature, speed and direction go through batchCommand, which
 * pairs them with the current ac_mode, while mode and lock are sent alone. The shared selectedFlag
 * records which bottom panel is open, and a 5-second timer falls back to the temperature panel.
 * Socket reports for this device refresh the cached value and the UI, except right after a user
 * temperature change.
 */
package cn.com.selvilio.duwi_home.device.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.AirConditionerIcon;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ArcSeekBar;
import com.selvilio.basemodule.view.GroupView;
import com.selvilio.basemodule.view.ItemControlView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class AirConditionerActivity extends BaseDeviceControlActivity {

    /**
     * Used as the index of the first command and as the start index of the search loops.
     */
    public static final int ZERO = 0;
    /**
     * Integer temperature bounds and step, read in initView from the JSON value of the ac_set_temp
     * command; they stay 0 when no such command exists.
     */
    private int minTemp;
    private int maxTemp;
    private int step;
    /**
     * Float bounds and step, used in place of the integer ones when isInteger is false.
     */
    private float minFTemp;
    private float maxFTemp;
    private float stepF;
    /**
     * Pending one-shot task that returns the bottom area to the temperature panel; startTime
     * replaces it and stopTime cancels it.
     */
    private Timer timer;
    private boolean dataType = true;//定位控制的数据类型,true=Integer,false=float
    /**
     * Passed to sbAC.setIsClicked in updateUI while the device is on; set false after a drag, and
     * true after a plus or minus tap or a socket update.
     */
    private boolean isClicked = true;//定义是否是拖动条控制的标志
    /**
     * True only when the ac_set_temp command's data type is "Integer"; it picks which pair of
     * bounds the plus, minus and clamping code compares against.
     */
    private boolean isInteger;

    /**
     * Each label array holds the descriptions of its command list in the same order, so a position
     * in the group view indexes both the array and the list.
     */
    private String[] modeArr;
    private List<DeviceCommand> modeCommands;
    private String[] speedArr;
    private List<DeviceCommand> speedCommands;
    private String[] directionArr;
    private List<DeviceCommand> directionCommands;
    private String[] lockArr;
    private List<DeviceCommand> lockCommands;
    private int selectedFlag = -1;//判断当前选择的模式：0：模式，1：风速，2：风向，-1表示非选择 详细
    /**
     * Set when the user sends a temperature; the next socket report for this device is then
     * skipped and the flag is cleared 200 ms later, so the bar does not jump back to the old
     * value.
     */
    private boolean isSliding;

    @BindView(R.id.tv_ac_state)
    public TextView tvACState;
    @BindView(R.id.sb_ac)
    public ArcSeekBar sbAC;
    @BindView(R.id.ll_ac)
    public LinearLayout llAC;
    @BindView(R.id.gv_ac)
    public GroupView gvAC;

    /**
     * 模式
     */
    @BindView(R.id.icv_mode)
    public ItemControlView icvMode;
    /**
     * 风速
     */
    @BindView(R.id.icv_wind_speed)
    public ItemControlView icvWindSpeed;
    /**
     * 风向
     */
    @BindView(R.id.icv_wind_direction)
    public ItemControlView icvWindDirection;
    /**
     * 温度
     */
    @BindView(R.id.icv_temp)
    public ItemControlView icvTemp;
    /**
     * 减号
     */
    @BindView(R.id.iv_min)
    public ImageView ivMin;
    /**
     * 锁
     */
    @BindView(R.id.iv_lock)
    public ImageView ivLock;
    /**
     * 加号
     */
    @BindView(R.id.iv_plus)
    public ImageView ivPlus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_conditioner;
    }

    /**
     * Maps a group-view position back to a command value by matching the label at that position
     * against each command's description; if several match, the last one wins, and "auto" is sent
     * if none matches. Mode is sent on its own, while speed and direction are bundled with the
     * current mode.
     */
    public void controlDevice(int position) {
        // Restarts the 5-second countdown so the panel stays open for a while after each
        // selection.
        startTime();
        if (selectedFlag == 0) {
            String value = "auto";
            for (DeviceCommand command : modeCommands) {
                if (command.getDesc().equals(modeArr[position])) {
                    value = command.getValue();
                }
            }
            operateCommand(value, "ac_mode");
        } else if (selectedFlag == 1) {
            String value = "auto";
            for (DeviceCommand command : speedCommands) {
                if (command.getDesc().equals(speedArr[position])) {
                    value = command.getValue();
                }
            }
            batchCommand("ac_wind_speed", value);
        } else if (selectedFlag == 2) {
            String value = "auto";
            for (DeviceCommand command : directionCommands) {
                if (command.getDesc().equals(directionArr[position])) {
                    value = command.getValue();
                }
            }
            batchCommand("ac_wind_direction", value);
        }
    }

    /**
     * Returns the bottom area to the temperature view (arc bar and plus/minus row), clears the
     * three item highlights, and through updateFlag(-1) shows the state text and stops the timer.
     */
    public void defaultBottomUI() {
        gvAC.setVisibility(View.GONE);
        sbAC.setVisibility(View.VISIBLE);
        llAC.setVisibility(View.VISIBLE);

        icvMode.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        icvWindSpeed.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        icvWindDirection.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        updateFlag(-1);
    }

    @Override
    public void initView() {
        // These four lists decide which controls are shown below and which values can be sent.
        modeCommands = DeviceCommandUtils.getACCommandByCode("ac_mode", deviceCommands);
        speedCommands = DeviceCommandUtils.getACCommandByCode("ac_wind_speed", deviceCommands);
        directionCommands = DeviceCommandUtils.getACCommandByCode("ac_wind_direction", deviceCommands);
        lockCommands = DeviceCommandUtils.getACCommandByCode("ac_lock_mode", deviceCommands);
        List<DeviceCommand> acSetTempList = DeviceCommandUtils.getACCommandByCode("ac_set_temp", deviceCommands);
        // Without an ac_set_temp command, all bounds stay 0 and isInteger stays false.
        if (acSetTempList.size() > 0) {
            DeviceCommand command = acSetTempList.get(0);
            try {
                // The command's value is a JSON object text holding min, max and step.
                JSONObject tempObject = new JSONObject(command.getValue());
                isInteger = command.getDataType().equals("Integer");
                if (isInteger) {
                    dataType = true;
                    minTemp = (int) tempObject.get("min");
                    maxTemp = (int) tempObject.get("max");
                    step = (int) tempObject.get("step");
                    sbAC.setMinValue(minTemp);
                    sbAC.setMaxValue(maxTemp);
                } else {
                    dataType = false;
                    try {
                        // JSONObject returns a number in the JSON as an Integer or Double, so the
                        // fields are read through getDouble, which accepts both.
                        minFTemp = (float) tempObject.getDouble("min");
                        maxFTemp = (float) tempObject.getDouble("max");
                        stepF = (float) tempObject.getDouble("step");
                        //返回值类型为int时,做一个数据类型转换兼容
                    } catch (Exception e) {
                        minFTemp = (int) tempObject.get("min");
                        maxFTemp = (int) tempObject.get("max");
                        stepF = (int) tempObject.get("step");
                    }
                    // The seek bar takes whole numbers, so a fractional range is widened outward:
                    // min 16.5 becomes floor 16, and max 30.5 becomes ceil 31.
                    int minValue = (int) Math.round(Math.floor(minFTemp));
                    sbAC.setMinValue(minValue);
                    int maxValue = (int) Math.round(Math.ceil(maxFTemp));
                    sbAC.setMaxValue(maxValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Progress changes only relabel the state text and the temperature item; the command is
        // sent once, when the drag ends.
        sbAC.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                Device.ACDeviceValue value = device.getAcDeviceValue();
                String mode = value.getAc_mode();
                // The first mode's description, or an empty text when there are no mode commands,
                // is the fallback when the device's mode matches no command.
                String modeStr = modeCommands.isEmpty() ? "" : modeCommands.get(ZERO).getDesc();
                for (DeviceCommand command : modeCommands) {
                    if (command.getValue().equals(mode)) {
                        modeStr = command.getDesc();
                    }
                }
                // Labels change only while the device is online and its switch is not "off".
                if (device.getIsOnline() && !"off".equals(value.getAc_switch())) {
                    if (dataType) {
                        // For example, mode description "Cool" at progress 24 reads "Cool 24℃"; in
                        // fan mode only the mode description is shown.
                        String stateStr = modeStr + " " + progress + "\u2103";
                        if (mode.equals("fan")) {
                            stateStr = modeStr;
                        }
                        tvACState.setText(stateStr);
                        icvTemp.setControlTextValue(progress + "\u2103");

                    } else {
                        String stateStr = modeStr + " " + progress + "\u2103";
                        if (mode.equals("fan")) {
                            stateStr = modeStr;
                        }
                        tvACState.setText(stateStr);
                        icvTemp.setControlTextValue(progress + "\u2103");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // Marks this change as a drag, and sets isSliding so the socket report that
                // follows does not reset the bar.
                isClicked = false;
                isSliding = true;
                int progress = seekBar.getProgress();
                // The temperature is sent as the bar's int progress, together with the current
                // mode.
                batchCommand("ac_set_temp", progress);
            }
        });

        // When any of mode, speed or direction has no commands, its item is hidden and the
        // temperature item is shown; otherwise icvTemp keeps its layout visibility.
        if (modeCommands.size() > 0) {
            modeArr = initGroupData(modeArr, modeCommands);
            icvMode.setVisibility(View.VISIBLE);
        } else {
            icvTemp.setVisibility(View.VISIBLE);
            icvMode.setVisibility(View.GONE);
        }
        if (speedCommands.size() > 0) {
            speedArr = initGroupData(speedArr, speedCommands);
            icvWindSpeed.setVisibility(View.VISIBLE);
        } else {
            icvTemp.setVisibility(View.VISIBLE);
            icvWindSpeed.setVisibility(View.GONE);
        }
        if (directionCommands.size() > 0) {
            directionArr = initGroupData(directionArr, directionCommands);
            icvWindDirection.setVisibility(View.VISIBLE);
        } else {
            icvTemp.setVisibility(View.VISIBLE);
            icvWindDirection.setVisibility(View.GONE);
        }
        // The lock icon appears only when lock commands exist, which is what lets later code read
        // lockCommands.get(0) safely whenever ivLock is visible.
        if (lockCommands.size() > 0) {
            lockArr = initGroupData(lockArr, lockCommands);
            ivLock.setVisibility(View.VISIBLE);
        } else {
            ivLock.setVisibility(View.GONE);
        }
        llInfo.setVisibility(View.GONE);

        Device.ACDeviceValue value = device.getAcDeviceValue();
        // The first draw uses -1, meaning no option panel is open.
        updateUI(value.getAc_switch(), -1);

        gvAC.setOnSelectChangedListener(new GroupView.OnSelectChangedListener() {
            @Override
            public void onSelected(String value, int position) {
                controlDevice(position);
            }

            @Override
            public void onDeviceNotOpen() {

            }
        });
    }

    /**
     * Taps are ignored while the device is offline. Tapping the item of the panel that is already
     * open closes it, and any other item opens its own panel.
     */
    @OnClick({R.id.fl_ac, R.id.icv_temp, R.id.icv_mode, R.id.icv_wind_speed, R.id.icv_wind_direction,
            R.id.iv_lock, R.id.iv_min, R.id.iv_plus})
    public void onClickedView(View view) {
        if (!device.getIsOnline()) return;
        switch (view.getId()) {
            case R.id.fl_ac:
            case R.id.icv_temp:
                defaultBottomUI();
                break;
            case R.id.icv_mode:
                if (selectedFlag == 0) {
                    defaultBottomUI();
                } else {
                    updateMode();
                }
                break;
            case R.id.icv_wind_speed:
                if (selectedFlag == 1) {
                    defaultBottomUI();
                } else {
                    updateSpeed();
                }
                break;
            case R.id.icv_wind_direction:
                if (selectedFlag == 2) {
                    defaultBottomUI();
                } else {
                    updateDirection();
                }
                break;
            case R.id.iv_lock:
                // The lock cycles through lockCommands in order and wraps around: with [a, b, c]
                // and current c (index 2), next is 0, so a is sent. If the current value matches
                // none, currentLock stays 0 and the second entry is sent; with a single command,
                // the same value is sent again.
                if (lockCommands.size() < 1) {
                    return;
                }
                Device.ACDeviceValue value = device.getAcDeviceValue();
                int currentLock = ZERO;
                String ac_lock_mode = value.getAc_lock_mode();
                for (int i = ZERO; i < lockCommands.size(); i++) {
                    if (lockCommands.get(i).getValue().equals(ac_lock_mode)) {
                        currentLock = i;
                    }
                }
                int next = ZERO;
                if (currentLock < lockCommands.size() - 1) {
                    next = currentLock + 1;
                }
                String toValue = lockCommands.get(next).getValue();
                operateCommand(toValue, "ac_lock_mode");
                break;
            case R.id.iv_min:
                // Does nothing at the lower bound; in float mode the int progress is compared with
                // the float minimum.
                if (sbAC.getProgress() == (isInteger ? minTemp : minFTemp)) return;
                isClicked = true;
                isSliding = true;
                // The (int) cast truncates toward zero: progress 24 with stepF 0.5 gives 23.5,
                // which becomes 23.
                int min = (int) (sbAC.getProgress() - (isInteger ? step : stepF));
                sbAC.setProgress(min);
                batchCommand("ac_set_temp", min);
                break;
            case R.id.iv_plus:
                if (sbAC.getProgress() == (isInteger ? maxTemp : maxFTemp)) return;
                isClicked = true;
                isSliding = true;
                // Rounds up instead: 24 + 0.5 = 24.5, which becomes 25, so a fractional step still
                // moves at least one whole degree.
                int plus = (int) Math.ceil(sbAC.getProgress() + (isInteger ? step : stepF));
                sbAC.setProgress(plus);
                batchCommand("ac_set_temp", plus);
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling the timer here keeps its task from posting defaultBottomUI after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTime();
    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        super.onSocketDeviceEvent(event);
        Device socketDevice = event.device;
        if (socketDevice.getDeviceNo().equals(deviceNo)) {
            //滑动中收到的状态不刷新界面,延迟重置滑动标志
            if (isSliding) {
                sbAC.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSliding = false;
                    }
                }, 200);
            } else {
                Device.ACDeviceValue value = socketDevice.getAcDeviceValue();
                // The cached device is updated first because updateUI and updateFlag read device
                // rather than the event.
                device.setAcDeviceValue(value);
                device.setIsOnline(value.isOnline());
                String ac_switch = value.getAc_switch();
                // Set before updateUI so the bar is told setIsClicked(true) on this redraw.
                isClicked = true;
                if (ac_switch.equals("off")) {
                    updateUI("off", -1);
                    stopTime();
                    defaultBottomUI();
                } else {
                    // Keeps the open panel highlighted and reselects the button matching the new
                    // value, which updateUI has just written into the item's text.
                    updateUI("on", selectedFlag);
                    if (selectedFlag == 0) {
                        updateModeUI();
                    } else if (selectedFlag == 1) {
                        updateSpeedUI();
                    } else if (selectedFlag == 2) {
                        updateDirectionUI();
                    }
                }
                updateSwitch(device.getIsOnline(), ac_switch.equals("on"));
            }
        }
    }

    @Override
    public void onSwitchClick() {
        isFlag = true;
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) return;
        String state = DeviceCommandUtils.getDeviceSwitchValue(device);
        isSwitchOn = state.equals("on");
        state = isSwitchOn ? "off" : "on";
        switchDevice(state);
    }

    @Override
    public void onSettingClick() {
        Intent intent = new Intent(this, AirConditionerSettingActivity.class);
        // The setting screen receives the device number under "device_no".
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    @Override
    public void updateState(String state, boolean online) {
        updateUI(state, -1);
        if (state.equals("off")) {
            stopTime();
            defaultBottomUI();
        }
    }

    /**
     * Opens the mode panel: highlights the mode item, sets selectedFlag to 0 (which starts the
     * timer), and swaps the arc bar for the group view. The preselected button is the one whose
     * label equals the text currently on icvMode, or 0 if none does.
     */
    public void updateMode() {
        icvMode.setControlBg(R.drawable.bg_f39200_r_27_shadow_9ca5b3);
        icvWindSpeed.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        icvWindDirection.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        updateFlag(0);
        gvAC.setVisibility(View.VISIBLE);
        sbAC.setVisibility(View.GONE);
        llAC.setVisibility(View.GONE);

        if (modeArr == null) return;
        gvAC.showGroupValue(modeArr);
        String modeStr = icvMode.getControlValueText();
        int selectPosition = ZERO;
        for (int i = 0; i < modeArr.length; i++) {
            if (modeArr[i].equals(modeStr)) {
                selectPosition = i;
            }
        }
        gvAC.selectBtn(selectPosition);
    }

    /**
     * Reselects the current mode in the already open panel without touching backgrounds or
     * selectedFlag; used after a socket report or a failed send.
     */
    private void updateModeUI() {
        if (modeArr == null) return;
        gvAC.showGroupValue(modeArr);
        String modeStr = icvMode.getControlValueText();
        int selectPosition = ZERO;
        for (int i = ZERO; i < modeArr.length; i++) {
            if (modeArr[i].equals(modeStr)) {
                selectPosition = i;
            }
        }
        gvAC.selectBtn(selectPosition);
    }

    /**
     * Same as updateMode for wind speed, with selectedFlag 1.
     */
    private void updateSpeed() {
        icvMode.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        icvWindSpeed.setControlBg(R.drawable.bg_f39200_r_27_shadow_9ca5b3);
        icvWindDirection.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        updateFlag(1);
        gvAC.setVisibility(View.VISIBLE);
        sbAC.setVisibility(View.GONE);
        llAC.setVisibility(View.GONE);

        if (speedArr == null) return;
        gvAC.showGroupValue(speedArr);
        String modeStr = icvWindSpeed.getControlValueText();
        int selectPosition = ZERO;
        for (int i = 0; i < speedArr.length; i++) {
            if (speedArr[i].equals(modeStr)) {
                selectPosition = i;
            }
        }
        gvAC.selectBtn(selectPosition);
    }

    /**
     * Reselection for the open wind speed panel, as in updateModeUI.
     */
    private void updateSpeedUI() {
        if (speedArr == null) return;
        gvAC.showGroupValue(speedArr);
        String speedStr = icvWindSpeed.getControlValueText();
        int selectPosition = ZERO;
        for (int i = ZERO; i < speedArr.length; i++) {
            if (speedArr[i].equals(speedStr)) {
                selectPosition = i;
            }
        }
        gvAC.selectBtn(selectPosition);
    }

    /**
     * Same as updateMode for wind direction, with selectedFlag 2.
     */
    private void updateDirection() {
        icvMode.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        icvWindSpeed.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        icvWindDirection.setControlBg(R.drawable.bg_f39200_r_27_shadow_9ca5b3);
        updateFlag(2);
        gvAC.setVisibility(View.VISIBLE);
        sbAC.setVisibility(View.GONE);
        llAC.setVisibility(View.GONE);

        if (directionArr == null) return;
        gvAC.showGroupValue(directionArr);
        String modeStr = icvWindDirection.getControlValueText();
        int selectPosition = ZERO;
        for (int i = 0; i < directionArr.length; i++) {
            if (directionArr[i].equals(modeStr)) {
                selectPosition = i;
            }
        }
        gvAC.selectBtn(selectPosition);
    }

    /**
     * Reselection for the open wind direction panel, as in updateModeUI.
     */
    private void updateDirectionUI() {
        if (directionArr == null) return;
        gvAC.showGroupValue(directionArr);
        String directionStr = icvWindDirection.getControlValueText();
        int selectPosition = ZERO;
        for (int i = ZERO; i < directionArr.length; i++) {
            if (directionArr[i].equals(directionStr)) {
                selectPosition = i;
            }
        }
        gvAC.selectBtn(selectPosition);
    }

    /**
     * Sends [ac_mode, code] as one batch. The current mode is always included. If the device
     * reports no mode, the first mode command is used when modeCommands is non-empty.
     */
    private void batchCommand(String code, Object object) {
        JSONArray array = new JSONArray();
        JSONObject modeObject = new JSONObject();
        JSONObject tempObject = new JSONObject();
        try {
            modeObject.put("code", "ac_mode");
            Device.ACDeviceValue value = device.getAcDeviceValue();
            String ac_mode = value.getAc_mode();
            if ((ac_mode == null || ac_mode.isEmpty()) && !modeCommands.isEmpty()) {
                ac_mode = modeCommands.get(ZERO).getValue();
            }
            modeObject.put("value", ac_mode);
            tempObject.put("code", code);
            // The value is stored as given: an Integer from the seek bar stays a JSON number, and
            // a command value stays a string.
            tempObject.put("value", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(modeObject);
        array.put(tempObject);
        operateDevice(array);
    }

    /**
     * Sends a single code/value pair with no mode entry attached.
     */
    private void operateCommand(String value, String code) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        operateDevice(array);
    }

    /**
     * Posts the array for this deviceNo. onSuccess leaves the UI unchanged, so the display changes
     * only when onSocketDeviceEvent delivers a report.
     */
    public void operateDevice(JSONArray array) {
        DeviceRequestUtils.postDeviceBatchCommandOperate(deviceNo, array, new MyObserver() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
            }

            @Override
            public void onFail(Throwable e, String code, String msg) {
                ToastUtils.myToast(msg);
                // For failure code 16018, the device is marked offline and saved to the store,
                // then redrawn the same way as after a socket report, with the switch shown
                // offline.
                if ("16018".equals(code)) {
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    String ac_switch = device.getAcDeviceValue().getAc_switch();
                    if (ac_switch.equals("off")) {
                        updateUI("off", -1);
                        stopTime();
                        defaultBottomUI();
                    } else {
                        updateUI("on", selectedFlag);
                        if (selectedFlag == 0) {
                            updateModeUI();
                        } else if (selectedFlag == 1) {
                            updateSpeedUI();
                        } else if (selectedFlag == 2) {
                            updateDirectionUI();
                        }
                    }
                    updateSwitch(false, ac_switch.equals("on"));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Returns a new array of the commands' descriptions, or the passed array unchanged when
     * commands is empty; initView calls it only for non-empty lists.
     */
    private String[] initGroupData(String[] arrs, List<DeviceCommand> commands) {
        if (commands.size() > 0) {
            arrs = new String[commands.size()];
            for (int i = 0; i < commands.size(); i++) {
                arrs[i] = commands.get(i).getDesc();
            }
        }
        return arrs;
    }

    /**
     * Draws the whole screen from the cached device value; resourceFlag is the open panel (0, 1 or
     * 2) or -1. The set temperature is clamped only at the bottom for the bar and at both ends for
     * display: with a range of 16 to 30, a report of 10 gives 16 and 16, while 35 gives setTemp 35
     * and showTemp 30.
     */
    private void updateUI(String state, int resourceFlag) {
        Device.ACDeviceValue value = device.getAcDeviceValue();
        int setTemp = (int) Math.max(value.getAc_set_temp(), isInteger ? minTemp : minFTemp);
        int showTemp = (int) Math.min(setTemp, isInteger ? maxTemp : maxFTemp);

        if (device.getIsOnline()) {
            if (state.equals("off")) {
                tvACState.setTextColor(getColor(R.color.color_3B4664));
                tvACState.setText(R.string.close);
                // While off, the bar is told setIsClicked(true).
                sbAC.setIsClicked(true);
            } else {
                tvACState.setTextColor(getColor(R.color.color_F39200));
                String modeStr = value.getAc_mode();
                String stateStr = modeCommands.isEmpty() ? "" : modeCommands.get(ZERO).getDesc();
                for (int i = ZERO; i < modeCommands.size(); i++) {
                    DeviceCommand command = modeCommands.get(i);
                    if (command.getValue().equals(modeStr)) {
                        stateStr = command.getDesc();
                    }
                }

                String modeAndTemp = stateStr + " " + showTemp + "\u2103";
                // Fan mode shows only the mode description, without a temperature.
                if (!modeStr.equals("fan")) {
                    stateStr = modeAndTemp;
                }
                tvACState.setText(stateStr);
                sbAC.setIsClicked(isClicked);
            }
            // The progress is set only when it differs from the set temperature.
            if (sbAC.getProgress() != setTemp) {
                sbAC.setProgress(setTemp);
            }
        } else {
            tvACState.setTextColor(getColor(R.color.color_FF3434));
            tvACState.setText(R.string.offline);
        }

        icvTemp.setControlTextValue(showTemp + "\u2103");
        tvACState.setVisibility(resourceFlag == -1 ? View.VISIBLE : View.GONE);
        // The bar's own text shows ac_real_temp, while icvTemp shows the clamped set temperature.
        String currentTemp = String.valueOf(value.getAc_real_temp());
        sbAC.setText(currentTemp);
        // Controls are usable only when the device is both on and online; clickability and every
        // icon below follow this flag.
        boolean enable = state.equals("on") && device.getIsOnline();
        sbAC.setOperateEnable(enable);

        ivMin.setClickable(enable);
        ivLock.setClickable(enable);
        ivPlus.setClickable(enable);
        icvMode.setClickable(enable);
        icvWindSpeed.setClickable(enable);
        icvWindDirection.setClickable(enable);
        if (ivLock.getVisibility() == View.VISIBLE) {
            String ac_lock_mode = value.getAc_lock_mode();
            // An empty lock mode falls back to the first lock command.
            if (ac_lock_mode.isEmpty()) {
                ac_lock_mode = lockCommands.get(ZERO).getValue();
            }
            ivLock.setImageResource(AirConditionerIcon.getDeviceLockModeIcon(enable, ac_lock_mode, false));
        }

        // Items that are hidden keep an empty value here, so the label loop below sets no text for
        // them.
        String mode = "";
        String speed = "";
        String direction = "";
        if (icvMode.getVisibility() == View.VISIBLE) {
            mode = value.getAc_mode();
            // Mode, speed and direction items are visible only when their command lists are
            // non-empty, so get(0) has an entry here.
            if (mode.isEmpty()) {
                mode = modeCommands.get(ZERO).getValue();
            }
            icvMode.setControlImg(AirConditionerIcon.getDeviceModeIcon(enable, mode, resourceFlag == 0));
            icvMode.setControlTextColor(enable ? getColor(R.color.color_3B4664) : getColor(R.color.color_AEB3C0));
            icvMode.setControlTextValueColor(getColor(R.color.color_AEB3C0));
        }
        if (icvWindSpeed.getVisibility() == View.VISIBLE) {
            speed = value.getAc_wind_speed();
            if (speed.isEmpty()) {
                speed = speedCommands.get(ZERO).getValue();
            }
            icvWindSpeed.setControlImg(AirConditionerIcon.getDeviceWindSpeedIcon(enable, speed, resourceFlag == 1));
            icvWindSpeed.setControlTextColor(enable ? getColor(R.color.color_3B4664) : getColor(R.color.color_AEB3C0));
            icvWindSpeed.setControlTextValueColor(getColor(R.color.color_AEB3C0));
        }
        if (icvWindDirection.getVisibility() == View.VISIBLE) {
            direction = value.getAc_wind_direction();
            if (direction.isEmpty()) {
                direction = directionCommands.get(ZERO).getValue();
            }
            icvWindDirection.setControlImg(AirConditionerIcon.getDeviceWindDirectionIcon(enable, direction, resourceFlag == 2));
            icvWindDirection.setControlTextColor(enable ? getColor(R.color.color_3B4664) : getColor(R.color.color_AEB3C0));
            icvWindDirection.setControlTextValueColor(getColor(R.color.color_AEB3C0));
        }
        ivMin.setImageResource(enable ? R.mipmap.button_icon_reduce_default : R.mipmap.button_icon_reduce_offline);
        ivPlus.setImageResource(enable ? R.mipmap.button_icon_plus_default : R.mipmap.button_icon_plus_offline);
        icvTemp.setControlBg(enable && resourceFlag == -1 ? R.drawable.bg_f39200_r_27_shadow_9ca5b3 : R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        icvTemp.setControlImg(enable ?
                (resourceFlag == -1 ? R.mipmap.mode_icon_temperature_selected : R.mipmap.mode_icon_temperature_default) :
                R.mipmap.mode_icon_temperature_offline);
        icvTemp.setControlTextColor(enable ? getColor(R.color.color_3B4664) : getColor(R.color.color_AEB3C0));
        icvTemp.setControlTextValueColor(getColor(R.color.color_AEB3C0));
        // Each visible item's value text becomes the description of the command whose code and
        // value match the current state; updateMode and the other panel methods later read this
        // text to preselect a button.
        if (deviceCommands != null) {
            for (DeviceCommand command : deviceCommands) {
                String deviceCode = command.getCode();
                String deviceValue = command.getValue();
                if ("ac_mode".equals(deviceCode)) {
                    if (mode.equals(deviceValue)) {
                        icvMode.setControlTextValue(command.getDesc());
                    }
                }
                if ("ac_wind_speed".equals(deviceCode)) {
                    if (speed != null && speed.equals(deviceValue)) {
                        icvWindSpeed.setControlTextValue(command.getDesc());
                    }
                }
                if ("ac_wind_direction".equals(deviceCode)) {
                    if (direction != null && direction.equals(deviceValue)) {
                        icvWindDirection.setControlTextValue(command.getDesc());
                    }
                }
            }
        }
    }

    /**
     * Cancels any pending countdown, then schedules a single 5000 ms task. Timer runs it on a
     * background thread, so it hops to the UI thread before calling defaultBottomUI.
     */
    private void startTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultBottomUI();
                    }
                });
            }
        };
        timer.schedule(timerTask, 5000);
    }

    /**
     * Cancels the countdown but keeps the reference; the next startTime replaces it.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The only place selectedFlag is written. It hides the state text while a panel is open,
     * highlights the temperature item only when no panel is open and the device is enabled,
     * redraws the three item icons with the selected one marked, and starts the countdown when a
     * panel opens or stops it when panels close.
     */
    private void updateFlag(int flag) {
        this.selectedFlag = flag;
        tvACState.setVisibility(flag == -1 ? View.VISIBLE : View.GONE);
        boolean enable = device.getAcDeviceValue().getAc_switch().equals("on")
                && device.getIsOnline();
        icvTemp.setControlBg(enable && flag == -1 ? R.drawable.bg_f39200_r_27_shadow_9ca5b3 : R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
        icvTemp.setControlImg(enable ?
                (flag == -1 ? R.mipmap.mode_icon_temperature_selected : R.mipmap.mode_icon_temperature_default) :
                R.mipmap.mode_icon_temperature_offline);
        if (icvMode.getVisibility() == View.VISIBLE) {
            Device.ACDeviceValue value = device.getAcDeviceValue();
            String mode = value.getAc_mode();
            if (mode.isEmpty()) {
                mode = modeCommands.get(ZERO).getValue();
            }
            icvMode.setControlImg(AirConditionerIcon.getDeviceModeIcon(enable, mode, flag == 0));
        }
        if (icvWindSpeed.getVisibility() == View.VISIBLE) {
            Device.ACDeviceValue value = device.getAcDeviceValue();
            String speed = value.getAc_wind_speed();
            if (speed.isEmpty()) {
                speed = speedCommands.get(ZERO).getValue();
            }
            icvWindSpeed.setControlImg(AirConditionerIcon.getDeviceWindSpeedIcon(enable, speed, flag == 1));
        }
        if (icvWindDirection.getVisibility() == View.VISIBLE) {
            Device.ACDeviceValue value = device.getAcDeviceValue();
            String direction = value.getAc_wind_direction();
            if (direction.isEmpty()) {
                direction = directionCommands.get(ZERO).getValue();
            }
            icvWindDirection.setControlImg(AirConditionerIcon.getDeviceWindDirectionIcon(enable, direction, flag == 2));
        }
        if (flag != -1) {
            startTime();
        } else {
            stopTime();
        }
    }
}
