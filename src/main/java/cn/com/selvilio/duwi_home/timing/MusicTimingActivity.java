/*
 * Screen for creating or editing a music play or pause timing, built on BaseTimingActivity, which
 * supplies the hour and minute lists, selected indices, toggles, weekday boxes, the isAdd flag and
 * the existing timeSetting. save chooses between posting a new timing and updating the existing
 * one. Both paths turn the picked time into a 24-hour "HH:mm" string, a 12-hour label with the
 * chosen toggle's text, a seven-character weekday mask and a "play" state, and send them through
 * TimeRequestUtils. An update is followed by a second request that enables the timing, and only
 * that request closes the screen.
 */
package cn.com.selvilio.duwi_home.timing;

import common.app.text.helper.BuilderUtils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.TimeSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 音乐定时
 */
public class MusicTimingActivity extends BaseTimingActivity {

    /**
     * 创建定时
     */
    private void postTimeSettingAdd() {
        // Shown here and hidden in onFinish whether the request succeeds or fails.
        showWaitDialog();
        // Raw list entries joined with a colon form the time sent to the server.
        String time = hourList.get(hourIndex) + ":" + minuteList.get(minuteIndex);

        StringBuilder translationAM = new StringBuilder();
        StringBuilder translationPM = new StringBuilder();
        // Indices 0 to 11 get the morning label; the hour text is reshaped for display only.
        if (hourIndex < 12) {
            String hour = hourList.get(hourIndex);
            // Midnight is shown as 12, e.g. "00" and "05" give "12:05".
            if (hour.equals("00")) {
                hour = "12";
            } else if (hourIndex < 10) {
                hour = hour.substring(1);
            }
            // displayTime is built from the trimmed hour, a colon and the minute entry.
            String displayTime = BuilderUtils.newBuilderTwo(hour, ":").append(minuteList.get(minuteIndex)).toString();
            translationAM.append(getString(R.string.am)).append(" ");
            translationAM.append(displayTime).append(" ");
            // translationAM ends with ctvOpen's text and translationPM with ctvClose's text; the
            // names do not mark morning or afternoon, since both use the same period label within
            // a branch.
            translationAM.append(ctvOpen.getText().toString());
            translationPM.append(getString(R.string.am));
            BuilderUtils.appendThree(translationPM, " ", displayTime, " ");
            translationPM.append(ctvClose.getText().toString());
        } else {
            // Indices 12 and up are parsed as numbers, so no leading zero appears in the label.
            int hour = Integer.parseInt(hourList.get(hourIndex));
            // 12 stays 12 and later hours drop by 12, e.g. "15" with "45" gives "3:45".
            if (hour != 12) {
                hour -= 12;
            }
            String displayTime = hour + ":" + minuteList.get(minuteIndex);
            translationAM.append(getString(R.string.pm)).append(" ");
            translationAM.append(displayTime).append(" ");
            translationAM.append(ctvOpen.getText().toString());
            translationPM.append(getString(R.string.pm));
            BuilderUtils.appendThree(translationPM, " ", displayTime, " ");
            translationPM.append(ctvClose.getText().toString());
        }
        // The checked toggle chooses which label is stored as the timing's description.
        String translations = ctvClose.isChecked() ? translationPM.toString() : translationAM.toString();

        // Repeating is on when at least one weekday is checked; with none checked the mask is
        // "0000000" and isLoop is false.
        boolean isLoop = cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked()
                || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
        // One character per day, Sunday first, e.g. Monday and Friday checked give "0100010".
        StringBuilder builder = new StringBuilder();
        builder.append(cbSunday.isChecked() ? "1" : "0");
        builder.append(cbMonday.isChecked() ? "1" : "0");
        builder.append(cbTuesday.isChecked() ? "1" : "0");
        builder.append(cbWednesday.isChecked() ? "1" : "0");
        builder.append(cbThursday.isChecked() ? "1" : "0");
        builder.append(cbFriday.isChecked() ? "1" : "0");
        builder.append(cbSaturday.isChecked() ? "1" : "0");
        String loopDay = builder.toString();

        HashMap<String, Object> state = new HashMap<>();
        // ctvClose carries the "play" label from initView, so checking it sends "on" and any other
        // choice sends "off".
        state.put("play", ctvClose.isChecked() ? "on" : "off");

        // Passes 0 and a fixed "+08:00" offset string along with the built values, so the time is
        // not adjusted to the device's zone.
        TimeRequestUtils.postTimeSettingAdd("D", timeTypeValue, translations, time, state, isLoop,
                0, loopDay, "+08:00", new MyObserver() {

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // A new timing is closed straight after success, with no separate enable
                        // step.
                        onBackPressed();
                    }

                    @Override
                    public void onFail(Throwable t, String errorCode, String errorMsg) {
                        ToastUtils.myToast(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });

    }

    /**
     * 修改接口
     */
    private void putTimeSetting() {
        // The dialog stays up across both the update and the enable request; its onFinish here is
        // empty.
        showWaitDialog();
        String time = hourList.get(hourIndex) + ":" + minuteList.get(minuteIndex);

        StringBuilder translationAM = new StringBuilder();
        StringBuilder translationPM = new StringBuilder();
        if (hourIndex < 12) {
            String hour = hourList.get(hourIndex);
            if (hour.equals("00")) {
                hour = "12";
            } else if (hourIndex < 10) {
                hour = hour.substring(1);
            }
            String displayTime = BuilderUtils.newBuilderTwo(hour, ":").append(minuteList.get(minuteIndex)).toString();
            translationAM.append(getString(R.string.am)).append(" ");
            translationAM.append(displayTime).append(" ");
            translationAM.append(ctvOpen.getText().toString());
            translationPM.append(getString(R.string.am));
            BuilderUtils.appendThree(translationPM, " ", displayTime, " ");
            translationPM.append(ctvClose.getText().toString());
        } else {
            int hour = Integer.parseInt(hourList.get(hourIndex));
            if (hour != 12) {
                hour -= 12;
            }
            String displayTime = hour + ":" + minuteList.get(minuteIndex);
            translationAM.append(getString(R.string.pm)).append(" ");
            translationAM.append(displayTime).append(" ");
            translationAM.append(ctvOpen.getText().toString());
            translationPM.append(getString(R.string.pm));
            BuilderUtils.appendThree(translationPM, " ", displayTime, " ");
            translationPM.append(ctvClose.getText().toString());
        }
        String translations = ctvClose.isChecked() ? translationPM.toString() : translationAM.toString();

        boolean isLoop = cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked()
                || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
        StringBuilder builder = new StringBuilder();
        builder.append(cbSunday.isChecked() ? "1" : "0");
        builder.append(cbMonday.isChecked() ? "1" : "0");
        builder.append(cbTuesday.isChecked() ? "1" : "0");
        builder.append(cbWednesday.isChecked() ? "1" : "0");
        builder.append(cbThursday.isChecked() ? "1" : "0");
        builder.append(cbFriday.isChecked() ? "1" : "0");
        builder.append(cbSaturday.isChecked() ? "1" : "0");
        String loopDay = builder.toString();

        HashMap<String, Object> state = new HashMap<>();
        state.put("play", ctvClose.isChecked() ? "on" : "off");

        // Updates the existing timing by its number with the same fields built for an add, except
        // that no type is passed.
        TimeRequestUtils.putTimeSetting(timeSetting.getTimeSettingNo(), translations, time,
                state, isLoop, 0, loopDay, "+08:00", new MyObserver() {

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Success chains into the enable request, which closes the screen and
                        // hides the dialog itself.
                        applyTimingUse(MusicTimingActivity.this, timeSetting);
                    }

                    @Override
                    public void onFail(Throwable t, String errorCode, String errorMsg) {
                        ToastUtils.myToast(errorMsg);
                        // Only failure hides the dialog here, because success leaves it for the
                        // enable request.
                        hideWaitDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * 启用定时
     *
     * @param timeSetting 定时详情
     */
    private void putTimingUse(TimeSetting timeSetting) {
        // Marks the given timing as in use; runs after a successful update and closes the screen
        // on success.
        TimeRequestUtils.putTimeSettingIsUse(timeSetting.getTimeSettingNo(),
                true, new MyObserver() {

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        onBackPressed();
                    }

                    @Override
                    public void onFail(Throwable t, String errorCode, String errorMsg) {
                        ToastUtils.myToast(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }
                });
    }

    /**
     * 启用定时
     *
     * @param timingActivity 当前对象
     * @param timeSetting    定时详情
     */
    public static void applyTimingUse(MusicTimingActivity timingActivity, TimeSetting timeSetting) {
        // Static entry that reaches the private enable method through the given activity instance.
        timingActivity.putTimingUse(timeSetting);
    }

    @Override
    public int getContentLayoutId() {
        // Uses an empty content layout, so the visible controls come from the base screen.
        return R.layout.activity_empty;
    }


    @Override
    public void initView() {
        // Relabels the base toggles for music: ctvClose shows play and ctvOpen shows pause.
        ctvClose.setText(R.string.play);
        ctvOpen.setText(R.string.pause);
    }

    @Override
    public void save() {
        // isAdd decides between creating a timing and updating the loaded timeSetting.
        if (isAdd) {
            postTimeSettingAdd();
        } else {
            putTimeSetting();
        }
    }
}
