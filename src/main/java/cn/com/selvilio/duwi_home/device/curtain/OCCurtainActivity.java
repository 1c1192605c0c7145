/*
 * Drives an open/close curtain screen. A two-sided seek bar, the open, stop and close buttons and
 * a state label all show one percent value taken from the device's curtain data. User drags and
 * button presses go out through operateDevice, whose success callback updates the stored device,
 * redraws through updateUI and saves the device locally. Socket pushes for the same device number
 * take the same updateUI path. updateUI turns a percent into bar progress, while the seek listener
 * and the stop branch turn progress back into a percent, so both mappings must be changed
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
import com.selvilio.basemodule.view.OCCurtainSeekBar;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

@SuppressLint("NonConstantResourceId")
public class OCCurtainActivity extends BaseDeviceControlActivity {

    public static final int defaultIndex = 0;

    @BindView(R.id.sb_oc_curtain)
    public OCCurtainSeekBar sbOCCurtain;
    @BindView(R.id.icv_open)
    public ItemControlView icvOpen;
    @BindView(R.id.icv_stop)
    public ItemControlView icvStop;
    @BindView(R.id.icv_close)
    public ItemControlView icvClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oc_curtain;
    }

    @Override
    public void initView() {
        // The state label gets a fixed width of 104 dp, converted to pixels for this screen. The
        // cast assumes the label's parent is a LinearLayout; any other parent makes it throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvState.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(this, 104);
        tvState.setLayoutParams(layoutParams);
        // The inherited power switch is hidden but still takes up its space, because INVISIBLE is
        // used rather than GONE.
        icvSwitch.setVisibility(View.INVISIBLE);
        sbOCCurtain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress runs from 0 to 2000 with 1000 as the centre, and the percent is the
                // distance from the centre divided by 10. Both halves therefore give the same
                // value: progress 1500 and 500 both give 50%, 1000 gives 0, and 0 or 2000 give
                // 100.
                int abs = Math.abs(progress-1000);
                int value = abs/10;
                String percent = value + "%";
                // At 0 the label reads closed unless it shows the opening text, so a running open
                // command keeps its moving label. The check for 100 does the same for the closing
                // text.
                if(value==0 && !tvState.getText().toString().equals(getString(R.string.is_opening))){
                     tvState.setText(R.string.closed);
                     return;
                }
                if(value == 100 && !tvState.getText().toString().equals(getString(R.string.is_closing))){
                    tvState.setText(R.string.been_opened);
                    return;
                }
                // Percents in between are written only for user drags. Progress set from code
                // leaves the label as updateUI or operateDevice set it.
                if (fromUser){
                    tvState.setText(percent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the bar's motion is stopped first, and then the dragged percent is
                // sent. The value goes out as a boxed Integer, which onSuccess casts back.
                sbOCCurtain.setStop();
                int abs = Math.abs(seekBar.getProgress()-1000);
                operateDevice("control_percent",abs/10);
            }
        });

        //最大进度设置为2000 控制值从0-1000 ,1001-2000
        sbOCCurtain.setMax(2000);
        // The first drawing uses the percent already held in the inherited device object, before
        // any socket push arrives.
        int control_percent = device.getCurtainDeviceValue().getControl_percent();

        updateUI(control_percent);
    }

    /**
     * Redraws the buttons, label and bar from a percent, where 0 means closed and 100 means
     * opened, together with the device's online flag. When offline, the buttons and bar are
     * disabled, the label turns red, and the bar's progress is left where it was.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateUI(int percent){
        if (device.getIsOnline()) {
            icvOpen.setClickable(true);
            icvStop.setClickable(true);
            icvClose.setClickable(true);
            icvOpen.setControlImg(R.mipmap.open_close_icon_pull_default);
            icvStop.setControlImg(R.mipmap.reel_icon_stop_default);
            icvClose.setControlImg(R.mipmap.open_close_icon_close_default);

            tvState.setTextColor(getColor(R.color.color_F39200));
            String state = percent+"%";
            if (percent == 100) {
                tvState.setText(R.string.been_opened);
            } else if (percent == 0){
                tvState.setText(R.string.closed);
            } else {
                tvState.setText(state);
            }

            sbOCCurtain.setThumb(getDrawable(R.drawable.bg_transparent));
            sbOCCurtain.setThumbOffset(DensityUtils.dip2px(this, 14));
            sbOCCurtain.setOperateEnable(true);
            sbOCCurtain.setIsOnline(true);
            // The bar's getUpdateValue flag decides which half of the bar is used. For percent 30,
            // true gives 1000-300=700 and false gives 1000+300=1300; both read back as 30% through
            // the |progress-1000|/10 rule.
            int progress = sbOCCurtain.getUpdateValue()?1000- percent*10:1000+percent*10;
            //此处关窗是把值+1000设置到进度才可以
            sbOCCurtain.setProgress(progress);

        } else {
            icvOpen.setClickable(false);
            icvStop.setClickable(false);
            icvClose.setClickable(false);
            icvOpen.setControlImg(R.mipmap.open_close_icon_pull_offline);
            icvStop.setControlImg(R.mipmap.reel_icon_stop_offline);
            icvClose.setControlImg(R.mipmap.open_close_icon_close_offline);
            tvState.setTextColor(getColor(R.color.color_FF3434));
            tvState.setText(R.string.offline);

            sbOCCurtain.setThumb(getDrawable(R.drawable.bg_transparent));
            sbOCCurtain.setOperateEnable(false);
            sbOCCurtain.setIsOnline(false);
        }
    }

    /**
     * This hook does nothing here; the screen redraws only from onSocketDeviceEvent and
     * operateDevice.
     */
    @Override
    public void updateState(String switchValue, boolean isOnline) {

    }


    /**
     * Each button sends a 'control' action with its command as a string. The label and bar change
     * only after the request succeeds.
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
        // The base handling runs first. After that, only events whose device number matches this
        // screen replace the curtain value and online flag and trigger a redraw. getDeviceNo()
        // must not be null, or equals throws.
        super.onSocketDeviceEvent(socketEvent);
        Device socketDevice = socketEvent.device;
        if (socketDevice.getDeviceNo().equals(deviceNo)){
            Device.CurtainDeviceValue curtainDeviceValue = socketDevice.getCurtainDeviceValue();
            device.setCurtainDeviceValue(curtainDeviceValue);
            device.setIsOnline(curtainDeviceValue.isOnline());
            updateUI(curtainDeviceValue.getControl_percent());
        }
    }

    /**
     * Posts one command for this device. For 'control_percent' the value must be an Integer,
     * because onSuccess casts it. For 'control' it is a string: open, close or stop.
     */
    public void operateDevice(final String action, final Object value) {

        DeviceRequestUtils.postDeviceOperate(deviceNo, action, value, new MyObserver() {

            @Override
            public void onSuccess(JsonObject result) {
                // A percent command is treated as final: the stored percent is updated, the bar is
                // stopped, and the screen is redrawn from that value.
                if ("control_percent".equals(action)){
                    device.getCurtainDeviceValue().setControl_percent((Integer) value);
                    sbOCCurtain.setStop();
                    updateUI((Integer) value);
                } else if("control".equals(action)){
                    if ("open".equals(value)){
                        tvState.setText(R.string.is_opening);
                        sbOCCurtain.setOpen(sbOCCurtain.getProgress(),true);
                    } else if("close".equals(value)){
                        tvState.setText(R.string.is_closing);
                        sbOCCurtain.setOpen(sbOCCurtain.getProgress(),false);
                    } else {
                        // Stop reads the percent back from where the bar now sits, using the same
                        // centre rule as the listener. For example, progress 1420 gives
                        // |1000-1420|/10 = 42%. The bar is then frozen.
                        int absValue = Math.abs(1000 - sbOCCurtain.getProgress());
                        int value = absValue/10;
                        if (value == 100) {
                            tvState.setText(R.string.been_opened);
                        } else if (value == 0){
                            tvState.setText(R.string.closed);
                        }else {
                            String state = value+"%";
                            tvState.setText(state);
                        }
                        sbOCCurtain.setStop();
                    }
                }
                // Every successful response saves the whole device locally. This includes open,
                // close and stop, where the stored percent has not changed.
                Injection.getDevice().updateDevice(device);
            }

            @Override
            public void onFail(Throwable e, String code, String msg) {
                ToastUtils.myToast(msg);
                // Only failure code 16018 marks the device offline, saves it and redraws the
                // offline state. Any other failure just shows the message.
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
        // Reloads the device from the local store by its number before toggling; if none is found,
        // nothing is sent. A switch value of 'on' sends 'off', and any other value sends 'on'.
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
        // Opens the settings screen with the device number passed under 'device_no', using a
        // right-enter, left-exit transition.
        Intent intent = new Intent(OCCurtainActivity.this, RollerCurtainSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }
}
