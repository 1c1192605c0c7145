/*
 * Shows and toggles one relay device through a PowerView, and keeps the tvState label in step with
 * the device's online, switch and protection flags. initView builds the first UI state, and
 * onResume re-reads the device from the Injection store by deviceNo. Socket events overwrite the
 * stored relay value and online flag, then refresh the PowerView and the label. For DXB relay
 * types, isAbnormalState reads ouvp_use, oap_s, ovp_s, uvp_s, ohp_s and lock_s to decide whether a
 * tap may switch the device or must open showAbnormalDialog instead. device, deviceNo, isFlag,
 * isSwitchOn and tvState are inherited from BaseDeviceControlActivity.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.view.PowerView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.room.Injection;

import java.util.Arrays;

/**
 * desc:灯光控制
 */
@SuppressLint("NonConstantResourceId")
public class LightActivity extends BaseDeviceControlActivity {

    /**
     * Assigned by LightActivity_ViewBinding and set back to null when that binding unbinds.
     */
    @BindView(R.id.pv_light)
    public PowerView pvLight;


    public static final int DEFAULT_FLAG = 0;

    @Override
    public int getLayoutId() {
        // The layout must contain pv_light, because the binding requires that view and fails
        // without it.
        return R.layout.activity_light;
    }



    /**
     * 初始化
     */
    @Override
    public void initView() {
        // Without a device nothing is set up, including the switch listener below.
        if (device == null)return;
        String deviceTypeNo = device.getDeviceTypeNo();
        String deviceSubTypeNo = device.getDeviceSubTypeNo();
        Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
        String switch_v = relayDeviceValue.getSwitchV();
        // Only relay types can show as off here; a non-relay type reporting "off" still goes to
        // updateStateUI as switched on.
        boolean isOff = DeviceUtils.isRelay(deviceTypeNo) && switch_v.equals("off");
        updateStateUI(deviceTypeNo, device.getIsOnline(), !isOff);

        if (device.getIsOnline()) {
            Device.RelayDeviceValue relayDeviceValueV2 = device.getRelayDeviceValue();
            boolean ouvp_use = relayDeviceValueV2.isOuvp_use();
            boolean ovp_s = relayDeviceValueV2.isOvp_s();
            boolean uvp_s = relayDeviceValueV2.isUvp_s();
            // Operation is blocked while abnormal, except in one case: switch "on", with ovp_s or
            // uvp_s raised and ouvp_use set. Example: ovp_s and ouvp_use true with switch "on"
            // stays enabled; the same flags with switch "off" disable it.
            if (isAbnormalState(deviceTypeNo) &&
                    !(switch_v.equals("on") && (ovp_s || uvp_s) && ouvp_use)) {//异常状态
                pvLight.setOperateEnable(false);
            } else {
                pvLight.setOperateEnable(true);
            }

            // Posted to the view's queue, so defaultState runs after the current layout pass
            // rather than before the view has its size.
            pvLight.post(new Runnable() {
                @Override
                public void run() {
                    pvLight.defaultState(isSwitchOn);
                }
            });
        } else {
            pvLight.post(new Runnable() {
                @Override
                public void run() {
                    pvLight.setOperateEnable(false);
                }
            });
        }

        //中转开关监听
        pvLight.setOnSwitchStateListener(new PowerView.OnSwitchStateListener() {
            @Override
            public void onClick() {
                // A tap only does something for an online DXB device that is not being tapped
                // rapidly; the dialog itself picks which message, if any, to show.
                if (device == null) return;
                boolean isOnline = device.getIsOnline();
                if (!isFastClick() && isOnline) {
                    if (DeviceUtils.isRelayDXB(device.getDeviceTypeNo())) {//弹框提示
                        openAbnormalDialogFor(LightActivity.this);
                    }
                }
            }

            @Override
            public void onSwitch(boolean isOn) {
                if (device == null) return;
                // A command is sent only when the requested value differs from the device's
                // current one, so dragging to the state it already has sends nothing.
                String deviceSwitchValue = DeviceCommandUtils.getDeviceSwitchValue(device);
                String openValue = isOn ? "on" : "off";
                if (!deviceSwitchValue.equals(openValue)) {
                    // With isFlag cleared, updateState ignores reports that arrive with isOn true,
                    // so the view keeps the position the user dragged it to.
                    isFlag = false;
                    switchDevice(openValue);//打开或关闭接口，无须退出页面
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so changes saved from LightSettingActivity (such as the icon)
        // appear when returning.
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) return;
        String deviceTypeNoVal = device.getDeviceTypeNo();
        String icon = device.getIcon();
        if (icon != null && !icon.isEmpty()) {
            String[] array = getResources().getStringArray(R.array.device_dxb_icon);
            // The icon's position in device_dxb_icon plus one gives the icon type, so the first
            // entry maps to 1. An icon missing from the array gives indexOf -1, which becomes type
            // 0.
            int index = Arrays.asList(array).indexOf(icon);
            pvLight.setIconType(index + 1);
        } else {
            // With no icon set, the device type picks the icon: light 1, outlet 2, power 3. Any
            // other type leaves the icon type as it was.
            if (DeviceUtils.isRelayLight(deviceTypeNoVal)) {
                pvLight.setIconType(1);
            } else if (DeviceUtils.isRelayOutlet(deviceTypeNoVal)) {
                pvLight.setIconType(2);
            } else if (DeviceUtils.isRelayPower(deviceTypeNoVal)) {
                pvLight.setIconType(3);
            }
        }
    }

    @Override
    public void updateState(String switchV, boolean isOn) {
        // While online, a report moves the view to switchV when isOn is false, and when isOn is
        // true only if isFlag is set. Offline always forces the view off and disables it. The
        // label is refreshed in every case.
        boolean isOnline = device.getIsOnline();
        if (isOnline) {
            if (switchV.equals("off")) {
                if (!isOn) {
                    pvLight.updateState(false);
                } else if (isFlag) {
                    pvLight.updateState(false);
                }
            } else {
                if (!isOn) {
                    pvLight.updateState(true);
                } else if (isFlag) {
                    pvLight.updateState(true);
                }
            }
        } else {
            pvLight.updateState(false);
            pvLight.setOperateEnable(false);
        }
        updateStateUI(device.getDeviceTypeNo(), isOnline, switchV.equals("on"));
    }


    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        super.onSocketDeviceEvent(event);
        Device curDevice = event.device;
        String socketKey = event.getSocketKey();
        // Events for other devices pass through the base handler only.
        if (curDevice.getDeviceNo().equals(deviceNo)) {
            String msgDeviceTypeNo = curDevice.getDeviceTypeNo();
            String msgDeviceSubTypeNo = curDevice.getDeviceSubTypeNo();
            Device.RelayDeviceValue relayDeviceValue = curDevice.getRelayDeviceValue();
            String switch_v = relayDeviceValue.getSwitchV();
            Device.RelayDeviceValue relayDeviceValue1 = device.getRelayDeviceValue();
            String currentSwitchV = relayDeviceValue1.getSwitchV();
            boolean msgIsOnline = relayDeviceValue.isOnline();
            boolean isOnline = device.getIsOnline();//当前的在线状态
            // isSameStatus must be computed before the next line overwrites the stored relay
            // value, or it would always compare the new value with itself.
            boolean isSameKey = socketKey.equals("online") || socketKey.equals("switch");
            boolean isSameStatus = currentSwitchV.equals(switch_v) && (isOnline == msgIsOnline);//是否与当前状态一致
            // Stored first because isAbnormalState and updateStateUI read the device's relay
            // value, so they must see the new flags.
            device.setRelayDeviceValue(relayDeviceValue);
            device.setIsOnline(relayDeviceValue.isOnline());
            boolean isAbnormalState = isAbnormalState(msgDeviceTypeNo);
            if (device.getIsOnline()) {
                // These flags come from the value stored just above, so the operate check uses
                // the same protection flags as isAbnormalState with the new switch value.
                boolean ouvp_use = relayDeviceValue.isOuvp_use();
                boolean ovp_s = relayDeviceValue.isOvp_s();
                boolean uvp_s = relayDeviceValue.isUvp_s();

                if (isAbnormalState &&
                        !(switch_v.equals("on") && (ovp_s || uvp_s) && ouvp_use)) {
                    pvLight.setCanOperate(false);
                } else {
                    pvLight.setCanOperate(true);
                }
                // The view moves when the state is normal, or when the key is online or switch and
                // either the status changed or isFlag is clear. Example: abnormal, key switch,
                // same status, isFlag true leaves the view alone. An "off" carried by an online
                // key never turns it off.
                if (!isAbnormalState || (isSameKey && (!isSameStatus || !isFlag))) {//是否关闭、打开设备
                    if (switch_v.equals("off")) {
                        if (!socketKey.equals("online"))
                            pvLight.updateState(false);
                    } else {
                        pvLight.updateState(true);
                    }
                }

            } else {//设备离线
                // Only a device that was on before this event is moved to off, so an already-off
                // view is not updated again.
                if (currentSwitchV.equals("on")) {
                    pvLight.updateState(false);
                }
                pvLight.setCanOperate(false);
            }
            updateStateUI(msgDeviceTypeNo, device.getIsOnline(), switch_v.equals("on"));//是否在线，开关状态
            // The base class receives the same online and switch values as the label.
            updateSwitch(device.getIsOnline(), switch_v.equals("on"));
        }
    }

    @Override
    public void onSwitchClick() {
        if (device == null) return;
        String deviceTypeNoVal = device.getDeviceTypeNo();
        //异常状态
        boolean isAbnormalState = isAbnormalState(deviceTypeNoVal);
        Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
        boolean ovp_s = relayDeviceValue.isOvp_s();
        boolean uvp_s = relayDeviceValue.isUvp_s();
        boolean ouvp_use = relayDeviceValue.isOuvp_use();
        String switch_v = relayDeviceValue.getSwitchV();
        if (isAbnormalState &&
                !(switch_v.equals("on") && (ovp_s || uvp_s) && ouvp_use)) {//异常状态
            // Rapid repeat taps open no second dialog.
            if (isFastClick()) return;
            showAbnormalDialog();
        } else {
            isFlag = true;
            // The device is re-read so the toggle starts from the latest stored value. Example:
            // stored "on" sets isSwitchOn true and sends "off".
            device = Injection.getDevice().getDeviceByNo(deviceNo);
            if (device == null) return;
            String deviceSwitchValue = DeviceCommandUtils.getDeviceSwitchValue(device);
            isSwitchOn = deviceSwitchValue.equals("on");
            String openValue = isSwitchOn ? "off" : "on";
            switchDevice(openValue);//打开或关闭接口，无须退出页面
        }
    }

    @Override
    public void onSettingClick() {
        Intent intent = new Intent(this, LightSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300,R.anim.anim_left_exit_300);
    }

    /**
     * Lets the anonymous listener in initView reach the private dialog method through the activity
     * instance.
     */
    public static void openAbnormalDialogFor(LightActivity screenLightActivity) {
        screenLightActivity.showAbnormalDialog();
    }

    private boolean isAbnormalState(String deviceTypeNo) {
        // Only DXB relays can be abnormal. Because && binds tighter than ||, the test reads oap_s
        // or ((ovp_s or uvp_s) and ouvp_use) or ohp_s or lock_s. Example: ovp_s true with ouvp_use
        // false is not abnormal.
        if (DeviceUtils.isRelayDXB(deviceTypeNo)) {
            Device.RelayDeviceValue relayDeviceValue1 = device.getRelayDeviceValue();
            boolean ouvp_use = relayDeviceValue1.isOuvp_use();
            boolean oap_s = relayDeviceValue1.isOap_s();
            boolean ovp_s = relayDeviceValue1.isOvp_s();
            boolean uvp_s = relayDeviceValue1.isUvp_s();
            boolean ohp_s = relayDeviceValue1.isOhp_s();
            boolean lock_s = relayDeviceValue1.isLock_s();
            if (oap_s || (ovp_s || uvp_s) && ouvp_use || ohp_s || lock_s) {//异常状态
                return true;
            }
        }
        return false;
    }

    /**
     * 断路器异常弹框
     */
    private void showAbnormalDialog() {
        // Checks run in order lock_s, oap_s, ohp_s, then ovp_s and uvp_s, and the first match
        // picks the dialog. The first three only acknowledge. The voltage cases need switch "off"
        // and ouvp_use, and their confirm button sends "on". If nothing matches, no dialog
        // appears.
        Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
        boolean ouvp_use = relayDeviceValue.isOuvp_use();
        boolean oap_s = relayDeviceValue.isOap_s();
        boolean ovp_s = relayDeviceValue.isOvp_s();
        boolean uvp_s = relayDeviceValue.isUvp_s();
        boolean ohp_s = relayDeviceValue.isOhp_s();
        boolean lock_s = relayDeviceValue.isLock_s();
        String switch_v = relayDeviceValue.getSwitchV();
        if (lock_s) {//锁定
            DialogUtil.showTitlePromptDialog(this, getString(R.string.device_lock_protection), getString(R.string.device_lock_protection_info),
                    getString(R.string.prompt_known), null);
        } else if (oap_s) {
            DialogUtil.showTitlePromptDialog(this, getString(R.string.over_load_protection), getString(R.string.over_load_protection_info),
                    getString(R.string.prompt_known), null);
        } else if (ohp_s) {
            DialogUtil.showTitlePromptDialog(this, getString(R.string.over_temperature_protection), getString(R.string.over_temperature_protection_info),
                    getString(R.string.prompt_known), null);
        } else if (ovp_s && switch_v.equals("off") && ouvp_use) {
            DialogUtil.showTitleDoublePromptDialog(this, getString(R.string.prompt_open_device_title), getString(R.string.over_voltage_protection_info), "",
                    getString(R.string.prompt_confirm_open), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switchDevice("on");
                        }
                    });
        } else if (uvp_s && switch_v.equals("off") && ouvp_use) {
            DialogUtil.showTitleDoublePromptDialog(this, getString(R.string.prompt_open_device_title), getString(R.string.under_voltage_protection_info), "",
                    getString(R.string.prompt_confirm_open), null, new View.OnClickListener() {//打开
                        @Override
                        public void onClick(View view) {
                            switchDevice("on");
                        }
                    });
        }
    }

    private void updateStateUI(String deviceTypeNo, boolean isOnline, boolean isSwitch) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvState.getLayoutParams();
        // The label starts at 72dp wide and grows to 88dp for any abnormal flag except lock_s
        // alone, which keeps 72dp.
        lp.width = DensityUtils.dip2px(this, 72f);
        if (isAbnormalState(deviceTypeNo)) {
            Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
            boolean ouvp_use = relayDeviceValue.isOuvp_use();
            boolean oap_s = relayDeviceValue.isOap_s();
            boolean ovp_s = relayDeviceValue.isOvp_s();
            boolean uvp_s = relayDeviceValue.isUvp_s();
            boolean ohp_s = relayDeviceValue.isOhp_s();
            if (oap_s || (ovp_s || uvp_s) && ouvp_use || ohp_s) {
                lp.width = DensityUtils.dip2px(this, 88f);
            }
        }
        tvState.setLayoutParams(lp);
        if (isOnline) {
            tvState.setBackgroundResource(R.drawable.bg_ffffff_r_15);
            if (isSwitch) {
                tvState.setTextColor(getColor(R.color.color_F39200));
                tvState.setText(R.string.open);
            } else {
                tvState.setTextColor(getColor(R.color.color_3B4664));
                tvState.setText(R.string.close);
            }
            // When abnormal, the text from getAbnormalText replaces open or close in white. The
            // background is bg_f39200_r_15 when lock_s is the only flag, otherwise bg_ff0000_r_15.
            if (isAbnormalState(deviceTypeNo)) {//开关异常状态
                Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
                tvState.setBackgroundResource(R.drawable.bg_f39200_r_15);
                boolean ouvp_use = relayDeviceValue.isOuvp_use();
                boolean oap_s = relayDeviceValue.isOap_s();
                boolean ovp_s = relayDeviceValue.isOvp_s();
                boolean uvp_s = relayDeviceValue.isUvp_s();
                boolean ohp_s = relayDeviceValue.isOhp_s();
                if (oap_s || (ovp_s || uvp_s) && ouvp_use || ohp_s) {//异常状态
                    tvState.setBackgroundResource(R.drawable.bg_ff0000_r_15);
                }
                tvState.setTextColor(getColor(R.color.color_FFFFFF));
                String text = getAbnormalText();
                tvState.setText(text);
            }
        } else {//离线
            // An offline device shows the offline text whatever its switch value.
            tvState.setTextColor(getColor(R.color.color_FF3434));
            tvState.setText(R.string.offline);
            tvState.setBackgroundResource(R.drawable.bg_ffffff_r_15);
        }

    }

    private String getAbnormalText() {
        Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
        boolean ouvp_use = relayDeviceValue.isOuvp_use();
        boolean oap_s = relayDeviceValue.isOap_s();
        boolean ovp_s = relayDeviceValue.isOvp_s();
        boolean uvp_s = relayDeviceValue.isUvp_s();
        boolean ohp_s = relayDeviceValue.isOhp_s();
        boolean lock_s = relayDeviceValue.isLock_s();
        String abnormalText = "";
        // Each later check overwrites the text, so the precedence is ohp_s, then oap_s, then
        // uvp_s, then ovp_s, then lock_s. Example: lock_s and oap_s together read
        // over_load_protection. An empty string is returned when no flag applies.
        if (lock_s || (ovp_s || uvp_s) && ouvp_use || oap_s || ohp_s) {//异常状态
            String lockText = getString(R.string.lock_protection);
            if (ovp_s && ouvp_use) {
                lockText = getString(R.string.over_voltage_protection);
            }
            if (uvp_s && ouvp_use) {
                lockText = getString(R.string.under_voltage_protection);
            }
            if (oap_s) {
                lockText = getString(R.string.over_load_protection);
            }
            if (ohp_s) {
                lockText = getString(R.string.over_temperature_protection);
            }
            abnormalText = lockText;
        }
        return abnormalText;
    }


}
