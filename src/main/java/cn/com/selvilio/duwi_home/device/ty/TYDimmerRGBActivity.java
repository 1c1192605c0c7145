/*
 * Drives a colour-light control screen. A colour wheel sets hue and saturation, and a seek bar
 * with minus and plus buttons sets brightness as a percentage. Each change is posted as a
 * colour_data_v2 operation carrying h, s (0 to 1000) and v (brightness percent times ten).
 * initView seeds the wheel and seek bar from the cached device value, and later socket device
 * events overwrite both with the reported state. The wheel shows each device hue shifted 30
 * degrees down. A successful operation copies the sent h, s and v onto the device's colour data
 * object and saves the device through Injection.getDevice().
 */
package cn.com.selvilio.duwi_home.device.ty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerSettingActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.colorPicker.ColorPickerView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 涂鸦的RGB灯控制界面
 */
@SuppressLint("NonConstantResourceId")
public class TYDimmerRGBActivity extends BaseDeviceControlActivity {

    public static final int EMPTY_FLAG = 0;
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

    /**
     * 亮度值
     */
    private int light;
    /**
     * Wheel colour built in initView: shifted hue in degrees, saturation as a 0 to 1 fraction
     * (device value / 1000) and the raw device v. It stays null when the device has no colour
     * data.
     */
    private float[] hsv;
    /**
     * Set by every wheel callback that reaches it; while true, socket events leave the wheel
     * alone. Only the delayed action posted on a pure-black report clears it.
     */
    private boolean isSliding;
    /**
     * Last hue and saturation sent from the wheel, so repeated callbacks at the same point send
     * nothing.
     */
    private float oldH;
    private float oldS;
    /**
     * Pending reset of isSliding, kept so that a newer wheel callback can cancel it before it
     * runs.
     */
    private Runnable action = null;

    @Override
    public void initView() {
        // Without a device or its light value, the wheel, the seek bar and their listeners are
        // never set up.
        if (this.device == null) {
            return;
        }
        Device.TYLightDeviceValue tyLightDeviceValue = device.getTyLightDeviceValue();
        if (tyLightDeviceValue == null) {
            return;
        }
        Device.TYLightDeviceValue.HSVTY hsv = tyLightDeviceValue.getColour_data_v2();
        if (hsv != null) {
            // 色相偏移30度，小于0时加360
            int h = hsv.getH();
            // Example: device hue 200 becomes 170, and device hue 10 becomes 10 - 30 + 360 = 340.
            if (h >= 30) {
                h -= 30;
            } else {
                h = (h - 30) + 360;      //负数
            }
            // Example: device saturation 500 becomes 0.5 for the wheel.
            this.hsv = new float[]{h, hsv.getS() * 1.0f / 1000, hsv.getV()};
            // Posting defers setColor to the wheel's message queue instead of calling it during
            // initView.
            cpvRGB.post(new Runnable() {
                @Override
                public void run() {
                    cpvRGB.setColor(TYDimmerRGBActivity.this.hsv);
                }
            });

        }
        boolean isOnline = this.device.getIsOnline();
        boolean switch_led = tyLightDeviceValue.isSwitch_led();
        // The wheel accepts input only when the device is online and its LED switch is on.
        cpvRGB.setOperateEnable(isOnline && switch_led);
        llInfo.setVisibility(View.GONE);
        // initSeekBar must run after this.hsv is assigned, because it reads brightness from
        // hsv[2].
        initSeekBar();
        cpvRGB.setOnColorPickerChangerListener(new ColorPickerView.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int flag, int red, int green, int blue, float[] hsv) {
                // Each callback first cancels any pending isSliding reset, so only the latest
                // black report can schedule one.
                if (action != null) {
                    cpvRGB.removeCallbacks(action);
                    action = null;
                }
                // Only a pure-black report (red, green and blue all 0) schedules the reset, 2000
                // ms later.
                if (red == 0 && green == 0 && blue == 0) {
                    action = new Runnable() {
                        @Override
                        public void run() {
                            isSliding = false;
                        }
                    };
                    cpvRGB.postDelayed(action, 2000);
                }
                isSliding = true;
                JSONObject cmdValue = new JSONObject();
                try {
                    float h = hsv[0];
                    float s = hsv[1];
                    // Exact float comparison: the same hue and saturation as last sent returns
                    // here, after isSliding has already been set.
                    if (oldH == h && oldS == s) {
                        return;
                    }
                    oldH = h;
                    oldS = s;
                    // Example: h 123.6, s 0.4567 and seek progress 50 send h 124, s 457 and v 500.
                    cmdValue.put("h", Math.round(h));
                    cmdValue.put("s", Math.round(s * 1000));
                    cmdValue.put("v", sbLight.getProgress() * 10);
                    operateDevice("colour_data_v2", cmdValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Steps brightness by 10 and clamps it to 0..100, so 7 minus gives 0 and 95 plus gives 100.
     * The new value is then sent through updateProgress.
     */
    @OnClick({R.id.iv_light_minus, R.id.iv_light_plus})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_light_minus:
                //亮度-
                int minimum = sbLight.getProgress();
                if (minimum < 10) {
                    minimum = 0;
                    sbLight.setProgress(0);
                    tvLightValue.setText("0%");
                } else {
                    minimum -= 10;
                    sbLight.setProgress(minimum);
                }
                // A result of 0 switches the device off instead of sending colour data (see
                // updateProgress).
                updateProgress(minimum);
                break;
            case R.id.iv_light_plus:
                //亮度+
                int plus = sbLight.getProgress();
                if (plus > 90) {
                    plus = 100;
                    sbLight.setProgress(100);
                    tvLightValue.setText("100%");
                } else {
                    plus += 10;
                    sbLight.setProgress(plus);
                }
                updateProgress(plus);
                break;
            default:
                break;
        }
    }

    /**
     * The seek bar starts at the device v / 10, rounded (v 756 gives 76), but only when isSwitchOn
     * is true; otherwise it starts at 0.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSeekBar() {
        int progress = 0;
        light = 0;
        if (hsv != null) {
            light = (int) Math.round((hsv[2] * 1.0f) / 10);
        }
        if (isSwitchOn) {
            progress = light;
        }
        tvLightValue.setText(progress + "%");
        // Returning true consumes the touch, so dragging is ignored while the device is offline.
        sbLight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !device.getIsOnline();       //offline 拦截
            }
        });
        updateSeekEnable(device.getIsOnline(), progress);
        sbLight.setProgress(progress);
        // onProgressChanged only refreshes the label and the buttons. The command is sent once, on
        // release, in onStopTrackingTouch. Programmatic setProgress calls from socket events
        // therefore send nothing.
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int brightness = seekBar.getProgress();
                tvLightValue.setText(brightness + "%");
                boolean isOnline = device.getIsOnline();
                updateSeekEnable(isOnline, brightness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                updateProgress(progress);
            }
        });
    }

    /**
     * Sends nothing, not even off, unless cached colour data exists. Progress 0 sends switch off
     * and stops. Any other value first switches the LED on if it is off, then resends the cached h
     * and s unchanged with v = progress * 10 (40% gives v 400).
     */
    private void updateProgress(int progress) {
        Device.TYLightDeviceValue tyLightDeviceValue = device.getTyLightDeviceValue();
        if (tyLightDeviceValue == null) {
            return;
        }
        Device.TYLightDeviceValue.HSVTY colour_data_v2 = tyLightDeviceValue.getColour_data_v2();
        if (colour_data_v2 == null) {
            return;
        }
        if (progress == 0) {
            switchDevice("off");
            return;
        }
        if (!tyLightDeviceValue.isSwitch_led()) {
            switchDevice("on");
        }
        JSONObject cmdValue = new JSONObject();
        try {
            cmdValue.put("h", colour_data_v2.getH());
            cmdValue.put("s", colour_data_v2.getS());
            cmdValue.put("v", progress * 10);
            operateDevice("colour_data_v2", cmdValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline disables and greys both buttons. Online, plus is disabled at 100 and minus at 0.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_ty_dimmer_rgb;
    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        super.onSocketDeviceEvent(event);
        Device dev = event.device;
        if (dev.getDeviceNo().equals(deviceNo)) {
            Device.TYLightDeviceValue tyLightDeviceValue = dev.getTyLightDeviceValue();
            device.setIsOnline(tyLightDeviceValue.isOnline());
            device.setTyLightDeviceValue(tyLightDeviceValue);
            boolean switchLed = tyLightDeviceValue.isSwitch_led();
            cpvRGB.setOperateEnable(device.getIsOnline() && switchLed);
            Device.TYLightDeviceValue.HSVTY colour_data_v2 = tyLightDeviceValue.getColour_data_v2();
            if (colour_data_v2 == null) {
                // Without colour data only the button and switch states are refreshed, and the
                // wheel and seek bar keep their values.
                updateSeekEnable(device.getIsOnline(), sbLight.getProgress());
                updateSwitch(device.getIsOnline(), switchLed);
                return;
            }
            int v = colour_data_v2.getV();
            int h = colour_data_v2.getH();
            if (h >= 30) {
                h -= 30;
            } else {
                h = (h - 30) + 360;      //负数
            }
            float[] hsv = new float[]{h, colour_data_v2.getS() * 1.0f / 1000, v};
            // While the user is sliding, incoming colours do not move the wheel, but brightness
            // below still updates.
            if (!isSliding) {
                cpvRGB.setColor(hsv);
            }

            int percent = 0;
            // With the LED off the seek bar shows 0% whatever v holds. v 755 gives 75 here by
            // integer division, while initSeekBar rounds it to 76.
            if (switchLed) {
                percent = v / 10;
            }
            sbLight.setProgress(percent);
            tvLightValue.setText(percent + "%");
            updateSeekEnable(device.getIsOnline(), percent);
            updateSwitch(device.getIsOnline(), switchLed);
        }
    }

    /**
     * Empty here; this screen refreshes from socket events instead.
     */
    @Override
    public void updateState(String state, boolean isSwitchOn) {

    }

    /**
     * The value must be a JSONObject holding integer h, s and v, because onSuccess casts it and
     * reads them back. On failure the server's errMsg is shown as a toast.
     */
    public void operateDevice(String operation, Object value) {
        DeviceRequestUtils.postDeviceOperate(deviceNo, operation, value, new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                JSONObject cmdValue = (JSONObject) value;
                Device.TYLightDeviceValue tyLightDeviceValue = device.getTyLightDeviceValue();
                Device.TYLightDeviceValue.HSVTY hsv = tyLightDeviceValue.getColour_data_v2();
                if (hsv == null) {
                    hsv = new Device.TYLightDeviceValue.HSVTY();
                }
                try {
                    hsv.setH(cmdValue.getInt("h"));
                    hsv.setS(cmdValue.getInt("s"));
                    hsv.setV(cmdValue.getInt("v"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Injection.getDevice().updateDevice(device);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(Throwable e, String errCode, String errMsg) {
                ToastUtils.myToast(errMsg);
            }
        });
    }

    /**
     * Reloads the device from the local store by deviceNo, replacing the device field, so the
     * toggle uses the latest stored switch value.
     */
    @Override
    public void onSwitchClick() {
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) {
            return;
        }
        isSwitchOn = DeviceCommandUtils.getDeviceSwitchValue(device).equals("on");
        String operate = isSwitchOn ? "off" : "on";
        switchDevice(operate);
    }

    /**
     * Opens the dimmer settings screen for this device, passing its number as the device_no extra.
     */
    @Override
    public void onSettingClick() {
        Intent setting = new Intent(TYDimmerRGBActivity.this, DimmerSettingActivity.class);
        setting.putExtra("device_no", deviceNo);
        startActivity(setting);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

}
