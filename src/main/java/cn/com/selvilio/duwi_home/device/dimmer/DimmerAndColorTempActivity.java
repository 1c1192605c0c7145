/*
 * Drives the control screen for a light that has both brightness and colour temperature: a
 * vertical brightness bar (0..100), a colour-temperature bar on a 0..1000 scale, and a paged list
 * of custom presets. User gestures update the labels at once. operateDevice then posts the command
 * and, on success, writes the new values into the shared device object, persists it and redraws
 * through updateUI. Socket pushes for the same device number replace the device value and redraw
 * via updateState. initView must run first, because it derives rangeValue and colorTempMin, which
 * every bar conversion and the preset adapter depend on, and it creates modeAdapter through
 * initRecycler. While the device reports over-temperature protection, touches are consumed and a
 * prompt dialog is shown instead.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.colortemp.ColorTempModeAdapter;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ColorVerticalSeekBar;
import com.selvilio.basemodule.view.VerticalSeekBar;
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

/**
 * 调光调色灯
 */
@SuppressLint("NonConstantResourceId")
public class DimmerAndColorTempActivity extends BaseDeviceControlActivity {

    /**
     * Handler message code that the preset adapter sends to apply a preset; mainHandlerMessage
     * treats any other code as a request to open the preset editor.
     */
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.rv_color_temp_mode)
    public RecyclerView rvColorTempMode;

    @BindView(R.id.seek_bar_light)
    public VerticalSeekBar seekBarLight;

    @BindView(R.id.seek_bar_color)
    public ColorVerticalSeekBar seekBarColor;

    @BindView(R.id.tv_light_state)
    public TextView tvLightState;

    @BindView(R.id.tv_color_temp_state)
    public TextView tvColorTempState;

    @BindView(R.id.tv_other_state)
    public TextView tvOtherState;

    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot;

    /**
     * Built in initRecycler and handed to the preset RecyclerView, with arguments 1 and 3.
     */
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    /**
     * Gives the preset list page-by-page scrolling once initRecycler attaches it to the
     * RecyclerView.
     */
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();

    //触摸click
    private boolean isDownTouch = false;

    //触摸滑动
    private boolean isSliding = false;

    /**
     * Created in initRecycler; updateState, updateMode and the failure path of operateDevice all
     * dereference it, so none of them may run before initView has finished.
     */
    private ColorTempModeAdapter modeAdapter;

    private boolean isTouch = false;

    // 颜色范围
    private int rangeValue;

    // 颜色最小值
    private int colorTempMin;
    /**
     * Looked up once in initView; HouseUtils.isOrdinaryMembers on it decides whether the empty
     * preset slot is offered and whether the preset editor may be opened.
     */
    private House currentHouse;

    /**
     * Attaches all bar listeners before the null check on device, then loads the colour range and
     * the current values and builds the preset list. Both bars need rangeValue and colorTempMin,
     * which are set here before the first progress conversion.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    @Override
    public void initView() {
        // The current house number comes from the MMKV store "system_id"; when the key is absent
        // the empty default is passed to the house lookup.
        String currentHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);

        llInfo.setVisibility(View.GONE);
        //亮度点击
        seekBarLight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed, which keeps the bar from moving, only while the device is
                // online and in over-temperature protection. In every other case the event passes
                // through to the SeekBar.
                boolean ohp_s = device.getIsOnline() && device.getDimmerDeviceValue().isOhp_s();
                if (event.getAction() == MotionEvent.ACTION_DOWN && ohp_s) {
                    // Returning here still consumes the touch but skips the dialog, so repeated
                    // taps within the fast-click window do not stack dialogs.
                    if (BaseActivity.isFastClick()) return ohp_s;
                    showAbnormalDialog();
                }
                return ohp_s;
            }
        });

        //亮度滑动
        seekBarLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code (updateUI, initView) also fires this callback, so only
                // user drags may change the labels and switch styling here.
                if (!fromUser) return;
                int light = seekBar.getProgress();
                // A drag down to 0 is shown as "closed" at once; the command is only sent when the
                // finger lifts.
                boolean isOn = light > 0;
                tvLightState.setText(isOn ? light + "%" : getString(R.string.close));
                tvOtherState.setVisibility(isOn ? View.GONE : View.VISIBLE);
                tvLightState.setVisibility(isOn ? View.VISIBLE : View.GONE);
                tvColorTempState.setVisibility(isOn ? View.VISIBLE : View.GONE);
                icvSwitch.setControlBg(isOn ? R.drawable.bg_f39200_r_27_shadow_9ca5b3 : R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
                icvSwitch.setControlImg(isOn ? R.mipmap.btn_switch_selected : R.mipmap.btn_switch_default);
                seekBarLight.setIsOpen(isOn);
                updateColorTempUI(isOn);
                seekBarColor.setIsOpen(isOn);
                int valueColor = device.getDimmerDeviceValue().getColor_temp();
                int temp = valueColor - colorTempMin;
                // Maps the stored colour temperature onto the 0..1000 colour bar: progress = (temp
                // - colorTempMin) * 1000 / (rangeValue * 100). With the fallback 3000 minimum and
                // a range of 30 hundreds, 4500K gives 1500 * 1000 / 3000 = 500. Integer division
                // truncates, and a rangeValue of 0 puts the bar at 0.
                seekBarColor.setProgress(rangeValue == 0 ? 0 : (temp * 1000 / (rangeValue * 100)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Sends a single command per drag. Any non-zero brightness goes out as a "light"
            // value, while 0 is sent as a switch-off instead of brightness 0.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress > 0) {
                    operateDevice("light", progress);
                } else {
                    switchDevice("off");
                }

            }
        });

        //色温点击
        seekBarColor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isOnline = device.getIsOnline();
                boolean ohp_s = isOnline && device.getDimmerDeviceValue().isOhp_s();
                String switchV = device.getDimmerDeviceValue().getSwitchV();
                // For a DALI dimmer-and-colour-temperature device that is online but switched off,
                // every touch is consumed, so the colour bar cannot be moved until the light is
                // switched on.
                if (DeviceUtils.isDALIDimmerAndColorTemp(device.getDeviceSubTypeNo()) && isOnline && switchV.equals("off")) {
                    return true;
                }
                // isDownTouch is true only for the DOWN event itself; any later event of the
                // gesture clears it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ohp_s && !BaseActivity.isFastClick()) showAbnormalDialog();
                    isDownTouch = true;
                } else {
                    isDownTouch = false;
                }
                // Marks a drag in progress so that socket pushes and updateUI do not reposition
                // the colour bar under the finger. onSocketDeviceEvent clears the flag again.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isSliding = true;
                }
                // On lift, an online light that is switched off and not over temperature gets the
                // active colour styling, so the bar matches the command about to be sent from
                // onStopTrackingTouch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isOnline && !ohp_s && switchV.equals("off"))
                        updateColorTempUI(true);
                }
                return ohp_s;
            }
        });

        //色温滑动
        seekBarColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                int pro = seekBar.getProgress();
                // Converts bar progress into whole 100K steps. The step width is 1000 /
                // rangeValue; with rangeValue 30 and progress 500, 500 / 33.33 rounds to 15, which
                // gives 1500K above colorTempMin, or 4500K with the 3000 fallback. If rangeValue
                // is 0 the divisor is infinite and the result is 0 steps.
                int ratio = Math.round((float) pro * 1.0f / (1000f / rangeValue));
                int tempValue = ratio * 100;


                tvColorTempState.setText(colorTempMin + tempValue + "K");
                tvColorTempState.setTextColor(getColor(R.color.color_F39200));
                tvOtherState.setVisibility(View.GONE);
                tvLightState.setVisibility(View.VISIBLE);
                tvColorTempState.setVisibility(View.VISIBLE);
                updateColorTempUI(true);
                // Setting a colour temperature also turns the light on, so the brightness bar is
                // shown open at the brightness last stored on the device.
                int value = device.getDimmerDeviceValue().getLight();
                tvLightState.setText(value + "%");
                icvSwitch.setControlBg(R.drawable.bg_f39200_r_27_shadow_9ca5b3);
                icvSwitch.setControlImg(R.mipmap.btn_switch_selected);
                seekBarLight.setIsOpen(true);
                seekBarLight.setProgress(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Uses the same step rounding as onProgressChanged, so the value sent always lands
                // on a 100K step and matches the label shown during the drag.
                int pro = seekBar.getProgress();
                int ratio = Math.round((float) pro * 1.0f / (1000f / rangeValue));
                int tempValue = ratio * 100;
                operateDevice("color_temp", colorTempMin + tempValue);

            }
        });

        // When device is null the listeners are already attached, but no range, progress or preset
        // list is set up.
        if (device == null) return;
        //获取并设置状态
        seekBarLight.setMax(100);
        seekBarLight.setDiffH(DensityUtils.dip2px(this, 8));

        int value = device.getDimmerDeviceValue().getLight();
        String mSwitch = device.getDimmerDeviceValue().getSwitchV();
        // The starting position follows the inherited isSwitchOn flag rather than mSwitch, so a
        // light that is off starts at 0 whatever brightness is stored.
        seekBarLight.setProgress(isSwitchOn ? value : 0);

        Device.DimmerDeviceValue.ColorTempRange colorTempRange = device.getDimmerDeviceValue().getColor_temp_range();
        // Fallback when the device reports no range: 30 steps of 100K starting at 3000K, i.e.
        // 3000..6000K. With a reported range of 2700..6500, rangeValue becomes 3800 / 100 = 38 and
        // colorTempMin becomes 2700.
        rangeValue = 30;
        colorTempMin = 3000;
        if (colorTempRange != null) {
            rangeValue = (colorTempRange.getMax() - colorTempRange.getMin()) / 100;
            colorTempMin = colorTempRange.getMin();
        }
        int valueColor = device.getDimmerDeviceValue().getColor_temp();
        int temp = valueColor - colorTempMin;


        // The 0..1000 scale must be set before the first setProgress, or the computed position
        // could be clamped by the SeekBar's previous maximum.
        seekBarColor.setMax(1000);
        seekBarColor.setProgress(rangeValue == 0 ? 0 : (temp * 1000 / (rangeValue * 100)));
        updateUI(mSwitch, value, valueColor);
        // Runs last because the adapter is given the colorTempMin and rangeValue computed above.
        initRecycler();

    }

    /**
     * Handles messages posted by ColorTempModeAdapter through the shared handler; msg.obj is
     * always cast to the tapped ColorTempCustomMode.
     */
    @Override
    public void mainHandlerMessage(Message msg) {
        int type = msg.what;
        ColorTempCustomMode colorTempCustomMode = (ColorTempCustomMode) msg.obj;
        switch (type) {
            case DEFAULT_VALUE:
                // An offline device ignores preset taps without any feedback.
                if (!device.getIsOnline()) {
                    return;
                }
                if (device.getDimmerDeviceValue().isOhp_s()) {
                    if (BaseActivity.isFastClick()) return;
                    showAbnormalDialog();
                    return;
                }
                // A preset is sent as one command whose name is the preset's code and whose value
                // is a JSON object with light and color_temp. operateDevice's final branch expects
                // exactly this shape.
                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("light", colorTempCustomMode.getColorTempMode().getLight());
                    parameters.put("color_temp", colorTempCustomMode.getColorTempMode().getColor_temp());
                    operateDevice(colorTempCustomMode.getCode(), parameters);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Ordinary members of the house cannot open the preset editor.
                if (HouseUtils.isOrdinaryMembers(currentHouse)) {
                    return;
                }
                showModeActivity(colorTempCustomMode);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preset list is fetched again on every resume, so changes made in
        // ColorTempModeActivity show up on return.
        getCustomCommand();
    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        super.onSocketDeviceEvent(event);
        Device device = event.device;

        if (device.getDeviceNo().equals(deviceNo)) {
            //滑动不刷新
            if (isSliding) {
                //延时刷新
                seekBarColor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSliding = false;
                    }
                }, 200);
                return;
            }
            Device.DimmerDeviceValue value = device.getDimmerDeviceValue();
            // Only the online flag and the dimmer value are copied into this screen's device
            // object; the pushed object itself is not kept.
            this.device.setIsOnline(value.isOnline());
            this.device.setDimmerDeviceValue(value);
            String switchV = value.getSwitchV();
            updateState(switchV, true);
            updateSwitch(this.device.getIsOnline(), switchV.equals("on"));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dimmer_and_color_temp;
    }

    /**
     * isUpdateUI is not consulted. Light and colour temperature are read back from the device
     * object, so callers must store new values on it before calling.
     */
    @Override
    public void updateState(String switchStr, boolean isUpdateUI) {
        int light = device.getDimmerDeviceValue().getLight();
        int colorTemp = device.getDimmerDeviceValue().getColor_temp();
        updateUI(switchStr, light, colorTemp);
        modeAdapter.setOnline(device.getIsOnline());
        modeAdapter.notifyDataSetChanged();
    }

    //点击开关
    @Override
    public void onSwitchClick() {

        // In over-temperature protection the switch sends nothing; the dialog is shown unless the
        // tap is a fast repeat.
        if (device.getDimmerDeviceValue().isOhp_s()) {
            if (BaseActivity.isFastClick()) return;
            showAbnormalDialog();
            return;
        }
        isFlag = true;
        // Reloads the device from the local store, so the toggle is computed from the last
        // persisted switch value instead of from this screen's copy.
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) return;
        isSwitchOn = DeviceCommandUtils.getDeviceSwitchValue(device).equals("on");
        switchDevice(isSwitchOn ? "off" : "on");
    }

    @Override
    public void onSettingClick() {
        // Only the device number is passed; the settings screen is expected to load the rest
        // itself.
        Intent intent = new Intent(this, DimmerSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    private void initRecycler() {
        horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 3);
        // The adapter reports taps through the activity's handler, which reaches
        // mainHandlerMessage; it needs the same range values as the colour bar so that its presets
        // can be shown on the same scale.
        modeAdapter = new ColorTempModeAdapter(this, handler);
        modeAdapter.setColorTempMin(colorTempMin);
        modeAdapter.setRangeValue(rangeValue);
        rvColorTempMode.setAdapter(modeAdapter);
        scrollHelper.setUpRecycleView(rvColorTempMode);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
            }
        });

        rvColorTempMode.setLayoutManager(horizontalPageLayoutManager);
        // The layout manager is assigned after the scroll helper is attached, so the helper is
        // told to re-read it before scrolling to the first page.
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        rvColorTempMode.setHorizontalScrollBarEnabled(true);
    }

    /**
     * Posts one operation and reconciles local state in the callbacks. value is an Integer for
     * "light", "switch" and "color_temp", and a JSONObject for preset codes; the onSuccess
     * branches cast it on that assumption.
     */
    public void operateDevice(String operateHex, Object value) {
        DeviceRequestUtils.postDeviceOperate(deviceNo, operateHex, value, new MyObserver() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(Throwable error, String errorCode, String errorMsg) {
                ToastUtils.myToast(errorMsg);
                // Only error code "16018" changes state: the device is marked offline, persisted,
                // and both the controls and the preset list are redrawn as offline. Other errors
                // only show the message.
                if ("16018".equals(errorCode)) {
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    String switchV = device.getDimmerDeviceValue().getSwitchV();
                    updateState(switchV, true);
                    updateSwitch(false, switchV.equals("on"));
                    modeAdapter.setOnline(device.getIsOnline());
                    modeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(JsonObject object) {
                int brightness;
                // Brightness is taken from an Integer value; any other value leaves it at 0, which
                // records the light as switched off. A non-zero brightness implies the switch is
                // on.
                if (operateHex.equals("light") || operateHex.equals("switch")) {
                    brightness = 0;
                    if (value instanceof Integer) {
                        brightness = (int) value;
                    }
                    if (brightness != 0) {
                        seekBarLight.setIsOnline(true);
                        seekBarLight.setIsOpen(true);
                    } else {
                        seekBarLight.setIsOpen(false);
                    }
                    device.getDimmerDeviceValue().setLight(brightness);
                    device.getDimmerDeviceValue().setSwitchV(brightness == 0 ? "off" : "on");
                    Injection.getDevice().updateDevice(device);
                    int color = device.getDimmerDeviceValue().getColor_temp();
                    updateUI(brightness == 0 ? "off" : "on", brightness, color);
                } else if (operateHex.equals("color_temp")) {
                    seekBarColor.setIsOnline(true);
                    seekBarColor.setIsOpen(true);
                    device.getDimmerDeviceValue().setColor_temp((int) value);
                    device.getDimmerDeviceValue().setSwitchV("on");
                    Injection.getDevice().updateDevice(device);
                    int color = device.getDimmerDeviceValue().getLight();
                    updateUI("on", color, (int) value);
                } else {
                    // Any other operation name is treated as a preset. If either key is missing
                    // the JSONException skips the whole update, so nothing is stored or redrawn.
                    JSONObject json = (JSONObject) value;
                    int light = 0;
                    int colorTemp = 0;
                    try {
                        light = (int) json.get("light");
                        colorTemp = (int) json.get("color_temp");
                        seekBarLight.setIsOnline(true);
                        seekBarLight.setIsOpen(true);
                        device.getDimmerDeviceValue().setLight(light);
                        device.getDimmerDeviceValue().setSwitchV("on");
                        seekBarColor.setIsOnline(true);
                        seekBarColor.setIsOpen(true);
                        device.getDimmerDeviceValue().setColor_temp(colorTemp);
                        Injection.getDevice().updateDevice(device);
                        updateUI("on", light, colorTemp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Redraws labels, switch and both bars from switchStr and the given light and colour
     * temperature, with separate online and offline styling. The colour bar's position is set at
     * the end from colorTemp, using the same mapping as the brightness listener.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateUI(String switchStr, int light, int colorTemp) {
        //是否操作标识
        icvSwitch.setClickable(device.getIsOnline());
        // The status label is resized before its text changes, so the over-temperature text gets
        // its wider box.
        updateValueText();

        if (device.getIsOnline()) {
            Device.DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
            // Over-temperature takes precedence over the on/off state: the red warning replaces
            // both value labels even while the light is on.
            if (dimmerDeviceValue.isOhp_s()) {
                tvOtherState.setBackgroundResource(R.drawable.bg_ff0000_r_15);
                tvOtherState.setTextColor(getColor(R.color.color_FFFFFF));
                tvOtherState.setText(R.string.over_temperature_protection);
                tvOtherState.setVisibility(View.VISIBLE);
                tvLightState.setVisibility(View.GONE);
                tvColorTempState.setVisibility(View.GONE);
                isTouch = true;
            } else {
                tvOtherState.setBackgroundResource(R.drawable.bg_ffffff_r_15);
                if (switchStr.equals("off")) {
                    tvOtherState.setTextColor(getColor(R.color.color_3B4664));
                    tvOtherState.setText(R.string.close);
                    tvOtherState.setVisibility(View.VISIBLE);
                    tvLightState.setVisibility(View.GONE);
                    tvColorTempState.setVisibility(View.GONE);
                    isTouch = true;
                } else {
                    tvOtherState.setVisibility(View.GONE);
                    tvLightState.setVisibility(View.VISIBLE);
                    tvColorTempState.setVisibility(View.VISIBLE);
                }
            }

            icvSwitch.setControlBg(switchStr.equals("on") ? R.drawable.bg_f39200_r_27_shadow_9ca5b3 : R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
            icvSwitch.setControlImg(switchStr.equals("on") ? R.mipmap.btn_switch_selected : R.mipmap.btn_switch_default);

            // isOpen comes from the switch value stored on the device, not from switchStr. The
            // switch styling above follows switchStr, while the bars follow the stored value.
            boolean isOpen = dimmerDeviceValue.getSwitchV().equals("on");
            // The brightness label uses the stored brightness, whereas the bar below uses the
            // light argument.
            String lightStr = dimmerDeviceValue.getLight() + "%";
            tvLightState.setText(lightStr);
            String colorTempStr = colorTemp + "K";
            tvColorTempState.setText(colorTempStr);

            seekBarLight.setThumb(getDrawable(R.drawable.bg_transparent));
            seekBarLight.setThumbOffset(DensityUtils.dip2px(this, 17));
            seekBarLight.setOperateEnable(true);
            seekBarLight.setIsOpen(isOpen);
            seekBarLight.setIsOnline(true);
            //灯光开, 使用已设置的亮度, 灯光关, 使用0
            seekBarLight.setProgress(isOpen ? light : 0);
            // During a colour drag this returns before the colour styling and also before the
            // final setProgress, so the thumb stays where the finger put it.
            if (isSliding) return;
            updateColorTempUI(isOpen);
            seekBarColor.setIsOpen(isOpen);
            seekBarColor.setIsOnline(true);
            seekBarColor.setOperateEnable(true);
        } else {
            icvSwitch.setControlTextColor(getColor(R.color.color_aeb3c0));
            icvSwitch.setControlImg(R.mipmap.btn_switch_offline);
            tvOtherState.setBackgroundResource(R.drawable.bg_ffffff_r_15);
            tvOtherState.setTextColor(getColor(R.color.color_FF3434));
            tvOtherState.setText(R.string.offline);
            tvOtherState.setVisibility(View.VISIBLE);
            tvLightState.setVisibility(View.GONE);
            tvColorTempState.setVisibility(View.GONE);

            seekBarLight.setThumb(getDrawable(R.drawable.bg_transparent));
            seekBarLight.setThumbOffset(DensityUtils.dip2px(this, 20));
            seekBarLight.setOperateEnable(false);
            seekBarLight.setIsOnline(false);
            // Offline, the brightness bar shows the raw light value even when the light is
            // switched off, unlike the online branch.
            seekBarLight.setProgress(light);

            seekBarColor.setThumb(getDrawable(R.drawable.bg_transparent));
            seekBarColor.setThumbOffset(DensityUtils.dip2px(this, -5));
            seekBarColor.setProgressDrawable(getDrawable(R.drawable.progress_dimmer_color_light_offline_style));
            seekBarColor.setIsOnline(false);
            seekBarColor.setOperateEnable(false);
        }
        int temp = colorTemp - colorTempMin;
        seekBarColor.setProgress(rangeValue == 0 ? 0 : (temp * 1000 / (rangeValue * 100)));
    }

    /**
     * Rebuilds the root constraints to widen the status label to 88dp in over-temperature
     * protection and narrow it to 84dp otherwise; the clone and applyTo pair keeps every other
     * constraint unchanged.
     */
    private void updateValueText() {
        ConstraintSet set = new ConstraintSet();
        set.clone(clRoot);
        if (device.getDimmerDeviceValue().isOhp_s()) {
            set.constrainWidth(R.id.tv_other_state, DensityUtils.dip2px(this, 88));
        } else {
            set.constrainWidth(R.id.tv_other_state, DensityUtils.dip2px(this, 84));
        }
        set.applyTo(clRoot);
    }

    /**
     * Switches the colour bar between active styling (visible hollow thumb, coloured track) and
     * inactive styling (transparent thumb, uncoloured track).
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateColorTempUI(boolean isOpen) {
        seekBarColor.setThumb(isOpen ? getDrawable(R.mipmap.btn_hollow_white) : getDrawable(R.drawable.bg_transparent));
        seekBarColor.setThumbOffset(DensityUtils.dip2px(this, -5));
        seekBarColor.setProgressDrawable(getDrawable(isOpen ? R.drawable.progress_dimmer_color_light_color_style : R.drawable.progress_dimmer_uncolor_light_color_style));
    }

    private void getCustomCommand() {
        if (device == null) {
            return;
        }
        // Fetches this device's saved presets. A null or empty result is replaced by an empty
        // list, so updateMode still runs and can offer the extra slot; a failure only shows a
        // toast and leaves the list unchanged.
        DataManager.getDeviceCustomCommands(deviceNo, device.getDeviceTypeNo(), new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                List<ColorTempCustomMode> customModes = (List<ColorTempCustomMode>) data;

                if (customModes == null || customModes.size() <= 0) {
                    customModes = new ArrayList<>();
                }
                updateMode(customModes);
            }

            @Override
            public void failCallBack(String errorCode, String errorMessage) {
                ToastUtils.myToast(errorMessage);
            }
        });
    }

    /**
     * Sorts the presets by seq, with customId breaking ties. For example, seq values 2, 1, 1 with
     * ids 5, 9, 3 come out as (1,3), (1,9), (2,5). The list is sorted in place.
     */
    private void updateMode(List<ColorTempCustomMode> customModes) {
        customModes.sort(new Comparator<ColorTempCustomMode>() {
            @Override
            public int compare(ColorTempCustomMode o1, ColorTempCustomMode o2) {
                int value = 0;
                if (o1.getSeq() == o2.getSeq()) {
                    value = o1.getCustomId() - o2.getCustomId();
                } else {
                    value = o1.getSeq() - o2.getSeq();
                }
                return value;
            }
        });


        // With fewer than six presets, users who are not ordinary members get one extra blank
        // ColorTempCustomMode at the end. Five presets give six items, while six presets get no
        // extra entry.
        if (customModes.size() < 6) {
            if (!HouseUtils.isOrdinaryMembers(currentHouse)) {
                customModes.add(new ColorTempCustomMode());
            }
        }


        // The online flag is set before the new list so that the adapter draws every entry in the
        // device's current online state.
        modeAdapter.setOnline(device.getIsOnline());
        modeAdapter.setDataSetList(customModes);
        modeAdapter.notifyDataSetChanged();
    }

    /**
     * Dims the screen with the shadow view and opens the preset editor. It passes the tapped entry
     * and the whole adapter list, including any blank slot, cast to ArrayList for the parcelable
     * extra.
     */
    private void showModeActivity(ColorTempCustomMode customMode) {
        itemShadow.setVisibility(View.VISIBLE);
        Intent intent = new Intent(DimmerAndColorTempActivity.this, ColorTempModeActivity.class);
        intent.putExtra("device_no", deviceNo);
        intent.putExtra("colorTempCustomMode", customMode);
        intent.putParcelableArrayListExtra("customModes", (ArrayList) modeAdapter.getDataSetList());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_bottom_enter_300, R.anim.anim_top_exit_300);
    }

    /**
     * Shows the over-temperature title, explanation and an acknowledge button; the null argument
     * is passed in place of a click callback.
     */
    private void showAbnormalDialog() {
        DialogUtil.showTitlePromptDialog(this, getString(R.string.over_temperature_protection),
                getString(R.string.over_temperature_protection_info), getString(R.string.prompt_known), null
        );
    }
}
