/*
 * Drives a control screen for an RGB dimmer with a colour wheel, a brightness slider with minus
 * and plus buttons, and a paged list of custom colour modes. Every change is sent through
 * operateDevice as a "color" command with h, s and v values. On success, the values sent are
 * written back into the cached device and saved through the Injection device store. Socket pushes
 * for the same device number replace the cached value and refresh the wheel, slider and buttons.
 * Mode items arrive through the shared handler in mainHandlerMessage, and the mode list is
 * reloaded on every onResume.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.rgb.RGBModeAdapter;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.colorPicker.ColorPickerView;
import com.selvilio.basemodule.view.pagerecycler.HorizontalPageLayoutManager;
import com.selvilio.basemodule.view.pagerecycler.PagingScrollHelper;
import com.selvilio.networkmodule.bean.ColorTempCustomMode;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class DimmerRGBActivity extends BaseDeviceControlActivity {

    /**
     * The bound views are assigned by DimmerRGBActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.cpv_rgb)
    public ColorPickerView cpvRGB;
    @BindView(R.id.tv_light_value)
    public TextView tvLightValue;
    @BindView(R.id.iv_light_minus)
    public ImageView ivLightMinus;
    @BindView(R.id.sb_light)
    public SeekBar sbLight;
    @BindView(R.id.iv_light_plus)
    public ImageView ivLightPlus;
    @BindView(R.id.rv_color_temp_mode)
    public RecyclerView rvColorTempMode;
    /**
     * Brightness taken from the initial V value, rounded. It is written only in initSeekBar and
     * stays 0 when the device has no colour.
     */
    private int light;
    /**
     * The device colour in picker form: hue shifted back by 30 degrees, saturation scaled from
     * 0..100 to 0..1, and V unchanged. It is null when the device reports no colour.
     */
    private float[] hsv;
    /**
     * Holds the pending delayed reset of isSliding, so that a newer picker event can cancel it
     * before it runs.
     */
    private Runnable action = null;
    private RGBModeAdapter modeAdapter;
    /**
     * Set on every picker event, and while true, pushed colours do not move the wheel. It is
     * cleared only by the delayed runnable, which is scheduled only when the picker reports an
     * all-zero RGB.
     */
    private boolean isSliding;
    /**
     * Last hue and saturation sent. A picker event with the same pair is dropped, so repeated
     * events post no duplicate commands. Both start at 0, so a first event at exactly h 0, s 0 is
     * also dropped.
     */
    private float oldH, oldS;
    /**
     * Used by HouseUtils.isOrdinaryMembers to decide whether modes can be edited and whether the
     * add slot is shown.
     */
    private House currentHouse;
    public final static int zeroValue = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dimmer_rgb;
    }

    @Override
    public void initView() {
        MMKV kv = MMKV.mmkvWithID("system_id");
        String currentHouseNo = kv.decodeString("current_house_no", "");
        currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
        // Without a device, none of the listeners, the recycler or the slider are set up.
        if (device == null) return;
        Device.DimmerDeviceValue deviceValue = device.getDimmerDeviceValue();
        Device.DimmerDeviceValue.DimmerColor deviceColor = deviceValue.getColor();
        if (deviceColor != null) {
            // Example: a stored hue of 10 gives -20, which wraps to 340. A hue of 200 gives 170. A
            // saturation of 55 becomes 0.55.
            int h = deviceColor.getH() - 30;
            hsv = new float[]{h < 0 ? h + 360 : h, deviceColor.getS() * 1.0f / 100, deviceColor.getV()};
            // Deferred with post, so the wheel receives the colour after the current setup
            // finishes rather than inside initView.
            cpvRGB.post(new Runnable() {
                @Override
                public void run() {
                    cpvRGB.setColor(hsv);
                }
            });
        }

        llInfo.setVisibility(View.GONE);
        initRecycler();
        // Must run after hsv is filled above, because initSeekBar reads hsv[2] for the starting
        // brightness.
        initSeekBar();
        boolean isOnline = device.getIsOnline();
        // The wheel is operable only when the device is online and the switch value is "on".
        cpvRGB.setOperateEnable(isOnline && deviceValue.getSwitchV().equals("on"));
        cpvRGB.setOnColorPickerChangerListener(new ColorPickerView.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int type, int red, int green, int blue, float[] hsvw) {
                // Cancels any earlier reset, so only the most recent all-zero event decides when
                // sliding ends, 2000 ms after it.
                if (action != null) {
                    cpvRGB.removeCallbacks(action);
                    action = null;
                }
                // r、g、b都为0时，2秒后取消滑动状态
                if (red == 0 && green == 0 && blue == 0) {
                    action = new Runnable() {
                        @Override
                        public void run() {
                            isSliding = false;
                        }
                    };
                    cpvRGB.postDelayed(action, 2000);
                }
                // Set even on the all-zero event. The runnable scheduled just above turns it back
                // off after the delay.
                isSliding = true;
                JSONObject jsonObject = new JSONObject();
                try {
                    float h = hsvw[0];
                    float s = hsvw[1];
                    if (oldH == h && oldS == s) {
                        return;
                    } else {
                        oldH = h;
                        oldS = s;
                    }
                    // The hue goes out as the picker reports it, rounded. Saturation is scaled
                    // back, for example 0.554 becomes 55. V comes from the slider, so a colour
                    // change keeps the current brightness.
                    jsonObject.put("h", Math.round(h));
                    jsonObject.put("s", Math.round(s * 100));
                    jsonObject.put("v", sbLight.getProgress());
                    operateDevice("color", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecycler() {
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager pageLayoutManager = new HorizontalPageLayoutManager(1, 3);
        // The adapter receives the shared handler. mainHandlerMessage reads ColorTempCustomMode
        // messages from it.
        modeAdapter = new RGBModeAdapter(this, handler);
        rvColorTempMode.setAdapter(modeAdapter);
        scrollHelper.setUpRecycleView(rvColorTempMode);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {

            }
        });
        rvColorTempMode.setLayoutManager(pageLayoutManager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        rvColorTempMode.setHorizontalScrollBarEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSeekBar() {
        // hsv[2] is the device V. For example, 73.0 rounds to 73. Without a colour it stays 0.
        light = 0;
        if (hsv != null) {
            light = Math.round(hsv[2] * 1.0f);
        }
        // isSwitchOn comes from the base activity. When the switch is off, the slider shows 0
        // whatever V is stored.
        int progress = isSwitchOn ? light : 0;
        tvLightValue.setText(progress + "%");
        // Returning true consumes the touch, so an offline device's slider cannot be dragged.
        sbLight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !device.getIsOnline();
            }
        });
        // The change listener is attached only after setProgress, so the starting label and button
        // states are set explicitly here instead of through onProgressChanged.
        updateSeekEnable(device.getIsOnline(), progress);
        sbLight.setProgress(progress);
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // While dragging, only the label and buttons update. The command is sent once, on
                // release.
                int progress = seekBar.getProgress();
                tvLightValue.setText(progress + "%");
                boolean isOnline = device.getIsOnline();
                updateSeekEnable(isOnline, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Releasing at 0 sends a switch-off instead of a colour command with v 0.
                if (progress > 0) {
                    operateProgress(progress);
                } else {
                    switchDevice("off");
                }
            }
        });
    }

    /**
     * 操作亮度
     */
    private void operateProgress(int progress) {
        // Reuses the cached h and s in device units (hue unshifted, saturation 0..100) and sends
        // only the new brightness as v.
        Device.DimmerDeviceValue.DimmerColor deviceColor = device.getDimmerDeviceValue().getColor();
        if (deviceColor == null) {  //没有初始的底色，不能操作
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("h", deviceColor.getH());
            jsonObject.put("s", deviceColor.getS());
            jsonObject.put("v", progress);
            operateDevice("color", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showModeActivity(ColorTempCustomMode mode) {
        itemShadow.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, RGBModeActivity.class);
        intent.putExtra("device_no", deviceNo);
        intent.putExtra("colorTempCustomMode", mode);
        // The cast requires getDataSetList to return an ArrayList. The list passed on includes the
        // blank add-slot item when updateMode appended one.
        intent.putParcelableArrayListExtra("customModes", (ArrayList<? extends Parcelable>) modeAdapter.getDataSetList());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_bottom_enter_300, R.anim.anim_top_exit_300);
    }

    @Override
    public void mainHandlerMessage(Message message) {
        // A what of 0 applies the mode's colour. Any other value opens the mode editor, which
        // ordinary members are refused. The apply branch is skipped while the device is offline.
        int type = message.what;
        ColorTempCustomMode mode = (ColorTempCustomMode) message.obj;
        if (type != 0) {
            if (HouseUtils.isOrdinaryMembers(currentHouse)) {
                return;
            }
            showModeActivity(mode);
        } else {
            if (!device.getIsOnline()) return;
            JSONObject jsonObject = new JSONObject();
            try {
                // The mode's h, s and v are sent as stored, without the 30-degree shift used for
                // the wheel.
                jsonObject.put("h", mode.getColorMode().getColor().getH());
                jsonObject.put("s", mode.getColorMode().getColor().getS());
                jsonObject.put("v", mode.getColorMode().getColor().getV());
                operateDevice("color", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.iv_light_minus, R.id.iv_light_plus})
    public void onClickedView(View view) {
        int value;
        switch (view.getId()) {
            case R.id.iv_light_minus:
                value = sbLight.getProgress();
                // At 10 or below a step down would reach zero or go negative, so the device is
                // switched off at 0 instead.
                if (value <= 10) {
                    sbLight.setProgress(0);
                    tvLightValue.setText("0%");
                    switchDevice("off");
                    return;
                }
                // Example: 35 becomes 25 and is sent. setProgress fires onProgressChanged, which
                // updates the label and buttons.
                value -= 10;
                sbLight.setProgress(value);
                operateProgress(value);
                break;
            case R.id.iv_light_plus:
                value = sbLight.getProgress();
                // Values above 90 clamp to 100. For example, 95 becomes 100, 90 becomes 100
                // through the else branch, and 100 resends 100.
                if (value > 90) {
                    value = 100;
                    sbLight.setProgress(100);
                    tvLightValue.setText("100%");
                } else {
                    value += 10;
                    sbLight.setProgress(value);
                }
                operateProgress(value);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the custom modes each time the screen returns, including after the mode editor
        // closes.
        getCustomCommand();
    }

    /**
     * 获取定制模式
     */
    private void getCustomCommand() {
        if (device == null) {
            return;
        }
        showWaitDialog();
        DataManager.getDeviceCustomCommands(deviceNo, device.getDeviceTypeNo(),
                new DataManager.DataCallBack() {
                    @Override
                    public void callBack(Object obj) {
                        hideWaitDialog();
                        // A null or empty result becomes a new empty list, so updateMode can still
                        // sort it and append the add slot.
                        List<ColorTempCustomMode> commands = (List<ColorTempCustomMode>) obj;
                        if (commands == null || commands.size() <= 0) {
                            commands = new ArrayList<>();
                        }
                        updateMode(commands);
                    }

                    @Override
                    public void failCallBack(String errCode, String errMsg) {
                        ToastUtils.myToast(errMsg);
                        hideWaitDialog();
                    }
                });
    }


    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        super.onSocketDeviceEvent(event);
        Device pushDevice = event.device;
        // Pushes for other device numbers are ignored apart from the base handling above.
        if (pushDevice.getDeviceNo().equals(deviceNo)) {
            Device.DimmerDeviceValue deviceValue = pushDevice.getDimmerDeviceValue();
            // The cache is updated before the UI, so later brightness commands reuse the pushed h
            // and s.
            device.setIsOnline(deviceValue.isOnline());
            device.setDimmerDeviceValue(deviceValue);
            String sv = deviceValue.getSwitchV();
            boolean isSwitchOn = sv.equals("on");
            cpvRGB.setOperateEnable(device.getIsOnline() && isSwitchOn);
            Device.DimmerDeviceValue.DimmerColor color = deviceValue.getColor();
            // When the push carries no colour, the slider keeps its current value.
            int v = color != null ? color.getV() : sbLight.getProgress();
            if (color != null) {
                // Same 30-degree shift and wrap as in initView.
                int h = color.getH() - 30;
                float[] hsv = new float[]{h < 0 ? h + 360 : h, color.getS() * 1.0f / 100, v};
                // Keeps the wheel under the user's finger from jumping back to a pushed colour
                // while sliding.
                if (!isSliding) {
                    cpvRGB.setColor(hsv);
                }
            }
            int progress = isSwitchOn ? v : 0;
            sbLight.setProgress(progress);
            tvLightValue.setText(progress + "%");
            updateSeekEnable(device.getIsOnline(), progress);
            updateSwitch(device.getIsOnline(), isSwitchOn);
        }
    }

    /**
     * 操作设备
     *
     * @param opera 操作指令
     * @param value 操作值
     */
    public void operateDevice(String opera, Object value) {
        DeviceRequestUtils.postDeviceOperate(deviceNo, opera, value, new MyObserver() {
            @Override
            public void onSuccess(JsonObject result) {
                // Every call in this class passes a JSONObject with h, s and v, which this cast
                // and the getInt calls rely on.
                JSONObject result1 = (JSONObject) value;
                Device.DimmerDeviceValue deviceValue = device.getDimmerDeviceValue();
                // A successful command records the switch as on.
                deviceValue.setSwitchV("on");
                Device.DimmerDeviceValue.DimmerColor deviceColor = deviceValue.getColor();
                if (deviceColor == null) {
                    deviceColor = new Device.DimmerDeviceValue.DimmerColor();
                }
                try {
                    deviceColor.setH(result1.getInt("h"));
                    deviceColor.setS(result1.getInt("s"));
                    deviceColor.setV(result1.getInt("v"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The updated device is saved so that onSwitchClick, which reloads it, sees the
                // new state.
                Injection.getDevice().updateDevice(device);
            }

            @Override
            public void onFail(Throwable e, String errCode, String errorMsg) {
                ToastUtils.myToast(errorMsg);
                // Only this error code marks the device offline, saves it, and refreshes the
                // switch and the mode list. Other failures only show the toast.
                if ("16018".equals(errCode)) {
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    String state = device.getDimmerDeviceValue().getSwitchV();
                    updateState(state, true);
                    updateSwitch(device.getIsOnline(), state.equals("on"));
                    modeAdapter.setOnline(device.getIsOnline());
                    modeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onSwitchClick() {
        // Reloads the device from the store so the toggle reads the latest saved switch value:
        // "on" sends "off", and anything else sends "on".
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) return;
        isSwitchOn = DeviceCommandUtils.getDeviceSwitchValue(device).equals("on");
        String switchOn = isSwitchOn ? "off" : "on";
        switchDevice(switchOn);
    }

    @Override
    public void updateState(String status, boolean isOperate) {

    }

    private void updateMode(List<ColorTempCustomMode> result) {
        // Sorts by seq, then by customId. For example, (seq 1, id 5), (1, 2), (0, 9) becomes (0,
        // 9), (1, 2), (1, 5).
        result.sort(new Comparator<ColorTempCustomMode>() {
            @Override
            public int compare(ColorTempCustomMode o1, ColorTempCustomMode o2) {
                return o1.getSeq() == o2.getSeq() ? o1.getCustomId() -
                        o2.getCustomId() : o1.getSeq() - o2.getSeq();
            }
        });


        // With fewer than 6 modes, users who are not ordinary members get a blank mode appended
        // after sorting, so the add slot is always last.
        if (result.size() < 6 && !HouseUtils.isOrdinaryMembers(currentHouse)) {
            result.add(new ColorTempCustomMode());
        }
        modeAdapter.setOnline(device.getIsOnline());
        modeAdapter.setDataSetList(result);
        modeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingClick() {
        Intent intent = new Intent(this, DimmerSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Offline greys out and disables both buttons. At 100 only plus is disabled, at 0 only minus
     * is disabled, and in between both are active.
     */
    private void updateSeekEnable(boolean isOnline, int progress) {
        if (isOnline) {
            if (progress == 100) {
                ivLightPlus.setImageResource(R.mipmap.icon_add_gray);
                ivLightPlus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
                ivLightPlus.setClickable(false);

                ivLightMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
                ivLightMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
                ivLightMinus.setClickable(true);
            } else if (progress == 0) {
                ivLightPlus.setImageResource(R.mipmap.icon_device_quick_control_plus);
                ivLightPlus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
                ivLightPlus.setClickable(true);

                ivLightMinus.setImageResource(R.mipmap.icon_minus_gray);
                ivLightMinus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
                ivLightMinus.setClickable(false);
            } else {
                ivLightPlus.setImageResource(R.mipmap.icon_device_quick_control_plus);
                ivLightPlus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
                ivLightPlus.setClickable(true);

                ivLightMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
                ivLightMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
                ivLightMinus.setClickable(true);
            }
        } else {
            ivLightPlus.setImageResource(R.mipmap.icon_add_gray);
            ivLightPlus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivLightPlus.setClickable(false);

            ivLightMinus.setImageResource(R.mipmap.icon_minus_gray);
            ivLightMinus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivLightMinus.setClickable(false);
        }
    }
}
