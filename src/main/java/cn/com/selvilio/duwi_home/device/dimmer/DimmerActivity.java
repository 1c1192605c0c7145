/*
 * Screen for one dimmer device that shows either a brightness bar or a color-temperature bar,
 * picked by device type in updateValueText. A finished drag goes to operateDevice, which posts the
 * value; on success it writes the value into the local device record, saves it and redraws through
 * updateLightUI or updateColorTempUI. Socket pushes and the return from the settings screen
 * replace the same device field and redraw the same way. While the device is online and isOhp_s()
 * is set, both bars swallow touches and show the over-temperature dialog instead. Color
 * temperature maps onto a 0–1000 bar in 100 K steps starting at colorTempMin.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ColorVerticalSeekBar;
import com.selvilio.basemodule.view.VerticalSeekBar;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Device.DimmerDeviceValue;
import com.selvilio.networkmodule.bean.Device.DimmerDeviceValue.ColorTempRange;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

/**
 * @Descritpion: 调光调色温
 */
@SuppressLint("NonConstantResourceId")
public class DimmerActivity extends BaseDeviceControlActivity {

    /**
     * Ties startActivityForResult in onSettingClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_SETTING=0x00000010;  //设置界面的请求码
    /**
     * Brightness value that counts as off: light progress 0 turns the switch off, anything above
     * it turns it on.
     */
    public static final int defaultValue = 0;
    /**
     * Set by move events on the color bar; while true, socket pushes are dropped and an online
     * redraw in updateColorTempUI stops after the label. It is cleared 200 ms after the first push
     * that arrives while it is set.
     */
    private boolean isSliding;  //是否处于滑动状态
    @BindView(R.id.seek_bar_light)
    public VerticalSeekBar seekBarLight;
    @BindView(R.id.seek_bar_color_temp)
    public ColorVerticalSeekBar seekBarColorTemp;
    /**
     * Set true by a down event on the color bar and cleared by every other touch event on it.
     */
    private boolean isDownTouch;

    //范围值
    private int rangeValue;

    //色温最小值
    private int colorTempMin;

    //获取布局文件
    @Override
    public int getLayoutId() {
        return R.layout.activity_dimmer;
    }

    /**
     * Wires listeners on both bars, sets their maxima and derives rangeValue and colorTempMin
     * before the first redraw in updateValueText, which needs both.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {

        // Returning true consumes the event so the bar cannot move. This happens only when the
        // device is online and isOhp_s() is set; a down event then opens the dialog unless
        // isFastClick reports a rapid repeat.
        seekBarLight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touchFalg = false;
                boolean isOnline = device.getIsOnline();
                DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
                if (isOnline && dimmerDeviceValue.isOhp_s()) {
                    touchFalg = true;
                }

                //过温保护时弹出提示
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchFalg && !BaseActivity.isFastClick())
                    showAbnormalDialog();

                // 过温保护时拦截触摸
                return touchFalg;
            }
        });

        // Runs on every progress change, including setProgress calls made by redraws, so the
        // label, switch styling and bar state always follow the current progress.
        seekBarLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int changedProgress, boolean fromUser) {
                int progress = seekBar.getProgress();
                // Any progress above 0 shows as a percentage with on styling; 0 shows the close
                // text with off styling.
                boolean isOn = progress > defaultValue;
                String value = progress + "%";
                String text = isOn ? value : getString(R.string.close);
                tvState.setText(text);

                int textColor = isOn ? R.color.color_F39200 : R.color.color_3B4664;
                tvState.setTextColor(getColor(textColor));

                //开启时背景应该为橙色   关闭时为白色
                int icvBg = isOn ? R.drawable.bg_f39200_r_27_shadow_9ca5b3 : R.drawable.bg_ffffff_r_27_shadow_9ca5b3;
                icvSwitch.setControlBg(icvBg);

                //开启时开关灯背景应该为白色   关闭时为灰色
                int iconBgImg = isOn ? R.mipmap.btn_switch_selected : R.mipmap.btn_switch_default;
                icvSwitch.setControlImg(iconBgImg);

                seekBarLight.setIsOpen(isOn);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent: a positive value goes out as light, while
                // dragging to 0 switches the device off instead of sending light 0.
                int light = seekBar.getProgress();
                if (light > defaultValue)
                    operateDevice("light", light);
                else
                    switchDevice("off"); //触发关灯逻辑
            }
        });


        // Same gating as the brightness bar, plus tracking: move sets isSliding, and an up on an
        // online, switched-off, unprotected device gives the bar its on look before any value is
        // sent.
        seekBarColorTemp.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touchFalg = false;
                boolean isOnline = device.getIsOnline();
                DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
                String switchV = dimmerDeviceValue.getSwitchV();
                if (isOnline && dimmerDeviceValue.isOhp_s()) {
                    touchFalg = true;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //过温保护时弹出提示
                    if (touchFalg && !BaseActivity.isFastClick())
                        showAbnormalDialog();
                    isDownTouch = true;
                } else
                    isDownTouch = false;

                //滑动事件
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    isSliding = true;

                //点击事件触发更新UI为选中或者未选中
                if (event.getAction() == MotionEvent.ACTION_UP && isOnline) {
                    //关闭状态下抬起时切换为开启样式
                    if (!touchFalg && switchV.equals("off"))
                        updateColorTempUI(true);
                }
                return touchFalg;
            }
        });
        seekBarColorTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from redraws are ignored here, so only user drags rewrite the
                // label.
                if (!fromUser)
                    return;
                updateColorTempUI(true);

                //转化成对应的色温显示
                float temp = seekBar.getProgress() * 1.0f / (1000f / rangeValue);
                // Progress 0–1000 is split into rangeValue steps of 100 K and rounded to the
                // nearest step. Example with a 2700–6500 K range: rangeValue is 38, and progress
                // 500 gives 500 / (1000 / 38) ≈ 19.0, so the label reads 2700 + 1900 = 4600K.
                int colorTemp = Math.round(temp) * 100;
                // The two ints are added before "K" is appended, because evaluation runs left to
                // right.
                String value = colorTempMin + colorTemp + "K";
                tvState.setText(value);
                tvState.setTextColor(getColor(R.color.color_F39200));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Uses the same rounding as the label, so the value sent matches what was shown.
                // With rangeValue 0 the float division yields infinity, the step is 0 and
                // colorTempMin is sent.
                float temp = seekBar.getProgress() * 1.0f / (1000f / rangeValue);
                int step = Math.round(temp);
                operateDevice("color_temp", colorTempMin + step * 100);
            }
        });

        // 亮度最大值
        seekBarLight.setMax(100);
        seekBarLight.setDiffH(0);
        // Without a device there is no range or value to draw, so setup stops once both listeners
        // are in place.
        if (device == null)
            return;

        //得到范围值
        DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
        ColorTempRange color_temp_range = dimmerDeviceValue.getColor_temp_range();
        // Defaults used when the device reports no range: 3000 K upward in 30 steps, which reaches
        // 6000 K.
        rangeValue = 30;
        colorTempMin = 3000;
        // Integer division drops any remainder: a 2700–6450 K range gives rangeValue 37, so the
        // bar tops out at 6400 K.
        if (color_temp_range != null) {
            //列表中减下界的色温值并除以100  得到取值范围
            rangeValue = (color_temp_range.getMax() - color_temp_range.getMin()) / 100;
            colorTempMin = color_temp_range.getMin();
        }

        // The color bar always spans 1000 units, so the steps are spaced evenly for any
        // rangeValue.
        seekBarColorTemp.setMax(1000);

        // First redraw; it relies on rangeValue and colorTempMin set just above.
        updateValueText();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns the device number, and the device is reloaded from the local
        // store so that changes made there appear here.
        if (requestCode==REQUEST_CODE_SETTING)
        {
            //设置页返回后刷新设备数据
            String deviceNo = data.getStringExtra("device_no");
            device = Injection.getDevice().getDeviceByNo(deviceNo);
            updateValueText();
        }
    }

    /**
     * 显示过温保护弹框
     */
    private void showAbnormalDialog() {
        DialogUtil.showTitlePromptDialog(this, getString(R.string.over_temperature_protection),
                getString(R.string.over_temperature_protection_info),
                getString(R.string.prompt_known), null);
    }


    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent socketDeviceEvent) {
        super.onSocketDeviceEvent(socketDeviceEvent);

        Device receiverDevice = socketDeviceEvent.device;

        // Pushes for other devices are ignored.
        if (!receiverDevice.getDeviceNo().equals(deviceNo))
            return;

        // While the user is dragging the color bar, the push is dropped so the thumb does not
        // jump; isSliding is cleared 200 ms later, so the next push is applied.
        if (isSliding) {
            seekBarColorTemp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSliding = false;
                }
            }, 200);
            return;
        }

        DimmerDeviceValue dimmerDeviceValue = receiverDevice.getDimmerDeviceValue();
        // The online flag comes from the pushed dimmer value, not from the pushed device object.
        device.setIsOnline(dimmerDeviceValue.isOnline());
        device.setDimmerDeviceValue(dimmerDeviceValue);

        String switchV = dimmerDeviceValue.getSwitchV();
        updateState(switchV, true);
        updateSwitch(device.getIsOnline(), switchV.equals("on"));
    }

    /**
     * 更新设备状态
     */
    private void updateValueText() {
        // 手动设置LinearLayout.LayoutParams的宽
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvState.getLayoutParams();

        // The status label is 72 dp wide for brightness and 84 dp for color temperature. Either
        // mode widens to 88 dp while isOhp_s() is set, to fit the warning text.
        DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
        boolean isOverTemp = dimmerDeviceValue.isOhp_s();
        //如果是调光
        if (DeviceUtils.isDimmerLight(device.getDeviceTypeNo())) {
            //过温保护框的宽度为88
            params.width = DensityUtils.dip2px(this, 72);
            if (isOverTemp)
                params.width = DensityUtils.dip2px(this, 88);
            // Only one bar is visible at a time; GONE keeps the hidden one from taking space.
            seekBarLight.setVisibility(View.VISIBLE);
            seekBarColorTemp.setVisibility(View.GONE);
            int light = dimmerDeviceValue.getLight();
            String switchV = dimmerDeviceValue.getSwitchV();
            boolean isOpen = dimmerDeviceValue.getSwitchV().equals("on");
            // When switched off, the bar sits at 0 whatever light level is stored.
            seekBarLight.setProgress(isOpen ? light : defaultValue);
            updateLightUI(switchV, light);
        }
        //否则是调色温
        else {
            //过温保护框的宽度为88
            params.width = DensityUtils.dip2px(this, 84);
            if (isOverTemp)
                params.width = DensityUtils.dip2px(this, 88);
            seekBarLight.setVisibility(View.GONE);
            seekBarColorTemp.setVisibility(View.VISIBLE);
            String switchV = dimmerDeviceValue.getSwitchV();
            int color_temp = dimmerDeviceValue.getColor_temp();
            updateColorTempUI(switchV, color_temp);

            // This reverses the drag mapping with integer math: (color_temp − colorTempMin) × 1000
            // / (rangeValue × 100). Example: 4500 K with the default 3000 K and 30 steps gives
            // 1500 × 1000 / 3000 = 500. The zero check avoids division by zero.
            seekBarColorTemp.setProgress(rangeValue == 0 ? 0 : (color_temp - colorTempMin) * 1000 / (rangeValue * 100));
        }

        //应用状态文本宽度
        tvState.setLayoutParams(params);
    }


    /**
     * Redraws the color-temperature label and bar from a switch string and a kelvin value. Online,
     * the label shows the warning, close or the kelvin value, and the bar is styled and enabled
     * unless isSliding makes the method return first. Offline, the label shows offline and the bar
     * is disabled with an offline track.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateColorTempUI(String switchV, int color_temp) {

        if (device.getIsOnline()) {
            DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
            if (dimmerDeviceValue.isOhp_s()) {
                tvState.setBackgroundResource(R.drawable.bg_ff0000_r_15);
                tvState.setTextColor(getColor(R.color.color_FFFFFF));
                tvState.setText(R.string.over_temperature_protection);
            } else {
                tvState.setBackgroundResource(R.drawable.bg_ffffff_r_15);

                if (switchV.equals("off")) {
                    tvState.setTextColor(getColor(R.color.color_3B4664));
                    tvState.setText(R.string.close);
                } else {
                    tvState.setTextColor(getColor(R.color.color_F39200));
                    String value = color_temp + "K";
                    tvState.setText(value);
                }
            }

            //正在滑动时不做操作
            if (isSliding)
                return;

            boolean isOpen = switchV.equals("on");
            updateColorTempUI(isOpen);

            // Re-enables the bar after any earlier offline redraw.
            seekBarColorTemp.setIsOpen(isOpen);
            seekBarColorTemp.setOperateEnable(true);
        } else {
            tvState.setBackgroundResource(R.drawable.bg_ffffff_r_15);
            tvState.setTextColor(getColor(R.color.color_FF3434));
            tvState.setText(R.string.offline);
            // Offline hides the thumb with a transparent drawable and blocks operation.
            seekBarColorTemp.setThumb(getDrawable(R.drawable.bg_transparent));
            seekBarColorTemp.setIsOnline(false);
            seekBarColorTemp.setOperateEnable(false);

            seekBarColorTemp.setProgressDrawable(getDrawable(R.drawable.progress_dimmer_light_offline_style));
        }

        // Reached both online and offline, so an offline bar still shows the last known
        // temperature.
        seekBarColorTemp.setProgress(rangeValue == 0 ? 0 : (color_temp - colorTempMin) * 1000 / (rangeValue * 100));
    }

    /**
     * Switches the color bar between its on look (hollow white thumb, colored track) and its off
     * look (transparent thumb, uncolored track). Drags and a tap-up on a switched-off bar use this
     * before any value is confirmed.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateColorTempUI(boolean isOpen) {
        //按钮背景
        Drawable thumb = isOpen ? getDrawable(R.mipmap.btn_hollow_white) : getDrawable(R.drawable.bg_transparent);
        seekBarColorTemp.setThumb(thumb);
        //按钮偏移量
        seekBarColorTemp.setThumbOffset(DensityUtils.dip2px(this, -5));
        //进度背景样式
        Drawable progressDrawable = isOpen ? getDrawable(R.drawable.progress_dimmer_color_light_style) :
                getDrawable(R.drawable.progress_dimmer_uncolor_light_style);

        seekBarColorTemp.setProgressDrawable(progressDrawable);
    }

    /**
     * Redraws the brightness label, the bar and the main switch button from a switch string and a
     * light level. Online, the bar is enabled and shows light only when the stored switch value is
     * "on". Offline, it is disabled and the switch icon turns grey. The button is clickable only
     * while online.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateLightUI(String switchV, int light) {
        if (device.getIsOnline()) {
            DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
            //判断当前是否是发热保护....
            if (dimmerDeviceValue.isOhp_s()) {
                tvState.setBackgroundResource(R.drawable.bg_ff0000_r_15);
                tvState.setTextColor(getColor(R.color.color_FFFFFF));
                tvState.setText(R.string.over_temperature_protection);
            } else {
                tvState.setBackgroundResource(R.drawable.bg_ffffff_r_15);

                if (switchV.equals("off")) {
                    tvState.setTextColor(getColor(R.color.color_3B4664));
                    tvState.setText(R.string.close);
                } else {
                    tvState.setTextColor(getColor(R.color.color_F39200));
                    // The label reads the stored light level, while the bar progress below uses
                    // the light argument.
                    int value = dimmerDeviceValue.getLight();
                    String percent = value + "%";
                    tvState.setText(percent);
                }
            }

            // The brightness bar keeps a transparent thumb in every state; only its offset is set
            // here.
            seekBarLight.setThumb(getDrawable(R.drawable.bg_transparent));
            seekBarLight.setThumbOffset(DensityUtils.dip2px(this, 17));

            boolean isOpen = dimmerDeviceValue.getSwitchV().equals("on");
            seekBarLight.setOperateEnable(true);
            seekBarLight.setIsOpen(isOpen);
            seekBarLight.setProgress(!isOpen ? defaultValue : light);
        } else {
            tvState.setBackgroundResource(R.drawable.bg_ffffff_r_15);
            tvState.setTextColor(getColor(R.color.color_FF3434));
            tvState.setText(R.string.offline);
            seekBarLight.setThumb(getDrawable(R.drawable.bg_transparent));
            seekBarLight.setOperateEnable(false);
            seekBarLight.setIsOnline(false);
        }

        boolean offline = !device.getIsOnline();
        //如果离线
        if (offline) {
            // Offline changes only the text color and icon; the button background keeps its
            // previous drawable.
            icvSwitch.setControlTextColor(getColor(R.color.color_aeb3c0));
            icvSwitch.setControlImg(R.mipmap.btn_switch_offline);
        } else {
            icvSwitch.setControlBg(switchV.equals("on") ? R.drawable.bg_f39200_r_27_shadow_9ca5b3 :
                    R.drawable.bg_ffffff_r_27_shadow_9ca5b3);

            icvSwitch.setControlImg(switchV.equals("on") ? R.mipmap.btn_switch_selected :
                    R.mipmap.btn_switch_default);
        }
        icvSwitch.setClickable(device.getIsOnline());
    }

    /**
     * 给设备下发指定   调色温或者亮度
     */
    public void operateDevice(String type, Object value) {
        // Posts one property (light or color_temp) to the device. On success the local record is
        // updated and saved before the redraw, so later reloads by device number see the new
        // value.
        DeviceRequestUtils.postDeviceOperate(deviceNo, type, value, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // The branch follows the device type, not the type argument.
                boolean isColorTemp = !DeviceUtils.isDimmerLight(device.getDeviceTypeNo());
                // Any successful color-temperature send also marks the device on. The value is
                // cast to Integer, matching the boxed int that callers pass.
                if (isColorTemp) {
                    seekBarColorTemp.setIsOnline(true);
                    seekBarColorTemp.setIsOpen(true);

                    //更新数据库
                    device.getDimmerDeviceValue().setColor_temp((Integer) value);
                    //设置为开启
                    device.getDimmerDeviceValue().setSwitchV("on");
                    //调色温如果有就肯定是开启状态
                    Injection.getDevice().updateDevice(device);
                    refreshColorTemp(DimmerActivity.this, "on", (Integer) value);
                    updateSwitch(true, true);
                } else {
                    // A value that is not an Integer counts as 0, which marks the device off.
                    int light = 0;
                    if (value instanceof Integer)
                        light = (int) value;
                    if (light != defaultValue) {
                        seekBarLight.setIsOnline(true);
                        seekBarLight.setIsOpen(true);
                    } else
                        seekBarLight.setIsOpen(false);

                    //更新数据库
                    device.getDimmerDeviceValue().setLight(light);
                    //根据亮度设置开关状态
                    if (light != 0)
                        device.getDimmerDeviceValue().setSwitchV("on");
                    else
                        device.getDimmerDeviceValue().setSwitchV("off");
                    Injection.getDevice().updateDevice(device);

                    String switchV = light != 0 ? "on" : "off";
                    refreshLightUi(DimmerActivity.this, switchV, light);
                    updateSwitch(true, light != 0);
                }
            }

            @Override
            public void onFail(Throwable e, String errorCode, String message) {
                // The server message is always shown. Only error code 16018 also marks the device
                // offline, saves it and redraws in the offline state.
                ToastUtils.myToast(message);

                //设备离线   操作失败
                if ("16018".equals(errorCode)) {
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);

                    String switchV = device.getDimmerDeviceValue().getSwitchV();
                    updateState(switchV, true);
                    updateSwitch(false, switchV.equals("on"));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onSwitchClick() {
        //过温保护中
        DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
        // While isOhp_s() is set, a tap only shows the dialog, suppressed on rapid repeats, and
        // nothing is sent.
        if (dimmerDeviceValue.isOhp_s()) {
            if (BaseActivity.isFastClick())
                return;
            showAbnormalDialog();
            return;
        }

        isFlag = true;
        // Reloads from the local store so the toggle uses the last saved switch value, which both
        // operateDevice paths write.
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null)
            return;
        //取反当前开关状态
        isSwitchOn = DeviceCommandUtils.getDeviceSwitchValue(device).equals("on");
        switchDevice(isSwitchOn ? "off" : "on");
    }

    @Override
    public void onSettingClick() {
        // The device number travels as the device_no extra, the same key onActivityResult reads
        // back.
        Intent intent = new Intent(this, DimmerSettingActivity.class);
        intent.putExtra("device_no",deviceNo);
        startActivityForResult(intent, REQUEST_CODE_SETTING);

        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Both arguments are ignored; the whole view, including the choice of mode, is redrawn from
     * the current device field.
     */
    @Override
    public void updateState(String switchV, boolean update) {
        updateValueText();
    }

    /**
     * The static helpers below let other classes reach this activity's private state and redraw
     * methods when given the instance.
     */
    public static void refreshColorTemp(DimmerActivity dimmerActivity, String type, int value) {
        dimmerActivity.updateColorTempUI(type, value);
    }

    /**
     * Returns the value it stores, as setSliding does.
     */
    public static boolean setDownTouch(DimmerActivity dimmerActivity, boolean b) {
        dimmerActivity.isDownTouch = b;
        return b;
    }

    public static boolean setSliding(DimmerActivity dimmerActivity, boolean b) {
        dimmerActivity.isSliding = b;
        return b;
    }

    public static void refreshLightUi(DimmerActivity dimmerActivity, String type, int light) {
        dimmerActivity.updateLightUI(type, light);
    }

    public static void showOverTempDialog(DimmerActivity dimmerActivity) {
        dimmerActivity.showAbnormalDialog();
    }

    /**
     * Together with getRangeValue, exposes the mapping that turns 0–1000 progress into kelvin.
     */
    public static int getColorTempMin(DimmerActivity dimmerActivity) {
        return dimmerActivity.colorTempMin;
    }

    public static int getRangeValue(DimmerActivity dimmerActivity) {
        return dimmerActivity.rangeValue;
    }

    public static void updateColorTempMode(DimmerActivity dimmerActivity, boolean open) {
        dimmerActivity.updateColorTempUI(open);
    }
}
