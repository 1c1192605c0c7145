/*
 * Android screen that creates or edits a scheduled curtain action made of a time of day, a set of
 * weekdays, and either close or one of four open percentages. initView reads the intent extras,
 * preselects the action from an existing setting's commands, fills the hour and minute pickers,
 * and checks weekday boxes from a seven-character period string. Picker listeners keep hourIndex
 * and minuteIndex current, and clicking a weekday box recomputes the summary label. The finished
 * override calls save, which posts a new setting or puts an edited one; a successful edit then
 * chains a second request that marks the setting in use. Deletion goes through a confirmation
 * dialog.
 */
package cn.com.selvilio.duwi_home.timing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.bean.TimeSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class CurtainTimingActivity extends BaseSmallToolbarActivity {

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

    @BindView(R.id.ctv_open_percent)
    public CheckedTextView ctvOpenPercent;
    @BindView(R.id.ctv_open_percent_three_quarter)
    public CheckedTextView ctvOpenPercentThreeQuarter;
    @BindView(R.id.ctv_open_percent_half)
    public CheckedTextView ctvOpenPercentHalf;
    @BindView(R.id.ctv_open_percent_quarter)
    public CheckedTextView ctvOpenPercentQuarter;
    @BindView(R.id.ctv_close)
    public CheckedTextView ctvClose;

    @BindView(R.id.tv_delete_timing)
    public TextView tvDeleteTiming;
    /**
     * True when creating a timing. When false, several methods dereference timeSetting without a
     * null check, so the caller must supply it.
     */
    public boolean isAdd;
    /**
     * Existing setting being edited; its commands, time, period and number are read here and its
     * number keys the put, in-use and delete requests.
     */
    public TimeSetting timeSetting;
    /**
     * Passed only to the add request; the edit request does not use it.
     */
    public String timeTypeValue;

    /**
     * Hour labels from R.array.standard_time. The AM/PM formatting in the save methods treats a
     * list index as the hour itself, so index 0 must be midnight and index 13 must be one in the
     * afternoon.
     */
    public List<String> hours;
    public List<String> minutes;
    /**
     * Both indexes are set from indexOf, so they are -1 when the initial time text is not found in
     * the lists.
     */
    public int hourIndex;
    public int minuteIndex;
    @Override
    public int getLayoutId() {
        return R.layout.activity_curtain_timing;
    }

    @Override
    public void finished() {
        save();
    }

    @Override
    public void initView() {
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        intent.getParcelableArrayListExtra("deviceCommands");
        isAdd = intent.getBooleanExtra("isAdd", false);
        intent.getStringExtra("deviceTypeNo");
        timeSetting = intent.getParcelableExtra("timeSetting");
        timeTypeValue = intent.getStringExtra("timeTypeValue");
        if (isAdd) {
            tvMiddleText.setText(R.string.add_timing);
            tvDeleteTiming.setVisibility(View.GONE);
        } else {
            tvMiddleText.setText(R.string.edit_timing);
            tvDeleteTiming.setVisibility(View.VISIBLE);
        }
        // Default 0 matches none of the four open options, so an edited setting with no
        // control_percent command shows no open option checked.
        int control_percent = 0;
        String control = "open";
        if (!isAdd) {
            // Every command is scanned, so if a code appears twice the last entry wins.
            for (Map<String, Object> map : timeSetting.getCommands()) {
                String code = (String) map.get("code");
                if (code != null && !code.isEmpty() && code.equals("control")) {
                    control = (String) map.get("value");
                }
                if (code != null && !code.isEmpty() && code.equals("control_percent")) {
                    // The cast throws if the value is not a Double, for example a string or an
                    // integer type.
                    double doubleValue = (Double) map.get("value");
                    // Pattern "0" formats without decimals, so 75.0 becomes "75" before it is
                    // parsed to an int.
                    DecimalFormat decimalFormat = new DecimalFormat("0");
                    String formatResult = decimalFormat.format(doubleValue);
                    control_percent = Integer.parseInt(formatResult);
                }
            }
        }

        // New timings start with close selected. A stored percent outside 25, 50, 75 and 100, such
        // as 60, leaves every option unchecked, and saving without a tap then falls through to the
        // quarter branch and sends 25.
        if (isAdd || control.equals("close")) {
            ctvClose.setChecked(true);
            ctvOpenPercent.setChecked(false);
            ctvOpenPercentThreeQuarter.setChecked(false);
            ctvOpenPercentHalf.setChecked(false);
            ctvOpenPercentQuarter.setChecked(false);
        } else {
            ctvClose.setChecked(false);
            ctvOpenPercent.setChecked(control_percent == 100);
            ctvOpenPercentThreeQuarter.setChecked(control_percent == 75);
            ctvOpenPercentHalf.setChecked(control_percent == 50);
            ctvOpenPercentQuarter.setChecked(control_percent == 25);
        }

        // Pickers and weekday boxes are filled before the listeners are attached, so the initial
        // setChecked calls in initWeek do not go through the click listeners.
        initNumberPicker();
        initWeek();

        // Each box gets a click listener; a CheckBox toggles its state before the listener runs,
        // so updateUI sees the new value.
        updateCheckBox(cbSunday);
        updateCheckBox(cbMonday);
        updateCheckBox(cbTuesday);
        updateCheckBox(cbWednesday);
        updateCheckBox(cbThursday);
        updateCheckBox(cbFriday);
        updateCheckBox(cbSaturday);
    }

    private void initNumberPicker() {
        // Adds start at the current time in TimeUtils' hour-minute format; edits use the stored
        // setting time. Both are split on ":" below, so the text must contain a colon.
        String time = TimeUtils.getNowString(TimeUtils.getHMFormat());
        if (!isAdd) {
            time = timeSetting.getSettingTime();
        }
        String[] standard_time = getResources().getStringArray(R.array.standard_time);
        String[] minute_time = new String[60];
        for (int i = 0; i < 60; i++) {
            // Zero-pads single digits, e.g. 5 becomes "05", so the labels match two-digit minute
            // text such as the "05" in "07:05".
            if (i < 10) {
                minute_time[i] = AppUtils.concatStringInt("0", i);
            } else {
                minute_time[i] = String.valueOf(i);
            }
        }

        hours = Arrays.asList(standard_time);
        minutes = Arrays.asList(minute_time);
        // If the text is not in the list, indexOf gives -1, which is passed to setValue and kept
        // in the index field.
        hourIndex = hours.indexOf(time.split(":")[0]);
        minuteIndex = minutes.indexOf(time.split(":")[1]);
        initNumberPicker(npHour, standard_time, hourIndex);
        initNumberPicker(npMin, minute_time, minuteIndex);
        // newVal equals the list index because each picker's range is 0 to length-1 over its
        // displayed labels.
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
     * Shows the labels without wrap-around and maps value i to labels[i], so a picker value can be
     * used directly as a list index.
     */
    private void initNumberPicker(NumberPickerView numberPickerView, String[] minute_time, int index) {
        numberPickerView.setWrapSelectorWheel(false);
        numberPickerView.setDisplayedValues(minute_time);
        numberPickerView.setMinValue(0);
        numberPickerView.setMaxValue(minute_time.length - 1);
        numberPickerView.setValue(index);
    }

    private void initWeek() {
        // Only edits whose start period is 0 read the period string. Adds and other edits leave
        // all boxes unchecked, so the label shows the once text.
        if (isAdd || timeSetting.getStartPeriod() != 0) {
            updateUI();
            return;
        }
        String period = timeSetting.getTimePeriod();
        if (period.isEmpty()) {
            updateUI();
            return;
        }
        // Position i of the period string is day i, Sunday first; each call passes the
        // one-character slice for that day together with its box.
        AppUtils.setCheckedIfSubstringMatches(period, 0, 1, "1", cbSunday);
        AppUtils.setCheckedIfSubstringMatches(period, 1, 2, "1", cbMonday);
        AppUtils.setCheckedIfSubstringMatches(period, 2, 3, "1", cbTuesday);
        AppUtils.setCheckedIfSubstringMatches(period, 3, 4, "1", cbWednesday);
        AppUtils.setCheckedIfSubstringMatches(period, 4, 5, "1", cbThursday);
        AppUtils.setCheckedIfSubstringMatches(period, 5, 6, "1", cbFriday);
        // substring(6) needs at least six characters and compares everything from the seventh
        // character on with "1", so Saturday is checked only when exactly "1" remains.
        cbSaturday.setChecked(period.substring(6).equals("1"));
        updateUI();
    }

    /**
     * Despite the name, this only attaches a click listener that refreshes the week label; it does
     * not change the box state.
     */
    private void updateCheckBox(CheckBox checkBox) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshUI(CurtainTimingActivity.this);
            }
        });
    }

    @OnClick({R.id.ctv_close, R.id.ctv_open_percent
            , R.id.ctv_open_percent_three_quarter, R.id.ctv_open_percent_half
            , R.id.ctv_open_percent_quarter, R.id.tv_delete_timing})
    public void onClickedView(View view) {
        // Maps each action view to its updateCheck index. Tapping an option that is already
        // checked keeps it checked, so the five options act like radio buttons.
        int id = view.getId();
        if (id == R.id.ctv_close) {
            updateCheck(0);
        } else if (id == R.id.ctv_open_percent) {
            updateCheck(1);
        } else if (id == R.id.ctv_open_percent_three_quarter) {
            updateCheck(2);
        } else if (id == R.id.ctv_open_percent_half) {
            updateCheck(3);
        } else if (id == R.id.ctv_open_percent_quarter) {
            updateCheck(4);
        } else if (id == R.id.tv_delete_timing) {
            showDeleteDialog();
        }
    }

    /**
     * Leaves exactly one option checked: 0 close, 1 the 100 percent option, 2 the 75 percent
     * option, 3 the 50 percent option, 4 the 25 percent option.
     */
    private void updateCheck(int index) {
        ctvClose.setChecked(index == 0);
        ctvOpenPercent.setChecked(index == 1);
        ctvOpenPercentThreeQuarter.setChecked(index == 2);
        ctvOpenPercentHalf.setChecked(index == 3);
        ctvOpenPercentQuarter.setChecked(index == 4);
    }

    /**
     * Static entry point used by the weekday listeners to reach the private updateUI.
     */
    public static void refreshUI(CurtainTimingActivity activity) {
        activity.updateUI();
    }

    private void updateUI() {
        // Builds the same Sunday-first seven-character mask that the save methods send as the
        // period.
        String week = (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");
        // Whole patterns get named labels; for example, checking Monday through Friday gives
        // "0111110", which shows the workday text, and no days shows once.
        if (week.equals("1111111")) {
            tvWeek.setText(R.string.everyday);
        } else if (week.equals("0111110")) {
            tvWeek.setText(R.string.workday);
        } else if (week.equals("1000001")) {
            tvWeek.setText(R.string.weekend);
        } else if (week.equals("0000000")) {
            tvWeek.setText(R.string.once);
        } else {
            // Any other mix lists the chosen day names.
            tvWeek.setText(getTriggerDate(0, week));
        }
    }

    /**
     * With start_idx 0 the names come from week_sun, otherwise from week_mon, both read at the
     * mask position i, so each array needs at least seven entries. Names are joined with "、" and
     * the trailing separator is cut, e.g. "0101000" yields the names at positions 1 and 3 as
     * "A、B".
     */
    private String getTriggerDate(int start_idx, String week) {
        StringBuilder triggerDate = new StringBuilder();
        String[] param = getResources().getStringArray(R.array.week_mon);
        String[] param_copy = getResources().getStringArray(R.array.week_sun);
        char[] weeks = week.toCharArray();
        for (int i = 0; i < weeks.length; i++) {
            if (weeks[i] == '1') {
                if (start_idx == 0) {
                    triggerDate.append(param_copy[i]).append("、");
                } else {
                    triggerDate.append(param[i]).append("、");
                }
            }
        }
        if (triggerDate.toString().isEmpty()) {
            return "";
        }
        return triggerDate.toString().substring(0, triggerDate.toString().length() - 1);
    }

    private void save() {
        if (isAdd) {
            postTimeSettingAdd();
        } else {
            putTimeSetting();
        }
    }

    /**
     * Dialog stays up until onFinish hides it, whether the request succeeds or fails.
     */
    private void postTimeSettingAdd() {
        showWaitDialog();
        // Request time is the two selected labels joined as "HH:mm", e.g. "07:30".
        String timer = hours.get(hourIndex) + ":" + minutes.get(minuteIndex);
        StringBuilder stringBuffer = new StringBuilder();
        StringBuilder stringBufferEn = new StringBuilder();
        // Falls through to the quarter label when none of the first three is checked, including
        // when close is selected; the close case ignores this label when choosing the name.
        String percent = "";
        if (ctvOpenPercent.isChecked()) {
            percent = ctvOpenPercent.getText().toString();
        } else if (ctvOpenPercentThreeQuarter.isChecked()) {
            percent = ctvOpenPercentThreeQuarter.getText().toString();
        } else if (ctvOpenPercentHalf.isChecked()) {
            percent = ctvOpenPercentHalf.getText().toString();
        } else {
            percent = ctvOpenPercentQuarter.getText().toString();
        }
        // Indexes 0 to 11 are AM. "00" becomes "12", and indexes 1 to 9 drop the leading zero, so
        // "07" with "30" becomes "7:30".
        if (hourIndex < 12) {
            String currentTime = hours.get(hourIndex);
            if (currentTime.equals("00")) {
                currentTime = "12";
            } else {
                if (hourIndex < 10) {
                    currentTime = currentTime.substring(1);
                }
            }
            currentTime = AppUtils.newBuilderTwo(currentTime, ":").append(minutes.get(minuteIndex)).toString();

            stringBuffer.append(getString(R.string.am)).append(" ").append(currentTime).append(" ").append(percent);
            stringBufferEn.append(getString(R.string.am));
            AppUtils.appendThree(stringBufferEn, " ", currentTime, " ");
            stringBufferEn.append(getString(R.string.curtain_close));
        } else {
            // PM hours: 12 stays 12 and 13 to 23 have 12 subtracted, so "18" becomes 6 and the
            // text becomes "6:30".
            int currentTime = Integer.parseInt(hours.get(hourIndex));
            if (currentTime != 12) {
                currentTime = currentTime - 12;
            }
            String str = currentTime + ":" + minutes.get(minuteIndex);
            stringBuffer.append(getString(R.string.pm)).append(" ").append(str).append(" ").append(percent);
            stringBufferEn.append(getString(R.string.pm));
            AppUtils.appendThree(stringBufferEn, " ", str, " ");
            stringBufferEn.append(getString(R.string.curtain_close));
        }
        // The name is the AM/PM time followed by the close text when close is selected, otherwise
        // by the chosen percent label.
        String name = ctvClose.isChecked() ? stringBufferEn.toString() : stringBuffer.toString();
        // True when at least one weekday is chosen; it is sent alongside the mask.
        boolean isChecked = cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked()
                || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
        String period = (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");
        // Exactly one command is sent: either control set to close or control_percent set to 100,
        // 75, 50 or 25 as an int.
        HashMap<String, Object> map = new HashMap<>();
        if (ctvClose.isChecked()) {
            map.put("control", "close");
        } else {
            int valueTemp = 0;
            if (ctvOpenPercent.isChecked()) {
                valueTemp = 100;
            } else if (ctvOpenPercentThreeQuarter.isChecked()) {
                valueTemp = 75;
            } else if (ctvOpenPercentHalf.isChecked()) {
                valueTemp = 50;
            } else {
                valueTemp = 25;
            }
            map.put("control_percent", valueTemp);
        }
        // The literal arguments "D", 0 and "+8:00" are sent unchanged on every add. Success leaves
        // the screen, failure shows the server message and stays.
        TimeRequestUtils.postTimeSettingAdd("D", timeTypeValue, name, timer, map, isChecked, 0, period, "+8:00", new MyObserver() {
            @Override
            public void onSuccess(JsonObject bodyJO) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Builds the name, time, mask and command exactly as postTimeSettingAdd does, but updates the
     * existing setting by its number and sends no type value.
     */
    private void putTimeSetting() {
        showWaitDialog();
        String timer = hours.get(hourIndex) + ":" + minutes.get(minuteIndex);
        StringBuilder stringBuffer = new StringBuilder();
        StringBuilder stringBufferEn = new StringBuilder();
        String percent = "";
        if (ctvOpenPercent.isChecked()) {
            percent = ctvOpenPercent.getText().toString();
        } else if (ctvOpenPercentThreeQuarter.isChecked()) {
            percent = ctvOpenPercentThreeQuarter.getText().toString();
        } else if (ctvOpenPercentHalf.isChecked()) {
            percent = ctvOpenPercentHalf.getText().toString();
        } else {
            percent = ctvOpenPercentQuarter.getText().toString();
        }
        if (hourIndex < 12) {
            String currentTime = hours.get(hourIndex);
            if (currentTime.equals("00")) {
                currentTime = "12";
            } else {
                if (hourIndex < 10) {
                    currentTime = currentTime.substring(1);
                }
            }
            currentTime = AppUtils.newBuilderTwo(currentTime, ":").append(minutes.get(minuteIndex)).toString();
            stringBuffer.append(getString(R.string.am)).append(" ").append(currentTime).append(" ").append(percent);
            stringBufferEn.append(getString(R.string.am));
            AppUtils.appendThree(stringBufferEn, " ", currentTime, " ");
            stringBufferEn.append(getString(R.string.curtain_close));
        } else {
            int currentTime = Integer.parseInt(hours.get(hourIndex));
            if (currentTime != 12) {
                currentTime = currentTime - 12;
            }
            String str = currentTime + ":" + minutes.get(minuteIndex);
            stringBuffer.append(getString(R.string.pm)).append(" ").append(str).append(" ").append(percent);
            stringBufferEn.append(getString(R.string.pm));
            AppUtils.appendThree(stringBufferEn, " ", str, " ");
            stringBufferEn.append(getString(R.string.curtain_close));
        }
        String name = ctvClose.isChecked() ? stringBufferEn.toString() : stringBuffer.toString();
        boolean isChecked = cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked()
                || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
        String period = (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");
        HashMap<String, Object> map = new HashMap<>();
        if (ctvClose.isChecked()) {
            map.put("control", "close");
        } else {
            int valueTemp = 0;
            if (ctvOpenPercent.isChecked()) {
                valueTemp = 100;
            } else if (ctvOpenPercentThreeQuarter.isChecked()) {
                valueTemp = 75;
            } else if (ctvOpenPercentHalf.isChecked()) {
                valueTemp = 50;
            } else {
                valueTemp = 25;
            }
            map.put("control_percent", valueTemp);
        }
        // onFinish is empty here, so on success the wait dialog stays up through the chained
        // in-use request and is hidden by that request's onFinish; only onFail hides it here.
        TimeRequestUtils.putTimeSetting(timeSetting.getTimeSettingNo(), name, timer, map, isChecked, 0, period, "+8:00", new MyObserver() {
            @Override
            public void onSuccess(JsonObject bodyJO) {
                // An edit counts as done only after the second request marks the setting in use;
                // if that request fails, the screen stays open with the message shown.
                invokePutTimingUse(CurtainTimingActivity.this, timeSetting);
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                ToastUtils.myToast(message);
                hideWaitDialog();
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Static entry point that the success callback uses to reach the private putTimingUse.
     */
    public static void invokePutTimingUse(CurtainTimingActivity activity, TimeSetting timeSetting) {
        activity.putTimingUse(timeSetting);
    }

    private void putTimingUse(TimeSetting timeSetting) {
        // Always sends true, whatever the setting's earlier in-use state, and closes the screen on
        // success.
        TimeRequestUtils.putTimeSettingIsUse(timeSetting.getTimeSettingNo(), true, new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void showDeleteDialog() {
        // Only the confirm action is handled and the message text is empty; confirming starts the
        // delete request.
        DialogUtil.showDoublePromptDialog(this, getString(R.string.device_delete_timing), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeDeleteTiming(CurtainTimingActivity.this);
            }
        });
    }

    /**
     * Static entry point that the dialog's confirm listener uses to reach the private
     * deleteTiming.
     */
    public static void invokeDeleteTiming(CurtainTimingActivity activity) {
        activity.deleteTiming();
    }

    /**
     * Reachable only when editing, since initView hides the delete view for adds, so timeSetting
     * is present here.
     */
    private void deleteTiming() {
        showWaitDialog();
        TimeRequestUtils.deleteTimeSetting(timeSetting.getTimeSettingNo(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject bodyJO) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Also called after every successful request, so each success closes the screen with the
        // same slide-out animation.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }
}
