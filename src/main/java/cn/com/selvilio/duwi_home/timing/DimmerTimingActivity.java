/*
 * Android screen that creates or edits one scheduled timer for a dimmable light: turn it off, turn
 * it on, or turn it on at a chosen brightness and/or colour temperature, at a set time on chosen
 * weekdays. initView reads the intent extras and fills the shared state: the params command map,
 * the colour-temperature range, and the hour and minute lists and indexes. It then sets up the
 * pickers, weekday boxes, sliders and the three action options. The sliders and +/- buttons change
 * only the widgets; values are read back from the widgets at submit time. finished() sends a new
 * timer through postTimeSettingAdd, or updates one through putTimeSetting, which then enables it
 * with putTimingUse; both paths leave the screen on success.
 */
package cn.com.selvilio.duwi_home.timing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ColorUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.bean.TimeSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity for one timer. Views are bound by ButterKnife; most plain fields are filled once in
 * initView and read again when the user submits.
 */
@SuppressLint("NonConstantResourceId")
public class DimmerTimingActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.ctv_open)
    public CheckedTextView ctvOpen;
    @BindView(R.id.ctv_close)
    public CheckedTextView ctvClose;
    @BindView(R.id.ctv_open_custom)
    public CheckedTextView ctvOpenCustom;
    @BindView(R.id.cl_dimmer)
    public ConstraintLayout clDimmer;
    @BindView(R.id.iv_light_plus)
    public ImageView ivLightPlus;
    @BindView(R.id.iv_light_minus)
    public ImageView ivLightMinus;
    @BindView(R.id.cl_color_temp)
    public ConstraintLayout clColorTemp;
    @BindView(R.id.iv_color_temp_plus)
    public ImageView ivColorTempPlus;
    @BindView(R.id.iv_color_temp_minus)
    public ImageView ivColorTempMinus;
    @BindView(R.id.sb_light)
    public SeekBar sbLight;
    @BindView(R.id.sb_color_temp)
    public SeekBar sbColorTemp;
    @BindView(R.id.tv_light_value)
    public TextView tvLightValue;
    @BindView(R.id.tv_color_temp_value)
    public TextView tvColorTempValue;
    @BindView(R.id.ll_dimmer)
    public LinearLayout llDimmer;
    @BindView(R.id.ll_color_temp)
    public LinearLayout llColorTemp;
    @BindView(R.id.cb_sunday)
    public CheckBox cbSunday;
    @BindView(R.id.cb_monday)
    public CheckBox cbMonday;
    @BindView(R.id.cb_tuesday)
    public CheckBox cbTuesday;
    @BindView(R.id.cb_wednesday)
    public CheckBox cbWednesday;
    @BindView(R.id.cb_thursday)
    public CheckBox cbThursday;
    @BindView(R.id.cb_friday)
    public CheckBox cbFriday;
    @BindView(R.id.cb_saturday)
    public CheckBox cbSaturday;
    @BindView(R.id.np_hour)
    public NumberPickerView npHour;
    @BindView(R.id.np_min)
    public NumberPickerView npMin;
    @BindView(R.id.tv_delete_timing)
    public TextView tvDeleteTiming;

    /**
     * Read from the "isAdd" extra, defaulting to false. It selects between creating and editing in
     * initView, initNumberPicker, initWeek, updateCheckState and finished.
     */
    public boolean isAdd;
    /**
     * Set only by getParamsMap, so they stay false in add mode. initView combines them to decide
     * whether the custom option starts checked.
     */
    private boolean isOpen, isSettingLight, isSettingColorTemp;
    /**
     * deviceType comes from the "deviceTypeNo" extra and chooses which slider sections are shown
     * and which values the custom option sends. timeTypeValue is passed through unchanged to
     * postTimeSettingAdd.
     */
    public String deviceType, timeTypeValue;
    /**
     * Stored timer being edited. Its number, name, commands, time and week mask are read in edit
     * mode.
     */
    public TimeSetting timeSetting;
    //灯光亮度
    private int light = 100;
    //色温
    private int colorTemp = 4500;
    //系数max min
    private int colorTempMax, colorTempMin;
    //范围值
    private int rangeValue;
    /**
     * Positions in hours and minutes, set in initNumberPicker and then by the picker listeners.
     * The submit methods read these instead of querying the pickers.
     */
    public int hourIndex, minuteIndex;
    /**
     * Command map sent with the request. The keys written are "switch", "light" and "color_temp".
     * It is created in initView and changed again at submit time.
     */
    private Map<String, Object> params;
    /**
     * hours holds the R.array.standard_time entries and minutes holds 60 entries in order. A
     * picker index therefore selects the matching entry directly.
     */
    public List<String> hours, minutes;
    /**
     * Read from the "device_setting" extra. It supplies the optional colour temperature range that
     * replaces the 3000–6000 K defaults.
     */
    public DeviceSetting deviceSetting;

    /**
     * 修改或新增时定时
     */
    @Override
    public void finished() {
        // Chooses between the create request and the update request based on isAdd.
        if (isAdd) {
            postTimeSettingAdd();
        } else {
            putTimeSetting();
        }
    }

    /*修改时请求*/
    private void putTimeSetting() {
        // Compares the colorTemp field with the range. The slider listener writes only a local
        // variable, so this field still holds the value set in initView (stored, default or
        // midpoint).
        if (colorTemp < colorTempMin || colorTemp > colorTempMax) {
            DialogUtil.showSinglePromptDialog(this, getString(R.string.device_color_temp_out_error), null);
            return;
        }
        // The wait dialog stays up across both requests. This observer's onFinish is empty, so the
        // dialog is hidden either in onFail here or in putTimingUse's onFinish.
        showWaitDialog();
        // The time is sent exactly as the two list entries joined by ":". The 12-hour text below
        // is only used for the display name.
        String time = hours.get(hourIndex) + ":" + minutes.get(minuteIndex);

        StringBuilder open = new StringBuilder();
        StringBuilder close = new StringBuilder();

        // Indexes 0–11 are treated as morning. "00" becomes "12", and indexes 1–9 drop their first
        // character, so an entry "07" is shown as "7".
        if (hourIndex < 12) {//上午
            String hour = hours.get(hourIndex);
            if (hour.equals("00")) {
                hour = "12";
            } else if (hourIndex < 10) {
                hour = hour.substring(1);
            }
            String times = AppUtils.newBuilderTwo(hour, ":").append(minutes.get(minuteIndex)).toString();
            open.append(getString(R.string.am)).append(" ").append(times).append(" ").append(getString(R.string.device_open));
            close.append(getString(R.string.am)).append(" ").append(times).append(" ").append(getString(R.string.device_close));
        } else {//下午
            int hour = Integer.parseInt(hours.get(hourIndex));
            if (hour != 12) {
                hour = hour - 12;
            }
            String times = hour + ":" + minutes.get(minuteIndex);
            open.append(getString(R.string.pm)).append(" ").append(times).append(" ").append(getString(R.string.device_open));
            close.append(getString(R.string.pm)).append(" ").append(times).append(" ").append(getString(R.string.device_close));
        }

        // For the custom option, the displayed slider texts are appended to the name, so a name
        // can read like "<am> 7:05 <open> 50% 4500K". Devices with both light and colour
        // temperature get both parts.
        if (ctvOpenCustom.isChecked() && (DeviceUtils.isDimmerLight(deviceType) || DeviceUtils.isDimmerAndColorTemp(deviceType))) {
            open.append(" ").append(tvLightValue.getText().toString());
        }
        if (ctvOpenCustom.isChecked() && (DeviceUtils.isDimmerColorTemp(deviceType) || DeviceUtils.isDimmerAndColorTemp(deviceType))) {
            open.append(" ").append(tvColorTempValue.getText().toString());
        }

        // Plain open and custom open share the "open" wording. Only the close option uses the
        // "close" text.
        String timeSettingName;
        if (ctvOpen.isChecked() || ctvOpenCustom.isChecked()) {
            timeSettingName = open.toString();
        } else {
            timeSettingName = close.toString();
        }
        // isRepeat is true when any weekday is ticked. timePeriod is a 7-character mask starting
        // with Sunday, so Monday to Friday gives "0111110" and no days gives "0000000".
        boolean isRepeat = cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked() || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
        String timePeriod = (cbSunday.isChecked() ? "1" : "0") + (cbMonday.isChecked() ? "1" : "0") + (cbTuesday.isChecked() ? "1" : "0") + (cbWednesday.isChecked() ? "1" : "0") + (cbThursday.isChecked() ? "1" : "0") + (cbFriday.isChecked() ? "1" : "0") + (cbSaturday.isChecked() ? "1" : "0");
        // Plain open or close sends "switch" as "on" or "off". The custom option removes "switch",
        // so only the level keys below describe the action.
        if (!ctvOpenCustom.isChecked()) {
            params.put("switch", ctvOpen.isChecked() || ctvOpenCustom.isChecked() ? "on" : "off");
        } else {
            params.remove("switch");
        }
        if (ctvOpenCustom.isChecked() && (DeviceUtils.isDimmerLight(deviceType) || DeviceUtils.isDimmerAndColorTemp(deviceType))) {
            // Brightness is the slider progress. The slider has a minimum of 1 and a maximum of
            // 100, so the value lies in 1–100.
            params.put("light", sbLight.getProgress());
        }
        if (ctvOpenCustom.isChecked() && (DeviceUtils.isDimmerColorTemp(deviceType) || DeviceUtils.isDimmerAndColorTemp(deviceType))) {
            // Converts the 0–1000 slider into whole 100 K steps above the minimum. With min 3000
            // and rangeValue 30, progress 500 gives round(500 / 33.33) = 15, which is 3000 + 1500
            // = 4500 K.
            int colorTempId = Math.round(sbColorTemp.getProgress() * 1.0f / (1000.0f / rangeValue));
            int colorTemp = colorTempId * 100 + colorTempMin;
            params.put("color_temp", colorTemp);
        }
        // On success the timer is enabled through putTimingUse before the screen closes. The
        // integer 0 and the "+8:00" string are passed as fixed values.
        TimeRequestUtils.putTimeSetting(timeSetting.getTimeSettingNo(),
                timeSettingName,
                time, params,
                isRepeat, 0,
                timePeriod, "+8:00", new MyObserver() {
                    /*修改定时*/
                    @Override
                    public void onSuccess(JsonObject object) {
                        /*开启定时*/
                        putTimingUse(timeSetting);
                    }

                    // This observer's onFinish does nothing, so the dialog is hidden here on
                    // failure. On success it stays up for the follow-up request.
                    @Override
                    public void onFail(Throwable e, String code, String errerMsg) {
                        ToastUtils.myToast(errerMsg);
                        hideWaitDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /*开启定时*/
    private void putTimingUse(TimeSetting putTimingUse) {
        // Enables the timer that was just updated by passing true. Leaving the screen waits for
        // this second request, and its onFinish hides the dialog shown by putTimeSetting.
        TimeRequestUtils.putTimeSettingIsUse(putTimingUse.getTimeSettingNo(),
                true,
                new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject object) {
                        onBackPressed();
                    }

                    @Override
                    public void onFail(Throwable e, String code, String errerMsg) {
                        ToastUtils.myToast(errerMsg);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
    }

    /**
     * Builds the name, time, week mask and params exactly as putTimeSetting does, but without the
     * colour-range check. Any change to the name format or params keys must be made in both
     * methods.
     */
    private void postTimeSettingAdd() {
        showWaitDialog();
        String time = hours.get(hourIndex) + ":" + minutes.get(minuteIndex);

        StringBuilder open = new StringBuilder();
        StringBuilder close = new StringBuilder();

        if (hourIndex < 12) {//上午
            String hour = hours.get(hourIndex);
            if (hour.equals("00")) {
                hour = "12";
            } else if (hourIndex < 10) {
                hour = hour.substring(1);
            }
            String times = AppUtils.newBuilderTwo(hour, ":").append(minutes.get(minuteIndex)).toString();
            open.append(getString(R.string.am)).append(" ").append(times).append(" ").append(getString(R.string.device_open));
            close.append(getString(R.string.am)).append(" ").append(times).append(" ").append(getString(R.string.device_close));
        } else {//下午
            int hour = Integer.parseInt(hours.get(hourIndex));
            if (hour != 12) {
                hour = hour - 12;
            }
            String times = hour + ":" + minutes.get(minuteIndex);
            open.append(getString(R.string.pm)).append(" ").append(times).append(" ").append(getString(R.string.device_open));
            close.append(getString(R.string.pm)).append(" ").append(times).append(" ").append(getString(R.string.device_close));
        }
        if (ctvOpenCustom.isChecked() && (DeviceUtils.isDimmerLight(deviceType) || DeviceUtils.isDimmerAndColorTemp(deviceType))) {
            open.append(" ").append(tvLightValue.getText().toString());
        }
        if (ctvOpenCustom.isChecked() && (DeviceUtils.isDimmerColorTemp(deviceType) || DeviceUtils.isDimmerAndColorTemp(deviceType))) {
            open.append(" ").append(tvColorTempValue.getText().toString());
        }
        String timeSettingName;
        if (ctvOpen.isChecked() || ctvOpenCustom.isChecked()) {
            timeSettingName = open.toString();
        } else {
            timeSettingName = close.toString();
        }
        boolean isRepeat = cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked() || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
        String timePeriod = (cbSunday.isChecked() ? "1" : "0") + (cbMonday.isChecked() ? "1" : "0") + (cbTuesday.isChecked() ? "1" : "0") + (cbWednesday.isChecked() ? "1" : "0") + (cbThursday.isChecked() ? "1" : "0") + (cbFriday.isChecked() ? "1" : "0") + (cbSaturday.isChecked() ? "1" : "0");
        if (!ctvOpenCustom.isChecked()) {
            params.put("switch", ctvOpen.isChecked() || ctvOpenCustom.isChecked() ? "on" : "off");
        } else {
            params.remove("switch");
        }
        if (ctvOpenCustom.isChecked() && (DeviceUtils.isDimmerLight(deviceType) || DeviceUtils.isDimmerAndColorTemp(deviceType))) {
            params.put("light", sbLight.getProgress());
        }
        if (ctvOpenCustom.isChecked() && (DeviceUtils.isDimmerColorTemp(deviceType) || DeviceUtils.isDimmerAndColorTemp(deviceType))) {
            int colorTempId = Math.round(sbColorTemp.getProgress() * 1.0f / (1000.0f / rangeValue));
            int colorTemp = colorTempId * 100 + colorTempMin;
            params.put("color_temp", colorTemp);
        }
        // "D" and timeTypeValue go first in the create call. The remaining arguments match the
        // update call, and success leaves the screen.
        TimeRequestUtils.postTimeSettingAdd("D", timeTypeValue, timeSettingName,
                time, params,
                isRepeat, 0,
                timePeriod, "+8:00", new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject object) {
                        /*add成功,退出页面*/
                        onBackPressed();
                    }

                    @Override
                    public void onFail(Throwable e, String code, String errerMsg) {
                        ToastUtils.myToast(errerMsg);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
    }

    @Override
    public void initView() {
        // All setup reads intent extras first, because the rest of initView depends on isAdd,
        // deviceType, timeSetting and deviceSetting.
        Intent intent = getIntent();
        //拿到list<devicecommands>
        intent.getParcelableArrayListExtra("deviceCommands");
        isAdd = intent.getBooleanExtra("isAdd", false);
        deviceType = intent.getStringExtra("deviceTypeNo");
        timeSetting = intent.getParcelableExtra("timeSetting");
        deviceSetting = intent.getParcelableExtra("device_setting");
        timeTypeValue = intent.getStringExtra("timeTypeValue");
        // Turns the inherited right-hand toolbar text into the visible, clickable "finished"
        // action.
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setClickable(true);
        tvRightText.setVisibility(View.VISIBLE);
        // A new timer starts as "close", with params holding switch=off and the slider section
        // hidden.
        if (isAdd) {
            tvMiddleText.setText(R.string.add_timing);
            tvDeleteTiming.setVisibility(View.GONE);
            params = new HashMap<>();
            params.put("switch", "off");

            ctvClose.setChecked(true);
            ctvOpen.setChecked(false);
            ctvOpenCustom.setChecked(false);

            llDimmer.setVisibility(View.GONE);
        } else {
            timeSetting.getTimeSettingName().substring(8);
            tvMiddleText.setText(R.string.edit_timing);
            tvDeleteTiming.setVisibility(View.VISIBLE);
            // getParamsMap must run before updateCheckState below. It sets light, colorTemp and
            // the isOpen and isSetting flags, and it puts the "switch" value that updateCheckState
            // reads.
            params = getParamsMap(timeSetting);
        }
        // initWeek ticks the stored weekdays and sets the summary label. The listeners attached
        // afterwards refresh the label on each later tick.
        initNumberPicker();
        initWeek();
        updateCheckBox(cbSunday);
        updateCheckBox(cbMonday);
        updateCheckBox(cbTuesday);
        updateCheckBox(cbWednesday);
        updateCheckBox(cbThursday);
        updateCheckBox(cbFriday);
        updateCheckBox(cbSaturday);

        // In edit mode the custom option is preselected only when every level shown for this
        // device type was stored. For example, a combined device with only a stored light level
        // falls back to plain open or close.
        if (DeviceUtils.isDimmerLight(deviceType)) {//亮度
            clDimmer.setVisibility(View.VISIBLE);
            clColorTemp.setVisibility(View.GONE);
            ctvOpenCustom.setText(R.string.device_open_timing_custom_light);
            updateCheckState(isOpen && isSettingLight);
        } else if (DeviceUtils.isDimmerColorTemp(deviceType)) {//色温
            clDimmer.setVisibility(View.GONE);
            clColorTemp.setVisibility(View.VISIBLE);
            ctvOpenCustom.setText(R.string.device_open_timing_custom_color_temp);
            updateCheckState(isOpen && isSettingColorTemp);
        } else {//组合
            clDimmer.setVisibility(View.VISIBLE);
            clColorTemp.setVisibility(View.VISIBLE);
            ctvOpenCustom.setText(R.string.device_open_timing_custom);
            updateCheckState(isOpen && isSettingLight && isSettingColorTemp);
        }

        // The brightness slider starts at 1, so 0% cannot be chosen. The defaults of 3000–6000 K
        // in 30 steps of 100 K apply when the device has no range.
        sbLight.setMin(1);
        rangeValue = 30;
        colorTempMin = 3000;
        colorTempMax = 6000;
        DeviceSetting.DimmerDeviceValue dimmerDeviceValue = deviceSetting.getDimmerDeviceValue();
        DeviceSetting.DimmerDeviceValue.ColorTempRange colorTempRange;
        if (dimmerDeviceValue != null) {
            colorTempRange = dimmerDeviceValue.getColor_temp_range();
        } else {
            colorTempRange = null;
        }
        // rangeValue is the number of 100 K steps, so 2700–6500 gives 38. Unless the custom option
        // is checked, colorTemp is reset to the midpoint rounded down to 100 K: (2700 + 6500) /
        // 100 / 2 = 46, which gives 4600 K.
        if (colorTempRange != null) {
            rangeValue = (colorTempRange.getMax() - colorTempRange.getMin()) / 100;
            colorTempMin = colorTempRange.getMin();
            colorTempMax = colorTempRange.getMax();
            if (!ctvOpenCustom.isChecked()) {
                colorTemp = (int) (Math.floor((colorTempMin + colorTempMax) * 1.0f / 100.0f / 2.0f) * 100.0);
            }
        }
        // The seek bar listeners are not attached yet, so these setProgress calls do not update
        // the texts or buttons. The explicit calls below do that instead.
        tvLightValue.setText(light + "%");
        tvColorTempValue.setText(colorTemp + "K");
        sbLight.setMax(100);
        sbLight.setProgress(light);
        // The colour slider always spans 0–1000 whatever the range. rangeValue converts between
        // slider positions and kelvin.
        sbColorTemp.setMax(1000);
        int rangeSize = rangeValue * 100;
        // Inverse of the progress-to-temperature mapping: (colorTemp - colorTempMin) * 1000 /
        // (rangeValue * 100). With the defaults 4500 K, 3000 and 30 this gives (1500 * 1000) /
        // 3000 = 500. A range whose max and min differ by less than 100 K gives a rangeSize of 0,
        // which puts the slider at 0.
        int progress = rangeSize == 0 ? 0 : (colorTemp - colorTempMin) * 1000 / (rangeSize);
        sbColorTemp.setProgress(progress);
        // tag positions the temperature on a 2000–8000 K scale. At 4500 K tag is about 0.417 and
        // the text is white; from 5000 K tag reaches 0.5 and the text is dark. The same tag is
        // passed to ColorUtils.getCurrentColor for the row background.
        float tag = (colorTemp - 2000) * 1.0f / 6000.0f;
        if (tag >= 0.5f) {
            tvColorTempValue.setTextColor(getColor(R.color.color_333333));
        } else {
            tvColorTempValue.setTextColor(getColor(R.color.color_FFFFFF));
        }
        llColorTemp.setBackgroundColor(ColorUtils.getCurrentColor(tag, Color.parseColor("#FFA958"), Color.parseColor("#FFFFFF")));

        updateLightUI(light);
        updateColorTempUI(colorTemp);

        // Listeners are attached last so that the initial setProgress calls above do not trigger
        // them.
        initSeekBar();

    }

    private void initSeekBar() {
        // Runs on user drags and on the setProgress calls from the +/- buttons. It keeps the
        // percentage text and the +/- button states in step with the slider.
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvLightValue.setText(progress + "%");
                updateLightUI(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Uses the same step rounding as the submit methods, so the text shows the kelvin value
        // that will be sent. The result goes to a local variable and the colorTemp field is left
        // unchanged.
        sbColorTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int colorTempId = Math.round(seekBar.getProgress() * 1.0f / (1000.0f / rangeValue));
                int colorTemp = colorTempId * 100 + colorTempMin;
                String colorTempText = AppUtils.concatIntString(colorTemp, "K");
                tvColorTempValue.setText(colorTempText);
                float tag = (colorTemp - 2000) * 1.0f / 6000.0f;
                if (tag >= 0.5f) {
                    tvColorTempValue.setTextColor(getColor(R.color.color_333333));
                } else {
                    tvColorTempValue.setTextColor(getColor(R.color.color_FFFFFF));
                }
                llColorTemp.setBackgroundColor(ColorUtils.getCurrentColor(tag, Color.parseColor("#FFA958"), Color.parseColor("#FFFFFF")));
                updateColorTempUI(colorTemp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * At 100 the plus button is greyed and disabled. At 1 or below the minus button is greyed and
     * disabled. Any other value enables both.
     */
    private void updateLightUI(int progress) {
        int max = 100;
        int min = 1;
        if (progress == max) {
            ivLightPlus.setImageResource(R.mipmap.icon_add_gray);
            ivLightPlus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivLightPlus.setClickable(false);
            ivLightMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivLightMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivLightMinus.setClickable(true);
        } else if (progress < min + 1) {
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
    }

    /**
     * Uses exact equality with the range ends. When max − min is not a multiple of 100, the
     * slider's 100 K steps never land exactly on max, so the plus button stays enabled.
     */
    private void updateColorTempUI(int colorTemp) {
        int max = colorTempMax;
        int min = colorTempMin;
        if (colorTemp == max) {
            ivColorTempPlus.setImageResource(R.mipmap.icon_add_gray);
            ivColorTempPlus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivColorTempPlus.setClickable(false);
            ivColorTempMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivColorTempMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivColorTempMinus.setClickable(true);
        } else if (colorTemp == min) {
            ivColorTempPlus.setImageResource(R.mipmap.icon_device_quick_control_plus);
            ivColorTempPlus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivColorTempPlus.setClickable(true);
            ivColorTempMinus.setImageResource(R.mipmap.icon_minus_gray);
            ivColorTempMinus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivColorTempMinus.setClickable(false);
        } else {
            ivColorTempPlus.setImageResource(R.mipmap.icon_device_quick_control_plus);
            ivColorTempPlus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivColorTempPlus.setClickable(true);
            ivColorTempMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivColorTempMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivColorTempMinus.setClickable(true);
        }
    }

    /**
     * A new timer starts at the current time and an edited timer at its stored time. Both are
     * split on ":" into hour and minute text.
     */
    private void initNumberPicker() {
        String time = TimeUtils.getNowString(TimeUtils.getHMFormat());
        if (!isAdd) {//修改
            time = timeSetting.getSettingTime();
        }
        String[] hour = getResources().getStringArray(R.array.standard_time);
        String[] min = new String[60];
        // Builds the minute labels in order, so position i holds the label for minute i. Values
        // below 10 are built with AppUtils.concatStringInt and "0".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                min[i] = AppUtils.concatStringInt("0", i);
            } else {
                min[i] = String.valueOf(i);
            }
        }

        hours = Arrays.asList(hour);
        minutes = Arrays.asList(min);

        // Indexes are found by matching text. If the hour or minute text is not in its list,
        // indexOf returns -1 and that value is passed to the picker unchanged.
        hourIndex = hours.indexOf(time.split(":")[0]);
        minuteIndex = minutes.indexOf(time.split(":")[1]);

        initNumberPicker(npHour, hour, hourIndex);
        initNumberPicker(npMin, min, minuteIndex);
        // The listeners only record the new index. The time string and display name are built from
        // these indexes at submit time.
        npHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                hourIndex = newVal;
            }
        });
        npMin.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                minuteIndex = newVal;
            }
        });
    }

    /**
     * Attaches a click listener that refreshes the weekday summary whenever this box is tapped.
     */
    private void updateCheckBox(CheckBox checkBox) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUI();
            }
        });
    }

    /**
     * Builds the Sunday-first mask and picks a label. Four masks have fixed labels: all days,
     * Monday–Friday, Saturday plus Sunday, and none. Any other mask, such as "0101000", lists the
     * ticked day names.
     */
    private void updateUI() {
        String timePeriod = (cbSunday.isChecked() ? "1" : "0") + (cbMonday.isChecked() ? "1" : "0") + (cbTuesday.isChecked() ? "1" : "0") + (cbWednesday.isChecked() ? "1" : "0") + (cbThursday.isChecked() ? "1" : "0") + (cbFriday.isChecked() ? "1" : "0") + (cbSaturday.isChecked() ? "1" : "0");
        if (timePeriod.equals("1111111")) {
            tvWeek.setText(R.string.everyday);
        } else if (timePeriod.equals("0111110")) {
            tvWeek.setText(R.string.workday);
        } else if (timePeriod.equals("1000001")) {
            tvWeek.setText(R.string.weekend);
        } else if (timePeriod.equals("0000000")) {
            tvWeek.setText(R.string.once);
        } else {
            tvWeek.setText(getTriggerDate(0, timePeriod));
        }
    }

    /**
     * Weekday boxes are filled only when editing a timer whose startPeriod is 0. In every other
     * case they keep their layout state and only the label is refreshed.
     */
    private void initWeek() {
        if (!isAdd && timeSetting.getStartPeriod() == 0) {
            String time = timeSetting.getTimePeriod();
            if (time.isEmpty()) {
                updateUI();
                return;
            }
            // Mask positions 0–5 are checked against "1" through the AppUtils helper. Saturday is
            // handled inline with the rest of the string from position 6.
            AppUtils.setCheckedIfSubstringMatches(time, 0, 1, "1", cbSunday);
            AppUtils.setCheckedIfSubstringMatches(time, 1, 2, "1", cbMonday);
            AppUtils.setCheckedIfSubstringMatches(time, 2, 3, "1", cbTuesday);
            AppUtils.setCheckedIfSubstringMatches(time, 3, 4, "1", cbWednesday);
            AppUtils.setCheckedIfSubstringMatches(time, 4, 5, "1", cbThursday);
            AppUtils.setCheckedIfSubstringMatches(time, 5, 6, "1", cbFriday);
            cbSaturday.setChecked(time.substring(6).equals("1"));
        }
        updateUI();
    }

    /**
     * Runs only in edit mode; initView sets the add-mode options itself. Custom open shows the
     * slider section, and any other state hides it.
     */
    private void updateCheckState(boolean settingAll) {
        if (!isAdd) {
            if (settingAll) {//自定义
                ctvClose.setChecked(false);
                ctvOpen.setChecked(false);
                ctvOpenCustom.setChecked(true);
                llDimmer.setVisibility(View.VISIBLE);
            } else {//其它状态
                // Writing the comparison as "off".equals handles a missing key. An empty command
                // list gives an empty map, so get returns null and "open" is chosen.
                if ("off".equals(params.get("switch"))) {
                    ctvClose.setChecked(true);
                    ctvOpen.setChecked(false);
                } else {
                    ctvClose.setChecked(false);
                    ctvOpen.setChecked(true);
                }
                ctvOpenCustom.setChecked(false);
                llDimmer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param defaultDay 如果Day为零表示星期天
     * @return 选中的星期名称，以“、”分隔
     */
    private String getTriggerDate(int defaultDay, String timePeriod) {
        // Callers here pass 0, which selects the Sunday-first name array to match the mask. Both
        // append branches are identical, so each '1' in the mask adds dayStr at that index
        // followed by "、".
        StringBuilder sb = new StringBuilder();
        String[] dayStr = null;
        if (defaultDay == 0) {
            // 如果是星期制
            dayStr = getResources().getStringArray(R.array.week_sun);
        } else {
            // 每个星期的第1也就是星期一,和java原生的Calendar.Sunday来比较，相差了一天
            dayStr = getResources().getStringArray(R.array.week_mon);
        }
        char[] day = timePeriod.toCharArray();
        for (int i = 0; i < day.length; i++) {
            if (day[i] == '1') {
                if (defaultDay == 0) {
                    sb.append(dayStr[i]).append("、");
                } else {
                    sb.append(dayStr[i]).append("、");
                }
            }
        }
        String s = sb.toString();
        if (s.isEmpty()) {
            return "";
        } else {
            // Drops the trailing "、". An empty builder returns "" instead, which avoids a
            // substring call with -1.
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
    }


    /**
     * Rebuilds the params map from the stored command list and loads the stored levels into the
     * fields. A null or empty list returns an empty map and leaves isOpen and the flags unchanged.
     */
    private Map<String, Object> getParamsMap(TimeSetting bean) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = bean.getCommands();
        if (list == null || list.size() <= 0) {
            return map;
        }

        Iterator<Map<String, Object>> iterator = list.iterator();
        String onOrOff = "off";

        while (iterator.hasNext()) {
            Map<String, Object> commandsBean = iterator.next();
            // Each command is a map with "code" and "value". Light and colour-temperature values
            // are cast to Double, so any other numeric type would throw ClassCastException.
            String code = (String) commandsBean.get("code");
            if (code != null && !code.isEmpty() && code.equals("switch")) {
                map.put("switch", (String) commandsBean.get("value"));
                onOrOff = (String) commandsBean.get("value");
            }
            if (code != null && !code.isEmpty() && code.equals("light")) {
                double light = (Double) commandsBean.get("value");
                // DecimalFormat("0") rounds to a whole number using its default half-even mode.
                // For example, a stored 72.6 becomes 73 and 44.5 becomes 44.
                this.light = Integer.parseInt(new DecimalFormat("0").format(light));
                isSettingLight = true;
                // A stored level means the timer turns the light on, so "switch" is forced to "on"
                // whatever order the commands arrive in.
                map.put("switch", "on");//dimmerlight
            }
            if (code != null && !code.isEmpty() && code.equals("color_temp")) {
                double colorTemp = (Double) commandsBean.get("value");
                this.colorTemp = Integer.parseInt(new DecimalFormat("0").format(colorTemp));
                isSettingColorTemp = true;
                map.put("switch", "on");//dimmerColorTemp
            }
        }

        // The timer counts as opening the light when the switch is "on" or when any level was
        // stored. initView combines this with the level flags.
        if (onOrOff.equals("on") || isSettingLight || isSettingColorTemp) {
            isOpen = true;
        } else {
            isOpen = false;
        }
        return map;
    }

    /**
     * Configures a non-wrapping picker over all values with indexes 0 to length−1 and selects the
     * given index.
     */
    private void initNumberPicker(NumberPickerView picker, String[] values, int index) {
        picker.setWrapSelectorWheel(false);//不循环滚动
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setValue(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dimmer_timing;
    }

    /**
     * The delete label is hidden in add mode, so this runs only for an existing timer. On success
     * the screen closes, and onFinish hides the dialog in both outcomes.
     */
    private void deleteTiming() {
        showWaitDialog();
        TimeRequestUtils.deleteTimeSetting(timeSetting.getTimeSettingNo(),
                new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject object) {
                        onBackPressed();
                    }

                    @Override
                    public void onFail(Throwable e, String code, String errerMsg) {
                        ToastUtils.myToast(errerMsg);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
    }

    /**
     * deleteTiming runs from the click listener handed to the confirmation dialog, not straight
     * from the delete label.
     */
    private void showDeleteDialog() {
        DialogUtil.showDoublePromptDialog(this, getString(R.string.device_delete_timing), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTiming();
            }
        });
    }

    @OnClick({R.id.ctv_open,
            R.id.ctv_close,
            R.id.ctv_open_custom,
            R.id.iv_light_plus,
            R.id.iv_light_minus,
            R.id.iv_color_temp_plus,
            R.id.iv_color_temp_minus,
            R.id.tv_delete_timing})
    public void onClickedView(View view) {
        // The three action options behave like a radio group. Tapping the option that is already
        // checked returns early, because the other two are unchecked. Any other tap checks it,
        // clears the others and sets the slider section's visibility.
        switch (view.getId()) {
            case R.id.ctv_open:
                if (!ctvClose.isChecked() && !ctvOpenCustom.isChecked()) {
                    return;
                }
                ctvOpen.toggle();
                if (ctvOpen.isChecked()) {
                    ctvClose.setChecked(false);
                    ctvOpenCustom.setChecked(false);
                    llDimmer.setVisibility(View.GONE);
                }
                break;
            case R.id.ctv_close:
                if (!ctvOpen.isChecked() && !ctvOpenCustom.isChecked()) {
                    return;
                }
                ctvClose.toggle();
                if (ctvClose.isChecked()) {
                    ctvOpen.setChecked(false);
                    ctvOpenCustom.setChecked(false);
                    llDimmer.setVisibility(View.GONE);
                }
                break;
            case R.id.ctv_open_custom:
                if (!ctvClose.isChecked() && !ctvOpen.isChecked()) {
                    return;
                }
                ctvOpenCustom.toggle();
                if (ctvOpenCustom.isChecked()) {
                    ctvClose.setChecked(false);
                    ctvOpen.setChecked(false);
                    llDimmer.setVisibility(View.VISIBLE);
                }
                break;
            // Adds 10%, clamping to 100. For example, 85 becomes 95 and 95 becomes 100. When the
            // clamp to 100 applies, the text is set directly here; other changes update the text
            // through the slider listener.
            case R.id.iv_light_plus:
                int lightProgress = sbLight.getProgress();
                if (lightProgress > 90) {
                    sbLight.setProgress(100);
                    tvLightValue.setText("100%");
                } else {
                    sbLight.setProgress(lightProgress + 10);
                }
                break;
            // Subtracts 10%, clamping to 1. Progress 10 gives 0, and the seek bar raises it to its
            // minimum of 1.
            case R.id.iv_light_minus:
                int lightProgress2 = sbLight.getProgress();
                if (lightProgress2 < 10) {
                    sbLight.setProgress(1);
                    tvLightValue.setText("1%");
                } else {
                    sbLight.setProgress(lightProgress2 - 10);
                }
                break;
            // Converts the position to a 100 K step, adds 1000 K and converts back. With 3000–6000
            // K, progress 500 (4500 K) becomes 5500 K, which is progress 833. From 5500 K the
            // result 1166 is capped by the seek bar at 1000.
            case R.id.iv_color_temp_plus:
                int colorTempProgress = sbColorTemp.getProgress();
                int colorTempMax = this.colorTempMax;
                int colorTempMin = this.colorTempMin;
                if (colorTempProgress > 1000) {
                    sbColorTemp.setProgress(1000);
                    tvColorTempValue.setText(colorTempMax + "K");
                } else {
                    int colorTempId = Math.round(colorTempProgress * 1.0f / (1000.0f / rangeValue));
                    int colorTemp = colorTempId * 100 + colorTempMin + 1000;
                    int progress2 = rangeValue == 0 ? 0 : (colorTemp - colorTempMin) * 1000 / (rangeValue * 100);
                    sbColorTemp.setProgress(progress2);
                }
                break;
            // The minus button mirrors the plus button with −1000 K. With 3000–6000 K, progress
            // 500 gives 3500 K, which is progress 166. From 3500 K the negative result is raised
            // by the seek bar to 0.
            case R.id.iv_color_temp_minus:
                int colorTempProgress2 = sbColorTemp.getProgress();
                int colorTempMin2 = this.colorTempMin;
                if (colorTempProgress2 < 0) {
                    sbColorTemp.setProgress(0);
                    tvColorTempValue.setText(colorTempMin2 + "K");
                } else {
                    int colorTempId = Math.round(colorTempProgress2 * 1.0f / (1000.0f / rangeValue));
                    int colorTemp = colorTempId * 100 + colorTempMin2 - 1000;
                    int progress2 = rangeValue == 0 ? 0 : (colorTemp - colorTempMin2) * 1000 / (rangeValue * 100);
                    sbColorTemp.setProgress(progress2);
                }
                break;
            // Asks for confirmation before the timer is deleted.
            case R.id.tv_delete_timing:
                showDeleteDialog();
                break;
        }
    }
}
