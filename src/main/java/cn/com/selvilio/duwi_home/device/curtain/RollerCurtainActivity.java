/*
 * Drives a roller-blind screen. A seek bar, the open, stop and close buttons and a state label all
 * show one percent value taken from the device's curtain data. Drags and button presses go out
 * through operateDevice, whose success callback updates the stored device, redraws through
 * updateUI and saves the device locally. Socket pushes for the same device number also end in
 * updateUI. With a max of 11000, updateUI maps a percent to progress 11000 minus percent×100, and
 * the listener and stop branch map it back with (max − progress)/100, so these must change
 * together.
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
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemControlView;
import com.selvilio.basemodule.view.RollerCurtainSeekBar;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

@SuppressLint("NonConstantResourceId")
public class RollerCurtainActivity extends BaseDeviceControlActivity {

    public static final int defaultIndex = 0;

    @BindView(R.id.vs_roller)
    public RollerCurtainSeekBar vsRoller;
    @BindView(R.id.icv_open)
    public ItemControlView icvOpen;
    @BindView(R.id.icv_stop)
    public ItemControlView icvStop;
    @BindView(R.id.icv_close)
    public ItemControlView icvClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_roller_curtain;
    }

    @Override
    public void initView() {
        // The state label gets a fixed width of 104 dp, converted to pixels. The cast needs the
        // label's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvState.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(this, 104);
        tvState.setLayoutParams(layoutParams);
        // The inherited power switch is hidden but still takes up its space.
        icvSwitch.setVisibility(View.INVISIBLE);
        vsRoller.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int min = Math.min(seekBar.getProgress(), 10900);
                // The percent uses integer division of the distance from max. Progress 7000 gives
                // (11000-7000)/100 = 40%, 11000 gives 0, and 1000 gives 100.
                int value = (seekBar.getMax()-seekBar.getProgress())/100;
                String percent = value+"%";
                // Exactly at max, the label reads closed unless it shows the opening text.
                if(seekBar.getProgress()==seekBar.getMax() && !tvState.getText().toString().equals(getString(R.string.is_opening))){
                     tvState.setText(R.string.closed);
                     return;
                }
                // The opened text is set only at progress exactly 990, where (11000-990)/100 =
                // 100, and only when the closing text is not showing. Progress 1000, where
                // updateUI places 100%, also computes 100 but is not matched here, so a drag there
                // shows 100%.
                if(seekBar.getProgress() == 990 && !tvState.getText().toString().equals(getString(R.string.is_closing))){
                    tvState.setText(R.string.been_opened);
                    return;
                }
                // Percents are written only for user drags. Progress set from code leaves the
                // label unchanged.
                if (fromUser){
                    tvState.setText(percent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the bar's motion is stopped, and then the percent from the same
                // formula is sent as an Integer. For example, progress 3500 sends 75.
                vsRoller.setStop();
                int min = Math.min(seekBar.getProgress(), 10900);
                int value = (seekBar.getMax()-seekBar.getProgress())/100;
                operateDevice("control_percent",value);
            }
        });

        //最大进度设置为11000 控制值从0-10000
        vsRoller.setMax(11000);
        // The first drawing uses the percent already held in the inherited device object.
        int control_percent = device.getCurtainDeviceValue().getControl_percent();

        updateUI(control_percent);
    }

    /**
     * Redraws the buttons, label and bar from a percent, where 0 means closed and 100 means
     * opened, together with the online flag. When offline, the buttons and bar are disabled, the
     * label turns red, and the progress is left unchanged.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateUI(int percent){
        if (device.getIsOnline()) {
            icvOpen.setClickable(true);
            icvStop.setClickable(true);
            icvClose.setClickable(true);
            icvOpen.setControlImg(R.mipmap.blinds_icon_pull_default);
            icvStop.setControlImg(R.mipmap.reel_icon_stop_default);
            icvClose.setControlImg(R.mipmap.blinds_icon_close_default);

            tvState.setTextColor(getColor(R.color.color_F39200));
            String state = percent+"%";
            if (percent == 100) {
                tvState.setText(R.string.been_opened);
            } else if (percent == 0){
                tvState.setText(R.string.closed);
            } else {
                tvState.setText(state);
            }

            vsRoller.setThumb(getDrawable(R.drawable.bg_transparent));
            vsRoller.setThumbOffset(DensityUtils.dip2px(this, 18));
            vsRoller.setOperateEnable(true);
            vsRoller.setIsOnline(true);
            //此处关窗是把值+1000设置到进度才可以,这是控制值0-10000但是进度条的值是1000-11000
            int progress = 11000- percent*100;
            // Percent 100 lands at 1000 and percent 0 at 11000; for example, 25% gives 11000-2500
            // = 8500. This method never sets progress below 1000.
            vsRoller.setProgress(progress);

        } else {
            icvOpen.setClickable(false);
            icvStop.setClickable(false);
            icvClose.setClickable(false);
            icvOpen.setControlImg(R.mipmap.blinds_icon_pull_offline);
            icvStop.setControlImg(R.mipmap.reel_icon_stop_offline);
            icvClose.setControlImg(R.mipmap.blinds_icon_close_offline);
            tvState.setTextColor(getColor(R.color.color_FF3434));
            tvState.setText(R.string.offline);

            vsRoller.setThumb(getDrawable(R.drawable.bg_transparent));
            vsRoller.setThumbOffset(DensityUtils.dip2px(this, 18));
            vsRoller.setOperateEnable(false);
            vsRoller.setIsOnline(false);
        }
    }

    /**
     * This hook does nothing; redraws come only from onSocketDeviceEvent and operateDevice.
     */
    @Override
    public void updateState(String switchValue, boolean isOnline) {

    }


    /**
     * Each button sends a 'control' action with its command string. The label and bar change only
     * once the request succeeds.
     */
    @OnClick({R.id.icv_open, R.id.icv_stop, R.id.icv_close})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.icv_open:
                operateDevice("control","open");
                break;
            case R.id.icv_stop:
                operateDevice("control","stop");
                break;
            case R.id.icv_close:
                operateDevice("control","close");
                break;
        }
    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent socketEvent) {
        // A matching event copies only the curtain value. The online flag stays as stored, so
        // updateUI draws the online or offline state from the device's earlier flag.
        super.onSocketDeviceEvent(socketEvent);
        Device socketDevice = socketEvent.device;
        if (socketDevice.getDeviceNo().equals(deviceNo)){
            Device.CurtainDeviceValue curtainDeviceValue = socketDevice.getCurtainDeviceValue();
            device.setCurtainDeviceValue(curtainDeviceValue);
            updateUI(curtainDeviceValue.getControl_percent());
        }
    }

    /**
     * Posts one command for this device. 'control_percent' must carry an Integer, because
     * onSuccess casts it. 'control' carries open, close or stop.
     */
    public void operateDevice(final String action, final Object value) {

        DeviceRequestUtils.postDeviceOperate(deviceNo, action, value, new MyObserver() {

            @Override
            public void onSuccess(JsonObject result) {
                // A percent command is treated as final: the stored percent is updated, the bar is
                // stopped, and the screen is redrawn from that value.
                if ("control_percent".equals(action)){
                    device.getCurtainDeviceValue().setControl_percent((Integer) value);
                    vsRoller.setStop();
                    updateUI((Integer) value);
                } else if("control".equals(action)){
                    if ("open".equals(value)){
                        tvState.setText(R.string.is_opening);
                        vsRoller.setOpen(vsRoller.getProgress(),true);
                    } else if("close".equals(value)){
                        tvState.setText(R.string.is_closing);
                        vsRoller.setOpen(vsRoller.getProgress(),false);
                    } else {
                        // Stop uses the raw distance from max. A distance of 10010 (progress 990)
                        // shows opened, 0 shows closed, and any other distance shows its hundredth
                        // as a percent; for example, 4230 shows 42%.
                        int value = vsRoller.getMax()-vsRoller.getProgress();
                        if (value == 10010) {
                            tvState.setText(R.string.been_opened);
                        } else if (value == 0){
                            tvState.setText(R.string.closed);
                        }else {
                            int min = Math.min(vsRoller.getProgress(), 10900);
                            int value1 = (vsRoller.getMax()-vsRoller.getProgress())/100;
                            String percent = value1+"%";
                            tvState.setText(percent);
                        }
                        vsRoller.setStop();
                    }
                }
                // Every successful response saves the whole device locally, even when the stored
                // percent has not changed.
                Injection.getDevice().updateDevice(device);
            }

            @Override
            public void onFail(Throwable e, String code, String msg) {
                ToastUtils.myToast(msg);
                // Only failure code 16018 marks the device offline, saves it and redraws. Any
                // other failure just shows the message.
                if ("16018".equals(code)){
                    device.setIsOnline(false);
                    Injection.getDevice().updateDevice(device);
                    int percent = device.getCurtainDeviceValue().getControl_percent();
                    updateUI(percent);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onSwitchClick() {
        // Reloads the device from the local store by its number; if none is found, nothing is
        // sent. A switch value of 'on' sends 'off', and any other value sends 'on'.
        isFlag = true;
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) {
            return;
        }
        isSwitchOn = DeviceCommandUtils.getDeviceSwitchValue(device).equals("on");
        switchDevice(isSwitchOn ? "off" : "on");
    }

    @Override
    public void onSettingClick() {
        // Opens the settings screen with the device number passed under 'device_no', using a slide
        // transition.
        Intent intent = new Intent(RollerCurtainActivity.this, RollerCurtainSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }
}
