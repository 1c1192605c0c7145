package cn.com.selvilio.duwi_home.timing;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.TimeSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 继电器(灯、插座、开关)定时: at the chosen time and days the relay is switched on (ctvOpen) or
 * off (ctvClose), sent as the "switch" command with "on" or "off".
 */
public class DXBTimingActivity extends BaseTimingActivity {

    @Override
    public int getContentLayoutId() {
        // The shared timing layout has everything a relay needs.
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {
        ctvOpen.setText(R.string.open);
        ctvClose.setText(R.string.close);
    }

    @Override
    public void save() {
        // isAdd picks between creating a schedule and editing the loaded timeSetting. Only the
        // edit path also switches the schedule on afterwards.
        if (isAdd) {
            postTimeSettingAdd();
        } else {
            putTimeSetting();
        }
    }

    /**
     * "HH:mm" of the wheels, e.g. "07:05".
     */
    private String getTime() {
        return hourList.get(hourIndex) + ":" + minuteList.get(minuteIndex);
    }

    /**
     * The schedule's name: AM or PM, the 12-hour time and the chosen option's label, e.g.
     * "AM 7:05 On" or "PM 12:30 Off". The label at the end is how the option is found again when
     * the schedule is edited.
     */
    private String getTimingName() {
        String prefix;
        String displayTime;
        // This assumes hourList holds "00" to "23" in order, so an index below 12 is a morning
        // hour. For example, index 7 gives "07", which shows as "AM 7:05".
        if (hourIndex < 12) {
            String hour = hourList.get(hourIndex);
            // Midnight reads as 12, and the leading zero of 01 to 09 is dropped.
            if (hour.equals("00")) {
                hour = "12";
            } else if (hourIndex < 10) {
                hour = hour.substring(1);
            }
            prefix = getString(R.string.am);
            displayTime = hour + ":" + minuteList.get(minuteIndex);
        } else {
            // Parsing drops the leading zero. For example, "15" becomes 15, then 3, giving "PM
            // 3:05".
            int hour = Integer.parseInt(hourList.get(hourIndex));
            // Noon stays 12, later hours drop by twelve.
            if (hour != 12) {
                hour -= 12;
            }
            prefix = getString(R.string.pm);
            displayTime = hour + ":" + minuteList.get(minuteIndex);
        }
        // The label is read from the view, so it matches the text initView set.
        String action = ctvOpen.isChecked() ? ctvOpen.getText().toString() : ctvClose.getText().toString();
        return prefix + " " + displayTime + " " + action;
    }

    /**
     * Seven digits from Sunday, "1" for a repeat day; "0000000" is a one-off.
     */
    private String getPeriod() {
        return (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");
    }

    private HashMap<String, Object> getCommands() {
        HashMap<String, Object> commands = new HashMap<>();
        // Anything other than ctvOpen being checked sends "off".
        commands.put("switch", ctvOpen.isChecked() ? "on" : "off");
        return commands;
    }

    private void postTimeSettingAdd() {
        showWaitDialog();
        String period = getPeriod();
        // The repeat flag is false only for "0000000", the one-off schedule.
        TimeRequestUtils.postTimeSettingAdd("D", timeTypeValue, getTimingName(), getTime(), getCommands(),
                period.contains("1"), 0, period, "+08:00", new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // The screen closes only on success; on failure it stays open so the user
                        // can save again.
                        onBackPressed();
                    }

                    @Override
                    public void onFail(Throwable t, String errorCode, String message) {
                        ToastUtils.myToast(message);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
    }

    private void putTimeSetting() {
        // The dialog stays up until the schedule is also switched on; putTimingUse hides it.
        showWaitDialog();
        String period = getPeriod();
        TimeRequestUtils.putTimeSetting(timeSetting.getTimeSettingNo(), getTimingName(), getTime(), getCommands(),
                period.contains("1"), 0, period, "+08:00", new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // An edited schedule always comes back switched on.
                        putTimingUse(timeSetting);
                    }

                    @Override
                    public void onFail(Throwable t, String errorCode, String message) {
                        ToastUtils.myToast(message);
                        // Failure hides the dialog here because onFinish is left empty.
                        hideWaitDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void putTimingUse(TimeSetting timeSetting) {
        // Passing true switches the schedule on, whatever its state was before the edit.
        TimeRequestUtils.putTimeSettingIsUse(timeSetting.getTimeSettingNo(), true, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable t, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }
}
