/*
 * Controls a floor-heating device. It reads the set-temperature range and the lock-mode options
 * from the device's command list, shows the target temperature on an arc seek bar with minus, plus
 * and lock buttons, and sends each change as a one-element batch command. User actions go through
 * onClickedView or the seek bar listener into operateCommand and operateDevice, which post the
 * command. Socket events and switch changes come back through updateUI, which redraws the text,
 * progress, icons and enabled state. isSliding is set before a temperature is sent, so the first
 * socket event for this device after the send is dropped instead of overwriting the value just
 * chosen. initView must run before updateUI, because updateUI reads the range fields and
 * lockCommands.
 */
package cn.com.selvilio.duwi_home.device.floor_heating;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.AirConditionerIcon;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceCommonSettingActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ArcSeekBar;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Floor-heating control screen built on BaseDeviceControlActivity, which supplies device,
 * deviceNo, deviceCommands and the switch handling.
 */
@SuppressLint("NonConstantResourceId")
public class FloorHeatingActivity extends BaseDeviceControlActivity {

    @BindView(R.id.tv_heating_state)
    public TextView tvHeatingState;
    @BindView(R.id.sb_heating)
    public ArcSeekBar sbHeating;
    @BindView(R.id.iv_min)
    public ImageView ivMin;
    @BindView(R.id.iv_lock)
    public ImageView ivLock;
    @BindView(R.id.iv_plus)
    public ImageView ivPlus;

    /**
     * Mirrors isInteger and is read from outside through the static isDataType.
     */
    private boolean dataType = true;//数据类型 为true时是 整形 为false 为小数
    /**
     * Integer range and step from the fh_set_temp command. They are used only when isInteger is
     * true.
     */
    private int minTemp;
    private int maxTemp;
    private int step;

    private float minFTemp; //小数类型的最小值
    private float maxFTemp; //小数类型的最大值
    private float stepF; //小数类型的步进值

    /**
     * Commands with code fh_lock_mode. Their values form the cycle the lock button steps through.
     */
    private List<DeviceCommand> lockCommands;
    private String[] lockArr;

    /**
     * Passed to sbHeating.setIsClicked while the device is on. A finished drag sets it to false; a
     * button press or any socket update sets it back to true.
     */
    private boolean isClicked = true;
    /**
     * While true, the next socket event for this device is skipped.
     */
    private boolean isSliding;
    private boolean isInteger;
    /**
     * Index the lock cycle wraps back to after the last lock command.
     */
    public final static int DEFAULT_POSITION = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_floor_heating;
    }

    @Override
    public void initView() {
        // Only the first fh_set_temp command is read. Its value is a JSON string with the keys
        // min, max and step.
        lockCommands = DeviceCommandUtils.getACCommandByCode("fh_lock_mode", deviceCommands);
        List<DeviceCommand> datas = DeviceCommandUtils.getACCommandByCode("fh_set_temp", deviceCommands);
        if (datas.size() > 0) {
            try {
                DeviceCommand command = datas.get(0);
                JSONObject map = new JSONObject(command.getValue());
                // Any data type other than exactly "Integer" takes the decimal branch.
                isInteger = command.getDataType().equals("Integer");
                if (isInteger) {
                    dataType = true;
                    minTemp = (int) map.get("min");
                    maxTemp = (int) map.get("max");
                    step = (int) map.get("step");
                    sbHeating.setMinValue(minTemp);
                    sbHeating.setMaxValue(maxTemp);
                } else {
                    dataType = false;
                    // A decimal command may carry whole numbers or doubles in its JSON. The float
                    // cast then fails, so the values are read again as numbers.
                    try {
                        minFTemp = (float) map.get("min");
                        maxFTemp = (float) map.get("max");
                        stepF = (float) map.get("step");
                    } catch (Exception e) {
                        minFTemp = ((Number) map.get("min")).floatValue();
                        maxFTemp = ((Number) map.get("max")).floatValue();
                        stepF = ((Number) map.get("step")).floatValue();
                    }
                    // The bar's limits are widened outward to whole numbers. For example, min 5.5
                    // and max 30.5 give a bar from 5 to 31, so every decimal value fits inside it.
                    sbHeating.setMinValue((int) Math.round(Math.floor(minFTemp)));
                    sbHeating.setMaxValue((int) Math.round(Math.ceil(maxFTemp)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sbHeating.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the text changes, and only when the device is online and
                // its switch is not "off". No command is sent until the touch ends.
                String state = device.getFhDeviceValue().getFh_switch();
                if (!device.getIsOnline()) return;
                if ("off".equals(state)) return;
                String temp;
                if (isDataType(FloorHeatingActivity.this)) {
                    temp = progress + "℃";
                } else {
                    temp = progress + "℃";
                }
                tvHeatingState.setText(temp);

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // A finished drag sends the bar's whole-number progress as the new set
                // temperature. It also marks isSliding, so the next matching socket event does not
                // move the bar back.
                isClicked = false;
                isSliding = true;
                operateCommand("fh_set_temp", seekBar.getProgress());
            }
        });

        // The lock button is shown only when lock modes exist. updateUI checks this visibility
        // before it calls lockCommands.get(0).
        if (lockCommands.size() > 0) {
            lockArr = initGroupData(lockArr, lockCommands);
            ivLock.setVisibility(View.VISIBLE);
        } else {
            ivLock.setVisibility(View.GONE);
        }
        llInfo.setVisibility(View.GONE);
        //初始化状态
        updateUI(device.getFhDeviceValue().getFh_switch());
    }


    /**
     * 读取所有枚举值
     *
     * @param arr  枚举值
     * @param list 枚举指令
     */
    private String[] initGroupData(String[] arr, List<DeviceCommand> list) {
        // When the list is empty, arr is returned unchanged, which is null on the first call.
        // Otherwise a new array holds each command's description in list order.
        if (list.size() > 0) {
            arr = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                arr[i] = list.get(i).getDesc();
            }
        }
        return arr;
    }

    @OnClick({R.id.iv_min, R.id.iv_lock, R.id.iv_plus})
    public void onClickedView(View view) {
        // Presses are ignored while the device is offline. updateUI also makes the buttons
        // unclickable when the device is off or offline.
        if (!device.getIsOnline()) return;
        int id = view.getId();
        if (id == R.id.iv_min) {  //min
            // At the lower bound nothing is sent. The integer progress is compared with either the
            // integer or the float minimum.
            if (sbHeating.getProgress() == (isInteger ? minTemp : minFTemp)) return;
            isClicked = true;
            isSliding = true;
            // Minus truncates toward zero. Progress 20 with step 1 gives 19; with stepF 0.5, 19.5
            // becomes 19.
            int co = (int) (sbHeating.getProgress() - (isInteger ? step : stepF));
            // The bar moves before the send so the display follows at once.
            sbHeating.setProgress(co);
            operateCommand("fh_set_temp", co);
        } else if (id == R.id.iv_plus) {  //plus
            if (sbHeating.getProgress() == (isInteger ? maxTemp : maxFTemp)) return;
            isClicked = true;
            isSliding = true;
            // Plus rounds up instead. With stepF 0.5, 20.5 becomes 21, so a fractional step still
            // moves the bar one whole degree.
            int co = (int) Math.ceil(sbHeating.getProgress() + (isInteger ? step : stepF));
            sbHeating.setProgress(co);
            operateCommand("fh_set_temp", co);
        } else if (id == R.id.iv_lock) { //lock
            if (lockCommands.size() < 1) {
                return;
            }
            // Finds the current lock mode's position. If no value matches, index stays 0; if
            // values repeat, the last match wins.
            String key = device.getFhDeviceValue().getFh_lock_mode();
            int index = 0;
            for (int i = 0; i < lockCommands.size(); i++) {
                if (lockCommands.get(i).getValue().equals(key)) {
                    index = i;
                }
            }
            int current;
            // With three modes, current index 0 sends index 1's value, and index 2 wraps to 0.
            if (index == lockCommands.size() - 1) {//默认值
                current = DEFAULT_POSITION;
            } else {
                current = index + 1;
            }

            operateCommand("fh_lock_mode", lockCommands.get(current).getValue());
        }
    }

    public static boolean isDataType(FloorHeatingActivity activity) {
        return activity.dataType;
    }

    /**
     * Sets the flag on the given activity and returns the same value it was given.
     */
    public static boolean setClicked(FloorHeatingActivity holder, boolean clicked) {
        holder.isClicked = clicked;
        return clicked;
    }

    public static boolean setSliding(FloorHeatingActivity holder, boolean sliding) {
        holder.isSliding = sliding;
        return sliding;
    }

    public static void sendCommand(FloorHeatingActivity holder, String code, Object value) {
        holder.operateCommand(code, value);
    }

    public static void refreshUI(FloorHeatingActivity holder, String state) {
        holder.updateUI(state);
    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        // Base handling runs first, then this screen's handling for its own device number.
        super.onSocketDeviceEvent(event);
        Device send = event.device;
        if (send.getDeviceNo().equals(deviceNo)) {
            // The first matching event after a local send is dropped, and isSliding is cleared 200
            // ms later on the bar's view. Events that arrive within those 200 ms are dropped as
            // well.
            if (isSliding) {
                sbHeating.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSliding = false;
                    }
                }, 200);
                return;
            }
            Device.FHDeviceValue deviceValue = send.getFhDeviceValue();
            // The stored device takes the pushed value and online flag before the redraw, because
            // updateUI reads everything from device.
            device.setFhDeviceValue(deviceValue);
            device.setIsOnline(deviceValue.isOnline());
            String state = deviceValue.getFh_switch();
            isClicked = true;
            // Any switch value other than "off" is drawn as on. updateSwitch gets true only for
            // exactly "on".
            if (state.equals("off")) {
                updateUI("off");
            } else {
                updateUI("on");
            }
            updateSwitch(device.getIsOnline(), state.equals("on"));
        }
    }

    @Override
    public void onSwitchClick() {
        // Reloads the device from the local store to read its current switch, then requests the
        // opposite state. Nothing happens if the device is no longer stored.
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) {
            return;
        }
        isSwitchOn = DeviceCommandUtils.getDeviceSwitchValue(device).equals("on");
        String state = isSwitchOn ? "off" : "on";
        switchDevice(state);
    }

    @Override
    public void onSettingClick() {
        Intent intent = new Intent(FloorHeatingActivity.this, DeviceCommonSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        // Slide-in animation for the common settings screen of this device number.
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    public void operateDevice(JSONArray array) {
        // Success and finish change nothing here. The display changes only when a socket event or
        // a failure arrives.
        DeviceRequestUtils.postDeviceBatchCommandOperate(deviceNo, array, new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(Throwable e, String meg, String msg) {
                ToastUtils.myToast(msg);
                // Every failure shows a toast. On code "16018" the device is also marked offline,
                // saved to the local store, and redrawn offline with its last switch value.
                if ("16018".equals(meg)) {//设备离线不响应指令 则更新状态
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    String state = device.getFhDeviceValue().getFh_switch();

                    if (state.equals("off")) {
                        refreshUI(FloorHeatingActivity.this, "off");
                    } else {
                        refreshUI(FloorHeatingActivity.this, "on");
                    }
                    updateSwitch(false, state.equals("on"));
                }
            }
        });
    }

    //发送指令给设备
    private void operateCommand(String commandCode, Object value) {
        // For example, operateCommand("fh_set_temp", 21) posts
        // [{"code":"fh_set_temp","value":21}].
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("code", commandCode);
            object.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        operateDevice(array);
    }

    @Override
    public void updateState(String state, boolean isOn) {
        // isOn is not used; the redraw depends only on state and the stored device.
        updateUI(state);
    }

    private void updateUI(String state) {
        // 进度只按最小值限制，显示的温度再按最大值限制
        int c = (int) Math.max(device.getFhDeviceValue().getFh_set_temp(), isInteger ? minTemp : minFTemp);
        int shown = (int) Math.min(c, isInteger ? maxTemp : maxFTemp);

        // When offline, the text shows the offline string in red and the bar's progress is left as
        // it was.
        if (device.getIsOnline()) {
            if (state.equals("off")) {
                tvHeatingState.setTextColor(getColor(R.color.color_3B4664));
                tvHeatingState.setText(R.string.close);
                // When the device is off, the bar always gets true, whatever isClicked holds.
                sbHeating.setIsClicked(true);
            } else {
                tvHeatingState.setTextColor(getColor(R.color.color_F39200));
                tvHeatingState.setText(shown + "℃");
                sbHeating.setIsClicked(isClicked);
            }
            int arcPro = sbHeating.getProgress();
            if (arcPro != c) {
                sbHeating.setProgress(c);
            }
        } else {
            tvHeatingState.setTextColor(getColor(R.color.color_FF3434));
            tvHeatingState.setText(R.string.offline);
        }
        tvHeatingState.setVisibility(View.VISIBLE);

        // The bar's own text shows the measured real temperature, which is separate from the set
        // temperature in tvHeatingState.
        String tempStr = String.valueOf(device.getFhDeviceValue().getFh_real_temp());
        sbHeating.setText(tempStr);

        // The bar and all three buttons are enabled only when the switch is exactly "on" and the
        // device is online.
        boolean enable = state.equals("on") && device.getIsOnline();
        sbHeating.setOperateEnable(enable);

        ivMin.setClickable(enable);
        ivLock.setClickable(enable);
        ivPlus.setClickable(enable);

        if (ivLock.getVisibility() == View.VISIBLE) {
            String key = device.getFhDeviceValue().getFh_lock_mode();
            // An empty lock mode falls back to the first lock command's value. The visibility
            // check above guarantees at least one exists.
            if (key.isEmpty()) {
                key = lockCommands.get(0).getValue();
            }
            ivLock.setImageResource(AirConditionerIcon.getDeviceLockModeIcon(enable, key, false));
        }
        ivMin.setImageResource(enable ? R.mipmap.button_icon_reduce_default : R.mipmap.button_icon_reduce_offline);
        ivPlus.setImageResource(enable ? R.mipmap.button_icon_plus_default : R.mipmap.button_icon_plus_offline);
    }
}
