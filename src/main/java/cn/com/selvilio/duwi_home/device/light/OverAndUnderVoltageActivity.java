/*
 * Screen for the over- and under-voltage protection of a relay device: it shows a two-thumb
 * slider, two voltage labels and enable/break switches, all seeded from the intent extras.
 * Dragging the slider, pressing plus or minus and pressing default each rewrite the labels, and
 * the labels are what later gets parsed when the values are used. Finishing sends the switches and
 * both voltages as one batch command, then a Timer polls the device value every 5 seconds until
 * the read-back matches what was sent or four mismatches have been counted. Either way the
 * activity returns RESULT_OK with the DeviceSetting, which is changed only when the device
 * confirmed the values.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.PhoneUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.OverUnderVoltageView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 过欠压
 */
@SuppressLint("NonConstantResourceId")
public class OverAndUnderVoltageActivity extends BaseSmallToolbarActivity {
    /**
     * underVoltage and overVoltage are scratch values that are parsed again from the labels on
     * each plus or minus press. The standard values cap the under value from above and floor the
     * over value from below, so under stays within 161–197 and over within 236–275.
     */
    private int underVoltage = 179, overVoltage = 254, standardUnderVoltage = 197, standardOverVoltage = 236;//默认欠压下限、过压上限,欠压标准、过压标准
    /**
     * Slider positions are ratios of (voltage − 161) / 114. For example, 197 maps to 36/114 ≈ 0.32
     * and 236 maps to 75/114 ≈ 0.66.
     */
    private int minVoltage = 161, maxVoltage = 275;//最小、最大电压

    @BindView(R.id.sv_device_enable)
    public FSwitchButton svDeviceEnable;
    @BindView(R.id.sv_device_break)
    public FSwitchButton svDeviceBreak;
    @BindView(R.id.ll_break)
    public LinearLayout llBreak;
    @BindView(R.id.fl_under_over_voltage)
    public FrameLayout flUnderOverVoltage;
    @BindView(R.id.ov_view)
    public OverUnderVoltageView ovView;
    @BindView(R.id.tv_under_voltage)
    public TextView tvUnderVoltage;
    @BindView(R.id.tv_over_voltage)
    public TextView tvOverVoltage;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    /**
     * Replaced by defaults in initView when they are out of range.
     */
    private int ov_v, uv_v;//读取到的过电压、欠电压值
    private DeviceSetting deviceSetting;
    private String deviceNo;
    /**
     * Handle of the latest status request, kept so the next timer tick can dispose it before
     * sending another.
     */
    private Disposable disposable;

    @Override
    public void finished() {
        // Finishing does not close the screen directly; it closes only when polling ends in
        // updateData.
        save();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_over_and_under_voltage;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.device_over_and_under_voltage);
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);
        // Expects the extras to carry "device_setting"; its device number is used by every request
        // below.
        Bundle data = getIntent().getExtras();
        deviceSetting = data.getParcelable("device_setting");
        deviceNo = deviceSetting.getDeviceNo();
        boolean isUnderOverVoltageUse = data.getBoolean("isUnderOverVoltageUse");
        uv_v = data.getInt("uv_v");
        ov_v = data.getInt("ov_v");
        boolean isUnderOverVoltageBreak = data.getBoolean("isUnderOverVoltageBreak");
        //是否显示
        flUnderOverVoltage.setVisibility(isUnderOverVoltageUse ? View.VISIBLE : View.INVISIBLE);
        llBreak.setVisibility(isUnderOverVoltageUse ? View.VISIBLE : View.INVISIBLE);
        tvInfo.setVisibility(isUnderOverVoltageUse ? View.VISIBLE : View.INVISIBLE);

        svDeviceEnable.setChecked(isUnderOverVoltageUse, false, false);
        svDeviceBreak.setChecked(isUnderOverVoltageBreak, false, false);
        // The enable switch only shows or hides the slider, break row and info; its checked state
        // is read again in save().
        svDeviceEnable.setOnCheckedChangeCallback((isChecked, buttonView) -> {
            flUnderOverVoltage.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            llBreak.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            tvInfo.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        });
        // The under value is minVoltage plus the scaled left ratio, clamped to 161–197. For
        // example, a ratio of 0.2 gives round(22.8) = 23, so 184, while 0.5 gives 161 + 57 = 218,
        // which is clamped to 197.
        ovView.setOnRangeChangeListener((leftRatio, rightRatio, isLeft, vibratorLeft, vibratorRight) -> {
            int underV = Math.round((maxVoltage - minVoltage) * leftRatio);
            underV = underV + minVoltage < minVoltage
                    ? minVoltage
                    : underV + minVoltage > standardUnderVoltage ? standardUnderVoltage : underV + minVoltage;
            tvUnderVoltage.setText(String.valueOf(underV));
            int overV = Math.round((maxVoltage - minVoltage) * rightRatio);
            // Here the scaled right ratio is added to maxVoltage and the sum is clamped to
            // 236–275. A ratio of 0 gives 275, and a ratio of −0.2 gives 275 − 23 = 252.
            overV = overV + maxVoltage < standardOverVoltage
                    ? standardOverVoltage
                    : overV + maxVoltage > maxVoltage ? maxVoltage : overV + maxVoltage;
            tvOverVoltage.setText(String.valueOf(overV));
            // Dragging also picks which value the plus and minus buttons act on; vibration fires
            // only if the dragged thumb's own flag is set.
            this.isLeft = isLeft;
            if (this.isLeft && vibratorLeft || !this.isLeft && vibratorRight) {
                PhoneUtil.addVibratorSound(this);
            }
            if (this.isLeft) {
                tvUnderVoltage.setBackgroundResource(R.drawable.bg_1af39200_r_4_stroke_1);
                tvOverVoltage.setBackgroundResource(R.drawable.bg_transparent);
            } else {
                tvUnderVoltage.setBackgroundResource(R.drawable.bg_transparent);
                tvOverVoltage.setBackgroundResource(R.drawable.bg_1af39200_r_4_stroke_1);
            }
        });
        //赋默认值
        if (uv_v == 0 || uv_v < minVoltage || uv_v > standardUnderVoltage) {
            uv_v = standardUnderVoltage;
        }
        if (ov_v == 0 || ov_v < standardOverVoltage || ov_v > maxVoltage) {
            ov_v = standardOverVoltage;
        }
        tvUnderVoltage.setText(String.valueOf(uv_v));
        // Both thumbs are placed 500 ms later through the view's message queue. setUnderVoltage
        // serves both thumbs: true moves the left one and false the right one.
        ovView.postDelayed(() -> ovView.setUnderVoltage((uv_v - minVoltage) * 1.0f / (maxVoltage - minVoltage), true), 500);

        tvOverVoltage.setText(String.valueOf(ov_v));
        ovView.postDelayed(() -> ovView.setUnderVoltage((ov_v - minVoltage) * 1.0f / (maxVoltage - minVoltage), false), 500);
        // The under value starts selected, matching its highlight.
        isLeft = true;
        tvUnderVoltage.setBackgroundResource(R.drawable.bg_1af39200_r_4_stroke_1);
    }

    @Override
    public void onBackPressed() {
        // Back skips save() and sets no result, so the caller receives RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @OnClick({R.id.iv_plus, R.id.iv_min, R.id.tv_under_voltage, R.id.tv_over_voltage, R.id.tv_default})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_plus:
                overVoltage();
                break;
            case R.id.iv_min:
                underVoltage();
                break;
            case R.id.tv_under_voltage:
                isLeft = true;
                tvUnderVoltage.setBackgroundResource(R.drawable.bg_1af39200_r_4_stroke_1);
                tvOverVoltage.setBackgroundResource(R.drawable.bg_transparent);
                break;
            case R.id.tv_over_voltage:
                isLeft = false;
                tvUnderVoltage.setBackgroundResource(R.drawable.bg_transparent);
                tvOverVoltage.setBackgroundResource(R.drawable.bg_1af39200_r_4_stroke_1);
                break;
            case R.id.tv_default:
                defaultValue();
                break;
            default:
                break;
        }
    }

    private boolean isLeft = true;

    /**
     * Only resets the labels and thumbs to 197 and 236; nothing is sent until finishing.
     */
    private void defaultValue() {
        tvUnderVoltage.setText(String.valueOf(standardUnderVoltage));
        ovView.setUnderVoltage((standardUnderVoltage - minVoltage) * 1.0f / (maxVoltage - minVoltage), true);
        tvOverVoltage.setText(String.valueOf(standardOverVoltage));
        ovView.setUnderVoltage((standardOverVoltage - minVoltage) * 1.0f / (maxVoltage - minVoltage), false);
    }

    /**
     * Plus button: it raises the selected value by 1 volt, stopping at 197 for under and 275 for
     * over. The labels are parsed first, so whatever the slider last wrote is the starting point.
     */
    private void overVoltage() {
        underVoltage = Integer.parseInt(tvUnderVoltage.getText().toString());
        overVoltage = Integer.parseInt(tvOverVoltage.getText().toString());
        if (isLeft) {
            if (underVoltage >= standardUnderVoltage) return;
            underVoltage++;
            ovView.setUnderVoltage((underVoltage - minVoltage) * 1.0f / (maxVoltage - minVoltage), isLeft);
            // Vibrates when the under value reaches its cap of 197.
            if (underVoltage == standardUnderVoltage)
                PhoneUtil.addVibratorSound(this);
        } else {
            if (overVoltage >= maxVoltage) return;
            overVoltage++;
            ovView.setUnderVoltage((overVoltage - minVoltage) * 1.0f / (maxVoltage - minVoltage), isLeft);
        }
        // Runs after either branch, so the over mark is shown exactly when the over value equals
        // 236.
        ovView.showOver(overVoltage == standardOverVoltage);
        tvUnderVoltage.setText(String.valueOf(underVoltage));
        tvOverVoltage.setText(String.valueOf(overVoltage));
    }

    /**
     * Minus button: it lowers the selected value by 1 volt, stopping at 161 for under and 236 for
     * over. Unlike plus, it leaves showOver untouched.
     */
    private void underVoltage() {
        underVoltage = Integer.parseInt(tvUnderVoltage.getText().toString());
        overVoltage = Integer.parseInt(tvOverVoltage.getText().toString());
        if (isLeft) {
            if (underVoltage <= minVoltage) return;
            underVoltage--;
            ovView.setUnderVoltage((underVoltage - minVoltage) * 1.0f / (maxVoltage - minVoltage), isLeft);
        } else {
            if (overVoltage <= standardOverVoltage) return;
            overVoltage--;
            ovView.setUnderVoltage((overVoltage - minVoltage) * 1.0f / (maxVoltage - minVoltage), isLeft);
            if (overVoltage == standardOverVoltage)
                PhoneUtil.addVibratorSound(this);
        }
        tvUnderVoltage.setText(String.valueOf(underVoltage));
        tvOverVoltage.setText(String.valueOf(overVoltage));
    }

    /**
     * Recorded in save() so checkData can compare them with the values read back from the device.
     */
    private int ovVSetting;//设置的过压
    private int uvVSetting;//设置的欠压

    /**
     * 提交过欠压设置并开始轮询结果
     */
    private void save() {
        // The dialog stays up until polling ends or a request fails.
        showWaitDialog();
        JSONArray array = new JSONArray();
        JSONObject ouvpUse = new JSONObject();
        JSONObject uv = new JSONObject();
        JSONObject ov = new JSONObject();
        JSONObject ouvpBreak = new JSONObject();
        boolean ouvpUseValue;
        boolean ouvpBreakValue;
        try {
            ouvpUse.put("code", "ouvp_use");
            ouvpUseValue = svDeviceEnable.isChecked();
            // Booleans are stored as 1/0 so they can be compared with the read-back flags, which
            // start at −1.
            ouvpUseSettingFlag=ouvpUseValue?1:0;
            ouvpUse.put("value", ouvpUseValue);
            uv.put("code", "uv_v");
            uvVSetting=Integer.parseInt(tvUnderVoltage.getText().toString());
            uv.put("value", uvVSetting);
            ov.put("code", "ov_v");
            ovVSetting=Integer.parseInt(tvOverVoltage.getText().toString());
            ov.put("value", ovVSetting);
            ouvpBreak.put("code", "ouvp_break");
            ouvpBreakValue = svDeviceBreak.isChecked();
            ouvpBreakSettingFlag=ouvpBreakValue?1:0;
            ouvpBreak.put("value", ouvpBreakValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array always holds the four commands in this order: ouvp_use, uv_v, ov_v,
        // ouvp_break.
        array.put(ouvpUse);
        array.put(uv);
        array.put(ov);
        array.put(ouvpBreak);
        MyObserver<JsonObject> observer = new MyObserver<JsonObject>() {
            @Override
            public void onFail(Throwable e, String code, String msg) {
                hideWaitDialog();
                ToastUtils.myToast(msg);
            }

            @Override
            public void onSuccess(JsonObject data) {
                // Success of the command only starts verification; the screen stays open while the
                // device is polled.
                startTime(deviceNo);
            }

            @Override
            public void onFinish() {
            }
        };
        DeviceRequestUtils.postDeviceBatchCommandOperate(deviceNo, array, observer);
    }

    /**
     * With isUpdate true, the label and switch values are written into the relay value before
     * returning. With false, the caller gets the DeviceSetting as it arrived.
     */
    private void updateData(boolean isUpdate) {
        if (isUpdate) {
            DeviceSetting.RelayDeviceValue value = deviceSetting.getRelayDeviceValue();
            value.setOuvp_use(svDeviceEnable.isChecked());
            value.setOuvp_break(svDeviceBreak.isChecked());
            value.setUv_v(Integer.parseInt(tvUnderVoltage.getText().toString()));
            value.setOv_v(Integer.parseInt(tvOverVoltage.getText().toString()));
            deviceSetting.setRelayDeviceValue(value);
        }
        Intent intent = new Intent();
        intent.putExtra("device_setting", deviceSetting);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    private Timer timer;
    private int count = 0;
    /**
     * The −1 flags cannot equal the 1/0 setting flags, so no check passes until a read has stored
     * real values.
     */
    private int ouvpUseSettingFlag=-1;
    private int ouvpBreakSettingFlag=-1;
    private int ouvpUseNewFlag=-1;
    private int ouvpBreakNewFlag=-1;
    private int uvVNew;
    private int ovVNew;

    private void startTime(String no){
        // Cancels any earlier timer so only one polling loop runs, and restarts the mismatch
        // counter.
        stopTime();
        count = 0;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread. It disposes a request still pending
                // from the previous tick before starting a new one.
                if (disposable!=null){
                    disposable.dispose();
                }
                startPolling(no);
            }
        };
        // The first poll runs at once and the next ones every 5 seconds.
        timer.schedule(task, 0, 5000);
    }

    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startPolling(String no) {
        MyObserver<JsonObject> observer = new MyObserver<JsonObject>() {
            @Override
            public void onFail(Throwable e, String code, String msg) {
                hideWaitDialog();
                ToastUtils.myToast(msg);
            }

            @Override
            public void onSuccess(JsonObject data) {
                // Parses the "value" member of the response as the device's current relay
                // settings.
                DeviceSetting.RelayDeviceValue oldDeviceValue = new Gson().fromJson(data.get("value"), DeviceSetting.RelayDeviceValue.class);
                if (oldDeviceValue != null) {
                    //读取设备当前值
                    ouvpUseNewFlag=oldDeviceValue.isOuvp_use()?1:0;
                    uvVNew=(int)oldDeviceValue.getUv_v();
                    ovVNew=(int)oldDeviceValue.getOv_v();
                    ouvpBreakNewFlag=oldDeviceValue.isOuvp_break()?1:0;
                    // Only ouvp_use is copied into the locally stored device; the device is
                    // expected to exist there.
                    Device device = Injection.getDevice().getDeviceByNo(no);
                    device.getRelayDeviceValue().setOuvp_use(ouvpUseNewFlag!=0);
                    Injection.getDevice().updateDevice(device);
                }
                // The counter is tested before comparing. Polls one to four each add 1 on a
                // mismatch, so the fifth response, about 20 seconds in, gives up without being
                // compared.
                if (count > 3){
                    hideWaitDialog();
                    stopTime();
                    updateData(false);
                }else{
                    checkData(no);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onFinish() {
            }
        };
        DeviceRequestUtils.getDeviceValue(no, observer);
    }

    private void checkData(String no){
        // All four sent values must match the last read; a match ends polling and returns the
        // updated setting, otherwise one more mismatch is counted.
        if (uvVSetting==uvVNew&&ovVSetting==ovVNew&&ouvpUseSettingFlag==ouvpUseNewFlag
                &&ouvpBreakSettingFlag==ouvpBreakNewFlag){
            stopTime();
            hideWaitDialog();
            updateData(true);
        }else{
            count++;
        }
    }
}
