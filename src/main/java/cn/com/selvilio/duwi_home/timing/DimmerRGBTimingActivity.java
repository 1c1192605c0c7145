/*
 * Screen for creating or editing a scheduled action on a dimmable colour light: a time of day, a
 * set of weekdays, and whether the light turns off, turns on, or turns on with a chosen colour and
 * brightness. initView reads the intent extras and builds the params command map, either a
 * switch-off default for a new timing or one parsed from the existing TimeSetting. It then fills
 * the brightness seek bar, the hour and minute pickers and the weekday boxes from that state. The
 * hsv array is shared: the colour picker writes hue and saturation, the seek bar writes value, and
 * saving reads all three. Finishing either posts a new setting, or puts the edited one and then
 * marks it in use; each successful path closes the screen.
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

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.basemodule.view.colorPicker.ColorPickerView;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.TimeSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灯定时页面
 */
@SuppressLint("NonConstantResourceId")
public class DimmerRGBTimingActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.tv_delete_timing)
    public TextView tvDeleteTiming;
    @BindView(R.id.np_hour)
    public NumberPickerView npHour;
    @BindView(R.id.np_min)
    public NumberPickerView npMin;
    @BindView(R.id.ctv_close)
    public CheckedTextView ctvClose;
    @BindView(R.id.ctv_open)
    public CheckedTextView ctvOpen;
    @BindView(R.id.ctv_open_custom)
    public CheckedTextView ctvOpenCustom;
    @BindView(R.id.tv_light_value)
    public TextView tvLightValue;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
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
    @BindView(R.id.cb_sunday)
    public CheckBox cbSunday;
    @BindView(R.id.cpv_rgb)
    public ColorPickerView cpvRGB;
    @BindView(R.id.ll_dimmer_rgb)
    public LinearLayout llDimmerRGB;
    @BindView(R.id.sb_light)
    public SeekBar sbLight;
    @BindView(R.id.iv_light_minus)
    public ImageView ivLightMinus;
    @BindView(R.id.iv_light_plus)
    public ImageView ivLightPlus;

    private List<DeviceCommand> deviceCommands;
    /**
     * True when creating a new timing. It makes save post instead of put, and makes initSeekBar,
     * initNumberPicker, initWeek and updateCheckState skip reading the existing setting.
     */
    private boolean isAdd;
    /**
     * Set by getParamsMap when the existing setting switches the light on or carries a colour.
     * Together with isSettingColor it decides whether the custom-colour option is preselected.
     */
    private boolean isOpen = false;
    /**
     * Brightness percentage shown on the seek bar. New timings start at 100; in edit mode
     * initSeekBar derives it from hsv[2].
     */
    private int light = 100;
    private boolean isSettingColor = false;
    /**
     * Hue, saturation and value. The value is 0–1000 for TY lights and 0–100 otherwise, as the
     * defaults in initView and the divide by 10 in initSeekBar show. It stays null until
     * getParamsMap finds a colour command or initView sets the default.
     */
    private float[] hsv;
    public String deviceType;
    /**
     * Chooses the device dialect. TY lights use the codes "switch_led" and "colour_data_v2" with
     * boolean switch values; other lights use "switch" and "color" with "on"/"off" strings.
     */
    private boolean isTYDimmer;
    private TimeSetting timeSetting;
    private List<String> hourList;
    private List<String> minList;
    /**
     * Picker positions kept current by the value-change listeners. Both save paths use them to
     * look up the time strings in hourList and minList.
     */
    private int hourIndex;
    private int minIndex;
    /**
     * Passed through unchanged to the add request only.
     */
    private String timeTypeValue;
    /**
     * Command map sent with the save request. Its keys follow isTYDimmer, and both save paths
     * rewrite the switch and colour entries from the checked option just before sending.
     */
    private Map<String, Object> params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dimmer_rgb_timing;
    }

    @Override
    public void initView() {

        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        deviceCommands = intent.getParcelableArrayListExtra("deviceCommands");
        isAdd = intent.getBooleanExtra("isAdd", false);
        deviceType = intent.getStringExtra("deviceTypeNo");
        timeSetting = intent.getParcelableExtra("timeSetting");
        timeTypeValue = intent.getStringExtra("timeTypeValue");

        isTYDimmer = DeviceUtils.isTYLight(deviceType);

        // A new timing defaults to the "off" action with the colour panel hidden; updateCheckState
        // later returns early for this case, so these checks stand.
        if (isAdd) {
            tvMiddleText.setText(R.string.add_timing);
            tvDeleteTiming.setVisibility(View.GONE);
            params = new HashMap<>();
            params.put(isTYDimmer ? "switch_led" : "switch", "off");
            ctvClose.setChecked(true);
            ctvOpen.setChecked(false);
            ctvOpenCustom.setChecked(false);
            llDimmerRGB.setVisibility(View.GONE);
        } else {
            timeSetting.getTimeSettingName().substring(8);
            tvMiddleText.setText(R.string.edit_timing);
            tvDeleteTiming.setVisibility(View.VISIBLE);
            // Parsing the existing commands can set hsv, light, isOpen and isSettingColor as side
            // effects, which the steps below depend on.
            params = getParamsMap(timeSetting);
        }

        // hsv is still null when no colour command was found. The default is white (hue 0,
        // saturation 0), with value raised to full brightness on the device's scale: 100, or 1000
        // for TY lights.
        if (hsv == null) {
            hsv = new float[]{0, 0, 1};
            Color.colorToHSV(getColor(R.color.color_FFFFFF), hsv);
            hsv[2] = 100;
            if (isTYDimmer) {
                hsv[2] = 1000;
            }
        }

        initSeekBar();
        initNumberPicker();
        initWeek();

        // Each weekday box refreshes the weekday summary when clicked.
        updateCheckBox(cbSunday);
        updateCheckBox(cbMonday);
        updateCheckBox(cbTuesday);
        updateCheckBox(cbWednesday);
        updateCheckBox(cbThursday);
        updateCheckBox(cbFriday);
        updateCheckBox(cbSaturday);
        ctvOpenCustom.setText(R.string.device_open_timing_custom_color);

        // The custom-colour option is preselected only for an existing setting that switches on
        // and carries a colour.
        boolean isShowRGB = false;
        if (isOpen && isSettingColor) {
            isShowRGB = true;
        }
        updateCheckState(isShowRGB);

        // Posted to the picker's message queue, so the colour is applied after initView returns
        // rather than during setup.
        cpvRGB.post(new Runnable() {
            @Override
            public void run() {
                // The picker's hue is offset 30 degrees from the stored hue, wrapping below zero.
                // For example, stored 10 gives 10 + 360 − 30 = 340, and stored 200 gives 170.
                float h = hsv[0] - 30 < 0 ? Math.abs(hsv[0] + 360 - 30) : hsv[0] - 30;
                // Saturation is converted to the picker's display scale by DeviceUtils for this
                // device type. Value is passed as stored.
                float[] hsv2 = {h, DeviceUtils.getRealShowRGBSValue(deviceType, hsv[1]), hsv[2]};
                cpvRGB.setColor(hsv2);
            }
        });
        cpvRGB.setOnColorPickerChangerListener(new ColorPickerView.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int color, int r, int g, int b, float[] hsv) {
                // Only hue and saturation are taken from the picker, rounded to whole numbers.
                // Brightness in hsv[2] changes only through the seek bar listener.
                if (hsv == null) {
                    return;
                }
                DimmerRGBTimingActivity.this.hsv[0] = Math.round(hsv[0]);
                DimmerRGBTimingActivity.this.hsv[1] = Math.round(DeviceUtils.getRealCalculateRGBSValue(deviceType, hsv[1]));
            }
        });

    }

    /**
     * Rebuilds the command map from the stored commands, in list order, so a later command
     * overwrites an earlier one for the same key. A switch command stores "on"/"off"; a TY boolean
     * is converted first. A colour command sets hsv, light and isSettingColor, and forces the
     * switch entry to "on". A null or empty list returns an empty map and leaves isOpen false.
     */
    private Map<String, Object> getParamsMap(TimeSetting timingSetting) {

        Map<String, Object> paramsMap = new HashMap<>();

        List<Map<String, Object>> commands = timingSetting.getCommands();
        if (commands != null && commands.size() > 0) {
            String openState = "off";

            for (Map<String, Object> command : commands) {
                String code = (String) command.get("code");
                if (code != null && !code.isEmpty()) {
                    if (code.equals("switch") || code.equals("switch_led")) {
                        if (isTYDimmer) {
                            boolean openValue = (boolean) command.get("value");
                            openState = openValue ? "on" : "off";
                            paramsMap.put("switch_led", openState);
                        } else {
                            openState = (String) command.get("value");
                            paramsMap.put("switch", openState);
                        }
                    }
                    if (code != null && !code.isEmpty()) {
                        if (code.equals("color") || code.equals("colour_data_v2")) {
                            Map<String, Double> value = (Map<String, Double>) command.get("value");

                            // DecimalFormat "0" rounds each component to a whole number, for
                            // example 120.6 becomes "121", before it is parsed back. The map
                            // values are cast to double, so each of h, s and v must be present.
                            float h = (float) Integer.parseInt(new DecimalFormat("0").format((double) value.get("h")));
                            float s = (float) Integer.parseInt(new DecimalFormat("0").format((double) value.get("s")));
                            float v = (float) Integer.parseInt(new DecimalFormat("0").format((double) value.get("v")));

                            light = (int) v;
                            hsv = new float[]{h, s, v};
                            isSettingColor = true;
                            paramsMap.put(isTYDimmer ? "switch_led" : "switch", "on");
                        }
                    }

                }
            }
            // Either an explicit "on" or the presence of a colour counts as open.
            isOpen = openState.equals("on") || isSettingColor;
        }

        return paramsMap;
    }

    /**
     * Turns a string of '0'/'1' flags into day names joined by "、". Position i picks entry i of
     * week_sun when startPeriod is 0, otherwise of week_mon. For example, "0100100" with
     * startPeriod 0 yields the second and fifth week_sun entries. The trailing separator is cut
     * off, and no set flags give "".
     */
    private String getTriggerDate(int startPeriod, String timePeriod) {
        StringBuilder sb = new StringBuilder();
        String[] weekMon = getResources().getStringArray(R.array.week_mon);
        String[] weekSun = getResources().getStringArray(R.array.week_sun);
        char[] dates = timePeriod.toCharArray();
        for (int i = 0; i < dates.length; i++) {
            if (dates[i] == '1') {
                if (startPeriod == 0) {
                    sb.append(weekSun[i]);
                    sb.append("、");
                } else {
                    sb.append(weekMon[i]);
                    sb.append("、");
                }
            }
        }
        return sb.toString().isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }

    private void initNumberPicker() {

        // A new timing starts at the current time. Editing uses the stored "HH:mm" string, split
        // on ':' to find the initial picker positions.
        String currentTime = TimeUtils.getNowString(TimeUtils.getHMFormat());
        if (!isAdd) {
            currentTime = this.timeSetting.getSettingTime();
        }
        String[] hours = getResources().getStringArray(R.array.standard_time);
        String[] mins = new String[60];
        // Minutes are zero-padded ("00" to "59") so stored minutes such as "07" match by indexOf.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mins[i] = AppUtils.concatStringInt("0", i);
            } else {
                mins[i] = String.valueOf(i);
            }
        }
        hourList = Arrays.asList(hours);
        minList = Arrays.asList(mins);
        hourIndex = hourList.indexOf(currentTime.split(":")[0]);
        minIndex = minList.indexOf(currentTime.split(":")[1]);
        initNumberPicker(npHour, hours, hourIndex);
        initNumberPicker(npMin, mins, minIndex);

        npHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                hourIndex = newVal;
            }
        });
        npMin.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                minIndex = newVal;
            }
        });
    }

    /**
     * The minimum of 1 keeps brightness from reaching 0, which updateSeekEnable relies on for its
     * lower bound.
     */
    private void initSeekBar() {
        sbLight.setMin(1);
        if (!isAdd) {
            // In edit mode brightness comes from the stored value. A TY value of 750 becomes 75,
            // while other lights use the value directly as a percentage.
            light = Math.round(hsv[2] * 1);
            if (isTYDimmer) {
                light = Math.round(hsv[2] * 1 / 10);
            }
        }
        tvLightValue.setText(light + "%");
        // The progress is set before the listener is attached, so this initial setting does not
        // overwrite hsv[2].
        sbLight.setProgress(light);
        updateSeekEnable(light);
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int currentProgress, boolean fromUser) {
                int newProgress = seekBar.getProgress();
                tvLightValue.setText(newProgress + "%");
                updateSeekEnable(newProgress);
                // Each progress change converts the percentage back to the device's value scale
                // through DeviceUtils and stores it in hsv[2] for saving.
                hsv[2] = DeviceUtils.getRealCalculateRGBVValue(deviceType, currentProgress);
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
     * Only an existing setting with startPeriod 0 is read into the boxes. Characters 0 to 6 map to
     * Sunday through Saturday, the same order updateUI and the save paths build.
     */
    private void initWeek() {
        //初始化周
        if (!isAdd) {
            if (timeSetting.getStartPeriod() == 0) {
                String timePeriod = timeSetting.getTimePeriod();
                // An empty period leaves every box unchecked, and the summary then shows the
                // "once" label.
                if (timePeriod.isEmpty()) {
                    updateUI();
                    return;
                }
                AppUtils.setCheckedIfSubstringMatches(timePeriod, 0, 1, "1", cbSunday);
                AppUtils.setCheckedIfSubstringMatches(timePeriod, 1, 2, "1", cbMonday);
                AppUtils.setCheckedIfSubstringMatches(timePeriod, 2, 3, "1", cbTuesday);
                AppUtils.setCheckedIfSubstringMatches(timePeriod, 3, 4, "1", cbWednesday);
                AppUtils.setCheckedIfSubstringMatches(timePeriod, 4, 5, "1", cbThursday);
                AppUtils.setCheckedIfSubstringMatches(timePeriod, 5, 6, "1", cbFriday);
                // For a seven-character period, substring(6) is just the last flag, Saturday.
                cbSaturday.setChecked(timePeriod.substring(6).equals("1"));
            }
        }
        updateUI();
    }

    /**
     * Rebuilds the Sunday-first flag string from the boxes and shows a single label for the whole
     * week, Monday to Friday, Saturday plus Sunday, or no days. Any other mix is listed by day
     * name.
     */
    private void updateUI() {
        String timePeriod = "" +
                (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");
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

    private void updateCheckBox(CheckBox v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUI();
            }
        });
    }

    /**
     * Sets the three action options for an existing setting; new timings keep the defaults from
     * initView. When fromRGB is false, the switch entry from getParamsMap ("on"/"off" for both
     * dialects at this point) decides between close and open.
     */
    private void updateCheckState(boolean fromRGB) {

        if (isAdd) {
            return;
        }
        if (fromRGB) {
            //如果是设置自定义颜色
            ctvClose.setChecked(false);
            ctvOpen.setChecked(false);
            ctvOpenCustom.setChecked(true);
            llDimmerRGB.setVisibility(View.VISIBLE);
        } else {
            String switchOpen = (String) params.get(isTYDimmer ? "switch_led" : "switch");
            if ("off".equals(switchOpen)) {
                ctvClose.setChecked(true);
                ctvOpen.setChecked(false);
            } else {
                ctvClose.setChecked(false);
                ctvOpen.setChecked(true);
            }
            ctvOpenCustom.setChecked(false);
            llDimmerRGB.setVisibility(View.GONE);
        }
    }

    /**
     * The three action options act as a radio group. Tapping the only checked option returns
     * early, so one always stays selected. For example, with only close checked, tapping close
     * does nothing, while tapping open checks it and clears the other two.
     */
    @OnClick({R.id.ctv_open_custom, R.id.ctv_open, R.id.ctv_close, R.id.iv_light_plus, R.id.iv_light_minus, R.id.tv_delete_timing})
    public void onClickedView(View v) {
        switch (v.getId()) {
            case R.id.ctv_close:
                if (!ctvOpen.isChecked() && !ctvOpenCustom.isChecked()) {
                    return;
                }
                ctvClose.toggle();
                boolean checked = ctvClose.isChecked();
                if (checked) {
                    ctvOpen.setChecked(false);
                    ctvOpenCustom.setChecked(false);
                    llDimmerRGB.setVisibility(View.GONE);
                }
                break;
            case R.id.ctv_open:
                if (!ctvClose.isChecked() && !ctvOpenCustom.isChecked()) {
                    return;
                }
                ctvOpen.toggle();
                checked = ctvOpen.isChecked();
                if (checked) {
                    ctvClose.setChecked(false);
                    ctvOpenCustom.setChecked(false);
                    llDimmerRGB.setVisibility(View.GONE);
                }
                break;
            case R.id.ctv_open_custom:
                if (!ctvClose.isChecked() && !ctvOpen.isChecked()) {
                    return;
                }
                ctvOpenCustom.toggle();
                checked = ctvOpenCustom.isChecked();
                if (checked) {
                    ctvClose.setChecked(false);
                    ctvOpen.setChecked(false);
                    llDimmerRGB.setVisibility(View.VISIBLE);
                }
                break;
            // The buttons step by 10 and clamp to 1–100. For example, 5 becomes 1, 50 becomes 40,
            // and 95 becomes 100. setProgress fires the seek bar listener, which updates the
            // label, the button states and hsv[2].
            case R.id.iv_light_minus:
                int lightProgress = sbLight.getProgress();
                if (lightProgress < 10) {
                    sbLight.setProgress(1);
                    tvLightValue.setText("1%");
                } else {
                    sbLight.setProgress(lightProgress - 10);
                }
                break;
            case R.id.iv_light_plus:
                lightProgress = sbLight.getProgress();
                if (lightProgress > 90) {
                    sbLight.setProgress(100);
                    tvLightValue.setText("100%");
                } else {
                    sbLight.setProgress(lightProgress + 10);
                }
                break;
            case R.id.tv_delete_timing:
                showDialog();
                break;
        }
    }

    @Override
    public void finished() {
        save();
    }

    /**
     * Also used by the successful request callbacks to close the screen with the slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    /**
     * The wait dialog shown here is hidden in onFinish. Success leaves the screen, and failure
     * shows the server message and stays.
     */
    private void deleteTiming() {
        showWaitDialog();
        TimeRequestUtils.deleteTimeSetting(timeSetting.getTimeSettingNo(), new MyObserver() {
            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onSuccess(JsonObject paramsBean) {
                onBackPressed();
            }
        });
    }

    private void save() {
        if (isAdd) {
            postTimeSettingAdd();
        } else {
            putTimeSetting();
        }
    }

    /**
     * Posts a new timing built from the pickers, boxes and action options. The display name uses
     * 12-hour time: indices below 12 are morning, "00" becomes "12", and indices below 10 drop the
     * leading zero ("07" becomes "7"). Afternoon hours subtract 12 except 12 itself, so 14:05
     * becomes pm "2:05".
     */
    private void postTimeSettingAdd() {
        showWaitDialog();
        String settingTime = hourList.get(hourIndex) + ":" + minList.get(minIndex);
        StringBuilder openCommandDesc = new StringBuilder();
        StringBuilder closeCommandDesc = new StringBuilder();
        String commandDesc;
        if (hourIndex < 12) {
            String hour = hourList.get(hourIndex);
            if (hour.equals("00")) {
                hour = "12";
            } else if (hourIndex < 10) {
                hour = hour.substring(1);
            }
            commandDesc = new StringBuilder().append(hour).append(":").append(minList.get(minIndex)).toString();
            openCommandDesc.append(getString(R.string.am)).append(" ").append(commandDesc).append(" ").append(getString(R.string.device_open));
            closeCommandDesc.append(getString(R.string.am)).append(" ").append(commandDesc).append(" ").append(getString(R.string.device_close));
        } else {

            int hour = Integer.parseInt(hourList.get(hourIndex));
            if (hour != 12) {
                hour -= 12;
            }
            commandDesc = hour + ":" + minList.get(minIndex);
            openCommandDesc.append(getString(R.string.pm)).append(" ").append(commandDesc).append(" ").append(getString(R.string.device_open));
            closeCommandDesc.append(getString(R.string.pm)).append(" ").append(commandDesc).append(" ").append(getString(R.string.device_close));
        }

        // A custom-colour timing also puts the brightness label and the raw HSV numbers into its
        // name.
        if (ctvOpenCustom.isChecked()) {
            openCommandDesc.append(" ").append(tvLightValue.getText().toString());
            openCommandDesc.append(" ").append("HSV:").append(hsv[0]).append(",").append(hsv[1]).append(",").append(hsv[2]);
        }
        boolean useCommand = ctvOpen.isChecked() || ctvOpenCustom.isChecked();
        String settingName = useCommand ? openCommandDesc.toString() : closeCommandDesc.toString();

        // The timing repeats when any weekday is checked; timePeriod uses the same Sunday-first
        // order as updateUI.
        boolean cycleUse = cbSunday.isChecked() ||
                cbMonday.isChecked() ||
                cbTuesday.isChecked() ||
                cbWednesday.isChecked() ||
                cbThursday.isChecked() ||
                cbFriday.isChecked() ||
                cbSaturday.isChecked();

        String timePeriod = "" +
                (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");

        // With a custom colour, TY lights get switch_led true alongside the colour, and other
        // lights drop the switch entry so only the colour command is sent. Otherwise the switch
        // entry is rewritten in the device's format: a boolean for TY lights, "on"/"off" for
        // others.
        if (ctvOpenCustom.isChecked()) {
            if (isTYDimmer) {
                params.put("switch_led", Boolean.TRUE);
            } else {
                params.remove("switch");
            }
        } else {
            params.put(isTYDimmer ? "switch_led" : "switch", isTYDimmer ? Boolean.valueOf(useCommand) : (useCommand ? "on" : "off"));
        }

        // The colour entry's key follows the device dialect.
        if (ctvOpenCustom.isChecked()) {
            JSONObject hsvJson = new JSONObject();
            try {
                hsvJson.put("h", hsv[0]);
                hsvJson.put("s", hsv[1]);
                hsvJson.put("v", hsv[2]);

                params.put(isTYDimmer ? "colour_data_v2" : "color", hsvJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String cron = "D";
        String parameter = "+8:00";
        TimeRequestUtils.postTimeSettingAdd(cron, timeTypeValue,
                settingName, settingTime, params, cycleUse, 0, timePeriod, parameter, new MyObserver() {
                    @Override
                    public void onFail(Throwable e, String errorCode, String msg) {
                        ToastUtils.myToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }

                    @Override
                    public void onSuccess(JsonObject paramsBean) {
                        onBackPressed();
                    }
                });
    }

    /**
     * Builds the same name, time, period and params as postTimeSettingAdd, but updates the
     * existing setting by its number. The wait dialog stays up on success because putTimingUse
     * runs next and hides it; failure hides it here instead.
     */
    private void putTimeSetting() {
        showWaitDialog();
        String settingTime = hourList.get(hourIndex) + ":" + minList.get(minIndex);
        StringBuilder openCommandDesc = new StringBuilder();
        StringBuilder closeCommandDesc = new StringBuilder();
        String commandDesc;
        if (hourIndex < 12) {
            String hour = hourList.get(hourIndex);
            if (hour.equals("00")) {
                hour = "12";
            } else if (hourIndex < 10) {
                hour = hour.substring(1);
            }
            commandDesc = new StringBuilder().append(hour).append(":").append(minList.get(minIndex)).toString();
            openCommandDesc.append(getString(R.string.am)).append(" ").append(commandDesc).append(" ").append(getString(R.string.device_open));
            closeCommandDesc.append(getString(R.string.am)).append(" ").append(commandDesc).append(" ").append(getString(R.string.device_close));
        } else {
            int hour = Integer.parseInt(hourList.get(hourIndex));
            if (hour != 12) {
                hour -= 12;
            }
            commandDesc = hour + ":" + minList.get(minIndex);
            openCommandDesc.append(getString(R.string.pm)).append(" ").append(commandDesc).append(" ").append(getString(R.string.device_open));
            closeCommandDesc.append(getString(R.string.pm)).append(" ").append(commandDesc).append(" ").append(getString(R.string.device_close));
        }

        if (ctvOpenCustom.isChecked()) {
            openCommandDesc.append(" ").append(tvLightValue.getText().toString());
            openCommandDesc.append(" ").append("HSV:").append(hsv[0]).append(",").append(hsv[1]).append(",").append(hsv[2]);
        }
        boolean useCommand = ctvOpen.isChecked() || ctvOpenCustom.isChecked();
        String settingName = useCommand ? openCommandDesc.toString() : closeCommandDesc.toString();

        boolean cycleUse = cbSunday.isChecked() ||
                cbMonday.isChecked() ||
                cbTuesday.isChecked() ||
                cbWednesday.isChecked() ||
                cbThursday.isChecked() ||
                cbFriday.isChecked() ||
                cbSaturday.isChecked();

        String timePeriod = "" +
                (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");

        if (ctvOpenCustom.isChecked()) {
            if (isTYDimmer) {
                params.put("switch_led", Boolean.TRUE);
            } else {
                params.remove("switch");
            }
        } else {
            params.put(isTYDimmer ? "switch_led" : "switch", isTYDimmer ? Boolean.valueOf(useCommand) : (useCommand ? "on" : "off"));
        }

        if (ctvOpenCustom.isChecked()) {
            JSONObject hsvJson = new JSONObject();
            try {
                hsvJson.put("h", hsv[0]);
                hsvJson.put("s", hsv[1]);
                hsvJson.put("v", hsv[2]);

                params.put(isTYDimmer ? "colour_data_v2" : "color", hsvJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String parameter = "+8:00";
        TimeRequestUtils.putTimeSetting(timeSetting.getTimeSettingNo(), settingName, settingTime, params,
                cycleUse, 0, timePeriod, parameter, new MyObserver() {
                            @Override
                            public void onFail(Throwable e, String errorCode, String msg) {
                                ToastUtils.myToast(msg);
                                hideWaitDialog();
                            }

                            @Override
                            public void onSuccess(JsonObject paramsBean) {
                                putTimingUse(timeSetting);
                            }

                            @Override
                            public void onFinish() {
                            }
                        }
        );
    }

    /**
     * Second step after a successful update: marks the setting as in use. It hides the wait dialog
     * when the request ends and closes the screen on success.
     */
    private void putTimingUse(TimeSetting timeSetting) {
        TimeRequestUtils.putTimeSettingIsUse(timeSetting.getTimeSettingNo(), true, new MyObserver() {
            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onSuccess(JsonObject paramsBean) {
                onBackPressed();
            }
        });
    }


    /**
     * Deletion only happens after the user confirms in the two-button dialog.
     */
    private void showDialog() {
        DialogUtil.showDoublePromptDialog(this, getString(R.string.device_delete_timing), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTiming();
            }
        });
    }

    /**
     * Configures a non-wrapping picker whose positions 0 to length − 1 index into datas. The
     * stored hourIndex and minIndex use these same positions.
     */
    private void initNumberPicker(NumberPickerView numberPicker, String[] datas, int currentIndex) {
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(datas);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(datas.length - 1);
        numberPicker.setValue(currentIndex);
    }

    /**
     * At 100 the plus button is greyed out and made unclickable; at 1, the seek bar minimum, the
     * minus button is. Any value in between enables both buttons.
     */
    private void updateSeekEnable(int newProgress) {
        if (newProgress == 100) {
            ivLightPlus.setImageResource(R.mipmap.icon_add_gray);
            ivLightPlus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivLightPlus.setClickable(false);
            ivLightMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivLightMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivLightMinus.setClickable(true);
        } else if (newProgress == 1) {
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

}
