/*
 * Screen for creating or editing an air-conditioner or floor-heating timer. initView reads the
 * intent extras and picks the command codes by device type. It then fills the hour and minute
 * pickers and the seven weekday checkboxes. The command map and action label come either from the
 * stored TimeSetting or from ACCommandActivity's result. finished() saves: a new timer is posted,
 * while an edited one is put and then switched on. Deleting asks for confirmation first. hourIndex
 * and minIndex follow the pickers and are read when saving.
 */
package cn.com.selvilio.duwi_home.timing.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.TimeSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：空调定时页
 */
@SuppressLint("NonConstantResourceId")
public class ACTimingActivity extends BaseSmallToolbarActivity {
    /**
     * Matches ACCommandActivity's result in onActivityResult.
     */
    private static final int REQUEST_CODE_COMMAND = 0x10;
    // @Widget
    @BindView(R.id.np_hour)
    public NumberPickerView npHour;
    @BindView(R.id.np_min)
    public NumberPickerView npMin;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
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
    @BindView(R.id.tv_delete_timing)
    public TextView tvDeleteTiming;
    @BindView(R.id.tv_action)
    public TextView tvAction;
    // @Data
    private List<DeviceCommand> deviceCommands; // 指令列表
    /**
     * Picks add or edit behaviour in initView, save, initNumberPicker and initWeek; timeSetting is
     * read for the pickers and week only when this is false.
     */
    private boolean isAdd;
    private String deviceTypeNo; // 设备类型编号
    /**
     * Passed through unchanged to the add request and to the command page.
     */
    private String timeTypeValue;
    private TimeSetting timeSetting; // 当前定时设置
    /**
     * Command code to value map that is sent as the timer's commands; a result from the command
     * page replaces it as a whole.
     */
    private Map<String, Object> params; // 指令集合
    private List<String> hourList; // 小时列表
    private List<String> minList; // 分钟列表
    /**
     * The index doubles as the picker value because both pickers start at 0.
     */
    private int hourIndex; // 小时位置
    private int minIndex; // 分钟位置
    // @Platform
    private String switchCode;
    private String lockModeCode;
    private String setTempCode;

    @Override
    public void initView() {
        Intent intent = getIntent();
        deviceCommands = intent.getParcelableArrayListExtra("deviceCommands");
        isAdd = intent.getBooleanExtra("isAdd", false);
        deviceTypeNo = intent.getStringExtra("deviceTypeNo");
        timeSetting = intent.getParcelableExtra("timeSetting");
        timeTypeValue = intent.getStringExtra("timeTypeValue");
        // The toolbar's right text acts as the done button; finished() below is the save entry
        // point.
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setClickable(true);
        tvRightText.setText(R.string.finished);
        tvRightText.setVisibility(View.VISIBLE);
        // Platform 平台
        boolean isFH = DeviceUtils.isFloorHeating(deviceTypeNo); // 地暖
        switchCode = "ac_switch";
        lockModeCode = "ac_lock_mode";
        setTempCode = "ac_set_temp";
        if (isFH) {
            switchCode = "fh_switch";
            lockModeCode = "fh_lock_mode";
            setTempCode = "fh_set_temp";
        }
        if (isAdd) { //模式：添加定时
            tvMiddleText.setText(R.string.add_timing);
            tvDeleteTiming.setVisibility(View.GONE);
            params = new HashMap<>();
            // A new timer starts with a single switch-off command until the command page returns a
            // full set.
            params.put(switchCode, "off");
        } else { //模式：编辑定时
            // Drops the first eight characters of the stored name, then one leading space if one
            // is left, to recover the action label that the save methods append at the end.
            String start = timeSetting.getTimeSettingName().substring(8); // 截取动作名
            tvAction.setText(start.startsWith(" ") ? start.substring(1) : start);
            tvMiddleText.setText(R.string.edit_timing);
            tvDeleteTiming.setVisibility(View.VISIBLE);
            // Must come after the codes are chosen above, because getParamsMap compares each
            // command against switchCode, lockModeCode and setTempCode.
            params = getParamsMap(timeSetting);
        }
        // The pickers must be ready before saving, since save reads hourList and minList. The
        // checkbox listeners are attached after initWeek has set the initial states.
        initNumberPicker();
        initWeek();
        updateCheckBox(cbSunday);
        updateCheckBox(cbMonday);
        updateCheckBox(cbTuesday);
        updateCheckBox(cbWednesday);
        updateCheckBox(cbThursday);
        updateCheckBox(cbFriday);
        updateCheckBox(cbSaturday);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with data updates the state; a cancelled command page keeps the
        // current params and label.
        if (requestCode == REQUEST_CODE_COMMAND && resultCode == RESULT_OK) {
            if (data != null) {
                // @Widget
                tvRightText.setTextColor(getColor(R.color.color_F39200));
                tvRightText.setClickable(true);
                // @Data
                String action = data.getStringExtra("actionName"); // 动作名
                // The whole map and the TimeSetting are replaced by what the command page sent
                // back.
                params = (Map<String, Object>) data.getSerializableExtra("params"); // 指令集合
                timeSetting = data.getParcelableExtra("timeSetting"); // 定时设置
                // @Widget
                tvAction.setText(action);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with the reverse slide animation. Successful requests also leave the screen this
        // way.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_timing;
    }

    @Override
    public void finished() {
        save();
    }

    @OnClick({R.id.ll_ac, R.id.tv_delete_timing})
    public void onClickedView(View view) {
        // Repeated fast taps are ignored before the id is checked.
        if (BaseActivity.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_ac: // 联控指令
                showACCommand();
                break;
            case R.id.tv_delete_timing: // 删除定时
                showDialog();
                break;
        }
    }

    private void showACCommand() {
        Intent intent = new Intent(this, ACCommandActivity.class);
        // The cast holds because the list came from getParcelableArrayListExtra, which returns an
        // ArrayList.
        intent.putParcelableArrayListExtra("deviceCommands", (ArrayList<DeviceCommand>) deviceCommands);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("deviceTypeNo", deviceTypeNo);
        intent.putExtra("timeSetting", timeSetting);
        intent.putExtra("timeTypeValue", timeTypeValue);
        startActivityForResult(intent, REQUEST_CODE_COMMAND);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    private void showDialog() {
        // Deletion only runs from the dialog's confirm callback.
        DialogUtil.showDoublePromptDialog(this, getString(R.string.device_delete_timing),
                "", v -> deleteTiming());
    }

    /**
     * 删除定时
     */
    private void deleteTiming() {
        showWaitDialog();
        // On success the screen closes; on failure the server message is toasted and the user
        // stays. onFinish hides the wait dialog.
        TimeRequestUtils.deleteTimeSetting(timeSetting.getTimeSettingNo(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String errorMsg) {
                ToastUtils.myToast(errorMsg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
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
     * 添加定时请求
     */
    private void postTimeSettingAdd() {
        showWaitDialog();
        // The request carries the time as 24-hour text built from the two list entries, for
        // example "07:05".
        String settingTime = hourList.get(hourIndex) + ":" + minList.get(minIndex);
        String timeSettingName; // 定时任务名称
        // 转换小时数
        if (hourIndex < 12) { // 0~11点
            String start = hourList.get(hourIndex);
            String hour;
            if (start.equals("00")) {
                hour = "12";
            } else {
                hour = hourIndex < 10 ? start.substring(1) : start;
            }
            String am = AppUtils.newBuilderTwo(hour, ":").append(minList.get(minIndex)).toString();
            timeSettingName = getString(R.string.am) + " " + am + " " + tvAction.getText().toString();
        } else { // 12~24点
            // In the afternoon branch "12" stays 12 and later hours lose 12, so "15" with "30"
            // gives "3:30".
            int start = Integer.parseInt(hourList.get(hourIndex));
            String hour = (start == 12 ? start : start - 12) + ":" + minList.get(minIndex);
            timeSettingName = getString(R.string.pm) + " " + hour + " " + tvAction.getText().toString();
        }
        // The timer repeats when any day is ticked; with none ticked it runs once.
        boolean repeat = cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked() || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
        // Seven characters, Sunday first, with '1' for each ticked day; Monday to Friday gives
        // "0111110". This is the same order initWeek reads back.
        String timePeriod = (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");
        // The literal arguments ("D", 0, "+8:00") are sent as they are on every add.
        TimeRequestUtils.postTimeSettingAdd("D", timeTypeValue, timeSettingName, settingTime, params, repeat, 0, timePeriod, "+8:00", new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String errorMsg) {
                ToastUtils.myToast(errorMsg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * 编辑定时请求
     */
    private void putTimeSetting() {
        showWaitDialog();
        // Editing builds settingTime, the name, the repeat flag and timePeriod exactly as
        // postTimeSettingAdd does.
        String settingTime = hourList.get(hourIndex) + ":" + minList.get(minIndex);
        String timeSettingName;
        // 转换小时数
        if (hourIndex < 12) { // 0~11点
            String start = hourList.get(hourIndex);
            String hour;
            if (start.equals("00")) {
                hour = "12";
            } else {
                hour = hourIndex < 10 ? start.substring(1) : start;
            }
            String am = AppUtils.newBuilderTwo(hour, ":").append(minList.get(minIndex)).toString();
            timeSettingName = getString(R.string.am) + " " + am + " " + tvAction.getText().toString();
        } else { // 12~24点
            int start = Integer.parseInt(hourList.get(hourIndex));
            String hour = (start == 12 ? start : start - 12) + ":" + minList.get(minIndex);
            timeSettingName = getString(R.string.pm) + " " + hour + " " + tvAction.getText().toString();
        }
        boolean repeat = cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked() || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
        String timePeriod = (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");
        // The wait dialog stays up across both requests: success chains putTimingUse, which hides
        // it, so this onFinish is left empty.
        TimeRequestUtils.putTimeSetting(timeSetting.getTimeSettingNo(), timeSettingName, settingTime, params, repeat, 0, timePeriod, "+8:00", new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                // 开启定时
                putTimingUse(timeSetting);
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String errorMsg) {
                // Failure ends the chain, so the dialog is hidden here instead of in onFinish.
                ToastUtils.myToast(errorMsg);
                hideWaitDialog();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 更新定时状态（开启）
     *
     * @param timeSetting 定时设置
     */
    private void putTimingUse(TimeSetting timeSetting) {
        // Marks the edited timer as in use; only after this succeeds does the screen close.
        TimeRequestUtils.putTimeSettingIsUse(timeSetting.getTimeSettingNo(), true, new MyObserver() {
            @Override
            public void onSuccess(JsonObject response) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String errorMsg) {
                ToastUtils.myToast(errorMsg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void initNumberPicker() {
        // Adding starts at the current time; editing uses the stored settingTime. Both are split
        // on ':' into hour and minute text.
        String setTime = TimeUtils.getNowString(TimeUtils.getHMFormat());
        if (!isAdd) setTime = timeSetting.getSettingTime(); // 编辑模式，获取定时设置中的时间
        String[] hours = getResources().getStringArray(R.array.standard_time);
        // Builds the minutes as two-digit text from "00" to "59" so they match the minute part of
        // a stored time.
        String[] mins = new String[60];
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mins[i] = AppUtils.concatStringInt("0", i);
            } else {
                mins[i] = String.valueOf(i);
            }
        }
        hourList = Arrays.asList(hours);
        minList = Arrays.asList(mins);
        // 获取小时位置
        hourIndex = hourList.indexOf(setTime.split(":")[0]);
        // 获取分钟位置
        minIndex = minList.indexOf(setTime.split(":")[1]);
        initNumberPicker(npHour, hours, hourIndex);
        initNumberPicker(npMin, mins, minIndex);
        // Picker values are indices into the same arrays, so the listeners store them directly.
        npHour.setOnValueChangedListener((picker, oldVal, newVal) -> hourIndex = newVal);
        npMin.setOnValueChangedListener((picker, oldVal, newVal) -> minIndex = newVal);
    }

    private void initNumberPicker(NumberPickerView npv, String[] data, int index) {
        // The wheel does not wrap, and its values run from 0 to length - 1, matching the list
        // indices.
        npv.setWrapSelectorWheel(false);
        npv.setDisplayedValues(data);
        npv.setMinValue(0);
        npv.setMaxValue(data.length - 1);
        npv.setValue(index);
    }

    private void initWeek() {
        // Checkboxes are restored only in edit mode and only when startPeriod is 0, meaning a
        // Sunday-first string. An empty string leaves every day unticked.
        if (!isAdd && timeSetting.getStartPeriod() == 0) { // 编辑模式，获取定时设置中的星期
            String week = timeSetting.getTimePeriod();
            if (week.isEmpty()) {
                updateUI();
                return;
            }
            // Each position holds one day's flag, from Sunday at 0 up to Friday at 5.
            AppUtils.setCheckedIfSubstringMatches(week, 0, 1, "1", cbSunday);
            AppUtils.setCheckedIfSubstringMatches(week, 1, 2, "1", cbMonday);
            AppUtils.setCheckedIfSubstringMatches(week, 2, 3, "1", cbTuesday);
            AppUtils.setCheckedIfSubstringMatches(week, 3, 4, "1", cbWednesday);
            AppUtils.setCheckedIfSubstringMatches(week, 4, 5, "1", cbThursday);
            AppUtils.setCheckedIfSubstringMatches(week, 5, 6, "1", cbFriday);
            // substring(6) takes the rest of the string, so Saturday is ticked only when exactly
            // "1" remains.
            cbSaturday.setChecked(week.substring(6).equals("1"));
        }
        updateUI();
    }

    private void updateCheckBox(CheckBox cb) {
        // Every tick or untick recomputes the summary text.
        cb.setOnClickListener(view -> updateUI());
    }

    private void updateUI() {
        String week = (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");
        // Known patterns get named labels; any other mix, such as "1010000", is spelled out day by
        // day.
        if (week.equals("1111111")) {
            tvWeek.setText(R.string.everyday);
        } else if (week.equals("0111110")) {
            tvWeek.setText(R.string.workday);
        } else if (week.equals("1000001")) {
            tvWeek.setText(R.string.weekend);
        } else if (week.equals("0000000")) {
            tvWeek.setText(R.string.once);
        } else {
            // Passes 0 because the string here is Sunday first.
            tvWeek.setText(getTriggerDate(0, week));
        }
    }

    /**
     * @param startPeriod 0为周日开始，否则为周一开始。
     * @param timePeriod  以'1'标记选中日期的字符串。
     * @return 返回排序匹配后的星期
     */
    private String getTriggerDate(int startPeriod, String timePeriod) {
        // For "0100100" with startPeriod 0, this appends entries 1 and 4 of the Sunday-first
        // array, each followed by "、", then cuts the final separator.
        StringBuilder trigger = new StringBuilder();
        String[] mondayFirst = getResources().getStringArray(R.array.week_mon);
        String[] sundayFirst = getResources().getStringArray(R.array.week_sun);
        char[] week = timePeriod.toCharArray();
        for (int i = 0; i < week.length; i++) {
            if (week[i] == '1') {
                if (startPeriod == 0) {
                    trigger.append(sundayFirst[i]).append("、");
                } else {
                    trigger.append(mondayFirst[i]).append("、");
                }
            }
        }
        // Returns an empty string when no day is marked, so the trim below never runs on an empty
        // builder.
        if (trigger.toString().isEmpty()) return "";
        return trigger.toString().substring(0, trigger.toString().length() - 1);
    }

    private Map<String, Object> getParamsMap(TimeSetting timeSetting) {
        // Rebuilds the command map from the stored commands and keeps only the codes listed below;
        // entries with null, empty or other codes are skipped.
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> commands = timeSetting.getCommands();
        if (commands != null && commands.size() > 0) {
            for (Map<String, Object> command : commands) {
                String code = (String) command.get("code");
                if (code != null && !code.isEmpty() && code.equals(switchCode)) {
                    String value = (String) command.get("value");
                    params.put(switchCode, value);
                }
                if (code != null && !code.isEmpty() && code.equals("ac_mode")) {
                    String mode = (String) command.get("value");
                    params.put("ac_mode", mode);
                }
                if (code != null && !code.isEmpty() && code.equals("ac_wind_speed")) {
                    String speed = (String) command.get("value");
                    params.put("ac_wind_speed", speed);
                }
                if (code != null && !code.isEmpty() && code.equals("ac_wind_direction")) {
                    String direction = (String) command.get("value");
                    params.put("ac_wind_direction", direction);
                }
                if (code != null && !code.isEmpty() && code.equals(lockModeCode)) {
                    String lock = (String) command.get("value");
                    params.put(lockModeCode, lock);
                }
                if (code != null && !code.isEmpty() && code.equals(setTempCode)) {
                    // The temperature value is read as a Double. DecimalFormat "0" rounds it
                    // half-even to whole-number text, so 25.5 gives "26" and 24.5 gives "24". The
                    // result is stored as an Integer rather than a string.
                    double value = (Double) command.get("value");
                    // 转为字符串，保留整数
                    String pattern = "0";
                    DecimalFormat format = new DecimalFormat(pattern);
                    String temp = format.format(value);
                    int temperature = Integer.parseInt(temp);
                    params.put(setTempCode, temperature);
                }
            }
        }
        return params;
    }

}
