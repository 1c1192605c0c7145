/*
 * Controls a venetian blind: the bar sets the opening in percent, three buttons send open, stop
 * and close, and the status text shows the opening or the offline state. Every user action goes
 * through operateDevice, which posts one command and, only when the server accepts it, changes the
 * cached device, saves it through Injection and redraws. Socket pushes for the same device replace
 * the cached curtain value and online flag and then redraw. updateUI is the one place that sets
 * icons, enabled state and the status text. device and deviceNo come from the base activity, and
 * device is checked for null before use.
 */
package cn.com.selvilio.duwi_home.device.curtain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceCommonSettingActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemControlView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

/**
 * 百叶帘: open, stop and close, and the opening in percent on a plain bar. IntentUtils also opens
 * this page for device types it does not know, so the curtain value may be missing; such a
 * device shows 0% and its settings are the common ones.
 */
@SuppressLint("NonConstantResourceId")
public class VenetianBlindsActivity extends BaseDeviceControlActivity {

    @BindView(R.id.sb_percent)
    public SeekBar sbPercent;
    @BindView(R.id.icv_open)
    public ItemControlView icvOpen;
    @BindView(R.id.icv_stop)
    public ItemControlView icvStop;
    @BindView(R.id.icv_close)
    public ItemControlView icvClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_venetian_blinds;
    }

    @Override
    public void initView() {
        // The status text gets a fixed width of 104dp, converted to pixels for this screen; the
        // cast assumes tvState sits in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvState.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(this, 104);
        tvState.setLayoutParams(layoutParams);
        // INVISIBLE keeps the switch's space in the layout, so the views around it do not move.
        icvSwitch.setVisibility(View.INVISIBLE);
        sbPercent.setMax(100);
        sbPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag shows the percent it passes; set values are shown by updateUI.
                if (fromUser) {
                    tvState.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The percent is sent once, when the finger lifts, not on each step of the drag;
                // updateUI redraws with it only if the server accepts it.
                operateDevice("control_percent", seekBar.getProgress());
            }
        });
        // First draw from the stored value; a missing device gets the offline look and a disabled
        // bar.
        updateUI(getPercent());
    }

    /**
     * The stored opening in percent; 0 when the device or its curtain value is missing.
     */
    private int getPercent() {
        if (device == null || device.getCurtainDeviceValue() == null) {
            return 0;
        }
        return device.getCurtainDeviceValue().getControl_percent();
    }

    private void updateUI(int percent) {
        // A missing device counts as offline.
        boolean isOnline = device != null && device.getIsOnline();
        icvOpen.setClickable(isOnline);
        icvStop.setClickable(isOnline);
        icvClose.setClickable(isOnline);
        sbPercent.setEnabled(isOnline);
        // This call arrives in the listener with fromUser false, so it does not overwrite the text
        // set below.
        sbPercent.setProgress(percent);
        if (isOnline) {
            icvOpen.setControlImg(R.mipmap.blinds_icon_pull_default);
            icvStop.setControlImg(R.mipmap.reel_icon_stop_default);
            icvClose.setControlImg(R.mipmap.blinds_icon_close_default);
            tvState.setTextColor(getColor(R.color.color_F39200));
            // Example: 100 shows the been_opened string, 0 the closed string, 37 shows "37%".
            if (percent == 100) {
                tvState.setText(R.string.been_opened);
            } else if (percent == 0) {
                tvState.setText(R.string.closed);
            } else {
                tvState.setText(percent + "%");
            }
        } else {
            icvOpen.setControlImg(R.mipmap.blinds_icon_pull_offline);
            icvStop.setControlImg(R.mipmap.reel_icon_stop_offline);
            icvClose.setControlImg(R.mipmap.blinds_icon_close_offline);
            tvState.setTextColor(getColor(R.color.color_FF3434));
            tvState.setText(R.string.offline);
        }
    }

    /**
     * Left empty; this page redraws from onSocketDeviceEvent and the results of operateDevice.
     */
    @Override
    public void updateState(String switchValue, boolean isOnline) {

    }

    @OnClick({R.id.icv_open, R.id.icv_stop, R.id.icv_close})
    public void onClickedView(View view) {
        // Each button sends its own word under the shared "control" action.
        switch (view.getId()) {
            case R.id.icv_open:
                operateDevice("control", "open");
                break;
            case R.id.icv_stop:
                operateDevice("control", "stop");
                break;
            case R.id.icv_close:
                operateDevice("control", "close");
                break;
        }
    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent socketEvent) {
        // The base class handles the event first; this override then applies the curtain fields.
        super.onSocketDeviceEvent(socketEvent);
        Device socketDevice = socketEvent.device;
        // Only events whose device number matches this page's number are applied.
        if (device != null && socketDevice.getDeviceNo().equals(deviceNo)) {
            Device.CurtainDeviceValue curtainDeviceValue = socketDevice.getCurtainDeviceValue();
            // A push without a curtain value leaves the screen as it is.
            if (curtainDeviceValue == null) {
                return;
            }
            device.setCurtainDeviceValue(curtainDeviceValue);
            // The online flag is taken from the curtain value, not from the pushed device itself.
            device.setIsOnline(curtainDeviceValue.isOnline());
            updateUI(curtainDeviceValue.getControl_percent());
        }
    }

    /**
     * Sends one command: "control_percent" with an Integer, or "control" with "open", "close" or
     * "stop". Local state changes only after the server accepts it.
     */
    public void operateDevice(final String action, final Object value) {
        // Without a loaded device nothing is sent.
        if (device == null) {
            return;
        }
        DeviceRequestUtils.postDeviceOperate(deviceNo, action, value, new MyObserver() {

            @Override
            public void onSuccess(JsonObject result) {
                // The cached curtain value is changed in place when present; without one, only the
                // screen changes before the device is saved.
                Device.CurtainDeviceValue curtainDeviceValue = device.getCurtainDeviceValue();
                if ("control_percent".equals(action)) {
                    if (curtainDeviceValue != null) {
                        curtainDeviceValue.setControl_percent((Integer) value);
                    }
                    // The cast holds because the seek bar listener passes an int, boxed as
                    // Integer.
                    updateUI((Integer) value);
                } else {
                    if (curtainDeviceValue != null) {
                        curtainDeviceValue.setControl((String) value);
                    }
                    // The blind moves until it reports its new opening through the socket.
                    if ("open".equals(value)) {
                        tvState.setText(R.string.is_opening);
                    } else if ("close".equals(value)) {
                        tvState.setText(R.string.is_closing);
                    } else {
                        // After "stop" the status goes back to the stored opening.
                        updateUI(getPercent());
                    }
                }
                // Every accepted command is saved to local storage, so the stored device matches
                // what was sent.
                Injection.getDevice().updateDevice(device);
            }

            @Override
            public void onFail(Throwable e, String code, String msg) {
                // Every failure shows the server's message; only the code checked below also
                // changes state.
                ToastUtils.myToast(msg);
                // The device was found offline; the screen shows it so.
                if ("16018".equals(code)) {
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    // Redrawing with the stored percent switches the screen to its offline look
                    // and disables the controls.
                    updateUI(getPercent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onSwitchClick() {
        // The switch button is hidden; open, stop and close replace it.
    }

    @Override
    public void onSettingClick() {
        // Settings need a loaded device to know its type.
        if (device == null) {
            return;
        }
        // Blinds share the curtain settings (manual pull, reversed direction); an unknown type
        // gets the common settings.
        Class<?> settingClass = DeviceUtils.isCurtain(device.getDeviceTypeNo())
                ? RollerCurtainSettingActivity.class : DeviceCommonSettingActivity.class;
        Intent intent = new Intent(this, settingClass);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }
}
