package cn.com.selvilio.duwi_home.device.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemControlView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.event.MusicAudioEvent;
import com.selvilio.networkmodule.event.MusicPlayEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the device control screens. It shows the shared frame (activity_base_device_control:
 * back, device name, settings, the state line and the on/off switch below gl_bottom) and puts the
 * subclass layout from getLayoutId into item_fragment. The device comes from the "device_no"
 * extra; switchDevice sends the device's own on/off command and shows the result through
 * updateState and updateSwitch.
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseDeviceControlActivity extends BaseActivity {

    /**
     * The cloud's code for a command to a device that is offline.
     */
    private static final String CODE_DEVICE_OFFLINE = "16018";

    /**
     * Taken from the "device_no" extra and may be null; device is then null too.
     */
    public String deviceNo;
    public Device device;
    /**
     * The commands of the device's sub-type, from the command table.
     */
    public List<DeviceCommand> deviceCommands;
    /**
     * Whether the device is on, as last sent or read.
     */
    public boolean isSwitchOn;
    /**
     * Set by a tap on the switch button (not by a drag), so an echo of that change may move the
     * subclass's own switch view.
     */
    public boolean isFlag;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.ll_info)
    public LinearLayout llInfo;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.gl_bottom)
    public Guideline glBottom;
    @BindView(R.id.icv_switch)
    public ItemControlView icvSwitch;
    @BindView(R.id.item_shadow)
    public FrameLayout itemShadow;

    /**
     * The layout placed inside item_fragment, below the shared frame.
     */
    public abstract int getLayoutId();

    /**
     * Called once the layouts are bound and device, deviceNo and deviceCommands are set.
     */
    public abstract void initView();

    public abstract void onSettingClick();

    /**
     * Reached only by a tap on the switch button, which takes taps only while the device is
     * online.
     */
    public abstract void onSwitchClick();

    /**
     * Shows a new switch state switchV of the device; isOn tells whether it is on.
     */
    public abstract void updateState(String switchV, boolean isOn);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_device_control);

        // The content goes in before binding, so subclass views bound by ButterKnife are found.
        FrameLayout itemFragment = findViewById(R.id.item_fragment);
        // Inflating against item_fragment gives the content that parent's layout params; not
        // attaching returns the content view itself, which is then added by hand.
        View content = LayoutInflater.from(this).inflate(getLayoutId(), itemFragment, false);
        itemFragment.addView(content);
        ButterKnife.bind(this);

        ivSetting.setImageResource(R.mipmap.icon_equipmentcontrol_setting_gary);
        deviceNo = getIntent().getStringExtra("device_no");
        // With no stored device the name, commands and switch are left as they are, deviceCommands
        // stays null and isSwitchOn false, yet initView still runs, so subclasses must handle a
        // null device.
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device != null) {
            tvDeviceName.setText(device.getDeviceName());
            deviceCommands = Injection.getDeviceCommand().getDeviceCommandByNo(device.getDeviceSubTypeNo());
            // Only the exact value "on" counts as on; any other value, null included, counts as
            // off.
            isSwitchOn = "on".equals(DeviceCommandUtils.getDeviceSwitchValue(device));
            updateSwitch(device.getIsOnline(), isSwitchOn);
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        itemShadow.setVisibility(View.GONE);
        // The name may have been changed in the settings screen.
        Device stored = Injection.getDevice().getDeviceByNo(deviceNo);
        // A device no longer stored keeps the name already shown.
        if (stored != null) {
            tvDeviceName.setText(stored.getDeviceName());
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish to set the exit animation of this activity.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    /**
     * Turns the device on ("on") or off ("off"); curtains take their control value. On success
     * the stored device is updated and the new state shown; a device found offline is shown
     * offline.
     */
    public void switchDevice(final String value) {
        // Without a device no command is sent.
        if (device == null) {
            return;
        }
        String deviceTypeNo = device.getDeviceTypeNo();
        // Types not listed below, relays and dimmers among them, use "switch" with the string
        // value.
        String code = "switch";
        Object commandValue = value;
        if (DeviceUtils.isAC(deviceTypeNo)) {
            code = "ac_switch";
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            code = "fh_switch";
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            code = "control";
        } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            code = "play";
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            code = "switch_led";
            // TY lights take a boolean: "on" gives true, anything else false.
            commandValue = "on".equals(value);
        }
        DeviceRequestUtils.postDeviceOperate(deviceNo, code, commandValue, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                if (device == null) {
                    return;
                }
                // The stored device is updated before the views, so the name, state and switch
                // shown all come from the same saved values.
                setSwitchValue(device, value);
                Injection.getDevice().updateDevice(device);
                // isSwitchOn follows the value sent, so a curtain control value other than "on"
                // counts as off.
                isSwitchOn = "on".equals(value);
                updateState(value, isSwitchOn);
                updateSwitch(device.getIsOnline(), isSwitchOn);
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                // The message is shown for every failure; only the offline code changes the stored
                // device.
                ToastUtils.myToast(message);
                if (CODE_DEVICE_OFFLINE.equals(errorCode) && device != null) {
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    // The switch value is the stored one, which the failed command left unchanged.
                    String switchV = DeviceCommandUtils.getDeviceSwitchValue(device);
                    updateState(switchV, "on".equals(switchV));
                    updateSwitch(false, "on".equals(switchV));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Writes the value into the field that matches the command code chosen in switchDevice; TY
     * lights get a boolean, and other types are left unchanged.
     */
    private static void setSwitchValue(Device device, String value) {
        String deviceTypeNo = device.getDeviceTypeNo();
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            device.getRelayDeviceValue().setSwitchV(value);
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            device.getDimmerDeviceValue().setSwitchV(value);
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            device.getAcDeviceValue().setAc_switch(value);
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            device.getFhDeviceValue().setFh_switch(value);
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            device.getCurtainDeviceValue().setControl(value);
        } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            device.getMusicDeviceValue().setPlay(value);
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            device.getTyLightDeviceValue().setSwitch_led("on".equals(value));
        }
    }

    /**
     * Shows the switch button for the device's online and on/off state; it takes taps only while
     * the device is online.
     */
    public void updateSwitch(boolean isOnline, boolean isOn) {
        if (isOnline) {
            icvSwitch.setControlTextColor(getColor(R.color.color_3B4664));
            icvSwitch.setControlBg(isOn ? R.drawable.bg_f39200_r_27_shadow_9ca5b3 : R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
            icvSwitch.setControlImg(isOn ? R.mipmap.btn_switch_selected : R.mipmap.btn_switch_default);
        } else {
            icvSwitch.setControlTextColor(getColor(R.color.color_aeb3c0));
            icvSwitch.setControlBg(R.drawable.bg_ffffff_r_27_shadow_9ca5b3);
            icvSwitch.setControlImg(R.mipmap.btn_switch_offline);
        }
        // Not clickable while offline, so taps never reach onSwitchClick.
        icvSwitch.setClickable(isOnline);
    }

    /**
     * New track of a music device, from the WebSocket service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicAudioEvent(MusicAudioEvent event) {
    }

    /**
     * Play state ("on"/"off") or progress of a music device, from the WebSocket service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayEvent(MusicPlayEvent event) {
    }
}
