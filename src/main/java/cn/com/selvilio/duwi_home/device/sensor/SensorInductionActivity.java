/*
 * Shows the live state of an induction sensor: an icon and label for trigger versus normal, or
 * someone versus no one, plus the time of the last state change. The state is drawn once in
 * initView from the device held by the base class. It is redrawn whenever a socket event arrives
 * for the same device number, after that event's value is copied into the stored device. The
 * switch and info areas are hidden, so the switch and state callbacks stay empty.
 */
package cn.com.selvilio.duwi_home.device.sensor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.event.SocketDeviceEvent;

/**
 * 感应器控制页面
 */
@SuppressLint("NonConstantResourceId")
public class SensorInductionActivity extends BaseDeviceControlActivity {

    @BindView(R.id.iv_induction)
    public ImageView ivInduction;
    @BindView(R.id.tv_induction)
    public TextView tvInduction;
    @BindView(R.id.tv_value)
    public TextView tvValue;

    @Override
    public void initView() {
        icvSwitch.setVisibility(View.GONE);
        llInfo.setVisibility(View.GONE);
        // device comes from the base class and is assumed to be loaded before initView runs.
        Device.SensorDeviceValue value = device.getSensorDeviceValue();
        updateSensorState(value);
    }

    @Override
    public void onSwitchClick() {

    }

    @Override
    public void updateState(String attribute, boolean readOnly) {

    }

    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
        // The base handler runs first; this override then reacts only to events whose device
        // number matches this screen's.
        super.onSocketDeviceEvent(event);
        Device device = event.device;
        if (device.getDeviceNo().equals(deviceNo)) {
            Device.SensorDeviceValue value = device.getSensorDeviceValue();
            // Copying the value into the stored device keeps it current for later redraws, not
            // just for this one.
            this.device.setSensorDeviceValue(value);
            updateSensorState(value);
        }
    }

    @Override
    public void onSettingClick() {
        Intent intent = new Intent(this, InductionSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sensor_induction;
    }

    /**
     * A null value leaves the views unchanged. An offline device shows only the offline icon and
     * text and skips the time update, so tvValue keeps whatever it last showed.
     */
    private void updateSensorState(Device.SensorDeviceValue value) {
        if (value != null) {
            boolean human = value.isHuman_state();
            boolean trigger = value.isTrigger_state();
            if (value.isOnline()) {
                // Device types that DeviceUtils marks as trigger sensors show the trigger state;
                // all other types show whether a person is detected.
                if (DeviceUtils.isSensorTrigger(device.getDeviceTypeNo())) {
                    ivInduction.setImageResource(trigger ? R.mipmap.icon_equipmentcontrol_trigger :
                            R.mipmap.icon_equipmentcontrol_normal);

                    tvInduction.setText(trigger ? R.string.trigger : R.string.normal);
                } else {
                    ivInduction.setImageResource(human ? R.mipmap.icon_equipmentcontrol_someone :
                            R.mipmap.icon_equipmentcontrol_noone);

                    tvInduction.setText(human ? R.string.someone : R.string.no_one);
                }

                updateTriggerTime(value);
            } else {
                ivInduction.setImageResource(R.mipmap.icon_equipmentcontrol_offline);
                tvInduction.setText(R.string.offline);
            }
        }
    }

    /**
     * Hides tvValue when state_time is null or empty. Otherwise it shows the time in a form that
     * depends on how far back it is.
     */
    private void updateTriggerTime(Device.SensorDeviceValue value) {
        String state_time = value.getState_time();
        if (state_time != null && !state_time.isEmpty()) {

            tvValue.setVisibility(View.VISIBLE);

            // state_time is a count of seconds given as text; for example, "90" becomes 90000
            // milliseconds.
            long s = Long.parseLong(state_time) * 1000;

            String date = "";
            if (TimeUtils.isToday(s)) {
                date = TimeUtils.getTimeHM(s);
            } else {
                String time = TimeUtils.millis2String(s, TimeUtils.getDefaultFormat());
                // The year is the text before the first dash of the formatted string, and it is
                // compared with the same part of the current time string.
                String year = time.split("-")[0];
                String now = TimeUtils.getNowString();
                String year1 = now.split("-")[0];
                int distance2 = TimeUtils.getTimeDistance(time);
                if (year.equals(year1)) {
                    // Within the current year, a distance of 1 gets the "yesterday" prefix and a
                    // distance of 2 gets "the day before yesterday"; any other distance is shown
                    // as month, day, hour and minute.
                    if (distance2 == 1) {
                        date = getString(R.string.yesterday) + TimeUtils.getTimeHM(s);
                    } else if (distance2 == 2) {
                        date = getString(R.string.the_day_before_yesterday) + TimeUtils.getTimeHM(s);
                    } else {
                        time = TimeUtils.millis2String(s, TimeUtils.getMDHMFormat());
                        date = time;
                    }
                } else {
                    // Times from another year use the full year, month, day, hour and minute
                    // format.
                    time = TimeUtils.millis2String(s, TimeUtils.getYMDHMFormat());
                    date = time;
                }
            }
            tvValue.setText(String.format(getString(R.string.new_value), date));
        } else {
            tvValue.setVisibility(View.GONE);
        }
    }
}
