/*
 * Builds the shared schedule editor in a fixed order. onCreate inflates the base layout, puts the
 * subclass layout into the container, finds the views, reads the extras, and wires the toolbar,
 * delete and option clicks. Then it fills the wheels and repeat days, calls initView, and selects
 * the saved option. The editor's state lives in public fields, such as the wheel indexes, the day
 * boxes and the checked option, which a subclass reads in save. Delete goes through a confirmation
 * dialog, then the cloud call, and leaves the screen only on success.
 */
package cn.com.selvilio.duwi_home.timing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.bean.TimeSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the schedule editors with one on/off choice (activity_base_timing): the time wheels,
 * the repeat days, the two action options ctvOpen and ctvClose (subclasses may relabel them),
 * delete for an existing schedule, and "finished", which calls save. The subclass layout from
 * getContentLayoutId goes into fl_timing_content. The extras are those TimingActivity passes:
 * "isAdd", "timeSetting", "timeTypeValue", "deviceTypeNo", "deviceCommands".
 */
public abstract class BaseTimingActivity extends BaseActivity {

    /**
     * These are found by id in onCreate and are null before that. A subclass can use them from
     * initView onward.
     */
    public ImageView ivBack;
    public TextView tvMiddleText;
    public TextView tvRightText;
    public NumberPickerView npHour;
    public NumberPickerView npMin;
    public TextView tvWeek;
    public CheckBox cbSunday;
    public CheckBox cbMonday;
    public CheckBox cbTuesday;
    public CheckBox cbWednesday;
    public CheckBox cbThursday;
    public CheckBox cbFriday;
    public CheckBox cbSaturday;
    public CheckedTextView ctvOpen;
    public CheckedTextView ctvClose;
    public TextView tvDeleteTiming;

    /**
     * True for a new schedule, false when timeSetting is edited.
     */
    public boolean isAdd;
    /**
     * When timeSetting is null, onCreate forces isAdd to true, so isAdd being false means
     * timeSetting is set. savedOption, initNumberPicker, initWeek and deleteTiming rely on this.
     */
    public TimeSetting timeSetting;
    /**
     * Both are read from the extras and may be null. Nothing in this class reads them.
     */
    public String timeTypeValue;
    public String deviceTypeNo;

    /**
     * The texts of the wheels: hours "00" to "23", minutes "00" to "59"; the indexes are the
     * selected positions.
     */
    public List<String> hourList;
    public List<String> minuteList;
    /**
     * The change listeners keep these equal to the wheel positions. For example, minuteIndex 5
     * stands for minuteList entry "05".
     */
    public int hourIndex;
    public int minuteIndex;

    public abstract int getContentLayoutId();

    /**
     * Called once the shared views are set up.
     */
    public abstract void initView();

    /**
     * Sends the schedule (new or changed) to the cloud.
     */
    public abstract void save();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_timing);
        FrameLayout content = findViewById(R.id.fl_timing_content);
        // Inflating with the container as parent but not attached lets the container's layout
        // params apply, and addView then attaches the view. This happens before the findViewById
        // calls below.
        content.addView(LayoutInflater.from(this).inflate(getContentLayoutId(), content, false));

        ivBack = findViewById(R.id.iv_back);
        tvMiddleText = findViewById(R.id.tv_middle_text);
        tvRightText = findViewById(R.id.tv_right_text);
        npHour = findViewById(R.id.np_hour);
        npMin = findViewById(R.id.np_min);
        tvWeek = findViewById(R.id.tv_week);
        cbSunday = findViewById(R.id.cb_sunday);
        cbMonday = findViewById(R.id.cb_monday);
        cbTuesday = findViewById(R.id.cb_tuesday);
        cbWednesday = findViewById(R.id.cb_wednesday);
        cbThursday = findViewById(R.id.cb_thursday);
        cbFriday = findViewById(R.id.cb_friday);
        cbSaturday = findViewById(R.id.cb_saturday);
        ctvOpen = findViewById(R.id.ctv_open);
        ctvClose = findViewById(R.id.ctv_close);
        tvDeleteTiming = findViewById(R.id.tv_delete_timing);

        Intent intent = getIntent();
        // When the extra is missing, isAdd defaults to false, which the null check below may
        // change.
        isAdd = intent.getBooleanExtra("isAdd", false);
        timeSetting = intent.getParcelableExtra("timeSetting");
        timeTypeValue = intent.getStringExtra("timeTypeValue");
        deviceTypeNo = intent.getStringExtra("deviceTypeNo");
        // Without a schedule to edit the screen makes a new one.
        if (timeSetting == null) {
            isAdd = true;
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save runs only when isFastClick returns false.
                if (!isFastClick()) {
                    save();
                }
            }
        });
        // The title and the delete row are set once here from isAdd.
        tvMiddleText.setText(isAdd ? R.string.add_timing : R.string.edit_timing);
        tvDeleteTiming.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        tvDeleteTiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        ctvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(ctvOpen);
            }
        });
        ctvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(ctvClose);
            }
        });

        initNumberPicker();
        initWeek();
        initView();
        // After initView, which may relabel the options: a saved schedule's name ends with the
        // label of the option it was saved with.
        selectOption(savedOption());
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    /**
     * Both options are set on each call, so at most one is checked. A view that is neither option
     * clears both.
     */
    private void selectOption(CheckedTextView option) {
        ctvOpen.setChecked(option == ctvOpen);
        ctvClose.setChecked(option == ctvClose);
    }

    /**
     * The option of the edited schedule; a new schedule, or one whose name matches neither label,
     * starts on ctvClose.
     */
    private CheckedTextView savedOption() {
        // The name is compared with ctvOpen's current text, so a label that initView changes is
        // used. For example, with the label "Open", the name "Hall Open" selects ctvOpen, and any
        // other name selects ctvClose.
        if (!isAdd && timeSetting.getTimeSettingName() != null) {
            String name = timeSetting.getTimeSettingName();
            if (name.endsWith(ctvOpen.getText().toString())) {
                return ctvOpen;
            }
        }
        return ctvClose;
    }

    private void initNumberPicker() {
        // An hour must equal one of these entries exactly, or the lookup below misses it.
        String[] hours = getResources().getStringArray(R.array.standard_time);
        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            // Single digits are zero-padded, so 7 becomes "07", matching the "HH:mm" minutes.
            minutes[i] = i < 10 ? "0" + i : String.valueOf(i);
        }
        hourList = new ArrayList<>(Arrays.asList(hours));
        minuteList = new ArrayList<>(Arrays.asList(minutes));

        // A new schedule starts at the current time, an edited one at its own time ("HH:mm").
        String time = TimeUtils.getNowString(TimeUtils.getHMFormat());
        // A settingTime without ':' is ignored, and the wheels start at the current time.
        if (!isAdd && timeSetting.getSettingTime() != null && timeSetting.getSettingTime().contains(":")) {
            time = timeSetting.getSettingTime();
        }
        String[] parts = time.split(":");
        // indexOf gives -1 for text not in the list, and max clamps it to position 0. "08:" splits
        // to just ["08"], because trailing empty parts are dropped, so the minute falls back to
        // "00". "08:7" finds no "7" and also lands on "00".
        hourIndex = Math.max(0, hourList.indexOf(parts[0]));
        minuteIndex = Math.max(0, minuteList.indexOf(parts.length > 1 ? parts[1] : "00"));

        setUpPicker(npHour, hours, hourIndex);
        setUpPicker(npMin, minutes, minuteIndex);
        // save reads the indexes these listeners keep, not the wheels themselves.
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

    private static void setUpPicker(NumberPickerView picker, String[] values, int index) {
        picker.setWrapSelectorWheel(false);
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        // The range runs from 0 to the last index, giving one position per displayed text.
        picker.setMaxValue(values.length - 1);
        picker.setValue(index);
    }

    /**
     * The repeat days of an edited schedule come from its period, seven digits from Sunday, "1" for
     * a repeat day.
     */
    private void initWeek() {
        CheckBox[] days = {cbSunday, cbMonday, cbTuesday, cbWednesday, cbThursday, cbFriday, cbSaturday};
        // A new schedule keeps the boxes' checked state from the layout.
        if (!isAdd) {
            String period = timeSetting.getTimePeriod();
            // A null or short period leaves the boxes unchanged. Only the first seven characters
            // are read, and any character other than '1' means off. For example, "0111110" checks
            // Monday through Friday.
            if (period != null && period.length() >= days.length) {
                for (int i = 0; i < days.length; i++) {
                    days[i].setChecked(period.charAt(i) == '1');
                }
            }
        }
        for (CheckBox day : days) {
            day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateWeek();
                }
            });
        }
        // Runs once so tvWeek matches the starting boxes before any click.
        updateWeek();
    }

    private void updateWeek() {
        // The Sunday-first order is the same as in initWeek, so the string built here has the same
        // format as the period that is read.
        CheckBox[] days = {cbSunday, cbMonday, cbTuesday, cbWednesday, cbThursday, cbFriday, cbSaturday};
        StringBuilder week = new StringBuilder();
        for (CheckBox day : days) {
            week.append(day.isChecked() ? "1" : "0");
        }
        String period = week.toString();
        // The four presets are: every day, Monday to Friday, Saturday and Sunday, and no day.
        if (period.equals("1111111")) {
            tvWeek.setText(R.string.everyday);
        } else if (period.equals("0111110")) {
            tvWeek.setText(R.string.workday);
        } else if (period.equals("1000001")) {
            tvWeek.setText(R.string.weekend);
        } else if (period.equals("0000000")) {
            tvWeek.setText(R.string.once);
        } else {
            // Names are picked by position, so this array must list the days from Sunday. For
            // example, "0101000" shows names[1]、names[3].
            String[] names = getResources().getStringArray(R.array.week_sun);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < period.length(); i++) {
                if (period.charAt(i) == '1') {
                    if (text.length() > 0) {
                        text.append("、");
                    }
                    text.append(names[i]);
                }
            }
            tvWeek.setText(text.toString());
        }
    }

    private void showDeleteDialog() {
        // The listener passed here is the one that calls deleteTiming.
        DialogUtil.showDoublePromptDialog(this, getString(R.string.device_delete_timing), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTiming();
            }
        });
    }

    private void deleteTiming() {
        showWaitDialog();
        // timeSetting is not null here, because the delete row is only visible when isAdd is
        // false.
        TimeRequestUtils.deleteTimeSetting(timeSetting.getTimeSettingNo(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // Only success leaves the screen. On failure the editor stays open and shows the
                // message.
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
}
